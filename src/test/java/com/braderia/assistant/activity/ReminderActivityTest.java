/*
 * Checks that a reminder typed in with a time appears in the reminder list. It also checks that a
 * newly built screen lists the same reminder, which shows the reminder was stored and not only
 * held by the first screen's views. The reminder table is emptied first, so the list is expected
 * to hold exactly one row.
 */
package com.braderia.assistant.activity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.braderia.assistant.R;
import com.braderia.assistant.persistent.db.ReminderDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    /** A reminder added is listed with its time, and listed again when the screen reopens. */
    @Test
    public void addedReminderIsListed() throws Exception {
        // Room rejects clearAllTables on the main thread, so the call runs on its own thread, and
        // that thread is joined before any screen is built.
        Thread clear = new Thread(() -> ReminderDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ((EditText) reminders.findViewById(R.id.reminder_text)).setText("Take the pills");
        TimePicker time = reminders.findViewById(R.id.reminder_time);
        // Hour 7 and minute 30 are expected back as the zero-padded prefix "07:30 " of the listed
        // row.
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        reminders.findViewById(R.id.reminder_add_button).performClick();
        assertListed(reminders);

        // A second screen can only show the reminder if the first one stored it.
        assertListed(Robolectric.buildActivity(ReminderActivity.class).setup().get());
    }

    private static void assertListed(ReminderActivity reminders) {
        ListView list = reminders.findViewById(R.id.reminders_list_view);
        // The adapter may fill after the screen is shown, so the count is waited for before it is
        // asserted.
        HomeActivityTest.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        String row = (String) list.getAdapter().getItem(0);
        // Only the time prefix and the text after the newline are checked. The row itself is the
        // failure message.
        assertTrue(row, row.startsWith("07:30 ") && row.endsWith("\nTake the pills"));
    }
}
