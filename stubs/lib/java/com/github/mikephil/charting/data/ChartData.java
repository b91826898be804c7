/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a chart shows. Its bounds are those of its sets when it was made, when a set was
 * added, or at the last notifyDataChanged.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> dataSets;
    private float yMin, yMax, xMin, xMax;

    public ChartData() {
        this(new ArrayList<>());
    }

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (T set : dataSets) {
            calcMinMax(set);
        }
    }

    private void calcMinMax(T set) {
        yMin = Math.min(yMin, set.getYMin());
        yMax = Math.max(yMax, set.getYMax());
        xMin = Math.min(xMin, set.getXMin());
        xMax = Math.max(xMax, set.getXMax());
    }

    public void addDataSet(T set) {
        if (set == null) {
            return;
        }
        calcMinMax(set);
        dataSets.add(set);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** The entry a highlight points at: the first one of its data set at the highlight's x. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == highlight.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    /** Gives every data set held now this formatter for its value labels. */
    public void setValueFormatter(ValueFormatter formatter) {
        if (formatter == null) {
            return;
        }
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    @Override
    public String toString() {
        return dataSets.toString();
    }
}
