/*
 * Connects BloodOxygenMeasureActivity's two annotated fields to the views with the matching ids,
 * and clears them again later. The constructor finds each view and writes it straight into the
 * activity. unbind nulls those fields and may be called only once.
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

public class BloodOxygenMeasureActivity_ViewBinding implements Unbinder {
  private BloodOxygenMeasureActivity target;

  @UiThread
  public BloodOxygenMeasureActivity_ViewBinding(BloodOxygenMeasureActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodOxygenMeasureActivity_ViewBinding(BloodOxygenMeasureActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has the wrong type. The quoted text names the
    // field in that error message.
    target.bloodOxygenMeasureFrame = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_measure_frame, "field 'bloodOxygenMeasureFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_blood_oxygen, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodOxygenMeasureActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bloodOxygenMeasureFrame = null;
    target.toolbar = null;
  }
}
