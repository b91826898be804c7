package com.caltenex.ble.conn.text;

import android.text.TextUtils;

import com.caltenex.ble.util.TextEncoder;
import com.caltenex.ble.conn.command.CommandBuilder;
import com.caltenex.ble.conn.command.CommandPacker;
import com.caltenex.ble.trans.upgrade.util.UpgradeUtils;

import java.io.UnsupportedEncodingException;

/**
 * Builds command-65 packets that show or clear text. Text is cut to a UTF-8 byte budget before
 * packing.
 */
public class TextPacket {
    private static final String CHARSET_NAME = "UTF-8";
    private static final int MAX_LENGTH_CALL = 38;
    private static final int MAX_LENGTH_SHORT = 92;
    private static final int MAX_LENGTH_LARGE = 230;

    private TextPacket(){

    }

    /**
     * Cuts the text to the byte budget of the given message type and ends it with an ellipsis when cut.
     */
    public static String truncateText(String text, int messageType) {
        // The budget in UTF-8 bytes is 38 when messageType is 0. Otherwise it is 230 with
        // large-packet support and 92 without.
        int maxLength;
        if(messageType == 0){
            maxLength = MAX_LENGTH_CALL;
        } else {
            if (UpgradeUtils.isLargePacketSupported()) {
                maxLength = MAX_LENGTH_LARGE;
            } else {
                maxLength = MAX_LENGTH_SHORT;
            }
        }

        int count = maxLength;
        int truncateIndex = 0;
        for (int i = 0; i < text.length(); i = truncateIndex) {
            // One code point at a time, so that a surrogate pair is counted and cut as a whole.
            String character = text.substring(i, text.offsetByCodePoints(i, 1));
            try {
                count = count - character.getBytes(CHARSET_NAME).length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Text passes unchanged only if its bytes total less than the budget. With a budget of
            // 38, 37 ASCII characters stay, but 38 become the first 37 plus the ellipsis, which
            // adds 3 more UTF-8 bytes.
            if (count <= 0) {
                text = (String) TextUtils.concat(text.substring(0, truncateIndex), String.valueOf('…'));
                break;
            }

            truncateIndex += character.length();
        }

        return text.trim();
    }

    public static byte[] buildClearPacket() {
        byte[] textData = new byte[1];
        textData[0] = (byte) 0xFF;
        return CommandPacker.pack(CommandBuilder.TEXT, textData);

    }

    public static byte[] buildTextPacket(String text, int messageType, int version) {
        // Empty text or a negative message type yields null instead of a packet.
        if (TextUtils.isEmpty(text) || messageType < 0) {
            return null;
        }

        byte[] packetContent = null;
        text = text.trim();
        // Truncation runs after trimming and encoding, so the byte budget applies to the encoded
        // text.
        text = TextEncoder.encode(text);

        text = truncateText(text, messageType);
        byte[] textData = null;
        try {
            textData = text.getBytes(CHARSET_NAME);
            int header = TextHeaderBuilder.buildHeader(messageType,version);

            //head
            packetContent = new byte[textData.length + 1];
            packetContent[0] = (byte) (header & 0xFF);
            System.arraycopy(textData, 0, packetContent, 1, textData.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        packetContent = CommandPacker.pack(CommandBuilder.TEXT, packetContent);

        return packetContent;
    }


}
