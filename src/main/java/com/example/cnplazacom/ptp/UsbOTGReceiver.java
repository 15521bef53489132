/*
 * Routes USB broadcasts to a static PtpUsbService: device attach and the permission action both
 * call connect, and device detach calls stopCamera. Intents with any other action are ignored, as
 * are intents that arrive while the field is null.
 */
package com.example.cnplazacom.ptp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

public class UsbOTGReceiver extends BroadcastReceiver {

    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /**
     * Shared by all receiver instances, and must be set before broadcasts have any effect.
     */
    public static PtpUsbService ptp_USB_service;

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (this) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (ptp_USB_service != null) {
                    ptp_USB_service.connect();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                if (ptp_USB_service != null) {
                    ptp_USB_service.stopCamera();
                }
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                if (ptp_USB_service != null) {
                    ptp_USB_service.connect();
                }
            }
        }
    }
}
