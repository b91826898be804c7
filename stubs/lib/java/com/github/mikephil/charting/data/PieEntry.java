/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.data;

/** A slice: its value is the entry's y. */
public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }
}
