/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis and two y axes: the axes' ranges and labelled values are worked out on
 * notifyDataSetChanged, and the data is drawn inside the axes (the right axis uses the left one's
 * scale, as all data here belongs to the left axis). There are no drag or zoom gestures.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    protected final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * This and the next three setters are empty in this stub, since it has no gestures; in
     * MPAndroidChart they turn dragging, scaling, double-tap zoom and pinch zoom on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Without zoom all the data is always in view, so the y range never needs fitting again. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        xAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
        axisLeft.calculate(mData.getYMin(), mData.getYMax());
        axisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    /** Room added on the x axis beyond the first and last entry. */
    protected float xSpace() {
        return 0f;
    }

    protected float toPixelX(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    protected float toPixelY(float y) {
        return pixelY(axisLeft, y);
    }

    private float pixelY(AxisBase axis, float y) {
        return content.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
    }

    private boolean drawsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widestLabel(AxisBase axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(i)));
        }
        return widest;
    }

    /** The area inside the axis labels. */
    private void computeContent() {
        float xSpace = 0f;
        if (drawsLabels(xAxis)) {
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            float widest = widestLabel(xAxis);
            xSpace = (float) (Math.abs(Math.sin(angle)) * widest + Math.abs(Math.cos(angle)) * paint.getTextSize()) + dp(4f);
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = drawsLabels(axisLeft) ? widestLabel(axisLeft) + dp(4f) : 0f;
        float right = drawsLabels(axisRight) ? widestLabel(axisRight) + dp(4f) : 0f;
        content.set(getPaddingLeft() + left, getPaddingTop() + dp(4f) + (bottom ? 0f : xSpace),
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - dp(4f) - (bottom ? xSpace : 0f));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeContent();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restoreToCount(save);
    }

    private void axisPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.GRAY);
        paint.setPathEffect(null);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float edge = left ? content.left : content.right;
        for (int i = 0; i < axis.mEntryCount; i++) {
            float y = pixelY(axis, axis.mEntries[i]);
            if (axis.isDrawGridLinesEnabled()) {
                axisPaint();
                paint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                labelPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getFormattedLabel(i), edge + (left ? -dp(2f) : dp(2f)), y + paint.getTextSize() / 3f, paint);
            }
        }
        axisPaint();
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
            float y = pixelY(axis, 0f);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float angle = xAxis.getLabelRotationAngle();
        for (int i = 0; i < xAxis.mEntryCount; i++) {
            float x = toPixelX(xAxis.mEntries[i]);
            if (xAxis.isDrawGridLinesEnabled()) {
                axisPaint();
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                int save = canvas.save();
                canvas.translate(x, bottom ? content.bottom + dp(2f) : content.top - dp(2f));
                canvas.rotate(angle);
                if (angle % 360f == 0f) {
                    labelPaint(xAxis, Paint.Align.CENTER);
                    canvas.drawText(xAxis.getFormattedLabel(i), 0f, bottom ? paint.getTextSize() : 0f, paint);
                } else {
                    // the label runs away from the data area
                    boolean up = Math.sin(Math.toRadians(angle)) < 0;
                    labelPaint(xAxis, up == bottom ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(xAxis.getFormattedLabel(i), 0f, paint.getTextSize() / 3f, paint);
                }
                canvas.restoreToCount(save);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            axisPaint();
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void labelPaint(AxisBase axis, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
    }

    protected abstract void drawData(Canvas canvas);

    /** Paints value labels: centred, in the data set's text size. */
    protected void valuePaint(IDataSet<?> set) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        computeContent();
        Highlight best = null;
        // Any touch picks the nearest entry here, however far away it is; MPAndroidChart gives no
        // highlight when the nearest value lies beyond the chart's maximum highlight distance.
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(toPixelX(e.getX()) - x);
                float dy = Math.abs(toPixelY(e.getY()) - y);
                if (dx < bestDx || dx == bestDx && dy < bestDy) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Entry e) {
        return new float[]{toPixelX(e.getX()), toPixelY(e.getY())};
    }

    @Override
    public String toString() {
        if (mData == null || !drawsLabels(xAxis)) {
            return super.toString();
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < xAxis.mEntryCount; i++) {
            labels.add(xAxis.getFormattedLabel(i));
        }
        return super.toString() + ", x labels " + labels;
    }
}
