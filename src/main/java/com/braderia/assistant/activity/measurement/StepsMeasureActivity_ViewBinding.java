/*
 * Binds and clears the two annotated view fields of StepsMeasureActivity. The constructors look up
 * the frame and toolbar by id in the given view and assign them into the activity; the
 * one-argument form searches the window's decor view. unbind sets both fields back to null.
 */
package com.braderia.assistant.activity.measurement;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

public class StepsMeasureActivity_ViewBinding implements Unbinder {
  private StepsMeasureActivity target;

  @UiThread
  public StepsMeasureActivity_ViewBinding(StepsMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepsMeasureActivity_ViewBinding(StepsMeasureActivity target, View source) {
    this.target = target;

    target.stepsMeasureFrame = Utils.findRequiredViewAsType(source, R.id.steps_measure_frame, "field 'stepsMeasureFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_steps, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepsMeasureActivity target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepsMeasureFrame = null;
    target.toolbar = null;
  }
}
