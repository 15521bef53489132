// Stand-in USB PTP camera for Robolectric runs: a UsbDevice behind ShadowUsbManager whose bulk
// pipes are answered with PTP containers, its pictures being the JPEG files of a folder.
package com.example.cnplazacom.stubs;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A camera with vendor id and product id, serving the JPEG files of a folder as the objects of one
 * storage; an object handle is a picture's place (from 1) in the order its file was first seen.
 * attach() and detach() plug it in and out as the system would: the device list changes and the
 * USB broadcast is sent. Its connection is caught by {@link UsbManagerShadow}, which must be among
 * the run's shadows. The operations served are the standard ones the app uses and the vendor's:
 * Canon 0x9102 0x910C 0x9114 0x9115 0x9116 (GetEvent: an object-added record, code 0xC181 then the
 * handle and the format, for each picture that has come into the folder, then a 0 code) 0x91F0;
 * Nikon 0x90C8 0x9201 0x9203 (the newest picture after a 384-byte header); Sony 0x9201 0x9202
 * 0x9207.
 */
public class PtpCameraStandIn {
    public static final int CANON = 0x04A9;
    public static final int NIKON = 0x04B0;
    public static final int SONY = 0x054C;

    private static final int PACKET_SIZE = 512;
    private static final int STORAGE_ID = 0x00010001;
    private static final int EXIF_JPEG = 0x3801;
    private static final int NIKON_HEADER_SIZE = 384;
    private static final int[] STANDARD_OPERATIONS = {0x1001, 0x1002, 0x1003, 0x1004, 0x1008, 0x1009};
    private static final Map<String, PtpCameraStandIn> attached = new ConcurrentHashMap<>();
    private static int deviceCount;

    private final int vendorId;
    private final File folder;
    private final UsbDevice device;
    private final int[] operations;
    private final Map<Integer, Integer> received = new ConcurrentHashMap<>();
    private final List<File> objects = new ArrayList<>();
    private volatile int busyOperation;
    private boolean sessionOpen;

