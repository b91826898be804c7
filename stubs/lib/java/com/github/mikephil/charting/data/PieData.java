/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    /** Slices are found by their index, which is a pie highlight's x. */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        int index = (int) highlight.getX();
        return index < 0 || index >= getDataSet().getEntryCount() ? null : getDataSet().getEntryForIndex(index);
    }

    public float getYValueSum() {
        float sum = 0f;
        for (int i = 0; i < getDataSet().getEntryCount(); i++) {
            sum += getDataSet().getEntryForIndex(i).getY();
        }
        return sum;
    }
}
