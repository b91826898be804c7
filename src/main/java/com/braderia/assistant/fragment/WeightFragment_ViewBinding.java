/*
 * Binds the reading summary, date, chart, two label views and floating action button of a
 * WeightFragment, and undoes this in unbind. Every view is required, so a layout missing any of
 * them fails in the constructor with the field named. Only the floating action button gets a
 * listener, a debouncing one that calls onWeightFabClick.
 */
package com.braderia.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.braderia.assistant.R;

public class WeightFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; a second unbind finds it null and throws.
   */
  private WeightFragment target;

  /**
   * The floating action button, kept so unbind can remove its click listener.
   */
  private View view7f080129;

  @UiThread
  public WeightFragment_ViewBinding(final WeightFragment target, View source) {
    this.target = target;

    View view;
    target.weightMeasurement = Utils.findRequiredViewAsType(source, R.id.weight_measurement, "field 'weightMeasurement'", TextView.class);
    target.weightMeasDate = Utils.findRequiredViewAsType(source, R.id.weight_meas_date, "field 'weightMeasDate'", TextView.class);
    target.weightMeasTime = Utils.findRequiredViewAsType(source, R.id.weight_chart_meas_time, "field 'weightMeasTime'", TextView.class);
    target.measDateTime = Utils.findRequiredViewAsType(source, R.id.meas_date_time, "field 'measDateTime'", TextView.class);
    target.history_more = Utils.findRequiredViewAsType(source, R.id.history_more_weights_rate, "field 'history_more'", TextView.class);
    target.weightChart = Utils.findRequiredViewAsType(source, R.id.weight_chart, "field 'weightChart'", LineChart.class);
    target.tvX = Utils.findRequiredViewAsType(source, R.id.tvXMax, "field 'tvX'", TextView.class);
    target.tvY = Utils.findRequiredViewAsType(source, R.id.tvYMax, "field 'tvY'", TextView.class);
    // Found once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.fab_weight, "field 'weightFloatingAction' and method 'onWeightFabClick'");
    target.weightFloatingAction = Utils.castView(view, R.id.fab_weight, "field 'weightFloatingAction'", FloatingActionButton.class);
    view7f080129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeightFabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the target reference is dropped.
    WeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightMeasurement = null;
    target.weightMeasDate = null;
    target.weightMeasTime = null;
    target.measDateTime = null;
    target.history_more = null;
    target.weightChart = null;
    target.tvX = null;
    target.tvY = null;
    target.weightFloatingAction = null;

    // Detached without a null check, since the constructor only completes once this view was
    // found.
    view7f080129.setOnClickListener(null);
    view7f080129 = null;
  }
}
