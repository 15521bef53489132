package com.example.cnplazacom.ptp;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.example.cnplazacom.ptp.commands.GetDeviceInfoCommand;
import com.example.cnplazacom.ptp.commands.sony.SonyCloseSessionCommand;
import com.example.cnplazacom.ptp.commands.sony.SonyOpenSessionAction;

/**
 * Sony: the session is opened with the application-mode handshake and closed with the Sony close
 * command. OnOpenSession tells whether such a session is open.
 */
public class SonyCamera extends PtpCamera {
    /**
     * Static, so it is shared by every SonyCamera. onSessionClosed clears it.
     */
    public static boolean OnOpenSession;

    public SonyCamera(UsbDeviceConnection connection, UsbInterface usbInterface, UsbEndpoint bulkIn, UsbEndpoint bulkOut) {
        super(connection, usbInterface, bulkIn, bulkOut);
    }

    @Override
    protected void queueOpenActions() {
        queue(new GetDeviceInfoCommand(this));
        queue(new SonyOpenSessionAction(this));
    }

    @Override
    protected void queueCloseActions() {
        queue(new SonyCloseSessionCommand(this));
    }

    @Override
    public void onSessionClosed() {
        // The base handling runs before the flag is cleared.
        super.onSessionClosed();
        OnOpenSession = false;
    }
}
