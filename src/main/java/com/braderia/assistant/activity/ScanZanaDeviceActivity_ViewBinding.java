/*
 * Binds a ScanZanaDeviceActivity's layout into that activity's fields and routes seven views'
 * clicks to its handler methods. The constructor looks each view up by resource id under a root
 * view and casts it to the field's declared type. It also keeps every clickable view in its own
 * field, so that unbind can later detach the listener. Fields set here stay valid until unbind
 * runs, and unbind may run only once.
 */
package com.braderia.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

import eo.view.batterymeter.BatteryMeterView;

public class ScanZanaDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and a second unbind call detects that
   * and refuses to run again.
   */
  private ScanZanaDeviceActivity target;

  /**
   * This field and the six like it below each hold one clickable view, only so that unbind can
   * remove that view's listener. Three of them have no matching field in the activity.
   */
  private View view7f0900fc;

  private View view7f090217;

  private View view7f0900d5;

  private View view7f0902da;

  private View view7f0902ef;

  private View view7f0902e1;

  private View view7f090304;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups below find nothing and throw.
   */
  public ScanZanaDeviceActivity_ViewBinding(ScanZanaDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanZanaDeviceActivity_ViewBinding(final ScanZanaDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.devicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_viewer_zana_devices, "field 'devicesRecyclerView'", RecyclerView.class);
    target.connectedDeviceLayout = Utils.findRequiredViewAsType(source, R.id.connected_device_layout, "field 'connectedDeviceLayout'", LinearLayout.class);
    target.scanResultsLayout = Utils.findRequiredViewAsType(source, R.id.scan_results_layout, "field 'scanResultsLayout'", LinearLayout.class);
    target.zanaWatchImage = Utils.findRequiredViewAsType(source, R.id.img_zana_watch, "field 'zanaWatchImage'", ImageView.class);
    target.zanaWatchTitle = Utils.findRequiredViewAsType(source, R.id.txt_device_title, "field 'zanaWatchTitle'", TextView.class);
    target.zanaWatchDescription = Utils.findRequiredViewAsType(source, R.id.txt_device_description, "field 'zanaWatchDescription'", TextView.class);
    // Looked up once and then cast, because this single view is both a field and a click target.
    // The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.disconnect_watch, "field 'zanaWatchActionButton' and method 'onDisconnectClick'");
    target.zanaWatchActionButton = Utils.castView(view, R.id.disconnect_watch, "field 'zanaWatchActionButton'", TextView.class);
    view7f0900fc = view;
    // The debouncing listener drops a click that arrives too soon after a previous one. doClick
    // then calls the handler without passing the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisconnectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_for_devices, "field 'scanForDevices' and method 'onScanForDevicesClick'");
    target.scanForDevices = Utils.castView(view, R.id.scan_for_devices, "field 'scanForDevices'", TextView.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanForDevicesClick();
      }
    });
    target.scanProgressBar = Utils.findRequiredViewAsType(source, R.id.scan_results_progressbar, "field 'scanProgressBar'", ProgressBar.class);
    target.noDevicesFoundText = Utils.findRequiredViewAsType(source, R.id.no_scan_results, "field 'noDevicesFoundText'", TextView.class);
    target.batteryMeterView = Utils.findRequiredViewAsType(source, R.id.batteryMeterView, "field 'batteryMeterView'", BatteryMeterView.class);
    target.txtBatteryLevel = Utils.findRequiredViewAsType(source, R.id.txt_battery_level, "field 'txtBatteryLevel'", TextView.class);
    target.deviceStatus = Utils.findRequiredViewAsType(source, R.id.device_status, "field 'deviceStatus'", TextView.class);
    target.connectingProgressBar = Utils.findRequiredViewAsType(source, R.id.connecting_progress_bar, "field 'connectingProgressBar'", ProgressBar.class);
    target.txtMacAddress = Utils.findRequiredViewAsType(source, R.id.txt_mac_address, "field 'txtMacAddress'", TextView.class);
    target.cardDeviceInfo = Utils.findRequiredViewAsType(source, R.id.card_device_info, "field 'cardDeviceInfo'", CardView.class);
    target.lnLayoutSettings = Utils.findRequiredViewAsType(source, R.id.ln_layout_settings, "field 'lnLayoutSettings'", LinearLayout.class);
    target.cardNoResultsFound = Utils.findRequiredViewAsType(source, R.id.card_no_results_found, "field 'cardNoResultsFound'", CardView.class);
    // Only a click target, with no activity field. The view is kept solely so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.delete_watch, "method 'onDeleteDeviceClick'");
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteDeviceClick();
      }
    });
    // The forwarded method name must match the activity's method exactly, including its capital
    // first letter.
    view = Utils.findRequiredView(source, R.id.txt_card_buy_device_click, "method 'OnClickGoToMarketPlace'");
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGoToMarketPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_notification_settings, "method 'onClickWatchSettings'");
    view7f0902ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWatchSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_faces_settings, "method 'onClickWatchFacesSettings'");
    view7f0902e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWatchFacesSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_watch_settings, "method 'onClickSettings'");
    view7f090304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettings();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local variable and nulls the field before any clearing. A repeated call
    // then fails with this IllegalStateException instead of a NullPointerException further down.
    ScanZanaDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to views lets the view hierarchy be released even if the
    // activity object lives on.
    target.drawer = null;
    target.devicesRecyclerView = null;
    target.connectedDeviceLayout = null;
    target.scanResultsLayout = null;
    target.zanaWatchImage = null;
    target.zanaWatchTitle = null;
    target.zanaWatchDescription = null;
    target.zanaWatchActionButton = null;
    target.scanForDevices = null;
    target.scanProgressBar = null;
    target.noDevicesFoundText = null;
    target.batteryMeterView = null;
    target.txtBatteryLevel = null;
    target.deviceStatus = null;
    target.connectingProgressBar = null;
    target.txtMacAddress = null;
    target.cardDeviceInfo = null;
    target.lnLayoutSettings = null;
    target.cardNoResultsFound = null;

    // Each anonymous listener captures target. Removing the listeners before dropping the views
    // stops a view from keeping the activity reachable.
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
  }
}
