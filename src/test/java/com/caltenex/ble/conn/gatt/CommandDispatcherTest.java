/*
 * Feeds byte chunks to CommandDispatcher as notifications on the command characteristic and checks
 * which blood-pressure readings reach the listener. HEAD and BODY together make one 8-byte frame.
 * The tests send it split, whole, corrupted or overrun to show how partial data is buffered and
 * how broken frames are dropped.
 */
package com.caltenex.ble.conn.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.util.Uuids;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * How notification chunks on the command channel become frames: FE EA, length byte (whole
 * frame), command, payload. A blood-pressure frame (command 105, [0][sbp][dbp]) shows what is
 * dispatched.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandDispatcherTest {
    /**
     * The fourth byte, 8, counts the whole frame: these 5 header bytes plus the 3 in BODY.
     */
    private static final byte[] HEAD = {(byte) 0xFE, (byte) 0xEA, 0, 8, 105};
    /**
     * A leading 0, then sbp 120 and dbp 80, so a dispatched frame reads as 120/80.
     */
    private static final byte[] BODY = {0, 120, 80};

    private final CommandDispatcher dispatcher = new CommandDispatcher();
    private final BluetoothGattCharacteristic channel =
            new BluetoothGattCharacteristic(Uuids.COMMAND_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private final List<String> readings = new ArrayList<>();

    @Before
    public void setUp() {
        dispatcher.setBloodPressureChangeListener((sbp, dbp) -> readings.add(sbp + "/" + dbp));
    }

    /**
     * Each call sets the value and dispatches it as one incoming notification.
     */
    private void chunk(byte... value) {
        channel.setValue(value);
        dispatcher.handleCharacteristicChange(channel);
    }

    private static byte[] frame() {
        // Copying HEAD into 8 bytes leaves three zeros, which BODY fills from index 5.
        byte[] frame = Arrays.copyOf(HEAD, 8);
        System.arraycopy(BODY, 0, frame, 5, 3);
        return frame;
    }

    @Test
    public void aFrameSplitOverChunksIsDispatchedOnceWhenComplete() {
        chunk(HEAD);
        assertEquals(0, readings.size());
        chunk(BODY);
        assertEquals(Arrays.asList("120/80"), readings);
    }

    @Test
    public void chunksWithABadHeaderAreDroppedAndDoNotReplayTheLastFrame() {
        // The wrong magic byte drops the second frame. The lone BODY after it must not pair with
        // the earlier frame, yet a later good frame still dispatches.
        chunk(frame());
        byte[] badMagic = frame();
        badMagic[1] = (byte) 0xEB;
        chunk(badMagic);
        chunk(BODY);
        assertEquals(Arrays.asList("120/80"), readings);
        chunk(frame());
        assertEquals(Arrays.asList("120/80", "120/80"), readings);
    }

    @Test
    public void aChunkOverrunningItsFrameDropsTheFrame() {
        chunk(HEAD);
        // Five bytes against the three still owed overrun the length of 8, so nothing is
        // dispatched and the next whole frame starts clean.
        chunk(new byte[]{0, 120, 80, 0, 0});
        chunk(frame());
        assertEquals(Arrays.asList("120/80"), readings);
    }
}
