package com.example.cnplazacom.ptp;

import java.nio.ByteBuffer;

/**
 * Readers for the PTP data types: an enumeration (of a property's form) is a 16-bit count then the
 * values, an array is a 32-bit count then the values, a string is a character count (with the
 * terminating null) then UTF-16LE characters.
 */
public class PacketUtil {

    public static int[] readU8Enumeration(ByteBuffer b) {
        // The count is unsigned 16-bit, from 0 to 65535.
        int len = b.getShort() & 0xFFFF;
        int[] a = new int[len];
        for (int i = 0; i < len; ++i) {
            a[i] = b.get() & 0xFF;
        }
        return a;
    }

    public static int[] readS16Enumeration(ByteBuffer b) {
        int len = b.getShort() & 0xFFFF;
        int[] a = new int[len];
        for (int i = 0; i < len; ++i) {
            // Values keep their sign: 0xFFFF becomes -1.
            a[i] = b.getShort();
        }
        return a;
    }

    public static int[] readU16Enumeration(ByteBuffer b) {
        int len = b.getShort() & 0xFFFF;
        int[] a = new int[len];
        for (int i = 0; i < len; ++i) {
            a[i] = b.getShort() & 0xFFFF;
        }
        return a;
    }

    public static int[] readU32Enumeration(ByteBuffer b) {
        int len = b.getShort() & 0xFFFF;
        int[] a = new int[len];
        for (int i = 0; i < len; ++i) {
            // Read into int, so values above 0x7FFFFFFF come out negative.
            a[i] = b.getInt();
        }
        return a;
    }

    public static int[] readU16Array(ByteBuffer b) {
        // Arrays have a 32-bit count, unlike the 16-bit one of enumerations.
        int len = b.getInt();
        int[] a = new int[len];
        for (int i = 0; i < len; ++i) {
            a[i] = b.getShort() & 0xFFFF;
        }
        return a;
    }

    public static String readString(ByteBuffer b) {
        // The count includes the terminating null: 3 means two characters and then the null. 0
        // means an empty string with no null after it.
        int len = b.get() & 0xFF;
        if (len == 0) {
            return "";
        }
        char[] c = new char[len - 1];
        for (int i = 0; i < c.length; ++i) {
            // getChar follows the buffer's byte order, so the buffer must be little-endian to read
            // UTF-16LE.
            c[i] = b.getChar();
        }
        b.getChar(); // the terminating null
        return new String(c);
    }
}
