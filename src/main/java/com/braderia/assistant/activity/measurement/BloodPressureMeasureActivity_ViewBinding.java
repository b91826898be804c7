/*
 * Links BloodPressureMeasureActivity's annotated frame and toolbar fields to their views, and
 * clears them on unbind. The constructor looks the views up by id and assigns them into the
 * activity. unbind nulls them and works only once.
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

public class BloodPressureMeasureActivity_ViewBinding implements Unbinder {
  private BloodPressureMeasureActivity target;

  @UiThread
  public BloodPressureMeasureActivity_ViewBinding(BloodPressureMeasureActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureMeasureActivity_ViewBinding(BloodPressureMeasureActivity target,
      View source) {
    this.target = target;

    // Throws if no view has this id or it is not a FrameLayout. The quoted text identifies the
    // field in the error.
    target.bloodpressureMeasureFrame = Utils.findRequiredViewAsType(source, R.id.bloodpressure_measure_frame, "field 'bloodpressureMeasureFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_bloodpressure, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureMeasureActivity target = this.target;
    // Calling unbind twice throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bloodpressureMeasureFrame = null;
    target.toolbar = null;
  }
}
