/*
 * Connects WeightHistoryFragment to the views of its inflated layout: the constructor looks up
 * each id in the source view, stores the view in the matching fragment field and gives the three
 * chips click listeners that call onHeaderChipsClicked. It keeps the chip views so that unbind can
 * later clear their listeners along with the fragment's view fields. unbind works once and refuses
 * any later call.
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

public class WeightHistoryFragment_ViewBinding implements Unbinder {
    private WeightHistoryFragment target;

    /**
     * The three chip views, kept only so unbind can remove their click listeners.
     */
    private View view7f090234;
    private View view7f0902a7;
    private View view7f09023e;

    @UiThread
    public WeightHistoryFragment_ViewBinding(final WeightHistoryFragment target, View source) {
        this.target = target;

        View view;
        // The find helpers fail with an exception naming the field when an id is missing or its
        // view has another type, so a layout without these views cannot be bound.
        target.weightHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.weight_history_recycler, "field 'weightHistoryRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.seven_days_history, "field 'sevenDaysHistory'");
        target.sevenDaysHistory = Utils.castView(view, R.id.seven_days_history, "field 'sevenDaysHistory'", TextView.class);
        view7f090234 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not start two loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderChipsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.thirty_days_history, "field 'thirtyDaysHistory'");
        target.thirtyDaysHistory = Utils.castView(view, R.id.thirty_days_history, "field 'thirtyDaysHistory'", TextView.class);
        view7f0902a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderChipsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.six_months_history, "field 'sixMonthsHistory'");
        target.sixMonthsHistory = Utils.castView(view, R.id.six_months_history, "field 'sixMonthsHistory'", TextView.class);
        view7f09023e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderChipsClicked(v);
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.weights_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeightHistoryFragment target = this.target;
        // target doubles as the bound flag: it is set to null here, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.weightHistoryRecycler = null;
        target.sevenDaysHistory = null;
        target.thirtyDaysHistory = null;
        target.sixMonthsHistory = null;
        target.swipeRefreshLayout = null;

        // Clearing the listeners drops the references to the fragment that the listener objects
        // hold through target.
        view7f090234.setOnClickListener(null);
        view7f090234 = null;
        view7f0902a7.setOnClickListener(null);
        view7f0902a7 = null;
        view7f09023e.setOnClickListener(null);
        view7f09023e = null;
    }
}
