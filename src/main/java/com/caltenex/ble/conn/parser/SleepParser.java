package com.caltenex.ble.conn.parser;

import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠: a night as stage records of 5 bytes, [type][start hour][start minute][end hour][end
 * minute], type 0 awake, 1 light, 2 deep. Last night's and a past night's share the layout.
 */
public class SleepParser {
    private static final int RECORD_LENGTH = 5;
    private static final int MINUTES_PER_DAY = 24 * 60;

    /**
     * Never null: no records give an empty night with a total of 0.
     */
    public CRPSleepInfo parse(byte[] bytes, boolean past) {
        int[] minutes = new int[3];
        List<CRPSleepInfo.DetailBean> details = new ArrayList<>();
        for (int i = 0; bytes != null && i + RECORD_LENGTH <= bytes.length; i += RECORD_LENGTH) {
            int type = BitUtils.toUnsigned(bytes[i]);
            int start = BitUtils.toUnsigned(bytes[i + 1]) * 60 + BitUtils.toUnsigned(bytes[i + 2]);
            int end = BitUtils.toUnsigned(bytes[i + 3]) * 60 + BitUtils.toUnsigned(bytes[i + 4]);
            // A stage may run past midnight, so 23:30 to 00:30 is 60 minutes.
            if (type < minutes.length) {
                minutes[type] += (end - start + MINUTES_PER_DAY) % MINUTES_PER_DAY;
            }
            details.add(new CRPSleepInfo.DetailBean(start / 60 * 100 + start % 60, end / 60 * 100 + end % 60, type));
        }
        Logger.log((past ? "past sleep: " : "sleep: ") + details.size() + " stages");
        return new CRPSleepInfo(minutes[1], minutes[0], minutes[2], details);
    }
}
