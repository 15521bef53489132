/*
 * Reads a capacity reply as two big-endian ints, the last logical block address and then the block
 * length, through a private constructor and a static factory.
 */
package com.example.cnplazacom.scsi.commands;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScsiReadCapacityResponse {
    private int logicalBlockAddress;
    private int blockLength;

    private ScsiReadCapacityResponse() {}

    public static ScsiReadCapacityResponse read(ByteBuffer responseBuffer) {
        // This sets the order on the caller's buffer, which stays big-endian after return.
        responseBuffer.order(ByteOrder.BIG_ENDIAN);

        ScsiReadCapacityResponse response = new ScsiReadCapacityResponse();
        response.logicalBlockAddress = responseBuffer.getInt();
        response.blockLength = responseBuffer.getInt();
        return response;
    }

    public int getLogicalBlockAddress() {
        return logicalBlockAddress;
    }

    public int getBlockLength() {
        return blockLength;
    }
}
