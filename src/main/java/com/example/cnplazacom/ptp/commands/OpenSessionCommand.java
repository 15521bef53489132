package com.example.cnplazacom.ptp.commands;

import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

/**
 * Opens session 1. Run through exec, an open (or already open) session is reported to the camera,
 * BUSY asks for it to be sent again, and any other code is an error.
 */
public class OpenSessionCommand extends Command {

    public OpenSessionCommand(PtpCamera camera) {
        super(camera);
    }

    @Override
    public void exec(PtpCamera.IO io) {
        io.handleCommand(this);
        // An already open session counts as success, so a camera that still holds a session goes
        // on as opened.
        if (responseCode == PtpConstants.Response.Ok || responseCode == PtpConstants.Response.SessionAlreadyOpen) {
            camera.onSessionOpened();
        } else if (responseCode == PtpConstants.Response.DeviceBusy) {
            // The same command object is handed back so that it can be sent again.
            camera.onDeviceBusy(this, true);
        } else {
            camera.onPtpError(String.format("打开session失败\"%s\"", PtpConstants.responseToString(responseCode)));
        }
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        // Session id 1 is the only parameter. A session id of 0 is not allowed by the standard.
        encodeCommand(b, PtpConstants.Operation.OpenSession, 1);
    }
}
