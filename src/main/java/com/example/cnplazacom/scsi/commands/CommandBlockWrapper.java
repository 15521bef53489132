package com.example.cnplazacom.scsi.commands;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * USB mass storage command block wrapper: the 15-byte header that precedes a SCSI command block.
 * Subclasses write their command block after it.
 */
public abstract class CommandBlockWrapper {
    /**
     * Written little-endian, so the bytes on the wire read "USBC".
     */
    private static final int D_CBW_SIGNATURE = 0x43425355; //"USBC"

    public enum Direction {
        NONE, IN, OUT
    }

    private final int dCbwDataTransferLength;
    private final Direction direction;
    private final byte bCbwLun;
    private final byte bCbwcbLength;

    protected CommandBlockWrapper(int transferLength, Direction direction, byte lun, byte cbwcbLength) {
        this.dCbwDataTransferLength = transferLength;
        this.direction = direction;
        this.bCbwLun = lun;
        this.bCbwcbLength = cbwcbLength;
    }

    /**
     * Writes 15 bytes. The command block written after them fills the rest of the 31-byte wrapper.
     */
    public void serialize(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(D_CBW_SIGNATURE);
        buffer.putInt(0); //dCBWTag, echoed back in the status wrapper
        buffer.putInt(dCbwDataTransferLength);
        // Bit 7 of the flags is set for device-to-host data. NONE and OUT both write 0.
        buffer.put(direction == Direction.IN ? (byte) 0x80 : 0);
        buffer.put(bCbwLun);
        // The number of valid bytes in the command block that follows.
        buffer.put(bCbwcbLength);
    }
}
