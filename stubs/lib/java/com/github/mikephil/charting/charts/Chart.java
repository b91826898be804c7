/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart view: holds its data, description, legend, marker and selection listener, and draws the
 * data plainly. A tap selects the nearest value (a second tap on it clears the selection), tells
 * the listener, and the marker is drawn at the selected value. Animations just redraw.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private IMarker marker;
    private Highlight highlighted;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        if (data != null) {
            notifyDataSetChanged();
        }
    }

    public T getData() {
        return mData;
    }

    /** Works out again what depends on the data (ranges, labels, angles) after it changed. */
    public abstract void notifyDataSetChanged();

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Selects the value at x in the given data set (none if there is no such set) and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        boolean inData = mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount();
        highlightValue(inData ? new Highlight(x, Float.NaN, dataSetIndex) : null, true);
    }

    /** Selects the value a highlight points at, or nothing for null or a value not in the data. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || mData == null ? null : mData.getEntryForHighlight(high);
        highlighted = e == null ? null : high;
        if (callListener && selectionListener != null) {
            if (highlighted == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, highlighted);
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted == null ? null : new Highlight[]{highlighted};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            highlightValue(h == null || h.equalTo(highlighted) ? null : h, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The value nearest to a touch, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where on the view an entry is drawn, as {x, y}. */
    protected abstract float[] getMarkerPosition(Entry e);

    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(12f));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
        Entry e = highlighted == null ? null : mData.getEntryForHighlight(highlighted);
        if (marker != null && e != null) {
            float[] pos = getMarkerPosition(e);
            marker.refreshContent(e, highlighted);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + (mData == null ? " (no data)" : " " + mData);
    }
}
