/*
 * Checks that TestUnitReady serializes into the 16-byte buffer as the USBC signature with a 6 at
 * byte 14 and zeros elsewhere, and that ReadCapacity reads its two fields big-endian.
 */
package com.example.cnplazacom.scsi.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class ScsiCommandsTest {
    @Test
    public void testUnitReadyIsAWrappedSixByteCommandWithNoData() {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        new ScsiTestUnitReady().serialize(buffer);
        assertArrayEquals(new byte[]{'U', 'S', 'B', 'C', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 0}, buffer.array());
    }

    @Test
    public void readCapacityIsReadBigEndian() {
        // 00 0F 42 3F is 999999 and 00 00 02 00 is 512.
        ScsiReadCapacityResponse response = ScsiReadCapacityResponse.read(
                ByteBuffer.wrap(new byte[]{0, 0x0F, 0x42, 0x3F, 0, 0, 2, 0}));
        assertEquals(999999, response.getLogicalBlockAddress());
        assertEquals(512, response.getBlockLength());
    }
}
