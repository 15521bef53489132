package com.example.cnplazacom.ptp.commands;

import com.example.cnplazacom.ptp.PtpAction;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One PTP operation. encodeCommand(ByteBuffer) names the operation; encodeCommand(b, code,
 * params...) runs it as a whole transaction, so the response code can be read right after it.
 */
public abstract class Command implements PtpAction {
    protected final PtpCamera camera;
    /**
     * 0 means no response was received, either after reset or when the device could not be
     * reached.
     */
    protected int responseCode;

    public Command(PtpCamera camera) {
        this.camera = camera;
    }

    @Override
    public void exec(PtpCamera.IO io) {
        io.handleCommand(this);
    }

    @Override
    public void reset() {
        responseCode = 0;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public abstract void encodeCommand(ByteBuffer b);

    /**
     * Sends the command container (12-byte header: length, type, code, transaction id; then the
     * parameters), hands a data phase to decodeData with the buffer at the payload and the
     * container's length, and keeps the code of the response. It stays 0 when the device can not be
     * reached.
     */
    protected void encodeCommand(ByteBuffer b, int code, int... params) {
        responseCode = 0;
        // For example, one parameter gives 12 + 4 = 16 bytes.
        int length = 12 + 4 * params.length;
        b.clear();
        // PTP containers are little-endian. The order is set on every call because the buffer is
        // passed in by the caller.
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(length);
        b.putShort((short) PtpConstants.Type.Command);
        b.putShort((short) code);
        b.putInt(camera.nextTransactionId(code));
        for (int p : params) {
            b.putInt(p);
        }
        if (!camera.send(b, length)) {
            return;
        }
        ByteBuffer in = camera.receive(b);
        // The data phase is optional. A data container (type 2 at offset 4) is decoded, and a
        // second receive then reads the response.
        if (in != null && in.getShort(4) == PtpConstants.Type.Data) {
            in.position(12);
            // The length passed is the whole container's, header included. Decoders therefore take
            // the payload end as length minus the position.
            decodeData(in, in.getInt(0));
            in = camera.receive(b);
        }
        if (in != null) {
            // The code sits at offset 6. It is masked to unsigned 16 bits, so a vendor code such
            // as 0xA001 does not come out negative.
            responseCode = in.getShort(6) & 0xFFFF;
        }
    }

    /**
     * By default the data is ignored. Subclasses read from b's position, which is 12.
     */
    protected void decodeData(ByteBuffer b, int length) {
    }
}
