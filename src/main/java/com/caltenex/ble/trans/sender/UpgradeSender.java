package com.caltenex.ble.trans.sender;

import com.caltenex.ble.trans.upgrade.message.UpgradeMessage;
import com.caltenex.ble.util.LogUtils;

/**
 * The second transfer mode (command 110, data on the secondary write characteristic). Nothing in
 * this SDK starts such a transfer, so it never sends; the watch's replies are only logged.
 */
public class UpgradeSender {
    private static final UpgradeSender INSTANCE = new UpgradeSender();

    private UpgradeSender() {
    }

    public static UpgradeSender getInstance() {
        return INSTANCE;
    }

    public boolean isSending() {
        return false;
    }

    public void handleMessage(UpgradeMessage message) {
        LogUtils.log("transfer offset " + message.getOffset() + " with no transfer running");
    }
}
