package com.caltenex.ble.util;

/**
 * Byte helpers for the watch protocol. Multi-byte values inside frames are little-endian
 * (toLong, toUnsignedShort, toLongValue and toBytes read and write them so); the two-byte helpers
 * that take a pair are given the high byte first. All reads are unsigned.
 */
public class BitUtils {

    private BitUtils() {
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    public static int toUnsigned(byte high, byte low) {
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    public static int toInt(byte high, byte low) {
        return toUnsigned(high, low);
    }

    public static long toUnsignedShort(byte[] bytes) {
        return toLongValue(bytes) & 0xFFFF;
    }

    public static long toLong(byte[] bytes) {
        return toLongValue(bytes) & 0xFFFFFFFFL;
    }

    /**
     * Reads up to 8 bytes, the first being the lowest.
     */
    public static long toLongValue(byte[] bytes) {
        long value = 0;
        for (int i = Math.min(bytes.length, 8) - 1; i >= 0; i--) {
            value = value << 8 | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * The low 4 bytes of the value, lowest first: the inverse of toLong.
     */
    public static byte[] toBytes(long value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
