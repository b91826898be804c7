package com.caltenex.ble.util;

/**
 * Prepares text for the watch's font, which holds no characters beyond the Basic Multilingual
 * Plane (emoji and the like): those are left out.
 */
public class TextEncoder {

    private TextEncoder() {
    }

    public static String encode(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int codePoint = text.codePointAt(i);
            if (!Character.isSupplementaryCodePoint(codePoint)) {
                builder.append((char) codePoint);
            }
        }
        return builder.toString();
    }
}
