package com.braderia.assistant.utilities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.adapter.BloodPressureAdapter;
import com.braderia.assistant.persistent.db.BloodPressure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemTouchHelperTest {

    @Test
    public void swipedRowIsReportedWithItsPositionAndDirection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ArrayList<BloodPressure> readings = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            readings.add(new BloodPressure(120 + i, 80, 1_600_000_000_000L + i * 60_000L));
        }
        list.setAdapter(new BloodPressureAdapter(readings));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int[] reported = new int[2];
        RecyclerItemTouchHelper helper = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT,
                (viewHolder, direction, position) -> {
                    reported[0] = position;
                    reported[1] = direction;
                });
        new ItemTouchHelper(helper).attachToRecyclerView(list);

        helper.onSwiped(list.findViewHolderForAdapterPosition(2), ItemTouchHelper.LEFT);

        assertEquals(2, reported[0]);
        assertEquals(ItemTouchHelper.LEFT, reported[1]);
    }
}
