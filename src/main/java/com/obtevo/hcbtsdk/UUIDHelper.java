package com.obtevo.hcbtsdk;

import java.util.UUID;

/**
 * GATT layout of the HeartCheck devices: each device type has its own service, and both services
 * hold the command (write) characteristic and the data (notify) characteristic under the same UUIDs.
 */
public class UUIDHelper {

    private static final UUID PEN_SERVICE = UUID.fromString("8a1d0001-3c5e-4b7f-a2d6-5e9c0b7f4a10");
    private static final UUID CARDIA_SERVICE = UUID.fromString("8a1d0002-3c5e-4b7f-a2d6-5e9c0b7f4a10");
    private static final UUID WRITE = UUID.fromString("8a1d0003-3c5e-4b7f-a2d6-5e9c0b7f4a10");
    private static final UUID NOTIFY = UUID.fromString("8a1d0004-3c5e-4b7f-a2d6-5e9c0b7f4a10");

    protected static UUID getServiceUUID(HCBTManager.DeviceType deviceType) {
        return deviceType == HCBTManager.DeviceType.CARDIA ? CARDIA_SERVICE : PEN_SERVICE;
    }

    protected static UUID getWriteUUID() {
        return WRITE;
    }

    protected static UUID getNotifyUUID() {
        return NOTIFY;
    }
}
