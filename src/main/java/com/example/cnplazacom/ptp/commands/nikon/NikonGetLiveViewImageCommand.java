package com.example.cnplazacom.ptp.commands.nikon;

import android.graphics.BitmapFactory;

import com.example.cnplazacom.ptp.NikonCamera;
import com.example.cnplazacom.ptp.commands.Command;
import com.example.cnplazacom.ptp.model.LiveViewData;

import java.nio.ByteBuffer;

/**
 * Nikon GetLiveViewImage (0x9203): the data is a header of HEADER_SIZE bytes, then the frame as a
 * JPEG, which is decoded into the LiveViewData.
 */
public class NikonGetLiveViewImageCommand extends Command {
    /**
     * Bytes that are skipped before the JPEG starts.
     */
    public static final int HEADER_SIZE = 384;

    private final LiveViewData data;

    public NikonGetLiveViewImageCommand(NikonCamera camera, LiveViewData data) {
        super(camera);
        this.data = data;
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        encodeCommand(b, 0x9203);
    }

    @Override
    protected void decodeData(ByteBuffer b, int length) {
        // For example, with the position at 12 the JPEG starts at 396 and takes length - 396
        // bytes, since length counts from the container start.
        int start = b.position() + HEADER_SIZE;
        data.bitmap = BitmapFactory.decodeByteArray(b.array(), start, length - start);
    }
}
