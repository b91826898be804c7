/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Bars from zero to each entry's y, barWidth wide; with fitBars the x axis takes in whole bars. */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float xSpace() {
        return fitBars ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(set.getColor(i));
                canvas.drawRect(toPixelX(e.getX() - half), toPixelY(Math.max(e.getY(), 0f)),
                        toPixelX(e.getX() + half), toPixelY(Math.min(e.getY(), 0f)), paint);
                if (set.isDrawValuesEnabled()) {
                    valuePaint(set);
                    // The label always sits 2dp above the bar's end, even for a negative bar;
                    // MPAndroidChart by default places a negative bar's label below its end.
                    canvas.drawText(set.getValueFormatter().getBarLabel(e), toPixelX(e.getX()), toPixelY(e.getY()) - dp(2f), paint);
                }
            }
        }
    }
}
