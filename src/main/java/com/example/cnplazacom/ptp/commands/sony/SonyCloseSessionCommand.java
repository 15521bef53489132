/*
 * Sends one Sony session-close command and reports its result to the camera; a DeviceBusy reply is
 * passed to onDeviceBusy with this command.
 */
package com.example.cnplazacom.ptp.commands.sony;

import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;
import com.example.cnplazacom.ptp.commands.Command;

import java.nio.ByteBuffer;

public class SonyCloseSessionCommand extends Command {

    public SonyCloseSessionCommand(PtpCamera camera) {
        super(camera);
    }

    @Override
    public void exec(PtpCamera.IO io) {
        io.handleCommand(this);
        if (responseCode == PtpConstants.Response.DeviceBusy) {
            camera.onDeviceBusy(this, true);
        } else {
            // Any other reply, Ok or an error, marks the session closed, and only a non-Ok reply
            // also posts a test message.
            camera.onSessionClosed();
            if (responseCode != PtpConstants.Response.Ok)
                camera.onPTPTestMessage("Sony微单未能断开会话");
        }
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        encodeCommand(b, 37383, 50642);
    }
}
