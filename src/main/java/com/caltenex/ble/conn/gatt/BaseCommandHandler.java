package com.caltenex.ble.conn.gatt;

import com.caltenex.ble.conn.manager.BleConnection;
import com.caltenex.ble.conn.manager.BleConnectionManager;
import com.caltenex.ble.conn.service.CharacteristicSet;

/**
 * What the GATT handlers share: the characteristics of the live link, and the way out when an
 * operation cannot go on.
 */
public class BaseCommandHandler {

    protected CharacteristicSet currentCharacteristics() {
        BleConnection connection = BleConnectionManager.getInstance().getConnection();
        return connection == null ? null : connection.getCharacteristicSet();
    }

    /**
     * A GATT operation that cannot start leaves the link unusable: it is dropped.
     */
    protected void onOperationFailed() {
        BleConnection connection = BleConnectionManager.getInstance().getConnection();
        if (connection != null) {
            connection.fail();
        }
    }
}
