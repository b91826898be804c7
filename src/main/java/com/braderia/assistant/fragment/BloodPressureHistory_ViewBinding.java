/*
 * Fills the history fragment's view fields with views found by id under a given root and routes
 * clicks on the three interval chips to onHeaderChipsClicked; unbind undoes both. The constructor
 * must run before the fragment reads any bound field, and unbind may run only once per binding.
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

public class BloodPressureHistory_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already undone.
   */
  private BloodPressureHistory target;

  /**
   * The chip views are kept so unbind can remove their click listeners after the fragment's fields
   * are cleared.
   */
  private View sevenDaysHistoryView;
  private View thirtyDaysHistoryView;
  private View sixMonthsHistoryView;

  @UiThread
  public BloodPressureHistory_ViewBinding(final BloodPressureHistory target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and castView fails if the view
    // is not a TextView, so a layout mismatch shows up here at bind time.
    view = Utils.findRequiredView(source, R.id.seven_days_history, "field 'sevenDaysHistory'");
    target.sevenDaysHistory = Utils.castView(view, R.id.seven_days_history, "field 'sevenDaysHistory'", TextView.class);
    sevenDaysHistoryView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap on a chip triggers one reload.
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
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.blood_pressure_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bloodPressureRecycler = Utils.findRequiredViewAsType(source, R.id.blood_pressure_history_recycler, "field 'bloodPressureRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureHistory target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and then the listeners stops the fragment and the views from holding on
    // to each other after unbinding.
    target.sevenDaysHistory = null;
    target.thirtyDaysHistory = null;
    target.sixMonthsHistory = null;
    target.swipeRefreshLayout = null;
    target.bloodPressureRecycler = null;

    sevenDaysHistoryView.setOnClickListener(null);
    sevenDaysHistoryView = null;
    thirtyDaysHistoryView.setOnClickListener(null);
    thirtyDaysHistoryView = null;
    sixMonthsHistoryView.setOnClickListener(null);
    sixMonthsHistoryView = null;
  }
}
