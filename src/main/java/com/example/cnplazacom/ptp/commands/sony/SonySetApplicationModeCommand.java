/*
 * Sends a Sony application-mode command that first encodes 37377 with 1,0,0. It keeps the encode
 * buffer so that callers can later re-encode it with other values.
 */
package com.example.cnplazacom.ptp.commands.sony;

import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.SonyCamera;

import java.nio.ByteBuffer;

public class SonySetApplicationModeCommand extends SonyCommand {

    /**
     * This buffer holds the one from the latest encodeCommand call and is null until then, so
     * DoEncodeCommand relies on that call coming first.
     */
    public ByteBuffer Data_buffer;
    public SonySetApplicationModeCommand(SonyCamera camera) {
        super(camera);
    }

    @Override
    public void exec(PtpCamera.IO io) {
        io.handleCommand(this);
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        Data_buffer = b;
        encodeCommand(b, 37377, 1,0,0);
    }

    public void DoEncodeCommand(int val1,int val2,int val3)
    {
        encodeCommand(Data_buffer, 37377, val1,val2,val3);
    }

    /**
     * The shorter overloads write their values as given, without the fixed leading 37377.
     */
    public void DoEncodeCommand(int val1,int val2)
    {
        encodeCommand(Data_buffer, val1,val2);
    }

    public void DoEncodeCommand(int val1)
    {
        encodeCommand(Data_buffer, val1);
    }
}
