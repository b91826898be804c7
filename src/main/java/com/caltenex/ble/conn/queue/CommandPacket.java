package com.caltenex.ble.conn.queue;

/**
 * One queued operation: a frame to write (type 0) or a read code (type 1, one byte).
 */
public class CommandPacket {
    public static final int TYPE_WRITE = 0;
    public static final int TYPE_READ = 1;

    private final int type;
    private final byte[] data;

    public CommandPacket(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
