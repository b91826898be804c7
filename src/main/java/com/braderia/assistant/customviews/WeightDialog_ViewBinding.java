/*
 * Connects WeightDialog's text field and its cancel and confirm buttons to the dialog's fields and
 * handlers. It follows the same pattern as the goals dialog binding, sharing that dialog's button
 * ids. unbind clears the field, detaches both listeners and drops the stored views.
 */
package com.braderia.assistant.customviews;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

public class WeightDialog_ViewBinding implements Unbinder {
  private WeightDialog target;

  private View view7f09009a;

  private View view7f090021;

  public WeightDialog_ViewBinding(WeightDialog target) {
    // Looks views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public WeightDialog_ViewBinding(final WeightDialog target, View source) {
    this.target = target;

    View view;
    target.newWeightEditText = Utils.findRequiredViewAsType(source, R.id.new_weight_edit_text, "field 'newWeightEditText'", EditText.class);
    // The cancel and confirm ids are the goal dialog's, so the weight layout must declare them
    // too.
    view = Utils.findRequiredView(source, R.id.cancel_step_goal, "method 'onCancelGoalClick'");
    view7f09009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelGoalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_step_goal, "method 'onAddStepGoalClick'");
    view7f090021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddStepGoalClick();
      }
    });
  }

  @Override
  public void unbind() {
    WeightDialog target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newWeightEditText = null;

    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
    view7f090021.setOnClickListener(null);
    view7f090021 = null;
  }
}
