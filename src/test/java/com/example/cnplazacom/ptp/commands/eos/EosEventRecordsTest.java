/*
 * Feeds hand-built GetEvent data to EosEventCheckCommand.decodeData and checks two things: the
 * handles passed to onEventObjectAdded, and the static EosCamera fields left behind. record()
 * builds one record, decodeRecords() frames the records behind a 12-byte header, and each list
 * ends with a 4-byte zero code.
 */
package com.example.cnplazacom.ptp.commands.eos;

import static org.junit.Assert.assertEquals;

import com.example.cnplazacom.MainActivity;
import com.example.cnplazacom.ptp.EosCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * GetEvent data: each record a 4-byte code; an object-added record (0xC181, or 0xC1A7 while no
 * 0xC181 has come) carries the handle and 2 more bytes, which go to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class EosEventRecordsTest {
    private final List<Integer> added = new ArrayList<>();
    private EosCamera camera;

    @Before
    public void setUp() {
        MainActivity.PTPCurrentProductChanged = false;
        // All constructor arguments are null; the override only collects each reported handle into
        // added, in order.
        camera = new EosCamera(null, null, null, null) {
            @Override
            public void onEventObjectAdded(int handle) {
                added.add(handle);
            }
        };
    }

    @Test
    public void objectAddedRecordsInOrder() {
        decodeRecords(record(0xC181, 7), record(0xC181, 9), new byte[4]);
        assertEquals(List.of(7, 9), added);
        assertEquals(9, EosCamera.EosObjectObjectHandle);
        assertEquals(1, EosCamera.EosObjectObjectAddedHandle);
        assertEquals(1, EosCamera.OnStartAddedEvent);
    }

    @Test
    public void objectAddedExRecordIsTakenWhileNoObjectAddedCame() {
        decodeRecords(record(0xC1A7, 5), new byte[4]);
        assertEquals(List.of(5), added);
        assertEquals(5, EosCamera.EosObjectObjectHandle);
        assertEquals(0, EosCamera.EosObjectObjectAddedHandle);
    }

    private static byte[] record(int code, int handle) {
        // Ten little-endian bytes: code, handle, then the two extra bytes 0x3801; record(0xC181,
        // 7) gives 81 C1 00 00 07 00 00 00 01 38.
        return ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN).putInt(code).putInt(handle)
                .putShort((short) 0x3801).array();
    }

    private void decodeRecords(byte[]... records) {
        // For two records and the zero code this is 12 + 10 + 10 + 4 = 36, written as the
        // container's first field.
        int length = 12;
        for (byte[] r : records) {
            length += r.length;
        }
        ByteBuffer b = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(length).putShort((short) 2).putShort((short) 0x9116).putInt(3);
        for (byte[] r : records) {
            b.put(r);
        }
        // Decoding starts past the 12-byte header, though the whole container length is passed.
        b.position(12);
        new EosEventCheckCommand(camera).decodeData(b, length);
    }
}
