/*
 * Encodes request 0x9114 with parameter 1, the same operation code that EosClosePcModeCommand and
 * EosDoActionCommand send with 0. It runs the request through the IO without checking the
 * response. The buffer is kept so the DoEncodeCommand overloads, which take an operation code and
 * zero to three values, can encode later requests into it.
 */
package com.example.cnplazacom.ptp.commands.eos;

import com.example.cnplazacom.ptp.EosCamera;
import com.example.cnplazacom.ptp.PtpCamera;

import java.nio.ByteBuffer;

public class EosSetPcModeCommand extends EosCommand {
    public ByteBuffer Data_buffer;

    public EosSetPcModeCommand(EosCamera camera) {
        super(camera);
    }

    @Override
    public void exec(final PtpCamera.IO io) {
        io.handleCommand(this);
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        // The buffer is stored before encoding, so the overloads below reuse it.
        this.Data_buffer = b;
        encodeCommand(b, 0x9114,1);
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
