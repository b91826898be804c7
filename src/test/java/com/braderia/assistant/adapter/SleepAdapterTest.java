package com.braderia.assistant.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.adapter.viewholder.SleepViewHolder;
import com.braderia.assistant.persistent.db.Sleep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SleepAdapterTest {

    @Test
    public void tappedRowReportsItsNight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ArrayList<Sleep> nights = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            nights.add(new Sleep(200, 20, 100 + i, 320 + i, 1_600_000_000_000L + i * 86_400_000L, 1, "[]"));
        }
        Object[] reported = new Object[1];
        list.setAdapter(new SleepAdapter(nights, obj -> reported[0] = obj));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        SleepViewHolder row = (SleepViewHolder) list.findViewHolderForAdapterPosition(1);

        row.itemView.performClick();

        assertSame(nights.get(1), reported[0]);
        assertEquals(nights.get(1).getHistoryDateString(), row.date.getText().toString());
    }
}
