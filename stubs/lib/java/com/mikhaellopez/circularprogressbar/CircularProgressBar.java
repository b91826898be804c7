/* Stand-in for the CircularProgressBar library 2.x (com.mikhaellopez), not the real library: a plain view with the member the app calls. */
package com.mikhaellopez.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise from the top to the progress (0..100). */
public class CircularProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public CircularProgressBar(Context context) {
        super(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    /** Moves the progress from where it is to the given value over the given milliseconds. */
    public void setProgressWithAnimation(float progress, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 4f * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        RectF oval = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.BLACK);
        canvas.drawArc(oval, 270f, 360f * progress / 100f, false, paint);
    }

    @Override
    public String toString() {
        return "CircularProgressBar, progress " + Math.round(progress) + "%";
    }
}
