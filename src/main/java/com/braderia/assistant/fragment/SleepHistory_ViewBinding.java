/*
 * Links a SleepHistory to the views of its inflated layout, and later removes that link. The
 * constructor finds each view by id inside source, stores it in the fragment's matching field and,
 * for the three chips, adds a click listener that calls onHeaderChipsClicked with the clicked
 * view. unbind clears those fields and the chip listeners, and works only once per binding.
 */
package com.braderia.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

public class SleepHistory_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private SleepHistory target;

  /**
   * The chips are also kept here because unbind nulls the fragment's fields before detaching the
   * listeners and still needs a reference to each chip.
   */
  private View sevenDaysHistoryView;

  private View thirtyDaysHistoryView;

  private View sixMonthsHistoryView;

  @UiThread
  public SleepHistory_ViewBinding(final SleepHistory target, View source) {
    this.target = target;

    View view;
    // The view found is assigned to view inside the call, so the same object ends up both in the
    // fragment's field and with the click listener set just below.
    target.sevenDaysHistory = Utils.castView(view = Utils.findRequiredView(source, R.id.seven_days_history, "field 'sevenDaysHistory'"), R.id.seven_days_history, "field 'sevenDaysHistory'", TextView.class);
    sevenDaysHistoryView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach doClick, so one
    // tap starts one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderChipsClicked(clicked);
      }
    });
    target.thirtyDaysHistory = Utils.castView(view = Utils.findRequiredView(source, R.id.thirty_days_history, "field 'thirtyDaysHistory'"), R.id.thirty_days_history, "field 'thirtyDaysHistory'", TextView.class);
    thirtyDaysHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderChipsClicked(clicked);
      }
    });
    target.sixMonthsHistory = Utils.castView(view = Utils.findRequiredView(source, R.id.six_months_history, "field 'sixMonthsHistory'"), R.id.six_months_history, "field 'sixMonthsHistory'", TextView.class);
    sixMonthsHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderChipsClicked(clicked);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sleep_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.sleepRecycler = Utils.findRequiredViewAsType(source, R.id.sleep_history_recycler, "field 'sleepRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepHistory target = this.target;
    // A second call finds target already null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sevenDaysHistory = null;
    target.thirtyDaysHistory = null;
    target.sixMonthsHistory = null;
    target.swipeRefreshLayout = null;
    target.sleepRecycler = null;

    // Removing the listeners stops the chip views from holding references back to the fragment
    // once it is unbound.
    sevenDaysHistoryView.setOnClickListener(null);
    sevenDaysHistoryView = null;
    thirtyDaysHistoryView.setOnClickListener(null);
    thirtyDaysHistoryView = null;
    sixMonthsHistoryView.setOnClickListener(null);
    sixMonthsHistoryView = null;
  }
}
