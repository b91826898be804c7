/*
 * Decodes the device's supported-language bitmask into a list of language indexes.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 语言：获取设备支持语言列表
 */

public class LanguageParser {

    private LanguageParser() {
    }

    /**
     * Returns the signed first byte, or -1 for a null or empty array. A first byte of 0xFF also
     * yields -1.
     */
    public static int getFirstByte(byte[] bytes) {
        return bytes != null && bytes.length > 0 ? bytes[0] : -1;
    }

    public static int[] parseSupportLanguages(byte[] bytes) {
        if (bytes == null || bytes.length <= 1) {
            return null;
        }

        // 丢弃第一个字节
        byte[] supportLanguages = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, supportLanguages, 0, supportLanguages.length);

        // More than one byte is needed, or the result is null. Reversing the binary string puts
        // bit i at index i. For example, the value 6 is 110, which reverses to 011, so languages 1
        // and 2 are returned.
        long value = BitUtils.toLongValue(supportLanguages);
        String languageBits = Long.toBinaryString(value);
        languageBits = new StringBuffer(languageBits).reverse().toString();
        Logger.log("parseSupportLanguageArray: " + languageBits);

        List<Integer> languageList = new ArrayList<>();
        char[] chars = languageBits.toCharArray();
        for (int i = 0; i < languageBits.length(); i++) {
            if (Integer.parseInt(String.valueOf(chars[i])) > 0) {
                languageList.add(i);
            }
        }

        int[] languages = new int[languageList.size()];
        for (int i = 0; i < languageList.size(); i++) {
            languages[i] = languageList.get(i);
        }

        return languages;
    }

}
