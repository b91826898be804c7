/*
 * Binds the fields of WearableActivity to views in its layout and wires click handling on eight
 * rows, then reverses both in unbind. The constructor looks up each required view by id and
 * assigns it straight into the activity's fields. It then attaches a click listener to the device
 * info row and to the seven signal rows. Those eight rows are also kept in fields of this object,
 * so unbind can later detach their listeners. Construction must come after the activity's content
 * is set, and unbind may run only once per instance.
 */
package com.braderia.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

import eo.view.batterymeter.BatteryMeterView;

public class WearableActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private WearableActivity target;

  /**
   * The view fields below hold the clickable rows only so unbind can remove their listeners. The
   * activity itself never receives these rows as fields.
   */
  private View view7f09008e;

  private View view7f0900ad;

  private View view7f090090;

  private View view7f090067;

  private View view7f0900b8;

  private View view7f0900c4;

  private View view7f090023;

  private View view7f0900c7;

  @UiThread
  public WearableActivity_ViewBinding(WearableActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WearableActivity_ViewBinding(final WearableActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class. The quoted description names the field in that error message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.heartSignalValue = Utils.findRequiredViewAsType(source, R.id.heart_signal_value, "field 'heartSignalValue'", TextView.class);
    target.heartSignalTitle = Utils.findRequiredViewAsType(source, R.id.heart_signal_title, "field 'heartSignalTitle'", TextView.class);
    target.heartSignalLastDate = Utils.findRequiredViewAsType(source, R.id.heart_signal_last_date, "field 'heartSignalLastDate'", TextView.class);
    target.bloodPressureSignalTitle = Utils.findRequiredViewAsType(source, R.id.blood_pressure_signal_title, "field 'bloodPressureSignalTitle'", TextView.class);
    target.bloodPressureSignalValue = Utils.findRequiredViewAsType(source, R.id.blood_pressure_signal_value, "field 'bloodPressureSignalValue'", TextView.class);
    target.bloodPressureSignalLastDate = Utils.findRequiredViewAsType(source, R.id.blood_pressure_signal_last_date, "field 'bloodPressureSignalLastDate'", TextView.class);
    target.bloodOxygenSignalTitle = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_signal_title, "field 'bloodOxygenSignalTitle'", TextView.class);
    target.bloodOxygenSignalValue = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_signal_value, "field 'bloodOxygenSignalValue'", TextView.class);
    target.bloodOxygenSignalLastDate = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_signal_last_date, "field 'bloodOxygenSignalLastDate'", TextView.class);
    target.stepsSignalTitle = Utils.findRequiredViewAsType(source, R.id.steps_signal_title, "field 'stepsSignalTitle'", TextView.class);
    target.stepsSignalValue = Utils.findRequiredViewAsType(source, R.id.steps_signal_value, "field 'stepsSignalValue'", TextView.class);
    target.stepsSignalLastDate = Utils.findRequiredViewAsType(source, R.id.steps_signal_last_date, "field 'stepsSignalLastDate'", TextView.class);
    target.stepsSignalGoal = Utils.findRequiredViewAsType(source, R.id.steps_signal_goal_value, "field 'stepsSignalGoal'", TextView.class);
    target.stepsCaloriesBurned = Utils.findRequiredViewAsType(source, R.id.steps_calories_burned_value, "field 'stepsCaloriesBurned'", TextView.class);
    target.stepsTimeValue = Utils.findRequiredViewAsType(source, R.id.steps_time_value, "field 'stepsTimeValue'", TextView.class);
    target.stepsDistanceValue = Utils.findRequiredViewAsType(source, R.id.steps_distance_value, "field 'stepsDistanceValue'", TextView.class);
    target.sleepSignalTitle = Utils.findRequiredViewAsType(source, R.id.sleep_signal_title, "field 'sleepSignalTitle'", TextView.class);
    target.sleepSignalValue = Utils.findRequiredViewAsType(source, R.id.sleep_signal_value, "field 'sleepSignalValue'", TextView.class);
    target.sleepSignalLastDate = Utils.findRequiredViewAsType(source, R.id.sleep_signal_last_date, "field 'sleepSignalLastDate'", TextView.class);
    target.sleepSignalGoalValue = Utils.findRequiredViewAsType(source, R.id.sleep_signal_goal_value, "field 'sleepSignalGoalValue'", TextView.class);
    target.weightSignalTitle = Utils.findRequiredViewAsType(source, R.id.weight_signal_title, "field 'weightSignalTitle'", TextView.class);
    target.weightSignalValue = Utils.findRequiredViewAsType(source, R.id.weight_signal_value, "field 'weightSignalValue'", TextView.class);
    target.weightSignalLastDate = Utils.findRequiredViewAsType(source, R.id.weight_signal_last_date, "field 'weightSignalLastDate'", TextView.class);
    target.ecgSignalTitle = Utils.findRequiredViewAsType(source, R.id.ecg_signal_title, "field 'ecgSignalTitle'", TextView.class);
    target.ecgSignalLastDate = Utils.findRequiredViewAsType(source, R.id.ecg_signal_last_date, "field 'ecgSignalLastDate'", TextView.class);
    target.signalDeviceImage = Utils.findRequiredViewAsType(source, R.id.img_signal_device, "field 'signalDeviceImage'", ImageView.class);
    target.signalDeviceName = Utils.findRequiredViewAsType(source, R.id.signal_device_name, "field 'signalDeviceName'", TextView.class);
    target.signalDeviceStatus = Utils.findRequiredViewAsType(source, R.id.signal_device_status, "field 'signalDeviceStatus'", TextView.class);
    target.batteryMeterView = Utils.findRequiredViewAsType(source, R.id.batteryMeterView, "field 'batteryMeterView'", BatteryMeterView.class);
    target.txtBatteryLevel = Utils.findRequiredViewAsType(source, R.id.txt_battery_level, "field 'txtBatteryLevel'", TextView.class);
    // Uses an untyped lookup because only a click listener is attached here; no field of the
    // activity is set.
    view = Utils.findRequiredView(source, R.id.item_signal_device_info, "method 'onDeviceClick'");
    view7f09008e = view;
    // A debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables clicking, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target is captured as a final parameter, so the listener keeps a reference to the
        // activity until unbind clears the listener.
        target.onDeviceClick(p0);
      }
    });
    // Seven rows share onSignalsClick. The clicked row arrives as p0, which is the only thing the
    // handler receives to tell them apart.
    view = Utils.findRequiredView(source, R.id.item_signal_heart_rate, "method 'onSignalsClick'");
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_signal_blood_oxygen, "method 'onSignalsClick'");
    view7f090090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_signal_blood_pressure, "method 'onSignalsClick'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_signal_sleep, "method 'onSignalsClick'");
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_signal_steps, "method 'onSignalsClick'");
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_signal_weight, "method 'onSignalsClick'");
    view7f090023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_signal_ecg, "method 'onSignalsClick'");
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WearableActivity target = this.target;
    // A second call throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so an unbind that fails partway still counts as
    // done.
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bindings end.
    target.drawerLayout = null;
    target.heartSignalValue = null;
    target.heartSignalTitle = null;
    target.heartSignalLastDate = null;
    target.bloodPressureSignalTitle = null;
    target.bloodPressureSignalValue = null;
    target.bloodPressureSignalLastDate = null;
    target.bloodOxygenSignalTitle = null;
    target.bloodOxygenSignalValue = null;
    target.bloodOxygenSignalLastDate = null;
    target.stepsSignalTitle = null;
    target.stepsSignalValue = null;
    target.stepsSignalLastDate = null;
    target.stepsSignalGoal = null;
    target.stepsCaloriesBurned = null;
    target.stepsTimeValue = null;
    target.stepsDistanceValue = null;
    target.sleepSignalTitle = null;
    target.sleepSignalValue = null;
    target.sleepSignalLastDate = null;
    target.sleepSignalGoalValue = null;
    target.weightSignalTitle = null;
    target.weightSignalValue = null;
    target.weightSignalLastDate = null;
    target.ecgSignalTitle = null;
    target.ecgSignalLastDate = null;
    target.signalDeviceImage = null;
    target.signalDeviceName = null;
    target.signalDeviceStatus = null;
    target.batteryMeterView = null;
    target.txtBatteryLevel = null;

    // Removing each listener drops the anonymous listener, and with it the captured activity, from
    // views that may outlive this binding.
    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
