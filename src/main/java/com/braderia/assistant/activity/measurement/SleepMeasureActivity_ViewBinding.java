/*
 * Connects SleepMeasureActivity's annotated frame and toolbar fields to the views with matching
 * ids, and clears them on unbind. The constructor finds and assigns each view. unbind nulls both
 * fields and is allowed only once.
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

public class SleepMeasureActivity_ViewBinding implements Unbinder {
  private SleepMeasureActivity target;

  @UiThread
  public SleepMeasureActivity_ViewBinding(SleepMeasureActivity target) {
    // Uses the decor view as the search root, so the activity must have set its content view
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepMeasureActivity_ViewBinding(SleepMeasureActivity target, View source) {
    this.target = target;

    // Throws when no view has this id or it is not a FrameLayout. The quoted text names the field
    // in the error.
    target.sleepMeasureFrame = Utils.findRequiredViewAsType(source, R.id.sleep_measure_frame, "field 'sleepMeasureFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_sleep, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepMeasureActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sleepMeasureFrame = null;
    target.toolbar = null;
  }
}
