/*
 * Looks up each bound view of HeartBeatFragment by id and stores it in the matching field. It
 * routes clicks on the measure layout to onMeasureClick. unbind reverses both steps.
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

public class HeartBeatFragment_ViewBinding implements Unbinder {
  private HeartBeatFragment target;

  private View measureNowLayout;

  /**
   * Each lookup fails with a message naming the quoted field when the id is missing from the
   * source view or the view has a different type.
   */
  public HeartBeatFragment_ViewBinding(final HeartBeatFragment target, View source) {
    this.target = target;

    target.measureNowText =
        Utils.findRequiredViewAsType(source, R.id.measure_now_text, "field 'measureNowText'", TextView.class);
    target.heartRateMeasurement =
        Utils.findRequiredViewAsType(source, R.id.heart_rate_measurement, "field 'heartRateMeasurement'", TextView.class);
    target.hearRateMeasDate =
        Utils.findRequiredViewAsType(source, R.id.heart_rate_meas_date, "field 'hearRateMeasDate'", TextView.class);
    target.hearRateMeasTime =
        Utils.findRequiredViewAsType(source, R.id.heart_rate_chart_meas_time, "field 'hearRateMeasTime'", TextView.class);
    target.heartRateValueLayout =
        Utils.findRequiredViewAsType(source, R.id.hart_rate_value_layout, "field 'heartRateValueLayout'", LinearLayout.class);
    target.heartRateValue =
        Utils.findRequiredViewAsType(source, R.id.heart_rate_value, "field 'heartRateValue'", TextView.class);
    target.measurementStatus =
        Utils.findRequiredViewAsType(source, R.id.meas_status, "field 'measurementStatus'", TextView.class);
    target.measDateTime =
        Utils.findRequiredViewAsType(source, R.id.meas_date_time, "field 'measDateTime'", TextView.class);
    target.measure_layout =
        Utils.findRequiredViewAsType(source, R.id.measure_layout, "field 'measure_layout'", ConstraintLayout.class);
    target.history_more =
        Utils.findRequiredViewAsType(source, R.id.history_more_heart_rate, "field 'history_more'", TextView.class);
    target.heartRateChart =
        Utils.findRequiredViewAsType(source, R.id.heart_rate_chart, "field 'heartRateChart'", LineChart.class);
    target.tvX =
        Utils.findRequiredViewAsType(source, R.id.tvXMax, "field 'tvX'", TextView.class);
    target.tvY =
        Utils.findRequiredViewAsType(source, R.id.tvYMax, "field 'tvY'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.measureNowLayout, "method 'onMeasureClick'");
    // The clicked view is kept so that unbind can remove its listener.
    measureNowLayout = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onMeasureClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMeasureClick();
      }
    });
  }

  @Override
  public void unbind() {
    HeartBeatFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.measureNowText = null;
    target.heartRateMeasurement = null;
    target.hearRateMeasDate = null;
    target.hearRateMeasTime = null;
    target.heartRateValueLayout = null;
    target.heartRateValue = null;
    target.measurementStatus = null;
    target.measDateTime = null;
    target.measure_layout = null;
    target.history_more = null;
    target.heartRateChart = null;
    target.tvX = null;
    target.tvY = null;

    // Removing the listener stops the layout from calling into the fragment after the bindings are
    // cleared.
    measureNowLayout.setOnClickListener(null);
    measureNowLayout = null;
  }
}
