/*
 * Binds a DeviceActivity's layout views to the activity's fields and click handlers, and later
 * undoes that binding. The two-argument constructor searches a source view for each required id.
 * It fills thirteen TextView fields and one Button field on the target, and attaches a
 * DebouncingOnClickListener to each clickable view. Those listeners forward to the target's
 * onConnectStateClick or onViewClicked. Each clickable view is also kept in a private field of
 * this class so that unbind can detach its listener later. The expected order is construction
 * first and then a single unbind call; a second unbind throws.
 */
package com.braderia.assistant.crp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

/**
 * Implements Unbinder so the owner can hold this object and release the bindings with one unbind
 * call when the activity's views are no longer needed.
 */
public class DeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills and whose handlers the listeners call. It stays
   * non-null from construction until unbind, which sets it to null and uses that null to reject a
   * second call.
   */
  private DeviceActivity target;

  /**
   * Holds the btn_ble_connect_state view. It is the one clickable view that is also assigned to a
   * target field (btnBleDisconnect), and it is kept here so unbind can remove its listener.
   */
  private View view7f090053;

  /**
   * This field and each one after it hold one clickable view found in the constructor, in the
   * order the constructor assigns them. They exist only so unbind can clear the listeners and drop
   * the references, so every field here needs a matching assignment and a matching cleanup.
   */
  private View view7f090062;

  private View view7f09005c;

  private View view7f09008e;

  private View view7f09007e;

  private View view7f09008d;

  private View view7f09008c;

  private View view7f090078;

  private View view7f09007c;

  private View view7f09007a;

  private View view7f090076;

  private View view7f090063;

  private View view7f090056;

  private View view7f090077;

  private View view7f090069;

  private View view7f090064;

  private View view7f090067;

  private View view7f09006f;

  private View view7f09005b;

  private View view7f090074;

  private View view7f090061;

  private View view7f090072;

  private View view7f09005f;

  private View view7f090059;

  private View view7f090079;

  private View view7f090066;

  private View view7f09007b;

  private View view7f090068;

  private View view7f09007f;

  private View view7f09006b;

  private View view7f090084;

  private View view7f090087;

  private View view7f090073;

  private View view7f090060;

  private View view7f090083;

  private View view7f090086;

  private View view7f09008b;

  private View view7f09008a;

  private View view7f090089;

  private View view7f090058;

  private View view7f09007d;

  private View view7f090075;

  private View view7f09005a;

  private View view7f090055;

  private View view7f09006a;

  private View view7f09006d;

  private View view7f090082;

  private View view7f090085;

  private View view7f090071;

  private View view7f09005e;

  private View view7f090065;

  private View view7f090070;

  private View view7f09005d;

  private View view7f090088;

  private View view7f090080;

  private View view7f09006c;

  private View view7f090054;

  /**
   * Uses the activity window's decor view as the search root. The activity's content must already
   * be set when this runs, because each lookup fails if its id is not found under that view.
   */
  public DeviceActivity_ViewBinding(DeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every view by searching source. The lookups and listener attachments run in a fixed
   * order, and the first required id that is missing or has the wrong type stops construction with
   * an exception. No cleanup runs for the bindings made before that point.
   */
  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view between its lookup, its storage in a field
    // and its listener attachment.
    View view;
    // findRequiredViewAsType finds the view by id and casts it to TextView in one step. The quoted
    // text is only the description used in the error message when the view is missing or has a
    // different type.
    target.tvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tvConnectState'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvCalorie = Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'tvCalorie'", TextView.class);
    target.tvRestful = Utils.findRequiredViewAsType(source, R.id.tv_restful, "field 'tvRestful'", TextView.class);
    target.tvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'tvLight'", TextView.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tvHeartRate'", TextView.class);
    target.tvBloodPressure = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure, "field 'tvBloodPressure'", TextView.class);
    target.tvUpgradeState = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_state, "field 'tvUpgradeState'", TextView.class);
    // This id is both a field and a click target, so the view is found once as a plain View and
    // then cast with castView. The field and the listener then refer to the same instance.
    view = Utils.findRequiredView(source, R.id.btn_ble_connect_state, "field 'btnBleDisconnect' and method 'onConnectStateClick'");
    target.btnBleDisconnect = Utils.castView(view, R.id.btn_ble_connect_state, "field 'btnBleDisconnect'", Button.class);
    // Stored before the listener is attached so unbind can later reach this exact view to detach
    // it.
    view7f090053 = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag among all such listeners.
    // After a click is accepted, further clicks on any debounced view are ignored until a
    // re-enable task posted to the main thread runs, so a rapid double tap across two buttons
    // fires only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The connect-state button is the only binding that calls a handler with no arguments. The
        // clicked view is not passed.
        target.onConnectStateClick();
      }
    });
    target.tvBloodOxygen = Utils.findRequiredViewAsType(source, R.id.tv_blood_oxygen, "field 'tvBloodOxygen'", TextView.class);
    target.tvNewFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_firmware_version, "field 'tvNewFirmwareVersion'", TextView.class);
    // From here on, buttons are bound only for clicks. The target gets no field for them, so the
    // activity can reach them only through the view passed to its handler.
    view = Utils.findRequiredView(source, R.id.btn_query_firmware, "method 'onViewClicked'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button bound from here to the end calls the same onViewClicked with the clicked
        // view. The activity therefore has to tell the buttons apart by that view, typically by
        // its id.
        target.onViewClicked(v);
      }
    });
    // Same pattern as the button above: a required lookup, storage in its own field for unbind,
    // and a debounced listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_query_battery, "method 'onViewClicked'");
    view7f09005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync_time, "method 'onViewClicked'");
    view7f09008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_user_info, "method 'onViewClicked'");
    view7f09007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The step and sleep sync buttons are bound the same way as the query buttons. Any difference
    // in what they do lives entirely in the target's onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_sync_step, "method 'onViewClicked'");
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync_sleep, "method 'onViewClicked'");
    view7f09008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_metric_system, "method 'onViewClicked'");
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_time_system, "method 'onViewClicked'");
    view7f09007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_quick_view, "method 'onViewClicked'");
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_goal_step, "method 'onViewClicked'");
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_goal_step, "method 'onViewClicked'");
    view7f090063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_band, "method 'onViewClicked'");
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each binding captures the final target parameter in an anonymous listener. While the
    // listener stays attached, the view therefore holds a reference to the activity, which is why
    // unbind detaches them.
    view = Utils.findRequiredView(source, R.id.btn_send_message, "method 'onViewClicked'");
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_time_system, "method 'onViewClicked'");
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_metric_system, "method 'onViewClicked'");
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_quick_view, "method 'onViewClicked'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_alarm_clock, "method 'onViewClicked'");
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_alarm_clock, "method 'onViewClicked'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_dominant_hand, "method 'onViewClicked'");
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_dominant_hand, "method 'onViewClicked'");
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_device_language, "method 'onViewClicked'");
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_device_language, "method 'onViewClicked'");
    view7f09005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id passed to findRequiredView must exist in the layout the source view came from.
    // Removing a button from the layout without removing its binding here makes construction
    // throw.
    view = Utils.findRequiredView(source, R.id.btn_music_control, "method 'onViewClicked'");
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_other_message, "method 'onViewClicked'");
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_other_message, "method 'onViewClicked'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_sedentary_reminder, "method 'onViewClicked'");
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_sedentary_reminder, "method 'onViewClicked'");
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_watch_face, "method 'onViewClicked'");
    view7f09007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_watch_face, "method 'onViewClicked'");
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Start and stop measurement buttons are separate views with separate fields. Both still
    // arrive at the same onViewClicked and are told apart only by the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_start_measure_heart_rate, "method 'onViewClicked'");
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_measure_heart_rate, "method 'onViewClicked'");
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_device_version, "method 'onViewClicked'");
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_device_version, "method 'onViewClicked'");
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_measure_blood_pressure, "method 'onViewClicked'");
    view7f090083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_measure_blood_pressure, "method 'onViewClicked'");
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync_past_step, "method 'onViewClicked'");
    view7f09008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync_past_sleep, "method 'onViewClicked'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync_last_heart_rate, "method 'onViewClicked'");
    view7f090089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The firmware upgrade button is wired like the others. The debouncing described above is the
    // only guard here against repeated taps.
    view = Utils.findRequiredView(source, R.id.btn_firmware_upgrade, "method 'onViewClicked'");
    view7f090058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_today_weather, "method 'onViewClicked'");
    view7f09007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_future_weather, "method 'onViewClicked'");
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id names in this block are used exactly as they are spelled in R. A layout id renamed
    // elsewhere must be renamed here too, or the code will not compile.
    view = Utils.findRequiredView(source, R.id.btn_open_24_hreat_rate, "method 'onViewClicked'");
    view7f09005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_24_hreat_rate, "method 'onViewClicked'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_today_hreat_rate, "method 'onViewClicked'");
    view7f09006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_yesterday_hreat_rate, "method 'onViewClicked'");
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_measure_blood_oxygen, "method 'onViewClicked'");
    view7f090082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_measure_blood_oxygen, "method 'onViewClicked'");
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_device_function, "method 'onViewClicked'");
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_device_function, "method 'onViewClicked'");
    view7f09005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Adding a button means four matching edits: a new private field, a lookup with storage and a
    // listener here, and a listener removal and nulling in unbind.
    view = Utils.findRequiredView(source, R.id.btn_query_movement_hreat_rate, "method 'onViewClicked'");
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_breathing_light, "method 'onViewClicked'");
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_breathing_light, "method 'onViewClicked'");
    view7f09005d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_background, "method 'onViewClicked'");
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_watch_face_layout, "method 'onViewClicked'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query_watch_face_layout, "method 'onViewClicked'");
    view7f09006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding in the constructor. Once it returns, every field of this class that holds a
    // view is non-null, which unbind relies on when it calls setOnClickListener on each of them
    // without a null check.
    view = Utils.findRequiredView(source, R.id.btn_check_firmware, "method 'onViewClicked'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases every binding made by the constructor. It may run only once per instance, because the
   * first call clears target and every later call throws IllegalStateException before touching any
   * view.
   */
  @Override
  public void unbind() {
    // Copied to a local first because this.target is cleared on the next line, while the local is
    // still needed to null the activity's fields.
    DeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call is rejected at the null check above.
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity outlives
    // them. Code in the activity that reads these fields after unbind sees null.
    target.tvConnectState = null;
    target.tvFirmwareVersion = null;
    target.tvBattery = null;
    target.tvStep = null;
    target.tvDistance = null;
    target.tvCalorie = null;
    target.tvRestful = null;
    target.tvLight = null;
    target.tvHeartRate = null;
    target.tvBloodPressure = null;
    target.tvUpgradeState = null;
    // Nulling btnBleDisconnect does not detach its click listener. That view is also held in
    // view7f090053, whose listener is removed just below.
    target.btnBleDisconnect = null;
    target.tvBloodOxygen = null;
    target.tvNewFirmwareVersion = null;

    // The listener is removed before the field is nulled because the field is the only reference
    // this class has to the view. Clearing the listener breaks the path from the view back to the
    // activity through the captured target.
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f09005c.setOnClickListener(null);
    view7f09005c = null;
    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
    // Each remaining pair follows the same order: detach the listener, then drop the reference.
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f09005f.setOnClickListener(null);
    view7f09005f = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
    // None of these calls check for null. Any field here that was never assigned in the
    // constructor would make unbind throw NullPointerException partway through, leaving the later
    // listeners still attached.
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f090058.setOnClickListener(null);
    view7f090058 = null;
    view7f09007d.setOnClickListener(null);
    view7f09007d = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
    view7f09005d.setOnClickListener(null);
    view7f09005d = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
    view7f09006c.setOnClickListener(null);
    view7f09006c = null;
    // Last pair. After it runs, this object holds no views and no target, so it cannot be rebound
    // and has no further use.
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
