/* Stand-in for the BatteryMeterView library (eo.view.batterymeter), not the real library: a plain view with the member the app calls. */
package eo.view.batterymeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A battery outline filled up to the charge level (0..100); empty while the level is unknown (null). */
public class BatteryMeterView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Integer chargeLevel;

    public BatteryMeterView(Context context) {
        super(context);
    }

    public BatteryMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChargeLevel(Integer chargeLevel) {
        this.chargeLevel = chargeLevel;
        invalidate();
    }

    public Integer getChargeLevel() {
        return chargeLevel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float cap = h / 4f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2f);
        canvas.drawRect(w / 3f, cap, w * 2f / 3f, h - 1f, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w * 4f / 9f, 0f, w * 5f / 9f, cap, paint);
        if (chargeLevel != null) {
            float level = Math.max(0, Math.min(100, chargeLevel)) / 100f;
            paint.setColor(Color.GREEN);
            canvas.drawRect(w / 3f, h - 1f - (h - 1f - cap) * level, w * 2f / 3f, h - 1f, paint);
        }
    }

    @Override
    public String toString() {
        return "BatteryMeterView, charge " + (chargeLevel == null ? "unknown" : chargeLevel + "%");
    }
}
