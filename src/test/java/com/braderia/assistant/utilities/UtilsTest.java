package com.braderia.assistant.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;

import com.braderia.assistant.ZanaConstants.HistoryInterval;
import com.braderia.assistant.model.signals.ZanaSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Days follow one another without a gap or overlap, and today's bounds hold now.
     */
    @Test
    public void dayBoundaries() {
        long now = System.currentTimeMillis();
        assertEquals(Utils.getMidnightTime(0), Utils.getLastDateOfDay(-1) + 1);
        assertEquals(Utils.getMidnightTime(0), Utils.getMidnightTimeTimeStamp(now));
        assertTrue(Utils.getMidnightTime(0) <= now && now <= Utils.getLastDateOfDay(0));
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        assertTrue(Math.abs(Utils.getPastInterval(HistoryInterval.LAST_MONTH).getTimeInMillis() - monthAgo.getTimeInMillis()) < 1000);
    }

    /**
     * The sleep screen's texts and the minute bars it draws between a phase's start and end.
     */
    @Test
    public void durations() {
        assertEquals("7h 05m", Utils.convertMinutesToHours(425));
        assertEquals(5400, Utils.convertHourMinutesToSeconds(130));
        assertEquals(20, Utils.convertHourMinutesToMinutes(2310) - Utils.convertHourMinutesToMinutes(2250));
    }

    /**
     * The watch's default name is in the catalogue, and every dashboard card opens a declared
     * activity.
     */
    @Test
    public void catalogues() throws Exception {
        assertTrue(Utils.getDevices().containsKey("Y 7"));
        Context app = RuntimeEnvironment.getApplication();
        for (ZanaSignal signal : Utils.getSignals()) {
            app.getPackageManager().getActivityInfo(new ComponentName(app, signal.getActivity()), 0);
        }
    }
}
