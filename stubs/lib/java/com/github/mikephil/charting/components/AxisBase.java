/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * An axis: its range (worked out from the data on calculate unless set), the values it labels
 * (mEntries, at a round step no finer than the granularity) and the formatter that names them.
 */
public abstract class AxisBase extends ComponentBase {

    private static final int LABEL_COUNT = 6;
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return new DecimalFormat("#,##0.##").format(value);
        }
    };

    public float[] mEntries = new float[0];
    public int mEntryCount;
    private ValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private DashPathEffect gridDashPathEffect;
    private boolean customAxisMin, customAxisMax;
    protected float mAxisMinimum, mAxisMaximum;

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter == null ? DEFAULT_FORMATTER : valueFormatter;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    /** Limit lines are never added to an axis by the app, so there is nothing to order. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Sets the range from the data's bounds (plus the axis's own spacing) and the labelled values. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) { // no entries
            dataMin = dataMax = 0f;
        }
        if (dataMax - dataMin == 0f) {
            dataMax += 1f;
            dataMin -= 1f;
        }
        float space = (dataMax - dataMin) * spacePercent() / 100f;
        if (!customAxisMin) {
            mAxisMinimum = dataMin - space;
        }
        if (!customAxisMax) {
            mAxisMaximum = dataMax + space;
        }
        computeEntries();
    }

    /** The share of the data's range added beyond each end, in percent. */
    protected float spacePercent() {
        return 0f;
    }

    private void computeEntries() {
        double raw = (mAxisMaximum - mAxisMinimum) / LABEL_COUNT;
        if (!(raw > 0) || Double.isInfinite(raw)) {
            mEntries = new float[0];
            mEntryCount = 0;
            return;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double digit = raw / magnitude;
        double interval = magnitude * (digit <= 1 ? 1 : digit <= 2 ? 2 : digit <= 5 ? 5 : 10);
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        double first = Math.ceil(mAxisMinimum / interval) * interval;
        int count = (int) Math.floor((mAxisMaximum - first) / interval + 1e-6) + 1;
        mEntries = new float[Math.max(count, 0)];
        for (int i = 0; i < mEntries.length; i++) {
            mEntries[i] = (float) (first + i * interval);
        }
        mEntryCount = mEntries.length;
    }

    /** The text of the index-th labelled value, as the formatter names it. */
    public String getFormattedLabel(int index) {
        return index < 0 || index >= mEntryCount ? "" : getValueFormatter().getAxisLabel(mEntries[index], this);
    }
}
