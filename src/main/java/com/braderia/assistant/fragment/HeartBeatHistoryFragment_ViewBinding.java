/*
 * Binds the views of a heart-beat history layout into the fragment's fields and routes clicks on
 * the three period views to one handler, onHeaderChipsClicked. The constructor runs once with the
 * inflated root view. unbind then nulls the fields, detaches the listeners and throws
 * IllegalStateException if it is called a second time.
 */
package com.braderia.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderia.assistant.R;

public class HeartBeatHistoryFragment_ViewBinding implements Unbinder {
  private HeartBeatHistoryFragment target;

  /**
   * Kept so unbind can detach the click listener from the seven-days view; the other two view
   * fields do the same for their views.
   */
  private View view2131296642;

  private View view2131296679;

  private View view2131296660;

  public HeartBeatHistoryFragment_ViewBinding(final HeartBeatHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and castView throw when the id is missing or the view has another
    // type, so the layout must provide all five ids.
    target.heartBeatHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.heart_beat_history_recycler, "field 'heartBeatHistoryRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.seven_days_history, "field 'sevenDaysHistory'");
    target.sevenDaysHistory = Utils.castView(view, R.id.seven_days_history, "field 'sevenDaysHistory'", TextView.class);
    view2131296642 = view;
    // All three period views share onHeaderChipsClicked, which receives the clicked view so it can
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderChipsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirty_days_history, "field 'thirtyDaysHistory'");
    target.thirtyDaysHistory = Utils.castView(view, R.id.thirty_days_history, "field 'thirtyDaysHistory'", TextView.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderChipsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six_months_history, "field 'sixMonthsHistory'");
    target.sixMonthsHistory = Utils.castView(view, R.id.six_months_history, "field 'sixMonthsHistory'", TextView.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderChipsClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.heart_beats_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HeartBeatHistoryFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view references once the binding ends.
    target.heartBeatHistoryRecycler = null;
    target.sevenDaysHistory = null;
    target.thirtyDaysHistory = null;
    target.sixMonthsHistory = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops their reference to target, and clearing the fields ends this
    // binding's hold on the views.
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
  }
}
