/*
 * Checks that a swipe handed to RecyclerItemTouchHelper reaches its listener with the swiped view
 * holder, the direction and the adapter position. A Robolectric activity hosts a RecyclerView with
 * three weight rows, laid out at a fixed size so that view holders exist. onSwiped is then called
 * directly rather than through a touch gesture.
 */
package com.braderia.assistant.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.adapter.WeightHistoryAdapter;
import com.braderia.assistant.adapter.viewholder.WeightHistoryViewHolder;
import com.braderia.assistant.persistent.db.Weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemTouchHelperTest {

    @Test
    public void swipedWeightRowIsReportedWithItsPositionAndDirection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ArrayList<Weight> weights = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three weights, 70, 71 and 72, each one day (86,400,000 ms) after the last.
            weights.add(new Weight(70f + i, 1_600_000_000_000L + i * 86_400_000L));
        }
        list.setAdapter(new WeightHistoryAdapter(weights));
        activity.setContentView(list);
        // Measuring and laying out by hand binds the rows now; without it
        // findViewHolderForAdapterPosition would return null and onSwiped would receive no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The listener stores its arguments here so the assertions can check them after the call,
        // in the slot order holder, direction, position.
        Object[] reported = new Object[3];
        RecyclerItemTouchHelper helper = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT,
                (viewHolder, direction, position) -> {
                    reported[0] = viewHolder;
                    reported[1] = direction;
                    reported[2] = position;
                });
        new ItemTouchHelper(helper).attachToRecyclerView(list);

        helper.onSwiped(list.findViewHolderForAdapterPosition(2), ItemTouchHelper.LEFT);

        assertTrue(reported[0] instanceof WeightHistoryViewHolder);
        assertEquals(ItemTouchHelper.LEFT, reported[1]);
        // Position 2 is the last of the three rows, so the reported position is the adapter
        // position, not a default of zero.
        assertEquals(2, reported[2]);
    }
}
