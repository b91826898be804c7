/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Each data set as a line through its entries (straight or horizontal bezier), with circles,
 * value labels from its formatter, and a fill down to where its fill formatter says (the axis
 * minimum without one). The selected value gets a vertical line.
 */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet iSet : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) iSet;
            if (set.getEntryCount() > 0) {
                drawSet(canvas, set);
            }
        }
        // Only a vertical line marks the selection here; MPAndroidChart's line data sets by
        // default also draw a horizontal highlight line.
        Highlight[] highlighted = getHighlighted();
        if (highlighted != null) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(highlighted[0].getDataSetIndex());
            float x = toPixelX(highlighted[0].getX());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(Color.rgb(255, 187, 115));
            paint.setPathEffect(set.getDashPathEffectHighlight());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        Path line = new Path();
        float prevX = 0f, prevY = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = toPixelX(set.getEntryForIndex(i).getX());
            float y = toPixelY(set.getEntryForIndex(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = prevX + (x - prevX) / 2f;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = toPixelY(set.getFillFormatter() == null ? getAxisLeft().getAxisMinimum()
                    : set.getFillFormatter().getFillLinePosition(set, this));
            Path fill = new Path(line);
            fill.lineTo(prevX, fillY);
            fill.lineTo(toPixelX(set.getEntryForIndex(0).getX()), fillY);
            fill.close();
            if (set.getFillDrawable() != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.getFillDrawable().draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(set.getFillColor());
                // The alpha is fixed at 85, which is MPAndroidChart's default; the library uses
                // the data set's own fill alpha instead.
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        // The whole line takes the set's first colour; MPAndroidChart colours each segment on its
        // own when a set has more than one colour.
        paint.setColor(set.getColor(0));
        paint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, paint);
            }
            if (set.isDrawValuesEnabled()) {
                valuePaint(set);
                canvas.drawText(set.getValueFormatter().getPointLabel(e), x, y - dp(set.getCircleRadius() + 2f), paint);
            }
        }
    }
}
