/*
 * Runs GetObject for one object handle and decodes the returned data phase into a Bitmap, which
 * getBitmap returns once the command has run.
 */
package com.example.cnplazacom.ptp.commands;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

/**
 * Fetches an image object and decodes it.
 */
public class GetObjectCommand extends Command {
    private final int objectHandle;
    private Bitmap bitmap;

    public GetObjectCommand(PtpCamera camera, int objectHandle) {
        super(camera);
        this.objectHandle = objectHandle;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        encodeCommand(b, PtpConstants.Operation.GetObject, objectHandle);
    }

    @Override
    protected void decodeData(ByteBuffer b, int length) {
        // The buffer is positioned at the payload start, 12, and length is the whole container's
        // length, so length minus position is the image size: a 5012-byte container holds 5000
        // image bytes. bitmap stays null without a data phase or when the bytes do not decode.
        bitmap = BitmapFactory.decodeByteArray(b.array(), b.position(), length - b.position());
    }
}
