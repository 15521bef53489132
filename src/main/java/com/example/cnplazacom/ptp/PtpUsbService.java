/*
 * Scans the attached USB devices for the first one with a still-image interface that has both bulk
 * IN and bulk OUT endpoints. It then either requests permission for that device, or opens it,
 * claims the interface, builds the camera class matching the vendor id and starts it. A device
 * without permission only triggers the request, so connect must run again after permission is
 * granted. The camera field is the state shared by connect, getCamera and stopCamera: connect does
 * nothing while it is set, and stopCamera closes and clears it so a later connect can open a
 * device anew.
 */
package com.example.cnplazacom.ptp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.example.cnplazacom.MainActivity;

/**
 * Connects the camera attached to the USB port (a still-image interface with bulk IN and OUT
 * endpoints), picks the camera class by vendor id and opens its session; stopCamera closes it.
 */
public class PtpUsbService {
    /**
     * The action of the broadcast that carries the permission result; setPackage on the intent
     * restricts its delivery to this app's package.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private static final int VENDOR_CANON = 0x04A9;
    private static final int VENDOR_NIKON = 0x04B0;
    private static final int VENDOR_SONY = 0x054C;

    private final Context context;
    private final UsbManager usbManager;
    /**
     * Null until a connect succeeds and again after stopCamera; getCamera returns null in between.
     */
    private PtpCamera camera;

    public PtpUsbService(Context context) {
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public PtpCamera getCamera() {
        return camera;
    }

    public void connect() {
        // Prevents a second connection from being opened while a camera is already held.
        if (camera != null) {
            return;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbInterface usbInterface = findStillImageInterface(device);
            if (usbInterface == null) {
                continue;
            }
            UsbEndpoint bulkIn = null;
            UsbEndpoint bulkOut = null;
            // When an interface has several bulk endpoints of one direction, the last one listed
            // wins.
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        bulkIn = endpoint;
                    } else {
                        bulkOut = endpoint;
                    }
                }
            }
            // PTP needs commands going out and data and responses coming in, so a device lacking
            // either direction is skipped and the scan moves to the next device.
            if (bulkIn == null || bulkOut == null) {
                continue;
            }
            // Without permission, the request is sent and connect returns with no camera. The
            // user's answer arrives later as an ACTION_USB_PERMISSION broadcast, and connect has
            // to run again to finish.
            if (!usbManager.hasPermission(device)) {
                Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
                // FLAG_MUTABLE lets the system add the device and the granted flag to this intent
                // as extras.
                usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
                return;
            }
            UsbDeviceConnection connection = usbManager.openDevice(device);
            // openDevice gives null when the device cannot be opened, for example once it is
            // detached; camera then stays null.
            if (connection == null) {
                return;
            }
            // Passing true forces a kernel driver holding the interface to let go, so the bulk
            // endpoints can be used.
            connection.claimInterface(usbInterface, true);

            int vendorId = device.getVendorId();
            int productId = device.getProductId();
            PtpConstants.CurrentVendorId = vendorId;
            PtpConstants.CurrentProductId = productId;
            // True when the product id's decimal text differs from
            // MainActivity.PTPCurrentProductId: product 0x0001 against "1" gives false, and
            // against null gives true.
            MainActivity.PTPCurrentProductChanged = !String.valueOf(productId).equals(MainActivity.PTPCurrentProductId);

            // The vendor id chooses the subclass; any other vendor gets the plain PtpCamera.
            if (vendorId == VENDOR_CANON) {
                camera = new EosCamera(connection, usbInterface, bulkIn, bulkOut);
            } else if (vendorId == VENDOR_NIKON) {
                camera = new NikonCamera(connection, usbInterface, bulkIn, bulkOut);
            } else if (vendorId == VENDOR_SONY) {
                camera = new SonyCamera(connection, usbInterface, bulkIn, bulkOut);
            } else {
                camera = new PtpCamera(connection, usbInterface, bulkIn, bulkOut);
            }
            camera.start();
            // Only the first qualifying device is used; returning here ends the scan.
            return;
        }
    }

    /**
     * Does nothing when no camera is held; afterwards connect will look for a device again.
     */
    public void stopCamera() {
        if (camera != null) {
            camera.close();
            camera = null;
        }
    }

    /**
     * Returns the first interface of still-image class, or null; any later interfaces of that
     * class are not considered.
     */
    private static UsbInterface findStillImageInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_STILL_IMAGE) {
                return usbInterface;
            }
        }
        return null;
    }
}
