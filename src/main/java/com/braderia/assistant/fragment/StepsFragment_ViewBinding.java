/*
 * Binds the views of a StepsFragment from an inflated root and wires its clicks, then undoes both
 * in unbind. The two charts, four text views and goal button are looked up as required, so a
 * layout missing one fails in the constructor. The previous and next views are looked up with
 * findViewById and wired only when present. Each wired view is kept in a field so unbind can
 * detach its listener, and the target is nulled first so a second unbind throws.
 */
package com.braderia.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.braderia.assistant.R;

public class StepsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check on it lets unbind run only once.
   */
  private StepsFragment target;

  /**
   * Goal button, always set by the constructor, so unbind detaches it without a null check.
   */
  private View view7f080262;

  /**
   * Previous and next views; they stay null when the layout lacks them.
   */
  private View view7f080263;

  private View view7f080261;

  @UiThread
  public StepsFragment_ViewBinding(final StepsFragment target, View source) {
    this.target = target;

    View view;
    target.steps_chart = Utils.findRequiredViewAsType(source, R.id.steps_chart, "field 'steps_chart'", PieChart.class);
    target.daily_step_chart = Utils.findRequiredViewAsType(source, R.id.daily_step_chart, "field 'daily_step_chart'", BarChart.class);
    target.steps_today_distance = Utils.findRequiredViewAsType(source, R.id.steps_today_distance, "field 'steps_today_distance'", TextView.class);
    target.steps_goal = Utils.findRequiredViewAsType(source, R.id.steps_goal, "field 'steps_goal'", TextView.class);
    target.steps_today_calories = Utils.findRequiredViewAsType(source, R.id.steps_today_calories, "field 'steps_today_calories'", TextView.class);
    target.history_more = Utils.findRequiredViewAsType(source, R.id.history_more, "field 'history_more'", TextView.class);
    // The listener is a debouncing one, so rapid repeat taps are dropped rather than each calling
    // onGoalFabClick.
    view = Utils.findRequiredView(source, R.id.goal_fab, "field 'goalFloatingAction' and method 'onGoalFabClick'");
    target.goalFloatingAction = Utils.castView(view, R.id.goal_fab, "field 'goalFloatingAction'", FloatingActionButton.class);
    view7f080262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoalFabClick();
      }
    });
    // Both navigation views share one handler, onNavigationClick, which receives the tapped view
    // to tell them apart.
    view = source.findViewById(R.id.meas_previous);
    if (view != null) {
      view7f080263 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.meas_next);
    if (view != null) {
      view7f080261 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    StepsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.steps_chart = null;
    target.daily_step_chart = null;
    target.steps_today_distance = null;
    target.steps_goal = null;
    target.steps_today_calories = null;
    target.history_more = null;
    target.goalFloatingAction = null;

    view7f080262.setOnClickListener(null);
    view7f080262 = null;
    // Optional views may never have been found, hence the null checks.
    if (view7f080263 != null) {
      view7f080263.setOnClickListener(null);
      view7f080263 = null;
    }
    if (view7f080261 != null) {
      view7f080261.setOnClickListener(null);
      view7f080261 = null;
    }
  }
}
