/*
 * Binds and clears WeightActivity's two annotated view fields. The constructors find the frame and
 * toolbar by id in the given view, or in the window's decor view for the one-argument form. unbind
 * sets both fields back to null.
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

public class WeightActivity_ViewBinding implements Unbinder {
  private WeightActivity target;

  @UiThread
  public WeightActivity_ViewBinding(WeightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightActivity_ViewBinding(WeightActivity target, View source) {
    this.target = target;

    target.weightFrame = Utils.findRequiredViewAsType(source, R.id.weight_frame, "field 'weightFrame'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_weight, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightActivity target = this.target;
    // Guards against a repeated unbind: the first call clears target, so a second one throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightFrame = null;
    target.toolbar = null;
  }
}
