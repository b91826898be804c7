/*
 * Looks up each of ECGFragment's required views in the source hierarchy by id and assigns it to
 * the matching field. It then routes clicks on the measure layout to onMeasureClick. The
 * constructor and unbind() form a pair: the constructor stores the target and fills its fields,
 * while unbind() nulls every field it set, detaches the click listener and clears the target. A
 * second unbind() therefore throws. The lookups run on the UI thread against a view hierarchy that
 * must already hold every listed id.
 */
package com.braderia.assistant.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.braderia.assistant.R;

/**
 * Binds ECGFragment's views and the measure button's click handler.
 */
public class ECGFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null is the sign that the bindings were already
   * cleared.
   */
  private ECGFragment target;

  /**
   * Kept apart from target.measure_layout because unbind() nulls that field before it detaches the
   * listener.
   */
  private View measureLayoutView;

  @UiThread
  public ECGFragment_ViewBinding(final ECGFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view and checks its type in one step; the string names the field so
    // that an error for a missing or wrongly typed id says which binding failed.
    target.cardConnected = Utils.findRequiredViewAsType(source, R.id.card_connected, "field 'cardConnected'", CardView.class);
    target.history_more = Utils.findRequiredViewAsType(source, R.id.history_more_ecg, "field 'history_more'", TextView.class);
    target.measureNowText = Utils.findRequiredViewAsType(source, R.id.measure_now_text, "field 'measureNowText'", TextView.class);
    target.txtConnectedWith = Utils.findRequiredViewAsType(source, R.id.txt_connected_with, "field 'txtConnectedWith'", TextView.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'circularProgressBar'", CircularProgressBar.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chart_layout, "field 'chartLayout'", ConstraintLayout.class);
    target.cardInstructions = Utils.findRequiredViewAsType(source, R.id.card_instructions, "field 'cardInstructions'", CardView.class);
    target.viewFlipper1 = Utils.findRequiredViewAsType(source, R.id.view_flipper_1, "field 'viewFlipper1'", ViewFlipper.class);
    target.viewFlipper2 = Utils.findRequiredViewAsType(source, R.id.view_flipper_home, "field 'viewFlipper2'", ViewFlipper.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txt_count_down, "field 'txtCountDown'", TextView.class);
    target.measDateTime = Utils.findRequiredViewAsType(source, R.id.meas_date_time, "field 'measDateTime'", TextView.class);
    // The measure layout is both a field and the click target; the view is kept so unbind() can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.measure_layout, "field 'measure_layout' and method 'onMeasureClick'");
    target.measure_layout = Utils.castView(view, R.id.measure_layout, "field 'measure_layout'", ConstraintLayout.class);
    measureLayoutView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap calls onMeasureClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeasureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECGFragment target = this.target;
    // The target also serves as the "bound" flag, so a repeated unbind() fails loudly instead of
    // touching a fragment whose views are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding its destroyed view hierarchy in
    // memory.
    target.cardConnected = null;
    target.history_more = null;
    target.measureNowText = null;
    target.txtConnectedWith = null;
    target.circularProgressBar = null;
    target.chartLayout = null;
    target.cardInstructions = null;
    target.viewFlipper1 = null;
    target.viewFlipper2 = null;
    target.txtCountDown = null;
    target.measDateTime = null;
    target.measure_layout = null;

    // Uses the kept view, since target.measure_layout was set to null a few lines above.
    measureLayoutView.setOnClickListener(null);
    measureLayoutView = null;
  }
}