    public PtpCameraStandIn(int vendorId, int productId, File folder) {
        this.vendorId = vendorId;
        this.folder = folder;
        int[] vendorOperations = vendorId == CANON ? new int[]{0x9102, 0x910C, 0x9114, 0x9115, 0x9116, 0x91F0}
                : vendorId == NIKON ? new int[]{0x90C8, 0x9201, 0x9203}
                : vendorId == SONY ? new int[]{0x9201, 0x9202, 0x9207} : new int[0];
        operations = Arrays.copyOf(STANDARD_OPERATIONS, STANDARD_OPERATIONS.length + vendorOperations.length);
        System.arraycopy(vendorOperations, 0, operations, STANDARD_OPERATIONS.length, vendorOperations.length);

        UsbInterface usbInterface = new UsbInterface(0, 0, "PTP", UsbConstants.USB_CLASS_STILL_IMAGE, 1, 1);
        usbInterface.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET_SIZE, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET_SIZE, 0),
                new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 16)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        device = new UsbDevice.Builder("/dev/bus/usb/001/" + (++deviceCount), vendorId, productId, 0, 0, 0,
                "Stand-in", "Camera", "1.0", new UsbConfiguration[]{configuration}, "1",
                false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    public UsbDevice getDevice() {
        return device;
    }

    public void attach() {
        attached.put(device.getDeviceName(), this);
        Shadows.shadowOf(usbManager()).addOrUpdateUsbDevice(device, true);
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED);
    }

    public void detach() {
        Shadows.shadowOf(usbManager()).removeUsbDevice(device);
        attached.remove(device.getDeviceName());
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED);
    }

    /**
     * From now on the given operation is answered DEVICE BUSY (0x2019); 0 for none.
     */
    public void answerBusy(int operation) {
        busyOperation = operation;
    }

    /**
     * How many times the operation has come.
     */
    public int received(int operation) {
        return received.getOrDefault(operation, 0);
    }

    private static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    private void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    /**
     * Hands the stand-in camera the connection the app opened to it.
     */
    @Implements(UsbManager.class)
    public static class UsbManagerShadow extends ShadowUsbManager {
        @Implementation
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            UsbDeviceConnection connection = super.openDevice(device);
            PtpCameraStandIn camera = attached.get(device.getDeviceName());
            if (camera != null) {
                ShadowUsbDeviceConnection usb = Shadows.shadowOf(connection);
                new Thread(() -> camera.serve(usb), "PtpCameraStandIn").start();
            }
            return connection;
        }
    }

    // The connection: the app's bulk writes come out of the shadow's outgoing pipe, and answers go
    // in through the UsbRequest the app has initialized. The pipes wake a waiting reader only once
    // a second, so commands are polled and the app's reader is woken after each answer.

    private void serve(ShadowUsbDeviceConnection usb) {
        while (ReflectionHelpers.getField(usb, "outgoingDataPipedInputStream") == null
                || ReflectionHelpers.getField(usb, "dataListener") == null) {
            sleep();
        }
        InputStream in = usb.getOutgoingDataStream();
        synchronized (this) {
            objects.clear();
            objects.addAll(pictures());
            sessionOpen = false;
        }
        byte[] header = new byte[12];
        try {
            while (read(usb, in, header)) {
                ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                byte[] rest = new byte[h.getInt(0) - 12];
                if (!read(usb, in, rest)) {
                    return;
                }
                ByteBuffer p = ByteBuffer.wrap(rest).order(ByteOrder.LITTLE_ENDIAN);
                int[] params = new int[rest.length / 4];
                for (int i = 0; i < params.length; i++) {
                    params[i] = p.getInt();
                }
                answer(usb, h.getShort(6) & 0xFFFF, h.getInt(8), params);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private boolean read(ShadowUsbDeviceConnection usb, InputStream in, byte[] bytes) throws IOException {
        int n = 0;
        while (n < bytes.length) {
            if (in.available() > 0) {
                n += in.read(bytes, n, bytes.length - n);
            } else if (ReflectionHelpers.getField(usb, "dataListener") == null) {
                return false; // the app has let the connection go
            } else {
                sleep();
            }
        }
        return true;
    }

    private synchronized void answer(ShadowUsbDeviceConnection usb, int code, int transactionId, int[] params)
            throws IOException {
        received.merge(code, 1, Integer::sum);
        byte[] data = null;
        int response = 0x2001;
        if (Arrays.stream(operations).noneMatch(o -> o == code)) {
            response = 0x2005; // OperationNotSupported
        } else if (code == busyOperation) {
            response = 0x2019;
        } else if (!sessionOpen && code != 0x1001 && code != 0x1002) {
            response = 0x2003; // SessionNotOpen
        } else if (code == 0x1001) {
            data = deviceInfo();
        } else if (code == 0x1002) {
            response = sessionOpen ? 0x201E : 0x2001;
            sessionOpen = true;
        } else if (code == 0x1003) {
            sessionOpen = false;
        } else if (code == 0x1004) {
            data = new Writer().putInt(1).putInt(STORAGE_ID).bytes();
        } else if (code == 0x1008 || code == 0x1009) {
            File file = params.length > 0 && params[0] >= 1 && params[0] <= objects.size() ? objects.get(params[0] - 1) : null;
            if (file == null) {
                response = 0x2009; // InvalidObjectHandle
            } else {
                data = code == 0x1008 ? objectInfo(file) : Files.readAllBytes(file.toPath());
            }
        } else if (vendorId == CANON && code == 0x9116) {
            data = events();
        } else if (vendorId == NIKON && code == 0x9203) {
            List<File> pictures = pictures();
            if (pictures.isEmpty()) {
                response = 0x2002; // GeneralError
            } else {
                byte[] jpeg = Files.readAllBytes(pictures.get(pictures.size() - 1).toPath());
                data = new Writer().put(new byte[NIKON_HEADER_SIZE]).put(jpeg).bytes();
            }
        } else if (vendorId == SONY && code == 0x9202) {
            data = new Writer().putShort(200).putInt(0).bytes(); // version, no properties
        }
        if (data != null) {
            write(usb, 2, code, transactionId, data);
        }
        write(usb, 3, response, transactionId, new byte[0]);
    }

    private void write(ShadowUsbDeviceConnection usb, int type, int code, int transactionId, byte[] payload)
            throws IOException {
        int length = 12 + payload.length;
        // Answers are padded with zeros to whole 512-byte packets, where a device ends a transfer
        // with a short packet. Readers must go by the container length.
        ByteBuffer b = ByteBuffer.allocate((length + PACKET_SIZE - 1) / PACKET_SIZE * PACKET_SIZE)
                .order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(length).putShort((short) type).putShort((short) code).putInt(transactionId).put(payload);
        usb.writeIncomingData(b.array());
        UsbRequest request = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(usb, "dataListener"), "getUsbRequest");
        PipedOutputStream pipe = ReflectionHelpers.getField(Shadow.extract(request), "incomingDataPipedOutputStream");
        pipe.flush();
    }

    private byte[] deviceInfo() {
        Writer w = new Writer().putShort(100).putInt(vendorId == CANON ? 11 : vendorId == NIKON ? 10 : vendorId == SONY ? 17 : 0)
                .putShort(100).putString("").putShort(0);
        w.putInt(operations.length);
        for (int o : operations) {
            w.putShort(o);
        }
        // DeviceInfo here lists no events, properties or capture formats and only one image
        // format, where a camera lists those it supports.
        return w.putInt(0).putInt(0).putInt(0) // events, properties, capture formats
                .putInt(1).putShort(EXIF_JPEG) // image formats
                .putString("Stand-in").putString("Camera").putString("1.0").putString("1").bytes();
    }

    private byte[] objectInfo(File file) {
        return new Writer().putInt(STORAGE_ID).putShort(EXIF_JPEG).putShort(0).putInt((int) file.length())
                .putShort(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0) // no thumbnail, sizes unknown
                .putInt(0).putShort(0).putInt(0).putInt(0) // parent, association, sequence
                .putString(file.getName()).putString("").putString("").putString("").bytes();
    }

    private byte[] events() {
        Writer w = new Writer();
        for (File file : pictures()) {
            if (!objects.contains(file)) {
                objects.add(file);
                // Only object-added records are sent, once per new picture; a Canon camera's
                // GetEvent data also holds property and state records.
                w.putInt(0xC181).putInt(objects.size()).putShort(EXIF_JPEG);
            }
        }
        return w.putInt(0).bytes();
    }

    private List<File> pictures() {
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.jpe?g"));
        List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        list.sort(null);
        return list;
    }

    private static void sleep() {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Writer putShort(int v) {
            out.write(v);
            out.write(v >> 8);
            return this;
        }

        Writer putInt(int v) {
            return putShort(v).putShort(v >> 16);
        }

        Writer put(byte[] bytes) {
            out.writeBytes(bytes);
            return this;
        }

        Writer putString(String s) {
            if (s.isEmpty()) {
                out.write(0);
                return this;
            }
            out.write(s.length() + 1);
            for (char c : s.toCharArray()) {
                putShort(c);
            }
            return putShort(0);
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
