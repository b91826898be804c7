package com.braderia.assistant.utilities;

import android.content.Context;
import android.widget.TextView;

import com.braderia.assistant.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker of the sleep stages chart: shows the clock time ("HH:mm") of the selected minute. Each
 * entry's data holds its seconds after the start of the night, which is given in epoch seconds.
 */
public class TimeMarkerView extends MarkerView {

    private final TextView content;
    private final HourAxisValueFormatter hourFormatter;

    public TimeMarkerView(Context context, int layoutResource, long startEpoch) {
        super(context, layoutResource);
        content = findViewById(R.id.marker_text);
        hourFormatter = new HourAxisValueFormatter(startEpoch);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        content.setText(hourFormatter.getAxisLabel(((Number) e.getData()).floatValue(), null));
        super.refreshContent(e, highlight);
    }

    /** Centred above the selected value. */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
