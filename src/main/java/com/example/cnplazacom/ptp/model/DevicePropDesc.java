/*
 * Decodes one device property description from a byte buffer. It reads a 16-bit code and data
 * type, then a read-only flag, then default and current values sized by the data type, and finally
 * a form that becomes the list of allowed values. The buffer constructor decodes at once. Every
 * read advances the buffer's position and uses the buffer's own byte order, so the caller must set
 * both first.
 */
package com.example.cnplazacom.ptp.model;

import com.example.cnplazacom.ptp.PacketUtil;

import java.nio.ByteBuffer;

public class DevicePropDesc {
    public int code;
    public int datatype;
    public boolean readOnly;

    public int currentValue;

    public int factoryDefault;
    public int[] description;

    public DevicePropDesc() {}
    public DevicePropDesc(ByteBuffer buffer, int suffix) {
        decode(buffer, suffix);
    }

    public void decode(ByteBuffer buffer, int suffix) {
        code = buffer.getShort() & 0xFFFF;
        datatype = buffer.getShort() & 0xFFFF;
        // True only for a zero byte; any other value marks the property writable.
        readOnly = buffer.get() == 0x00;

        switch (datatype) {
            case 1: // signed-int 8 fall through
            case 2: // unsigned-int 8
                factoryDefault = buffer.get() & 0xFF;
                currentValue = buffer.get() & 0xFF;
                // Form 2 reads an enumeration and form 1 expands a range; any other form leaves
                // description empty.
                byte formFlag = buffer.get();
                if (formFlag == 2) { // enum
                    description = PacketUtil.readU8Enumeration(buffer);
                } else if (formFlag == 1) { // range
                    // An unsigned range is read unsigned, so a maximum above 127 stays positive.
                    int min = datatype == 2 ? buffer.get() & 0xFF : buffer.get();
                    int max = datatype == 2 ? buffer.get() & 0xFF : buffer.get();
                    int step = datatype == 2 ? buffer.get() & 0xFF : buffer.get();
                    // For example, unsigned bytes min 0, max 200 and step 50 give 200/50+1 = 5
                    // entries, from 0 to 200. An uneven span truncates, so the last entry stays at
                    // or below max. A step of zero throws ArithmeticException.
                    description = new int[(max - min) / step + 1];
                    for (int i = 0; i < description.length; i++) {
                        description[i] = min + i * step;
                    }
                }
                break;
            case 3: // signed-int 16
                factoryDefault = buffer.getShort();
                currentValue = buffer.getShort();
                formFlag = buffer.get();
                if (formFlag == 2) { // enum
                    description = PacketUtil.readS16Enumeration(buffer);
                } else if (formFlag == 1) { // range
                    short min = buffer.getShort();
                    short max = buffer.getShort();
                    short step = buffer.getShort();
                    // The shorts widen to int before subtracting, so -100 to 100 with step 50
                    // gives 200/50+1 = 5 entries without overflow.
                    description = new int[(max - min) / step + 1];
                    for (int i = 0; i < description.length; i++) {
                        description[i] = min + i * step;
                    }
                }
                break;
            case 4: // unsigned-int 16
                factoryDefault = buffer.getShort() & 0xFFFF;
                currentValue = buffer.getShort() & 0xFFFF;
                formFlag = buffer.get();
                if (formFlag == 2) { // enum
                    description = PacketUtil.readU16Enumeration(buffer);
                } else if (formFlag == 1) { // range
                    int min = buffer.getShort() & 0xFFFF;
                    int max = buffer.getShort() & 0xFFFF;
                    int step = buffer.getShort() & 0xFFFF;
                    description = new int[(max - min) / step + 1];
                    for (int i = 0; i < description.length; i++) {
                        description[i] = min + i * step;
                    }
                }
                break;
            case 5: // signed-int 32
            case 6: // unsigned-int 32
                // Both 32-bit types read a raw int, so an unsigned value above 2^31-1 comes out
                // negative.
                factoryDefault = buffer.getInt();
                currentValue = buffer.getInt();
                formFlag = buffer.get();
                if (formFlag == 2) { // enum
                    description = PacketUtil.readU32Enumeration(buffer);
                }
                break;
        }

        // description is never null after decode. On a new object it stays empty when no
        // enumeration or range was read, as for a data type outside 1 to 6.
        if (description == null) {
            description = new int[0];
        }
    }
}
