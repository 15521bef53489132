/*
 * Encodes request 0x9114 with parameter 0, the same request that EosClosePcModeCommand sends. On
 * an Ok response it encodes that request once more into the buffer it kept. EosCloseSession uses
 * it as the first step of closing and calls its DoEncodeCommand overloads to write further
 * requests into that buffer.
 */
package com.example.cnplazacom.ptp.commands.eos;

import com.example.cnplazacom.ptp.EosCamera;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

public class EosDoActionCommand extends EosCommand {
    public ByteBuffer Data_buffer;

    public EosDoActionCommand(EosCamera camera) {
        super(camera);
    }

    @Override
    public void exec(final PtpCamera.IO io) {
        io.handleCommand(this);
        // On Ok, the same 0x9114 request with parameter 0 is encoded again into the buffer stored
        // by encodeCommand.
        if(getResponseCode() == PtpConstants.Response.Ok) {
            encodeCommand(Data_buffer, 0x9114, 0);
        }
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        // The buffer is kept so that exec and the DoEncodeCommand overloads, which take an
        // operation code and zero to three values, write into it.
        this.Data_buffer = b;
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
