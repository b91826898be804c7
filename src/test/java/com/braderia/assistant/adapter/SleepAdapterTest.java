/*
 * Exercises three RecyclerView adapters inside a bare Robolectric activity: the sleep list's click
 * callback, the Bluetooth device list when a row is tapped after its data changes, and the signal
 * cards' rebinding. Each test gives a RecyclerView a LinearLayoutManager and an adapter, sets it
 * as the activity's content, then forces measure and layout at a fixed size so rows exist as child
 * views. The signal and additionals helpers build signal items and read back the values a card's
 * nested strip shows.
 */
package com.braderia.assistant.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.viewholder.SleepViewHolder;
import com.braderia.assistant.model.signals.ZanaSignal;
import com.braderia.assistant.model.signals.ZanaSignalAdditional;
import com.braderia.assistant.persistent.db.BluetoothDevice;
import com.braderia.assistant.persistent.db.Sleep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SleepAdapterTest {

    /**
     * Measures and lays out the list right away at 1080 by 1920 pixels, so its rows are created as
     * child views and view holders before the test reads them.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void tappedRowReportsItsNight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ArrayList<Sleep> nights = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Timestamps are one day (86,400,000 ms) apart, e.g. the second night is at
            // 1,600,086,400,000, so each row carries a distinct date.
            nights.add(new Sleep(200, 20, 100 + i, 320 + i, 1_600_000_000_000L + i * 86_400_000L, 1, "[]"));
        }
        // A one-element array lets the lambda record the clicked item, since a lambda may only
        // capture effectively final locals.
        Object[] reported = new Object[1];
        list.setAdapter(new SleepAdapter(nights, item -> reported[0] = item));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the middle night, so a callback that always passed the first or last item
        // would fail.
        SleepViewHolder row = (SleepViewHolder) list.findViewHolderForAdapterPosition(1);

        row.itemView.performClick();

        // assertSame checks identity: the listener must receive the very object held in the list.
        assertSame(nights.get(1), reported[0]);
        assertEquals(nights.get(1).getHistoryDateString(), row.date.getText().toString());
    }

    /** A row tapped after the list is replaced and before the next layout pass has no position yet. */
    @Test
    public void deviceRowTappedBeforeTheRefreshedListIsLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BluetoothDeviceAdapter adapter = new BluetoothDeviceAdapter(activity);
        // Both devices share a name and differ only by address.
        adapter.setDevices(Arrays.asList(new BluetoothDevice("Y 7", "AA:01"), new BluetoothDevice("Y 7", "BB:02")));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);
        // Keeps the first row's view from the old data so it can be clicked after the data is
        // replaced.
        View row = list.getChildAt(0);

        // One device replaces the two, and no layout pass runs before the click below.
        adapter.setDevices(Arrays.asList(new BluetoothDevice("Y 7", "CC:03")));
        row.performClick();

        // getNextStartedActivity returns null when the click started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        layOut(list);
        // After the pass the first row is laid out again and shows the device name.
        assertEquals("Y 7", ((TextView) list.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
    }

    /**
     * Each extra string becomes one additional value with unit "m"; the second card and both
     * rebound cards pass empty strings for colour, icon and goal.
     */
    private static ZanaSignal signal(String color, String activityIcon, String goal, String... additional) {
        ArrayList<ZanaSignalAdditional> values = new ArrayList<>();
        for (String value : additional) {
            values.add(new ZanaSignalAdditional(value, "m", "signal_distance", ""));
        }
        return new ZanaSignal("", "Steps", "", "signal_steps", "--", "steps", color, activityIcon, goal, values);
    }

    /**
     * Reads the value text of every laid-out child of the card's nested strip, in child order.
     */
    private static List<String> additionals(View card) {
        RecyclerView strip = card.findViewById(R.id.rec_signals_additional);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            values.add(((TextView) strip.getChildAt(i).findViewById(R.id.txt_signal_value)).getText().toString());
        }
        return values;
    }

    /** Cards whose items change are rebound in the same holders and show only the new item's parts. */
    @Test
    public void reboundSignalCardsShowOnlyTheirNewItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ArrayList<ZanaSignal> signals = new ArrayList<>(Arrays.asList(
                signal("#12b8e0", "signal_steps", "10000", "1", "2"), signal("", "", "", "5", "6", "7")));
        ZanaSignalAdapter adapter = new ZanaSignalAdapter(activity, signals);
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals(Arrays.asList("1", "2"), additionals(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_activity).getVisibility());
        // The second card has no colour, so its value colour serves as the default to compare
        // against after rebinding.
        int defaultColor = ((TextView) second.findViewById(R.id.txt_signal_value)).getCurrentTextColor();

        signals.set(0, signal("", "", ""));
        // The second card drops from three additionals to one, so views left over from the old
        // binding would show as extra values.
        signals.set(1, signal("", "", "", "8"));
        adapter.notifyDataSetChanged();
        layOut(list);

        // The same row views must come back, so the checks below test holders rebound from old
        // data rather than fresh ones.
        assertSame(first, list.getChildAt(0));
        assertSame(second, list.getChildAt(1));
        assertEquals(View.GONE, first.findViewById(R.id.img_activity).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.layout_goal).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.view_separator).getVisibility());
        // The colour bound from "#12b8e0" must be reset to the default when the new item has none.
        assertEquals(defaultColor, ((TextView) first.findViewById(R.id.txt_signal_value)).getCurrentTextColor());
        assertEquals(Arrays.asList(), additionals(first));
        assertEquals(Arrays.asList("8"), additionals(second));
    }
}
