/*
 * Sends any operation code with fixed parameters and keeps only the response code, since the
 * inherited decodeData ignores any data phase.
 */
package com.example.cnplazacom.ptp.commands;

import com.example.cnplazacom.ptp.PtpCamera;

import java.nio.ByteBuffer;

/**
 * An operation with parameters and no data to read.
 */
public class SimpleCommand extends Command {
    private final int operation;
    private final int[] params;

    public SimpleCommand(PtpCamera camera, int operation, int... params) {
        super(camera);
        this.operation = operation;
        // Each parameter adds 4 bytes to the 12-byte command container, so two parameters make a
        // 20-byte container.
        this.params = params;
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        encodeCommand(b, operation, params);
    }
}
