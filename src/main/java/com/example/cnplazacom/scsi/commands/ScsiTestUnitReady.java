/*
 * Builds a six-byte test unit ready command with Direction.NONE; serialize writes the wrapper's
 * bytes and then the zero opcode.
 */
package com.example.cnplazacom.scsi.commands;

import java.nio.ByteBuffer;

public class ScsiTestUnitReady extends CommandBlockWrapper {

    private static final byte OPCODE = 0x00;


    private static final byte LENGTH = 6;

    public ScsiTestUnitReady() {

        super(0, CommandBlockWrapper.Direction.NONE, OPCODE, LENGTH);
    }

    @Override
    public void serialize(ByteBuffer buffer) {
        super.serialize(buffer);
        buffer.put(OPCODE);

    }

}
