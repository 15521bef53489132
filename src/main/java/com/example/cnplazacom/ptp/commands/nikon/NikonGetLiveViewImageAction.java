package com.example.cnplazacom.ptp.commands.nikon;

import com.example.cnplazacom.ptp.NikonCamera;
import com.example.cnplazacom.ptp.PtpAction;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;
import com.example.cnplazacom.ptp.commands.SimpleCommand;
import com.example.cnplazacom.ptp.model.LiveViewData;

/**
 * Starts live view, waits until the camera stops answering BUSY, then fetches one frame into the
 * supplied LiveViewData.
 */
public class NikonGetLiveViewImageAction implements PtpAction {

    private final NikonCamera camera;
    private final LiveViewData reuse;

    public NikonGetLiveViewImageAction(NikonCamera camera, LiveViewData reuse) {
        this.camera = camera;
        this.reuse = reuse;
    }

    @Override
    public void exec(PtpCamera.IO io) {
        SimpleCommand c = new SimpleCommand(camera, 37377);

        // start the live view. If we get a BUSY result we do nothing
        io.handleCommand(c);
        // Any response other than OK from the start request ends the action without polling.
        if (c.getResponseCode() != PtpConstants.Response.Ok) {
            return;
        }

        c = new SimpleCommand(camera, 37064);

        // wait for the camera to become ready, polling up to 10 times while it
        // reports BUSY
        int busyCount = 0;
        // Counts only BUSY replies, so the wait is capped at 10 polls of 300 ms each, about 3
        // seconds.
        while (busyCount < 10) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Keeps the interrupt for the worker and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }

            // One command object is reused across polls, so it is cleared before each resend.
            c.reset();
            io.handleCommand(c);
            if (c.getResponseCode() == PtpConstants.Response.DeviceBusy) {
                busyCount++;
            } else {
                // Any reply other than BUSY or OK ends the action without fetching a frame.
                if (c.getResponseCode() == PtpConstants.Response.Ok) {
                    this.camera.onLiveViewRestarted();
                    io.handleCommand(new NikonGetLiveViewImageCommand(camera, reuse));
                }

                return;
            }
        }
    }

    @Override
    public void reset() {

    }
}
