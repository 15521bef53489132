package com.example.cnplazacom.ptp;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.example.cnplazacom.ptp.commands.nikon.NikonGetLiveViewImageAction;
import com.example.cnplazacom.ptp.commands.nikon.NikonStartLiveViewAction;
import com.example.cnplazacom.ptp.model.LiveViewData;

/**
 * Nikon: once the session is open live view is started and a frame is fetched into the camera's
 * LiveViewData.
 */
public class NikonCamera extends PtpCamera {
    /**
     * One LiveViewData is reused for every frame.
     */
    private final LiveViewData liveViewData = new LiveViewData();

    public NikonCamera(UsbDeviceConnection connection, UsbInterface usbInterface, UsbEndpoint bulkIn, UsbEndpoint bulkOut) {
        super(connection, usbInterface, bulkIn, bulkOut);
    }

    public LiveViewData getLiveViewData() {
        return liveViewData;
    }

    @Override
    public void onSessionOpened() {
        super.onSessionOpened();
        // Runs after the base session work; once live view is on, onLiveViewStarted fetches a
        // frame.
        queue(new NikonStartLiveViewAction(this));
    }

    public void onLiveViewStarted() {
        // The frame fetch goes behind whatever is already queued.
        queue(new NikonGetLiveViewImageAction(this, liveViewData));
    }

    /**
     * Live view was started again for a frame, which is fetched next; nothing more to do.
     */
    public void onLiveViewRestarted() {
    }
}
