package com.caltenex.ble.util;

import java.util.UUID;

/**
 * The watch's characteristics. The notification chain (NotificationEnabler) subscribes them in
 * this order, each step naming the one whose descriptor was just written: the framed command
 * channel (COMMAND_NOTIFY), the step value (STEP_CHARACTERISTIC, which is also read), live heart rate
 * (HEART_RATE_CHARACTERISTIC) and ECG samples (ECG_CHARACTERISTIC), which ends the chain.
 */
public class Uuids {
    /** Framed packets from the watch ({@code CharacteristicSet.getNotify()}). */
    public static final UUID COMMAND_NOTIFY = uuid(0xFEA2);
    /** Today's steps, read and notified ({@code getStep()}). */
    public static final UUID STEP_CHARACTERISTIC = uuid(0xFEA3);
    /** Live heart rate, one value per notification ({@code getHeartRate()}). */
    public static final UUID HEART_RATE_CHARACTERISTIC = uuid(0xFEA4);
    /** ECG samples ({@code getEcg()}). */
    public static final UUID ECG_CHARACTERISTIC = uuid(0xFEA5);
    /** Command frames are written here; upgrade data goes to the primary or secondary one. */
    public static final UUID WRITE_DEFAULT = uuid(0xFEA1);
    public static final UUID WRITE_PRIMARY = uuid(0xFEA6);
    public static final UUID WRITE_SECONDARY = uuid(0xFEA7);
    public static final UUID DFU_STATUS = uuid(0xFEA8);
    public static final UUID BATTERY = uuid(0x2A19);
    public static final UUID FIRMWARE_VERSION = uuid(0x2A26);
    public static final UUID CLIENT_CONFIG = uuid(0x2902);

    private Uuids() {
    }

    private static UUID uuid(int shortId) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId));
    }
}
