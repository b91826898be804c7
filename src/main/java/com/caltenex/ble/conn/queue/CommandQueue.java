package com.caltenex.ble.conn.queue;

import com.caltenex.ble.conn.gatt.WriteQueue;
import com.caltenex.ble.conn.manager.BleConnection;
import com.caltenex.ble.conn.manager.BleConnectionManager;

import java.util.LinkedList;

/**
 * Runs the GATT operations one after another: each write or read calls next() when it is done.
 * Operations run only on a connected link; without one the queue is emptied.
 */
public class CommandQueue {
    private static final CommandQueue INSTANCE = new CommandQueue();

    private final LinkedList<CommandPacket> packets = new LinkedList<>();
    private boolean busy;

    private CommandQueue() {
    }

    public static CommandQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(CommandPacket packet) {
        packets.add(packet);
        if (!busy) {
            next();
        }
    }

    /**
     * Takes the next packet off the queue before running it, since a read may complete, and call
     * next() again, inside the run.
     */
    public synchronized void next() {
        BleConnection connection = BleConnectionManager.getInstance().getConnection();
        CommandPacket packet = packets.poll();
        busy = packet != null && connection != null && connection.isConnected();
        if (!busy) {
            packets.clear();
        } else if (packet.getType() == CommandPacket.TYPE_READ) {
            connection.getReader().readByType(packet.getData()[0]);
        } else {
            WriteQueue.getInstance().writeData(packet.getData());
        }
    }

    public synchronized void clear() {
        packets.clear();
        busy = false;
    }
}
