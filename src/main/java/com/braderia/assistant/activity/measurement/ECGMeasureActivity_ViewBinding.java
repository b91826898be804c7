/*
 * Attaches ECGMeasureActivity's frame and toolbar fields to the views with matching ids, and
 * detaches them on unbind. The constructor finds each view and assigns it into the activity.
 * unbind nulls the fields and can run only once.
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

public class ECGMeasureActivity_ViewBinding implements Unbinder {
  private ECGMeasureActivity target;

  @UiThread
  public ECGMeasureActivity_ViewBinding(ECGMeasureActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECGMeasureActivity_ViewBinding(ECGMeasureActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a FrameLayout. The quoted text names the
    // field in the message.
    target.ecgMeasureFrame = Utils.findRequiredViewAsType(source, R.id.ecg_measure_frame, "field 'ecgMeasureFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_ecg, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECGMeasureActivity target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgMeasureFrame = null;
    target.toolbar = null;
  }
}
