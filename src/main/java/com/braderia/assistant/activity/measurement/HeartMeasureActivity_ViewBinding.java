/*
 * Binds HeartMeasureActivity's frame and toolbar fields to the views with matching ids, and clears
 * them on unbind. The constructor assigns each view into the activity. unbind nulls both fields
 * and may be called only once.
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

public class HeartMeasureActivity_ViewBinding implements Unbinder {
  private HeartMeasureActivity target;

  @UiThread
  public HeartMeasureActivity_ViewBinding(HeartMeasureActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartMeasureActivity_ViewBinding(HeartMeasureActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has the wrong type. The quoted text names the field
    // in the error.
    target.heartMeasureFrame = Utils.findRequiredViewAsType(source, R.id.heart_measure_frame, "field 'heartMeasureFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_heart_beat, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartMeasureActivity target = this.target;
    // A repeated unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartMeasureFrame = null;
    target.toolbar = null;
  }
}
