/*
 * Encodes request 0x9102 with StorageId1 as its parameter, runs it, and reports a DeviceBusy
 * response to the camera. The buffer is stored for the two-value DoEncodeCommand overload.
 * decodeData is overridden to read nothing, so this class leaves any data phase unparsed.
 */
package com.example.cnplazacom.ptp.commands.eos;

import com.example.cnplazacom.ptp.EosCamera;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

public class EosStorageCardCheckCommand extends EosCommand {
    public ByteBuffer Data_buffer;
    public int StorageId1 = 0x00010001;//b = 00 01 00 01
    public int StorageId2 = 0x01000200;//b = 01 00 02 00

    public EosStorageCardCheckCommand(EosCamera camera) {
        super(camera);
    }

    @Override
    public void exec(final PtpCamera.IO io) {
        io.handleCommand(this);
        // DeviceBusy is reported to the camera; other codes are not acted on.
        if(getResponseCode() == PtpConstants.Response.DeviceBusy){
            camera.onDeviceBusy(this,false);
        }
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        this.Data_buffer = b;
        // StorageId1 is public, so changing it before encodeCommand selects which value is sent.
        encodeCommand(b, 0x9102,StorageId1);
    }

    /**
     * This overload writes into the buffer stored by encodeCommand.
     */
    public void DoEncodeCommand(final int OC,final int SET_VALUE){
        encodeCommand(Data_buffer,OC,SET_VALUE);
    }

    @Override
    protected void decodeData(ByteBuffer b, int length) {
    }
}
