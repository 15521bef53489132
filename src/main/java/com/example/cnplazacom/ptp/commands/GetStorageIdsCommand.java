package com.example.cnplazacom.ptp.commands;

import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

/**
 * GetStorageIDs, sent for its response: the ids themselves are not needed.
 */
public class GetStorageIdsCommand extends Command {

    public GetStorageIdsCommand(PtpCamera camera) {
        super(camera);
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        // No parameters. decodeData is not overridden, so any data phase is skipped and only the
        // response code is kept.
        encodeCommand(b, PtpConstants.Operation.GetStorageIDs);
    }
}
