package com.caltenex.ble.trans;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * An upgrade file in memory. The watch asks for it by byte offset (16 bits), so it holds at most
 * 0xFFFF bytes, sent in chunks of 128.
 */
public class UpgradeFileManager {
    private static final int CHUNK_SIZE = 128;
    private static final int MAX_LENGTH = 0xFFFF;

    private byte[] bytes;

    private UpgradeFileManager(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Null for no file, an unreadable or empty one, or one too long.
     */
    public static UpgradeFileManager create(File file) {
        try {
            if (file == null || !file.isFile() || file.length() == 0 || file.length() > MAX_LENGTH) {
                return null;
            }
            return new UpgradeFileManager(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null for no bytes or too many.
     */
    public static UpgradeFileManager create(byte[] bytes) {
        return bytes.length == 0 || bytes.length > MAX_LENGTH ? null : new UpgradeFileManager(bytes);
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of the file.
     */
    public int calculateCrc() {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * The chunk at the offset, or null past the end.
     */
    public byte[] getChunk(int offset) {
        if (bytes == null || offset < 0 || offset >= bytes.length) {
            return null;
        }
        return Arrays.copyOfRange(bytes, offset, Math.min(bytes.length, offset + CHUNK_SIZE));
    }

    public int getMessageCount() {
        return (bytes.length + CHUNK_SIZE - 1) / CHUNK_SIZE;
    }

    public int getFileLength() {
        return bytes.length;
    }

    /**
     * The length in the high 16 bits and the CRC in the low 16; -1 once released.
     */
    public long getFileInfo() {
        return bytes == null ? -1 : (long) bytes.length << 16 | calculateCrc();
    }

    public void release() {
        bytes = null;
    }
}
