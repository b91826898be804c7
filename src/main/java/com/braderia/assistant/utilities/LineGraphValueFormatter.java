/*
 * Labels line-chart points with the text of whatever object is attached to each entry as its data,
 * so an entry with no data shows "null".
 */
package com.braderia.assistant.utilities;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Date;

public class LineGraphValueFormatter extends ValueFormatter {

    private ArrayList<Date> dates;

    public LineGraphValueFormatter() {
        this.dates = new ArrayList<>();
    }

    @Override
    public String getPointLabel(Entry entry) {
        return String.valueOf(entry.getData());
    }
}
