package com.caltenex.ble.conn.command;

/**
 * Frames a command: 0xFE 0xEA, the high byte of the frame length, the frame length (header
 * included, so the payload holds at most 250 bytes), the command id, then the payload.
 */
public class CommandPacker {
    public static final int HEADER_LENGTH = 5;

    private CommandPacker() {
    }

    public static byte[] pack(int cmd, byte[] payload) {
        int length = HEADER_LENGTH + payload.length;
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xFE;
        frame[1] = (byte) 0xEA;
        frame[2] = (byte) (length >> 8);
        frame[3] = (byte) length;
        frame[4] = (byte) cmd;
        System.arraycopy(payload, 0, frame, HEADER_LENGTH, payload.length);
        return frame;
    }
}
