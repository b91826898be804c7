/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring: one slice per entry, clockwise from the top, each as large as its share of the sum (the
 * angles are worked out on notifyDataSetChanged), a hole of holeRadius percent and the centre text.
 * Slices have no labels here, and the ring does not rotate.
 */
public class PieChart extends Chart<PieData> {

    private float[] drawAngles = new float[0];
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private CharSequence centerText = "";
    private Typeface centerTextTypeface;
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        drawAngles = new float[set.getEntryCount()];
        for (int i = 0; i < drawAngles.length; i++) {
            drawAngles[i] = set.getEntryForIndex(i).getY() / sum * 360f;
        }
    }

    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Ignored here: this stub draws no transparent circle round the hole, while the library draws
     * one with this alpha.
     */
    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** The hole's radius in percent of the ring's. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    /** The centre text's size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float r = radius();
        float cx = centerX();
        float cy = centerY();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        PieDataSet set = mData.getDataSet();
        float gap = drawAngles.length > 1 && r > 0f ? (float) Math.toDegrees(dp(set.getSliceSpace()) / r) : 0f;
        float start = 270f;
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        for (int i = 0; i < drawAngles.length; i++) {
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start + gap / 2f, Math.max(drawAngles[i] - gap, 0f), true, paint);
            start += drawAngles[i];
        }
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        paint.setColor(centerTextColor);
        paint.setTypeface(centerTextTypeface);
        paint.setTextSize(dp(centerTextSize));
        paint.setTextAlign(Paint.Align.CENTER);
        // The centre text is drawn as a single line with drawText, unlike the library, which lays
        // it out over several lines to fit inside the hole.
        canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3f, paint);
        paint.setTypeface(null);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - centerX();
        float dy = y - centerY();
        if (Math.hypot(dx, dy) > radius()) {
            return null;
        }
        float angle = ((float) Math.toDegrees(Math.atan2(dy, dx)) - 270f + 720f) % 360f;
        float end = 0f;
        for (int i = 0; i < drawAngles.length; i++) {
            end += drawAngles[i];
            if (angle < end) {
                return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e) {
        int index = mData.getDataSet().getValues().indexOf(e);
        float start = 270f;
        for (int i = 0; i < index; i++) {
            start += drawAngles[i];
        }
        double middle = Math.toRadians(start + drawAngles[index] / 2f);
        float r = radius() * (100f + holeRadius) / 200f;
        return new float[]{centerX() + (float) Math.cos(middle) * r, centerY() + (float) Math.sin(middle) * r};
    }

    @Override
    public String toString() {
        List<Float> slices = new ArrayList<>();
        for (int i = 0; mData != null && i < mData.getDataSet().getEntryCount(); i++) {
            slices.add(mData.getDataSet().getEntryForIndex(i).getY());
        }
        return "PieChart, centre text \"" + centerText + "\", " + (mData == null ? "no data" : "slices " + slices);
    }
}
