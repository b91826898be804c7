/*
 * Binds SleepFragment's charts, labels and goal button into its fields and routes clicks. The goal
 * button always calls onGoalFabClick, while the previous and next views call onNavigationClick
 * only when the layout contains them. The constructor runs once with the inflated root; unbind
 * then nulls the fields, removes the listeners and throws IllegalStateException if it is called
 * twice.
 */
package com.braderia.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.braderia.assistant.R;

public class SleepFragment_ViewBinding implements Unbinder {
  private SleepFragment target;

  /**
   * Held so unbind can remove the goal button's listener; the two fields after it hold the
   * navigation views and may stay null.
   */
  private View view2131296559;

  private View view2131296686;

  private View view2131296685;

  public SleepFragment_ViewBinding(final SleepFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing or the view has another type, so the
    // sleep layout must provide all eleven of these views.
    target.sleep_chart = Utils.findRequiredViewAsType(source, R.id.sleep_chart, "field 'sleep_chart'", PieChart.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", BarChart.class);
    target.sleep_today_deep = Utils.findRequiredViewAsType(source, R.id.sleep_today_deep, "field 'sleep_today_deep'", TextView.class);
    target.sleep_static_day = Utils.findRequiredViewAsType(source, R.id.sleep_static_today, "field 'sleep_static_day'", TextView.class);
    target.sleep_goal = Utils.findRequiredViewAsType(source, R.id.sleep_goal, "field 'sleep_goal'", TextView.class);
    target.sleep_today_light = Utils.findRequiredViewAsType(source, R.id.sleep_today_light, "field 'sleep_today_light'", TextView.class);
    target.sleep_today_sober = Utils.findRequiredViewAsType(source, R.id.sleep_today_sober, "field 'sleep_today_sober'", TextView.class);
    target.history_more = Utils.findRequiredViewAsType(source, R.id.history_more, "field 'history_more'", TextView.class);
    // The description names both the field and the method, and appears in the error when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.goal_fab, "field 'goalFloatingAction' and method 'onGoalFabClick'");
    target.goalFloatingAction = Utils.castView(view, R.id.goal_fab, "field 'goalFloatingAction'", FloatingActionButton.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoalFabClick();
      }
    });
    target.txtSleepStart = Utils.findRequiredViewAsType(source, R.id.txt_sleep_start, "field 'txtSleepStart'", TextView.class);
    target.txtSleepEnd = Utils.findRequiredViewAsType(source, R.id.txt_sleep_end, "field 'txtSleepEnd'", TextView.class);
    // Plain findViewById, unlike the required lookups: a missing view gives null and simply gets
    // no listener, which matches @Optional on onNavigationClick.
    view = source.findViewById(R.id.meas_previous);
    if (view != null) {
      view2131296686 = view;
      // Both navigation views share one handler, which tells them apart by the id of the view
      // passed in.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.meas_next);
    if (view != null) {
      view2131296685 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SleepFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sleep_chart = null;
    target.chart = null;
    target.sleep_today_deep = null;
    target.sleep_static_day = null;
    target.sleep_goal = null;
    target.sleep_today_light = null;
    target.sleep_today_sober = null;
    target.history_more = null;
    target.goalFloatingAction = null;
    target.txtSleepStart = null;
    target.txtSleepEnd = null;

    // The goal button is required, so its field is never null here; the optional navigation views
    // are checked first.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    if (view2131296686 != null) {
      view2131296686.setOnClickListener(null);
      view2131296686 = null;
    }
    if (view2131296685 != null) {
      view2131296685.setOnClickListener(null);
      view2131296685 = null;
    }
  }
}
