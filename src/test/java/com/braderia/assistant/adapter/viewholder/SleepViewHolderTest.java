package com.braderia.assistant.adapter.viewholder;

import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SleepViewHolderTest {

    @Test
    public void tappingARowReportsItsRecord() {
        SleepViewHolder holder = new SleepViewHolder(new View(RuntimeEnvironment.getApplication()));
        Object night = new Object();
        Object[] reported = new Object[1];

        holder.bind(night, obj -> reported[0] = obj);
        holder.itemView.performClick();

        assertSame(night, reported[0]);
    }
}
