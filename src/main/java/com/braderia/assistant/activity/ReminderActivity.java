/*
 * Shows the reminders from ReminderRepository and adds new ones. Every LiveData emission rebuilds
 * the ListView's adapter, turning each reminder's stored milliseconds into local date text
 * followed by the reminder's text. The add button turns the TimePicker's hour and minute into an
 * absolute time in milliseconds and inserts the reminder. The repository's observer then shows the
 * new entry; the button itself does not touch the list.
 */
package com.braderia.assistant.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.braderia.assistant.R;
import com.braderia.assistant.persistent.ReminderRepository;
import com.braderia.assistant.persistent.db.Reminder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The user's reminders, soonest first, and adding one: a text and the next time the picked hour
 * and minute come round.
 */
public class ReminderActivity extends ZanaBaseActivity {

    /**
     * The 24-hour time comes first, then the short weekday, day, month and year; weekday and month
     * names follow the device locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm EEE dd MMM yyyy", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        setUpNavigationDrawer();

        ReminderRepository reminderRepository = new ReminderRepository(getApplication());
        ArrayAdapter<String> remindersAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.reminders_list_view)).setAdapter(remindersAdapter);
        // The adapter is cleared and refilled on each emission, so the list keeps the repository's
        // order and drops deleted reminders.
        reminderRepository.getAllReminders().observe(this, reminders -> {
            remindersAdapter.clear();
            for (Reminder reminder : reminders) {
                remindersAdapter.add(simpleDateFormat.format(new Date(reminder.getTime())) + "\n" + reminder.getText());
            }
        });

        EditText reminderText = findViewById(R.id.reminder_text);
        TimePicker reminderTime = findViewById(R.id.reminder_time);
        reminderTime.setIs24HourView(true);
        findViewById(R.id.reminder_add_button).setOnClickListener(v -> {
            String text = reminderText.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            // Starting from now keeps today's date. Seconds and milliseconds are zeroed so the
            // reminder falls exactly on the picked minute.
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, reminderTime.getCurrentHour());
            time.set(Calendar.MINUTE, reminderTime.getCurrentMinute());
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            // A time already past today moves to tomorrow. At 22:00, picking 07:15 gives 07:15
            // tomorrow, while picking 23:00 gives 23:00 today. Picking the current minute counts
            // as past once any of its milliseconds have gone by, so at 22:00:30, picking 22:00
            // gives 22:00 tomorrow.
            if (time.getTimeInMillis() < System.currentTimeMillis()) {
                time.add(Calendar.DAY_OF_MONTH, 1);
            }
            reminderRepository.insert(new Reminder(text, time.getTimeInMillis()));
            // Only the text is cleared for the next reminder; the picker keeps the time it shows.
            reminderText.setText("");
        });
    }
}
