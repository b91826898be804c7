/*
 * Checks the chart label helpers: axis labels looked up in a position-to-text map, hour labels
 * offset in seconds from a reference time, point labels taken from an entry's data, and the sleep
 * marker's clock text. The time-based tests share a reference of today at 22:30 in the default
 * zone, given in epoch seconds, so offsets of more than 90 minutes roll past midnight.
 */
package com.braderia.assistant.utilities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.braderia.assistant.R;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChartFormattersTest {

    /** Today 22:30 in the default zone, in epoch seconds. */
    private static long tonightAtHalfPastTen() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 22);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Milliseconds are divided down to seconds, the unit the formatters and the marker take.
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void axisLabelsComeFromTheMapAtWholePositionsOnly() {
        HashMap<Integer, String> labels = new HashMap<>();
        labels.put(0, "01 Mar");
        labels.put(1, "02 Mar");
        ZanaAxisValueFormatter formatter = new ZanaAxisValueFormatter(labels);

        // Position 1 maps to "02 Mar"; 0.5 is not a whole position and 2 has no entry, so both
        // give an empty label.
        assertEquals("02 Mar", formatter.getAxisLabel(1f, null));
        assertEquals("", formatter.getAxisLabel(0.5f, null));
        assertEquals("", formatter.getAxisLabel(2f, null));
        // The formatter reads the map it was given at call time, so a label added after
        // construction shows up.
        labels.put(2, "03 Mar");
        assertEquals("03 Mar", formatter.getAxisLabel(2f, null));
    }

    @Test
    public void hourLabelsAreTheClockTimeOfTheOffsetFromTheReference() {
        HourAxisValueFormatter formatter = new HourAxisValueFormatter(tonightAtHalfPastTen());

        assertEquals("22:30", formatter.getAxisLabel(0f, null));
        // 6000.9 seconds is 100 minutes and a fraction, so 22:30 plus 1:40 reads 00:10 on the next
        // day.
        assertEquals("00:10", formatter.getAxisLabel(6000.9f, null));
    }

    @Test
    public void pointLabelsShowTheEntryData() {
        assertEquals("72 bpm", new LineGraphValueFormatter().getPointLabel(new Entry(0f, 72f, "72 bpm")));
    }

    @Test
    public void sleepMarkerShowsTheClockTimeOfTheSelectedMinute() {
        long start = tonightAtHalfPastTen();
        TimeMarkerView marker = new TimeMarkerView(Robolectric.buildActivity(Activity.class).setup().get(), R.layout.custom_marker_view, start);

        // The BarEntry's data is 2460 seconds after the start, that is 41 minutes.
        marker.refreshContent(new BarEntry(41f, 100f, 2460L), null);

        // The expected text is the start plus the entry's data in seconds, formatted as HH:mm, so
        // 22:30 plus 41 minutes gives 23:11.
        String expected = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format((start + 2460) * 1000);
        assertEquals(expected, ((TextView) marker.findViewById(R.id.marker_text)).getText().toString());
    }
}
