/*
 * Sends a camera request whose parameters are the shared EosCamera.EosObjectObjectHandle and zero,
 * and keeps the buffer it was encoded into so that later calls can write more requests there. exec
 * runs the exchange through the IO. It reports DeviceBusy to the camera, and on Ok it encodes a
 * follow-up request into the kept buffer.
 */
package com.example.cnplazacom.ptp.commands.eos;

import com.example.cnplazacom.ptp.EosCamera;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

public class EosClearObjectEvent extends EosCommand {
    public ByteBuffer Data_buffer;

    public EosClearObjectEvent(EosCamera camera) {
        super(camera);
    }

    @Override
    public void exec(final PtpCamera.IO io) {
        io.handleCommand(this);
        // DeviceBusy is reported to the camera.
        if(getResponseCode() == PtpConstants.Response.DeviceBusy){
            camera.onDeviceBusy(this,false);
        }
        // After a successful clear (Ok), a 0x91F0 request for the current object handle is
        // encoded into the same buffer.
        if(getResponseCode() == PtpConstants.Response.Ok) {
            encodeCommand(Data_buffer, 0x91F0, EosCamera.EosObjectObjectHandle);
        }
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        // The buffer is stored before encoding, so that exec and both DoEncodeCommand overloads
        // write into the buffer the IO supplied.
        this.Data_buffer = b;
        encodeCommand(b, 0x910C, EosCamera.EosObjectObjectHandle, 0);
    }

    /**
     * Both overloads write into whatever buffer encodeCommand last stored.
     */
    public void DoEncodeCommand(final int OC,final int MODE,final int SET_VALUE){
        encodeCommand(Data_buffer, OC, MODE, SET_VALUE);
    }
    public void DoEncodeCommand(final int OC, final int SET_VALUE0, final int SET_VALUE1, final int DUMMY_VALUE){
        encodeCommand(Data_buffer,OC,SET_VALUE0,SET_VALUE1,DUMMY_VALUE);
    }
}
