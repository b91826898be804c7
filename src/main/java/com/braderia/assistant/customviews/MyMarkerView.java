package com.braderia.assistant.customviews;

import android.content.Context;
import android.widget.TextView;

import com.braderia.assistant.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Chart marker showing the selected value as a whole number, e.g. 120 for a systolic reading.
 */
public class MyMarkerView extends MarkerView {

    private final TextView content;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        content = findViewById(R.id.marker_text);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        content.setText(String.valueOf(Math.round(e.getY())));
        super.refreshContent(e, highlight);
    }

    /** Centred above the selected value. */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
