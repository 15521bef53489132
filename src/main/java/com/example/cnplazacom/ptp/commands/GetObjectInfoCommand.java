/*
 * Runs GetObjectInfo for one object handle and parses the data phase into an ObjectInfo, which
 * getObjectInfo returns afterwards. It stays null when the device sends no data phase.
 */
package com.example.cnplazacom.ptp.commands;

import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;
import com.example.cnplazacom.ptp.model.ObjectInfo;

import java.nio.ByteBuffer;

public class GetObjectInfoCommand extends Command {
    private final int objectHandle;
    private ObjectInfo objectInfo;

    public GetObjectInfoCommand(PtpCamera camera, int objectHandle) {
        super(camera);
        this.objectHandle = objectHandle;
    }

    public ObjectInfo getObjectInfo() {
        return objectInfo;
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        encodeCommand(b, PtpConstants.Operation.GetObjectInfo, objectHandle);
    }

    @Override
    protected void decodeData(ByteBuffer b, int length) {
        // The buffer arrives just past the 12-byte container header, exactly where ObjectInfo
        // starts reading the StorageID.
        objectInfo = new ObjectInfo(b);
    }
}
