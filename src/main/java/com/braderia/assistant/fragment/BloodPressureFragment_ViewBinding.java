/*
 * Connects BloodPressureFragment's annotated fields and click handlers to the views of an inflated
 * layout, and later undoes that. The constructor looks up each field's view by id, fails when a
 * required one is missing or of the wrong type, and attaches click listeners that call the
 * fragment's handlers. The measure layout is required, while the previous and next buttons are
 * looked up only optionally and skipped when absent. unbind nulls the fields, removes the
 * listeners it attached, and may run only once.
 */
package com.braderia.assistant.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.braderia.assistant.R;

public class BloodPressureFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind uses this to detect the repeat.
   */
  private BloodPressureFragment target;

  /**
   * Kept so unbind can remove the listener it attached to this view.
   */
  private View view7f0901b3;

  /**
   * Stays null when the layout has no previous button, and likewise the next field below.
   */
  private View view7f0901ae;

  private View view7f0901ad;

  public BloodPressureFragment_ViewBinding(final BloodPressureFragment target, View source) {
    this.target = target;

    View view;
    // The quoted field names appear in the failure message when a view is missing or has the wrong
    // type.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", LineChart.class);
    target.measureNowText = Utils.findRequiredViewAsType(source, R.id.measure_now_text_bloodpressure, "field 'measureNowText'", TextView.class);
    target.sys_measurement = Utils.findRequiredViewAsType(source, R.id.sys_measurement, "field 'sys_measurement'", TextView.class);
    target.dia_measurement = Utils.findRequiredViewAsType(source, R.id.dia_measurement, "field 'dia_measurement'", TextView.class);
    target.blood_pressure_meas_date = Utils.findRequiredViewAsType(source, R.id.blood_pressure_meas_date, "field 'blood_pressure_meas_date'", TextView.class);
    target.blood_pressure_meas_time = Utils.findRequiredViewAsType(source, R.id.blood_pressure_meas_time, "field 'blood_pressure_meas_time'", TextView.class);
    target.measure_layout = Utils.findRequiredViewAsType(source, R.id.measure_layout, "field 'measure_layout'", ConstraintLayout.class);
    target.history_more = Utils.findRequiredViewAsType(source, R.id.history_more, "field 'history_more'", TextView.class);
    target.bpRateValueLayout = Utils.findRequiredViewAsType(source, R.id.bp_rate_value_layout, "field 'bpRateValueLayout'", LinearLayout.class);
    target.blood_pressure_status = Utils.findRequiredViewAsType(source, R.id.bloodpressure_status, "field 'blood_pressure_status'", TextView.class);
    target.blood_pressure_rate_value = Utils.findRequiredViewAsType(source, R.id.bloodpressure_rate_value, "field 'blood_pressure_rate_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.measureNowLayout, "method 'onMeasureClick'");
    view7f0901b3 = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread runs,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeasureClick();
      }
    });
    // findViewById with a null check makes this button optional, matching @Optional on
    // onNavigationClick.
    view = source.findViewById(R.id.meas_previous);
    if (view != null) {
      view7f0901ae = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on so onNavigationClick can switch on its id.
          target.onNavigationClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.meas_next);
    if (view != null) {
      view7f0901ad = view;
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
    BloodPressureFragment target = this.target;
    // Clearing target next makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.measureNowText = null;
    target.sys_measurement = null;
    target.dia_measurement = null;
    target.blood_pressure_meas_date = null;
    target.blood_pressure_meas_time = null;
    target.measure_layout = null;
    target.history_more = null;
    target.bpRateValueLayout = null;
    target.blood_pressure_status = null;
    target.blood_pressure_rate_value = null;

    // Never null here, because the constructor required this view.
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    if (view7f0901ae != null) {
      view7f0901ae.setOnClickListener(null);
      view7f0901ae = null;
    }
    if (view7f0901ad != null) {
      view7f0901ad.setOnClickListener(null);
      view7f0901ad = null;
    }
  }
}
