package com.caltenex.ble.conn.text;

/**
 * The first byte of a text packet: the text format version (version / 100) in the high four
 * bits, the message type (0 call, 1 SMS, … 9 this app) in the low four.
 */
public class TextHeaderBuilder {

    private TextHeaderBuilder() {
    }

    public static int buildHeader(int messageType, int version) {
        return (version / 100 & 0x0F) << 4 | messageType & 0x0F;
    }
}
