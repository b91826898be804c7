/*
 * Connects GoalsDialog's layout to its fields and click handlers in the form ButterKnife uses. The
 * constructor looks up the two input views and the cancel and confirm buttons in the dialog's view
 * tree, and unbind undoes each of those steps. The button views are kept only so that unbind can
 * detach their listeners.
 */
package com.braderia.assistant.customviews;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

public class GoalsDialog_ViewBinding implements Unbinder {
  private GoalsDialog target;

  private View view7f09009a;

  private View view7f090021;

  public GoalsDialog_ViewBinding(GoalsDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoalsDialog_ViewBinding(final GoalsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout.
    target.newGoalEditText = Utils.findRequiredViewAsType(source, R.id.new_goal_edit_text, "field 'newGoalEditText'", EditText.class);
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.goal_number_picker, "field 'numberPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.cancel_step_goal, "method 'onCancelGoalClick'");
    view7f09009a = view;
    // The debouncing listener drops a repeat click in the same frame, so a double tap does not run
    // the handler twice.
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
    GoalsDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newGoalEditText = null;
    target.numberPicker = null;

    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
    view7f090021.setOnClickListener(null);
    view7f090021 = null;
  }
}
