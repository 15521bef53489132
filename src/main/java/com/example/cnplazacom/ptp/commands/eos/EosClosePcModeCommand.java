/*
 * Encodes request 0x9114 with parameter 0, runs it through the IO and, on Ok, tells the camera
 * that its session has closed. The buffer given to encodeCommand is stored so that the
 * DoEncodeCommand overloads, which take an operation code and zero to three values, can encode
 * later requests into it.
 */
package com.example.cnplazacom.ptp.commands.eos;

import com.example.cnplazacom.ptp.EosCamera;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

public class EosClosePcModeCommand extends EosCommand {
    public ByteBuffer Data_buffer;

    public EosClosePcModeCommand(EosCamera camera) {
        super(camera);
    }

    @Override
    public void exec(final PtpCamera.IO io) {
        io.handleCommand(this);

            // Only a success response (Ok) marks the session as closed; any other code leaves
            // the session state unchanged.
            if(getResponseCode() == PtpConstants.Response.Ok) {
                this.camera.onSessionClosed();
            }
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        // The buffer is stored before encoding, so the overloads below reuse the buffer the IO
        // supplied.
        this.Data_buffer = b;
        // This is the same operation code that EosSetPcModeCommand sends, but with parameter 0
        // instead of 1.
        encodeCommand(b, 0x9114,0);
    }

    public void DoEncodeCommand(final int OC,final int SET_VALUE0,final int SET_VALUE1,final int DUMMY_VALUE){
        encodeCommand(Data_buffer,OC,SET_VALUE0,SET_VALUE1,DUMMY_VALUE);
    }
    public void DoEncodeCommand(final int OC,final int SET_VALUE0,final int SET_VALUE1){
        encodeCommand(Data_buffer,OC,SET_VALUE0,SET_VALUE1);
    }
    public void DoEncodeCommand(final int OC,final int SET_VALUE){
        encodeCommand(Data_buffer,OC,SET_VALUE);
    }
    public void DoEncodeCommand(final int OC){
        encodeCommand(Data_buffer,OC);
    }
}
