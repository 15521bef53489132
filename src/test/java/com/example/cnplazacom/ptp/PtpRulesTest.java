/*
 * The test plays the USB device through ShadowUsbDeviceConnection. It reads the containers a
 * PtpCamera writes to the outgoing stream, byte for byte, and feeds back data and response
 * containers padded to whole 64-byte packets. Container type 1 is a command, type 2 data and type
 * 3 a response, each with a little-endian length, type, code and transaction id header. The second
 * test hands DevicePropDesc hand-built little-endian datasets and checks how each data type and
 * form is decoded.
 */
package com.example.cnplazacom.ptp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.example.cnplazacom.ptp.model.DevicePropDesc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PtpRulesTest {
    /**
     * Maximum packet size of both endpoints; every reply is padded to a multiple of it.
     */
    private static final int PACKET = 64;

    /**
     * The test is the device: each operation of the opening and closing is one whole transaction,
     * its command container out, then the data phase decoded and the response code kept.
     */
    @Test
    public void eachCommandIsOneWholeTransaction() throws Exception {
        UsbInterface usbInterface = new UsbInterface(0, 0, "PTP", 6, 1, 1);
        // The connection is built through reflection with a null device, so only its shadow's
        // streams are used.
        UsbDeviceConnection connection = ReflectionHelpers.callConstructor(UsbDeviceConnection.class,
                ClassParameter.from(UsbDevice.class, null));
        connection.claimInterface(usbInterface, true);
        CountDownLatch opened = new CountDownLatch(1);
        // 0x81 has the direction bit set, so it is the IN endpoint, and 0x02 is OUT; both are type
        // 2, bulk. The latch counts down once the session is open.
        PtpCamera camera = new PtpCamera(connection, usbInterface,
                new UsbEndpoint(0x81, 2, PACKET, 0), new UsbEndpoint(0x02, 2, PACKET, 0)) {
            @Override
            public void onSessionOpened() {
                super.onSessionOpened();
                opened.countDown();
            }
        };
        camera.start();
        ShadowUsbDeviceConnection usb = shadowOf(connection);
        // Everything the camera writes comes out of this stream in order, so each read() below
        // must match the next container exactly.
        DataInputStream out = new DataInputStream(usb.getOutgoingDataStream());

        assertArrayEquals(container(1, 0x1001, 0), read(out, 12)); // GetDeviceInfo, outside the session
        // Device-info payload: the leading fields, then an array of three supported operation
        // codes: 0x1001, 0x1002 and 0x9201. It comes to 21 bytes.
        ByteBuffer info = buffer(80).putShort((short) 100).putInt(0).putShort((short) 100).put((byte) 0)
                .putShort((short) 0).putInt(3).putShort((short) 0x1001).putShort((short) 0x1002).putShort((short) 0x9201);
        byte[] data = container(2, 0x1001, 0);
        // Builds the data container: a length of 12 + 21 = 33, the type, code and transaction id
        // copied from bytes 4 to 11 of the header, then the payload.
        data = ByteBuffer.allocate(12 + info.position()).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(12 + info.position()).put(data, 4, 8).put(info.array(), 0, info.position()).array();
        usb.writeIncomingData(padded(data));
        // A response with transaction 0 ends the GetDeviceInfo exchange before the session opens.
        usb.writeIncomingData(padded(container(3, 0x2001, 0)));

        assertArrayEquals(container(1, 0x1002, 0, 1), read(out, 16)); // OpenSession(1) is transaction 0
        usb.writeIncomingData(padded(container(3, 0x2001, 0)));
        assertTrue(opened.await(5, TimeUnit.SECONDS));
        // hasSupport answers from the operation array in the device info, so 0x9202, which is not
        // listed, is false.
        assertTrue(camera.hasSupport(0x9201));
        assertFalse(camera.hasSupport(0x9202));

        camera.close();
        // Closing sends CloseSession with the next transaction id, 1.
        assertArrayEquals(container(1, 0x1003, 1), read(out, 12)); // CloseSession, transaction 1
        usb.writeIncomingData(padded(container(3, 0x2001, 1)));
    }

    @Test
    public void devicePropDescReadsEnumerationAndRangeForms() {
        // UINT16, get/set, enumeration form
        DevicePropDesc d = new DevicePropDesc(buffer(32).putShort((short) 0x5007).putShort((short) 4).put((byte) 1)
                .putShort((short) 400).putShort((short) 560).put((byte) 2)
                .putShort((short) 3).putShort((short) 400).putShort((short) 560).putShort((short) 0xC800).flip(), 0);
        assertEquals(0x5007, d.code);
        assertFalse(d.readOnly);
        assertEquals(560, d.currentValue);
        assertArrayEquals(new int[]{400, 560, 0xC800}, d.description);

        // UINT16, read-only, range form
        d = new DevicePropDesc(buffer(32).putShort((short) 0x500F).putShort((short) 4).put((byte) 0)
                .putShort((short) 100).putShort((short) 200).put((byte) 1)
                .putShort((short) 100).putShort((short) 400).putShort((short) 100).flip(), 0);
        assertTrue(d.readOnly);
        assertEquals(100, d.factoryDefault);
        assertArrayEquals(new int[]{100, 200, 300, 400}, d.description);

        // INT16 enumeration keeps signs; UINT8 enumeration and ranges (above 127 too); UINT32 enumeration
        d = new DevicePropDesc(buffer(32).putShort((short) 0x5010).putShort((short) 3).put((byte) 1)
                .putShort((short) 0).putShort((short) -1000).put((byte) 2)
                .putShort((short) 3).putShort((short) -1000).putShort((short) 0).putShort((short) 1000).flip(), 0);
        assertEquals(-1000, d.currentValue);
        assertArrayEquals(new int[]{-1000, 0, 1000}, d.description);
        d = new DevicePropDesc(buffer(32).putShort((short) 0x5004).putShort((short) 2).put((byte) 1)
                .put((byte) 1).put((byte) 2).put((byte) 2).putShort((short) 2).put((byte) 1).put((byte) 2).flip(), 0);
        assertArrayEquals(new int[]{1, 2}, d.description);
        // A UINT8 range of 0 to 90 in steps of 30 expands to 0, 30, 60 and 90.
        d = new DevicePropDesc(buffer(32).putShort((short) 0x500C).putShort((short) 2).put((byte) 1)
                .put((byte) 1).put((byte) 1).put((byte) 1).put((byte) 0).put((byte) 90).put((byte) 30).flip(), 0);
        assertArrayEquals(new int[]{0, 30, 60, 90}, d.description);
        // The byte 200 is -56 as a signed Java byte, but UINT8 is read unsigned, so the range runs
        // 100, 150, 200.
        d = new DevicePropDesc(buffer(32).putShort((short) 0x500C).putShort((short) 2).put((byte) 1)
                .put((byte) 1).put((byte) 1).put((byte) 1).put((byte) 100).put((byte) 200).put((byte) 50).flip(), 0);
        assertArrayEquals(new int[]{100, 150, 200}, d.description);
        // Data type 6 carries four-byte values, so 0x10000 survives intact in both the current
        // value and the enumeration.
        d = new DevicePropDesc(buffer(32).putShort((short) 0x500D).putShort((short) 6).put((byte) 1)
                .putInt(1).putInt(0x10000).put((byte) 2).putShort((short) 2).putInt(1).putInt(0x10000).flip(), 0);
        assertEquals(0x10000, d.currentValue);
        assertArrayEquals(new int[]{1, 0x10000}, d.description);
    }

    private static ByteBuffer buffer(int size) {
        // Container fields and the datasets use little-endian byte order.
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] container(int type, int code, int transactionId, int... params) {
        // Length is 12 header bytes plus 4 per parameter; for example, container(1, 0x1002, 0, 1)
        // is 16 bytes.
        ByteBuffer b = buffer(12 + 4 * params.length).putInt(12 + 4 * params.length).putShort((short) type)
                .putShort((short) code).putInt(transactionId);
        for (int p : params) {
            b.putInt(p);
        }
        return b.array();
    }

    private static byte[] padded(byte[] container) {
        // Rounds up to whole packets: 33 bytes becomes 64, and 12 bytes also becomes 64.
        byte[] b = new byte[(container.length + PACKET - 1) / PACKET * PACKET];
        System.arraycopy(container, 0, b, 0, container.length);
        return b;
    }

    private static byte[] read(DataInputStream in, int n) throws Exception {
        byte[] b = new byte[n];
        // Blocks until exactly n bytes have been written, or throws if the stream ends first.
        in.readFully(b);
        return b;
    }
}
