package com.caltenex.ble.trans.sender;

import com.caltenex.ble.R;
import com.caltenex.ble.conn.command.CommandPacker;
import com.caltenex.ble.conn.gatt.WriteQueue;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.trans.TransPacketBuilder;
import com.caltenex.ble.trans.UpgradeFileManager;
import com.caltenex.ble.trans.upgrade.message.UpgradeMessage;
import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.util.ContextHolder;
import com.caltenex.ble.util.LogUtils;

import static com.caltenex.ble.conn.command.CommandBuilder.WATCH_FACE_BACKGROUND;

/**
 * The second transfer mode: a watch-face background picture, sent as the upgrade file is (command
 * 110 instead of 99, data on the secondary write characteristic). The file info starts it, the
 * watch asks for each offset and ends with the end offset and the CRC it got; the result follows.
 */
public class UpgradeSender {
    private static final UpgradeSender INSTANCE = new UpgradeSender();
    /** The code the upgrade reports its errors with. */
    private static final int ERROR_CODE = 23;

    private UpgradeFileManager fileManager;
    private CRPBleFirmwareUpgradeListener listener;

    private UpgradeSender() {
    }

    public static UpgradeSender getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the picture; the listener hears the progress and the end, or an error for a picture
     * too large or not received intact.
     */
    public void start(byte[] picture, CRPBleFirmwareUpgradeListener listener) {
        this.listener = listener;
        fileManager = UpgradeFileManager.create(picture);
        if (fileManager == null) {
            listener.onError(ERROR_CODE, ContextHolder.getContext().getString(R.string.picture_error_msg));
            return;
        }
        WriteQueue.getInstance().send(CommandPacker.pack(WATCH_FACE_BACKGROUND, BitUtils.toBytes(fileManager.getFileInfo())));
    }

    public boolean isSending() {
        return fileManager != null;
    }

    public void handleMessage(UpgradeMessage message) {
        int offset = message.getOffset();
        if (fileManager == null || offset < 0) {
            LogUtils.log("transfer offset " + offset + " with no transfer running");
            return;
        }
        byte[] chunk = fileManager.getChunk(offset);
        if (offset == UpgradeMessage.END_OFFSET || chunk == null) {
            finish(offset == UpgradeMessage.END_OFFSET && message.getCrc() == fileManager.calculateCrc());
            return;
        }
        WriteQueue.getInstance().send(TransPacketBuilder.build(chunk, fileManager.getMessageCount()));
        listener.onUpgradeProgressChanged(offset * 100 / fileManager.getFileLength(), -1);
    }

    /**
     * The result: [0, 0, 0, 0] when the watch got the picture intact, else 0xFF each.
     */
    private void finish(boolean intact) {
        fileManager.release();
        fileManager = null;
        WriteQueue.getInstance().send(CommandPacker.pack(WATCH_FACE_BACKGROUND, BitUtils.toBytes(intact ? 0 : -1)));
        if (intact) {
            listener.onUpgradeCompleted();
        } else {
            listener.onError(ERROR_CODE, ContextHolder.getContext().getString(R.string.picture_error_msg));
        }
    }
}
