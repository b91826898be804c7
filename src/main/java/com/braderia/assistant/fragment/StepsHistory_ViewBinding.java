/*
 * Binds the three interval chips, the refresh layout and the list of a StepsHistory, and undoes
 * this in unbind. All five views are required, so a layout missing one fails in the constructor.
 * Each chip gets a debouncing listener that forwards the tapped view to onHeaderChipsClicked,
 * which switches on its id. The refresh layout gets no listener here, because the fragment sets
 * one itself.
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

public class StepsHistory_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a second call throws.
   */
  private StepsHistory target;

  /**
   * Chip views kept so unbind can detach their listeners.
   */
  private View view7f080240;

  private View view7f080247;

  private View view7f08024b;

  @UiThread
  public StepsHistory_ViewBinding(final StepsHistory target, View source) {
    this.target = target;

    View view;
    // The description names the field, for the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.seven_days_history, "field 'sevenDaysHistory'");
    target.sevenDaysHistory = Utils.castView(view, R.id.seven_days_history, "field 'sevenDaysHistory'", TextView.class);
    view7f08024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderChipsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirty_days_history, "field 'thirtyDaysHistory'");
    target.thirtyDaysHistory = Utils.castView(view, R.id.thirty_days_history, "field 'thirtyDaysHistory'", TextView.class);
    view7f080247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderChipsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six_months_history, "field 'sixMonthsHistory'");
    target.sixMonthsHistory = Utils.castView(view, R.id.six_months_history, "field 'sixMonthsHistory'", TextView.class);
    view7f080240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderChipsClicked(p0);
      }
    });
    // Bound without listeners; the fragment wires refresh and the adapter after binding.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.steps_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.stepsRecycler = Utils.findRequiredViewAsType(source, R.id.steps_history_recycler, "field 'stepsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepsHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sevenDaysHistory = null;
    target.thirtyDaysHistory = null;
    target.sixMonthsHistory = null;
    target.swipeRefreshLayout = null;
    target.stepsRecycler = null;

    // No null checks are needed, because the constructor fails unless all three chips were found.
    view7f08024b.setOnClickListener(null);
    view7f08024b = null;
    view7f080247.setOnClickListener(null);
    view7f080247 = null;
    view7f080240.setOnClickListener(null);
    view7f080240 = null;
  }
}
