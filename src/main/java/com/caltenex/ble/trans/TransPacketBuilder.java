package com.caltenex.ble.trans;

/**
 * An upgrade data packet: the file's message count (2 bytes, high first, so never the 0xFE of a
 * frame), then the chunk.
 */
public class TransPacketBuilder {

    private TransPacketBuilder() {
    }

    public static byte[] build(byte[] chunk, int messageCount) {
        byte[] packet = new byte[chunk.length + 2];
        packet[0] = (byte) (messageCount >> 8);
        packet[1] = (byte) messageCount;
        System.arraycopy(chunk, 0, packet, 2, chunk.length);
        return packet;
    }
}
