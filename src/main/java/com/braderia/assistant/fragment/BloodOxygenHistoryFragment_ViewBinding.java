/*
 * Ties BloodOxygenHistoryFragment's recycler, swipe layout and three chip fields to views in its
 * inflated layout, and sends clicks on each chip, debounced, to onHeaderChipsClicked with the
 * clicked view so the handler can tell them apart by id. unbind clears the fields and the three
 * listeners.
 */
package com.braderia.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

public class BloodOxygenHistoryFragment_ViewBinding implements Unbinder {
  private BloodOxygenHistoryFragment target;

  /**
   * The chip views are kept apart from the fields so unbind can remove their listeners.
   */
  private View sevenDaysHistoryView;

  private View thirtyDaysHistoryView;

  private View sixMonthsHistoryView;

  @UiThread
  public BloodOxygenHistoryFragment_ViewBinding(final BloodOxygenHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    target.bloodOxygenHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_history_recycler, "field 'bloodOxygenHistoryRecycler'", RecyclerView.class);
    // Each chip is looked up once as a plain View so the same object can be cast into the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.seven_days_history, "field 'sevenDaysHistory'");
    // castView throws an IllegalStateException naming the field if the view isn't a TextView.
    target.sevenDaysHistory = Utils.castView(view, R.id.seven_days_history, "field 'sevenDaysHistory'", TextView.class);
    sevenDaysHistoryView = view;
    // The clicked view is passed on, and onHeaderChipsClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderChipsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirty_days_history, "field 'thirtyDaysHistory'");
    target.thirtyDaysHistory = Utils.castView(view, R.id.thirty_days_history, "field 'thirtyDaysHistory'", TextView.class);
    thirtyDaysHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderChipsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six_months_history, "field 'sixMonthsHistory'");
    target.sixMonthsHistory = Utils.castView(view, R.id.six_months_history, "field 'sixMonthsHistory'", TextView.class);
    sixMonthsHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderChipsClicked(p0);
      }
    });
    // A missing swipe layout throws here, before onCreateView sets its refresh listener.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.blood_oxygen_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BloodOxygenHistoryFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bloodOxygenHistoryRecycler = null;
    target.sevenDaysHistory = null;
    target.thirtyDaysHistory = null;
    target.sixMonthsHistory = null;
    target.swipeRefreshLayout = null;

    // Removing each listener drops the chip's link back to the fragment.
    sevenDaysHistoryView.setOnClickListener(null);
    sevenDaysHistoryView = null;
    thirtyDaysHistoryView.setOnClickListener(null);
    thirtyDaysHistoryView = null;
    sixMonthsHistoryView.setOnClickListener(null);
    sixMonthsHistoryView = null;
  }
}
