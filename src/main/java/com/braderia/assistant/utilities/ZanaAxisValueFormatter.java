package com.braderia.assistant.utilities;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.HashMap;

/**
 * Names the x positions of a chart from a map of position to label, e.g. 3 to the short date of the
 * fourth reading. The map is read at drawing time, so later changes to it show. Positions between
 * two whole ones, or with no label, get an empty label.
 */
public class ZanaAxisValueFormatter extends ValueFormatter {

    private final HashMap<Integer, String> labels;

    public ZanaAxisValueFormatter(HashMap<Integer, String> labels) {
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        int position = Math.round(value);
        String label = position == value ? labels.get(position) : null;
        return label == null ? "" : label;
    }
}
