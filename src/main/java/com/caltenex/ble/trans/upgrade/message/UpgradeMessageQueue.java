/*
 * Singleton that drives a firmware file transfer. start loads the upgrade file and sends its file
 * info. Each header from the device then arrives at handleHeader, which sends the chunk at that
 * offset and reports progress. At END_OFFSET it instead compares the device's CRC with the file's
 * CRC. A match reports completion and releases the file. A mismatch sends a failure result and
 * resends the file info to start over. The file manager, the upgrading flag and the last progress
 * value are shared across these calls.
 */
package com.caltenex.ble.trans.upgrade.message;

import com.caltenex.ble.R;
import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.util.LogUtils;
import com.caltenex.ble.util.ContextHolder;
import com.caltenex.ble.conn.command.CommandBuilder;
import com.caltenex.ble.conn.command.CommandPacker;
import com.caltenex.ble.conn.gatt.WriteQueue;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.trans.TransPacketBuilder;
import com.caltenex.ble.trans.UpgradeFileManager;
import com.caltenex.ble.trans.upgrade.util.UpgradeUtils;

public class UpgradeMessageQueue {
    private boolean upgrading = false;
    /**
     * Starts at -1 so the first computed percentage is always reported.
     */
    private int progress = -1;
    private UpgradeFileManager fileManager;

    private CRPBleFirmwareUpgradeListener listener;

    private UpgradeMessageQueue() {
    }

    public static UpgradeMessageQueue getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * Created on the first getInstance call; JVM class initialisation makes this thread safe.
         */
        private static UpgradeMessageQueue INSTANCE = new UpgradeMessageQueue();
    }

    public void setListener(CRPBleFirmwareUpgradeListener listener) {
        this.listener = listener;
    }

    public void handleHeader(UpgradeMessage header) {
        int offset = header.getOffset();
        LogUtils.log("upgrade trans offset: " + offset);
        // getOffset gives -1 for null or shorter-than-two-byte data; such headers are ignored.
        if (offset < 0) {
            return;
        }

        if (offset == UpgradeMessage.END_OFFSET) {
            checkCrc(header.getCrc());
        } else {
            sendFileChunk(offset);
            notifyProgress(offset);
        }
    }

    private void checkCrc(int upgradeFileCrc) {
        // With no loaded file there is nothing to compare the CRC against, so the listener gets an
        // error.
        if (fileManager == null) {
            notifyError(ContextHolder.getContext().getString(R.string.dfu_status_error_msg));
            return;
        }
        recreateFileManager();
        int calcFileCrc = fileManager.calculateCrc();

        LogUtils.log("upgradeFileCrc: " + upgradeFileCrc);
        LogUtils.log("calcFileCrc: " + calcFileCrc);

        // On a match, a zero-filled result is sent and completion is reported. On a mismatch, an
        // 0xFF-filled result is sent, followed by the file info, so the transfer restarts.
        boolean isMatched = upgradeFileCrc == calcFileCrc;
        sendResult(isMatched);

        if (!isMatched) {
            sendFileInfo();
        }
    }

    private void sendResult(boolean isSuccess) {
        // Left as four zero bytes for success; overwritten with 0xFF for failure.
        byte[] data = new byte[4];
        if (isSuccess) {
            notifyCompleted();
        } else {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) 0xFF;
            }
        }
        byte[] resultCmdData = CommandPacker.pack(CommandBuilder.UPGRADE, data);
        sendData(resultCmdData);
    }

    private void notifyError(String errMsg) {
        if (listener == null) {
            return;
        }

        // Reports error code 23, then releases the file and clears the upgrading flag.
        listener.onError(23, errMsg);
        finish();
    }

    private void sendData(byte[] data) {
        WriteQueue.getInstance().send(data);
    }

    private void sendFileChunk(int offset) {
        // Tries to load the file for later headers, but this offset gets no reply.
        if (fileManager == null) {
            LogUtils.log("UpgradeFileManager is null");
            recreateFileManager();
            return;
        }

        // Marks a transfer as running, so a later start does not resend the file info.
        setUpgrading(true);
        byte[] chunk = fileManager.getChunk(offset);
        int messageCount = fileManager.getMessageCount();
        // A null chunk reloads the file from disk and restarts by resending the file info.
        if (chunk == null) {
            resetFileManager();
            sendFileInfo();
        } else {
            byte[] msg = TransPacketBuilder.build(chunk, messageCount);
            sendData(msg);
        }
    }

    private void notifyProgress(int offset) {
        if (listener == null) {
            return;
        }
        if (fileManager == null) {
            return;
        }

        // Example: offset 5120 in a 10240-byte file gives 50; offsets are at most 0xFFFF, so the
        // int product cannot overflow. The same percentage is reported only once.
        int currProgress = (offset * 100) / fileManager.getFileLength();
        if (currProgress != progress) {
            progress = currProgress;
            listener.onUpgradeProgressChanged(progress, -1);
        }

    }

    private void finish() {
        releaseFileManager();
        upgrading = false;
    }

    private void sendFileInfo() {
        if (fileManager == null) {
            notifyError(ContextHolder.getContext().getString(R.string.dfu_status_error_msg));
            return;
        }
        long fileInfo = fileManager.getFileInfo();
        // A negative file info reloads the file and goes through start again.
        if (fileInfo < 0) {
            resetFileManager();
            start();
            return;
        }
        // The file info is converted to bytes and sent as an UPGRADE command.
        byte[] data = CommandPacker.pack(CommandBuilder.UPGRADE, BitUtils.toBytes(fileInfo));
        sendData(data);
    }

    private void notifyCompleted() {
        if (listener == null) {
            return;
        }

        listener.onUpgradeCompleted();
        finish();
    }

    public void start() {
        recreateFileManager();
        // Nothing is sent while a transfer is already running with a loaded file.
        if (fileManager != null && !isUpgrading()) {
            sendFileInfo();
        } else if (fileManager == null) {
            notifyError(ContextHolder.getContext().getString(R.string.dfu_status_error_msg));
        }
    }

    private void recreateFileManager() {
        if (fileManager != null) {
            return;
        }
        // Builds a manager only when none exists, from the file located by findUpgradeFile.
        fileManager = UpgradeFileManager.create(UpgradeUtils.findUpgradeFile());
    }

    private void releaseFileManager() {
        if (fileManager != null) {
            fileManager.release();
            fileManager = null;
        }
    }

    /**
     * Forces a fresh manager that rereads the file on disk.
     */
    private void resetFileManager() {
        releaseFileManager();
        recreateFileManager();
    }

    public boolean hasFileManager() {
        return fileManager != null;
    }

    private boolean isUpgrading() {
        return upgrading;
    }

    private void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }
}
