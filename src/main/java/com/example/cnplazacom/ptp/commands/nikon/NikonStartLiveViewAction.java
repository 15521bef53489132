package com.example.cnplazacom.ptp.commands.nikon;

import com.example.cnplazacom.ptp.NikonCamera;
import com.example.cnplazacom.ptp.PtpAction;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;
import com.example.cnplazacom.ptp.commands.SimpleCommand;

/**
 * Same start-and-poll sequence as the image action, but it only reports that live view started.
 */
public class NikonStartLiveViewAction implements PtpAction {

    private final NikonCamera camera;

    public NikonStartLiveViewAction(NikonCamera camera) {
        this.camera = camera;
    }

    @Override
    public void exec(PtpCamera.IO io) {
        SimpleCommand c = new SimpleCommand(camera, 37377);

        // start the live view. If we get a BUSY result we do nothing
        io.handleCommand(c);
        if (c.getResponseCode() != PtpConstants.Response.Ok) {
            return;
        }

        c = new SimpleCommand(camera, 37064);

        // wait for the camera to become ready, polling up to 10 times while it
        // reports BUSY
        int busyCount = 0;
        // Stops after 10 BUSY replies, about 3 seconds, with no callback if the camera never gets
        // ready.
        while (busyCount < 10) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Keeps the interrupt for the worker and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }

            c.reset();
            io.handleCommand(c);
            if (c.getResponseCode() == PtpConstants.Response.DeviceBusy) {
                busyCount++;
            } else {
                // The started callback fires only on an OK reply, never after giving up on BUSY.
                if (c.getResponseCode() == PtpConstants.Response.Ok) {
                    this.camera.onLiveViewStarted();
                }

                return;
            }
        }
    }

    @Override
    public void reset() {

    }
}
