package com.example.cnplazacom.ptp.model;

import com.example.cnplazacom.ptp.PacketUtil;

import java.nio.ByteBuffer;

/**
 * The ObjectInfo dataset of GetObjectInfo, of which the app keeps the format and the file name.
 */
public class ObjectInfo {
    public int objectFormat;
    public String filename;

    public ObjectInfo() {}
    public ObjectInfo(ByteBuffer b) {
        decode(b);
    }

    public void decode(ByteBuffer b) {
        b.getInt(); // StorageID
        // Masked so that formats at or above 0x8000 stay positive for comparison with ObjectFormat
        // codes.
        objectFormat = b.getShort() & 0xFFFF;
        // ProtectionStatus (2), ObjectCompressedSize (4), ThumbFormat (2), ThumbCompressedSize,
        // ThumbPixWidth, ThumbPixHeight, ImagePixWidth, ImagePixHeight, ImageBitDepth,
        // ParentObject (4 each), AssociationType (2), AssociationDesc, SequenceNumber (4 each)
        b.position(b.position() + 2 + 4 + 2 + 4 * 7 + 2 + 4 * 2);
        filename = PacketUtil.readString(b);
    }
}
