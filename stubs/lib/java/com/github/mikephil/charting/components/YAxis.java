/* Stand-in for MPAndroidChart 3.1 (not the real library): only what the app calls, holding what it is given. */
package com.github.mikephil.charting.components;

/** A value axis; it leaves 10 % of the data's range free above and below. */
public class YAxis extends AxisBase {

    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    @Override
    protected float spacePercent() {
        return 10f;
    }
}
