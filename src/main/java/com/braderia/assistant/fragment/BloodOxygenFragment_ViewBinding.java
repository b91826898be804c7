/*
 * Ties BloodOxygenFragment's view fields to views in its inflated layout and sends clicks on
 * measureNowLayout to onMeasureClick through a debouncing listener; unbind clears those fields and
 * the listener so nothing holds the views once they are gone.
 */
package com.braderia.assistant.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.braderia.assistant.R;

public class BloodOxygenFragment_ViewBinding implements Unbinder {
  private BloodOxygenFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View measureNowLayout;

  @UiThread
  public BloodOxygenFragment_ViewBinding(final BloodOxygenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has another type.
    target.measureNowText = Utils.findRequiredViewAsType(source, R.id.measure_now_text, "field 'measureNowText'", TextView.class);
    target.bloodOxygenRateValueLayout = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_rate_value_layout, "field 'bloodOxygenRateValueLayout'", LinearLayout.class);
    target.bloodOxygenRateValue = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_rate_value, "field 'bloodOxygenRateValue'", TextView.class);
    target.measurementStatus = Utils.findRequiredViewAsType(source, R.id.meas_status, "field 'measurementStatus'", TextView.class);
    target.measDateTime = Utils.findRequiredViewAsType(source, R.id.meas_date_time, "field 'measDateTime'", TextView.class);
    target.measure_layout = Utils.findRequiredViewAsType(source, R.id.measure_layout, "field 'measure_layout'", ConstraintLayout.class);
    target.history_more = Utils.findRequiredViewAsType(source, R.id.history_more_blood_oxygen, "field 'history_more'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_rate_chart, "field 'barChart'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.measureNowLayout, "method 'onMeasureClick'");
    measureNowLayout = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click has been
    // handled and reset, so a double tap doesn't toggle the measurement twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeasureClick();
      }
    });
  }

  @Override
  public void unbind() {
    BloodOxygenFragment target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.measureNowText = null;
    target.bloodOxygenRateValueLayout = null;
    target.bloodOxygenRateValue = null;
    target.measurementStatus = null;
    target.measDateTime = null;
    target.measure_layout = null;
    target.history_more = null;
    target.barChart = null;

    // Clears the listener so the view no longer refers back to the fragment.
    measureNowLayout.setOnClickListener(null);
    measureNowLayout = null;
  }
}
