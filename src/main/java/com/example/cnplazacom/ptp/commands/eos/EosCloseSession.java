/*
 * Closes the session as a chain of steps on one EosDoActionCommand instead of one command. It runs
 * that command through the IO, and when the response is not Ok it encodes 0x9115 and then 0x9114,
 * each with parameter 0, checking the response code after each step.
 */
package com.example.cnplazacom.ptp.commands.eos;

import com.example.cnplazacom.ptp.EosCamera;
import com.example.cnplazacom.ptp.PtpAction;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

public class EosCloseSession implements PtpAction {
    private final EosCamera camera;

    public EosCloseSession(EosCamera camera_) {
        camera = camera_;
    }

    @Override
    public void exec(final PtpCamera.IO io) {
        // A label for this action is recorded on the camera.
        camera.PTPTestMessageString = "EosCloseSession";

        EosDoActionCommand evcmd = new EosDoActionCommand(camera);
        io.handleCommand(evcmd);

        // The later steps are tried only when the first exchange did not return Ok.
        if(evcmd.getResponseCode() != PtpConstants.Response.Ok ){
            evcmd.DoEncodeCommand(0x9115,0);
            if(evcmd.getResponseCode() == PtpConstants.Response.Ok){
                evcmd.DoEncodeCommand(0x9114 ,0);
            if(evcmd.getResponseCode() == PtpConstants.Response.Ok){
                // The session counts as closed only when both steps report Ok.
                camera.onSessionClosed();
            }
            }
        }
    }
    /**
     * The action keeps no per-run state, so reset has nothing to undo.
     */
    @Override
    public void reset() {

    }
}
