package com.example.cnplazacom.ptp.commands;

import com.example.cnplazacom.ptp.PacketUtil;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

/**
 * Reads the DeviceInfo dataset up to its list of supported operations and gives that list to the
 * camera.
 */
public class GetDeviceInfoCommand extends Command {

    public GetDeviceInfoCommand(PtpCamera camera) {
        super(camera);
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        encodeCommand(b, PtpConstants.Operation.GetDeviceInfo);
    }

    @Override
    protected void decodeData(ByteBuffer b, int length) {
        b.getShort(); // StandardVersion
        b.getInt(); // VendorExtensionID
        b.getShort(); // VendorExtensionVersion
        PacketUtil.readString(b); // VendorExtensionDesc
        b.getShort(); // FunctionalMode
        // Every read above must stay, or this array is read from the wrong offset.
        camera.setOperationsSupported(PacketUtil.readU16Array(b));
    }
}
