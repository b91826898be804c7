/*
 * Sends write messages to the device in chunks of up to 20 bytes through one shared instance. send
 * puts a message into CommandQueue as a write packet. writeData starts a transfer and writes the
 * first chunk, and each continueSend writes the next one. When all bytes are out, the state is
 * reset and the queue advances after a delay that depends on the send type; the ready flag allows
 * only one message in flight.
 */
package com.caltenex.ble.conn.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.conn.executor.BleExecutor;
import com.caltenex.ble.conn.command.CommandBuilder;
import com.caltenex.ble.conn.manager.GattManager;
import com.caltenex.ble.conn.queue.CommandPacket;
import com.caltenex.ble.conn.queue.CommandQueue;
import com.caltenex.ble.conn.service.CharacteristicSet;
import com.caltenex.ble.conn.listener.CRPBleSendStateListener;
import com.caltenex.ble.trans.TransferChecker;
import com.caltenex.ble.trans.sender.UpgradeSender;
import com.caltenex.ble.trans.upgrade.message.UpgradeMessageQueue;

/**
 * 写入（写服务）处理
 */

public class WriteQueue extends BaseCommandHandler {

    private static WriteQueue instance;
    private CRPBleSendStateListener sendStateListener;

    /**
     * These fields hold the message in flight and how many of its bytes have been written; offset
     * advances only when the stack accepts a chunk.
     */
    private byte[] data = null;
    private int offset = 0;
    private static final int maxPacketSize = 20;
    /**
     * False while a message is being sent; writeData ignores new data until reset sets it back.
     */
    private boolean ready = true;
    /**
     * Chooses the write characteristic and the delay after sending. The values 1 and 2 are the two
     * upgrade paths, and any other value uses the default characteristic.
     */
    private int sendType = 0;
    private static final long delayMillis = 50;

    private WriteQueue() {
    }

    public static WriteQueue getInstance() {
        if (instance == null) {
            instance = new WriteQueue();
        }
        return instance;
    }

    /**
     * The send-state listener hears only about sends whose sendType equals CommandBuilder.UPGRADE.
     * The queue advances either way, after timeDelay milliseconds on the BLE executor.
     */
    private void notifySendState(final int state, long timeDelay) {
        if (sendType == CommandBuilder.UPGRADE) {
            if (sendStateListener != null) {
                sendStateListener.onSendStateChange(state);
            }
        }

        BleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CommandQueue.getInstance().next();
            }
        }, timeDelay);
    }

    /**
     * Example: a 45-byte message goes out as 20, 20 and 5 bytes, and the fourth call finds nothing
     * left and finishes. A refused write leaves offset unchanged, so the next call resends the
     * same chunk.
     */
    private void writeNextChunk() {
        int remainLength = data.length - offset;
        int length;
        if (remainLength > maxPacketSize) {
            length = maxPacketSize;
        } else if (remainLength <= 0) {
            finishSend();
            return;
        } else {
            length = remainLength;
        }

        BluetoothGattCharacteristic characteristic = getWriteCharacteristic();
        BluetoothGatt gatt = GattManager.getInstance().getGatt();
        if (characteristic == null || gatt == null) {
            onOperationFailed();
            return;
        }

        byte[] chunk = new byte[length];
        System.arraycopy(data, offset, chunk, 0, length);
        characteristic.setValue(chunk);

        boolean sent = gatt.writeCharacteristic(characteristic);
        if (sent) {
            offset += chunk.length;
        }
    }

    /**
     * Sends of type 1 or 2 advance the queue at once, while all others wait 50 ms. reset runs
     * first so that the next writeData is accepted.
     */
    private void finishSend() {
        long delay = 0;
        if (sendType != 1 && sendType != 2) {
            delay = delayMillis;
        }
        reset();
        notifySendState(1, delay);
    }

    private BluetoothGattCharacteristic getWriteCharacteristic() {
        CharacteristicSet characteristics = currentCharacteristics();
        if (characteristics == null) {
            return null;
        }

        BluetoothGattCharacteristic characteristic;
        if (sendType == 1) {
            characteristic = characteristics.getWritePrimary();
        } else if (sendType == 2) {
            characteristic = characteristics.getWriteSecondary();
        } else {
            characteristic = characteristics.getWriteDefault();
            return characteristic;
        }

        // Both upgrade characteristics are switched to write-without-response, while the default
        // one keeps its current write type.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        return characteristic;
    }

    public void setSendStateListener(CRPBleSendStateListener sendStateListener) {
        this.sendStateListener = sendStateListener;
    }

    public void send(byte[] bytes) {
        if (null == bytes) {
            return;
        }

        CommandPacket packet = new CommandPacket(CommandPacket.TYPE_WRITE, bytes);
        CommandQueue.getInstance().add(packet);
    }

    public void continueSend() {
        writeNextChunk();
    }

    /**
     * For non-upgrade data the fifth byte becomes sendType, so such data needs at least five
     * bytes. Upgrade data that meets neither condition keeps the previous sendType.
     */
    public void writeData(byte[] data) {
        if (!ready) {
            return;
        }

        if (TransferChecker.isUpgradeData(data)) {
            if (UpgradeMessageQueue.getInstance().hasFileManager()) {
                sendType = 1;
            } else if (UpgradeSender.getInstance().isSending()) {
                sendType = 2;
            }
        } else {
            sendType = data[4];
        }

        this.data = data;
        ready = false;
        writeNextChunk();
    }

    public void reset() {
        offset = 0;
        ready = true;
    }

}
