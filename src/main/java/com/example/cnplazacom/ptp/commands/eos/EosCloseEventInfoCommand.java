/*
 * Encodes request 0x9115 with a single zero parameter and keeps the buffer, so that the
 * DoEncodeCommand overloads can later write requests with an operation code and zero to three
 * values into it. exec only runs the exchange, and an Ok response triggers no further action.
 */
package com.example.cnplazacom.ptp.commands.eos;

import com.example.cnplazacom.ptp.EosCamera;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

public class EosCloseEventInfoCommand extends EosCommand {
    public ByteBuffer Data_buffer;

    public EosCloseEventInfoCommand(EosCamera camera) {
        super(camera);
    }

    @Override
    public void exec(final PtpCamera.IO io) {
        io.handleCommand(this);
        if(getResponseCode() == PtpConstants.Response.Ok) {

        }
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        // Every DoEncodeCommand overload below writes into this stored buffer.
        this.Data_buffer = b;
        encodeCommand(b, 0x9115, 0);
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
