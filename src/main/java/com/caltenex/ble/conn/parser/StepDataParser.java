package com.caltenex.ble.conn.parser;

import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.util.BitUtils;

import java.util.Arrays;

/**
 * 步数: steps, distance and calories, 4 bytes each. The step characteristic carries today's
 * values (read or notified); a past day's follow the period byte of a history packet.
 */
public class StepDataParser {
    private static final int PACKET_LENGTH = 12;

    /**
     * Short or empty data gives zeros.
     */
    public CRPStepInfo parsePastSteps(byte[] bytes) {
        if (bytes == null || bytes.length < PACKET_LENGTH) {
            return new CRPStepInfo(0, 0, 0);
        }
        return new CRPStepInfo((int) BitUtils.toLong(Arrays.copyOfRange(bytes, 0, 4)),
                (int) BitUtils.toLong(Arrays.copyOfRange(bytes, 4, 8)),
                (int) BitUtils.toLong(Arrays.copyOfRange(bytes, 8, 12)));
    }

    public void notifyStepChange(byte[] bytes, CRPStepChangeListener stepChangeListener) {
        if (stepChangeListener == null || bytes == null || bytes.length < PACKET_LENGTH) {
            return;
        }
        stepChangeListener.onStepChange(parsePastSteps(bytes));
    }
}
