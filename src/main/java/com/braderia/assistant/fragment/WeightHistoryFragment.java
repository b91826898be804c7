/*
 * Shows stored weight entries for one of three time windows, with chips to pick the window,
 * pull-to-refresh to reload it and a row swipe to delete an entry. onCreateView inflates and binds
 * the views; onViewCreated builds the view models, adapter and swipe helper and loads the last
 * week. Chip clicks, refresh and that first load all go through getWeightsByInterval, which stores
 * the interval, restyles the chips and observes a new query whose results refill the list handed
 * to the adapter. A swipe removes the row, deletes the entry through the weight view model and
 * sends the deletion to the server.
 */
package com.braderia.assistant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.ZanaConstants;
import com.braderia.assistant.adapter.WeightHistoryAdapter;
import com.braderia.assistant.adapter.viewholder.WeightHistoryViewHolder;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.Weight;
import com.braderia.assistant.persistent.viewmodel.WeightViewModel;
import com.braderia.assistant.utilities.RecyclerItemTouchHelper;
import com.braderia.assistant.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own listener for both pull-to-refresh (onRefresh) and row swipes (onSwiped),
 * registered in onCreateView and onViewCreated.
 */
public class WeightHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private static final String TAG = "WeightHistoryFragment";
    @BindView(R.id.weights_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.weight_history_recycler)
    RecyclerView weightHistoryRecycler;
    @BindView(R.id.seven_days_history)
    TextView sevenDaysHistory;
    @BindView(R.id.thirty_days_history)
    TextView thirtyDaysHistory;
    @BindView(R.id.six_months_history)
    TextView sixMonthsHistory;

    private WeightHistoryAdapter weightHistoryAdapter;
    /**
     * Refilled in place by the query observer rather than reassigned, so the list object handed to
     * the adapter is the one that changes.
     */
    private ArrayList<Weight> weights = new ArrayList<>();
    private WeightViewModel weightViewModel;
    /**
     * The interval loaded last, which onRefresh loads again; it is first set by the load at the
     * end of onViewCreated.
     */
    private ZanaConstants.HistoryInterval selectedHistoryInterval;

    private NetworkViewModel networkViewModel;


    public WeightHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weight_history, container, false);
        // Binding fills the @BindView fields and connects the chip clicks; it must come before
        // swipeRefreshLayout is used below, since that field is null until then.
        ButterKnife.bind(this, v);

        swipeRefreshLayout.setOnRefreshListener(this);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProviders.of(this) scopes both view models to this fragment, so the same
        // instances come back while that scope lives, for example across a configuration change.
        networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);

        weightViewModel = ViewModelProviders.of(this).get(WeightViewModel.class);
        weightHistoryAdapter = new WeightHistoryAdapter(weights);
        weightHistoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        weightHistoryRecycler.setAdapter(weightHistoryAdapter);
        // This fragment is passed as the listener, so swipes on rows arrive in onSwiped;
        // ItemTouchHelper.LEFT is the only direction handed over, and the helper only sees touches
        // once attached to the recycler.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(weightHistoryRecycler);
        // Starts on the last week, which also marks the seven-day chip active.
        getWeightsByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);
    }

    @Optional
    @OnClick({R.id.seven_days_history, R.id.thirty_days_history, R.id.six_months_history})
    void onHeaderChipsClicked(View view) {
        // Maps each chip id to its interval; any other id does nothing.
        switch (view.getId()) {
            case R.id.seven_days_history:
                getWeightsByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);
                break;
            case R.id.thirty_days_history:
                getWeightsByInterval(ZanaConstants.HistoryInterval.LAST_MONTH);
                break;
            case R.id.six_months_history:
                getWeightsByInterval(ZanaConstants.HistoryInterval.LAST_SIX_MONTHS);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reruns the interval loaded last with a fresh end time, so entries added since then come
        // into range.
        getWeightsByInterval(selectedHistoryInterval);
    }

    /**
     * The query now being observed; kept so its observers can be detached before the next query is
     * observed.
     */
    private LiveData<List<Weight>> shownWeights;

    /**
     * Loads weights from the start of the chosen interval up to now and shows them. The new query
     * is observed in place of the earlier one, so only the interval chosen last refills the list.
     */
    private void getWeightsByInterval(ZanaConstants.HistoryInterval selectedHistoryInterval) {
        // The spinner stays on until the observer receives a non-null list, where it is turned
        // off.
        swipeRefreshLayout.setRefreshing(true);
        this.selectedHistoryInterval = selectedHistoryInterval;
        updateChipsUI(selectedHistoryInterval);
        // The end is fixed at the moment of the call; an entry saved later falls outside the range
        // until the next load.
        Calendar calendarEnd = Calendar.getInstance();
        // The start is moved back from now by the switch below: 7 days, 1 month or 6 months for
        // the three intervals.
        Calendar calendarStart = Calendar.getInstance();
        // Calendar.add on MONTH keeps the day of month when the target month has it and otherwise
        // uses that month's last day.
        switch (selectedHistoryInterval) {
            case LAST_WEEK:
                calendarStart.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case LAST_MONTH:
                calendarStart.add(Calendar.MONTH, -1);
                break;
            case LAST_SIX_MONTHS:
                calendarStart.add(Calendar.MONTH, -6);
                break;
        }

        // removeObservers(this) detaches every observer this fragment put on the old query;
        // without it an earlier interval's results could still arrive and overwrite the list.
        if (shownWeights != null) shownWeights.removeObservers(this);
        shownWeights = weightViewModel.getWeightsByTimeInterval(calendarStart.getTimeInMillis(),
                calendarEnd.getTimeInMillis());
        // Tied to this fragment's lifecycle, so results are delivered only while it is started and
        // the observer is dropped when it is destroyed.
        shownWeights.observe(this, weights -> {

            // A null result changes nothing, so the spinner keeps showing and the old rows stay.
            if (weights != null) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // An empty result empties the list, so no rows of another interval stay on screen.
                this.weights.clear();
                this.weights.addAll(weights);
                // The whole list was replaced, so every row is rebound.
                weightHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * All three chips are reset to inactive first and then the chosen one is set active, so the
     * chip of an earlier interval never stays highlighted.
     */
    private void updateChipsUI(ZanaConstants.HistoryInterval selectedInterval) {

        sevenDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        thirtyDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        sixMonthsHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));

        switch (selectedInterval) {
            case LAST_WEEK:
                sevenDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_active));
                break;
            case LAST_MONTH:
                thirtyDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_active));
                break;
            case LAST_SIX_MONTHS:
                sixMonthsHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_active));
                break;
        }
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only rows held by WeightHistoryViewHolder are handled. The entry is read before
        // removeItem because afterwards the same adapter position refers to the next row.
        if (viewHolder instanceof WeightHistoryViewHolder) {
            // get the removed item name to display it in snack bar
            String name = weights.get(viewHolder.getAdapterPosition()).getWeight().toString();

            // keep the removed item to delete it from the database
            final Weight deletedItem = weights.get(viewHolder.getAdapterPosition());
            viewHolder.getAdapterPosition();

            // remove the item from recycler view
            weightHistoryAdapter.removeItem(viewHolder.getAdapterPosition());

            // delete the item locally and on the server
            weightViewModel.delete(deletedItem);

            // The current session id goes with the server deletion request.
            String session = Utils.getUserSessionId();
            NetworkViewModel networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
            // Sends only the deleted item; the first argument is an empty string.
            networkViewModel.deleteWeightsObservable("", session, new ArrayList<>(Collections.singletonList(deletedItem))).observe(this, response -> {
                // A non-null response is only logged as JSON; nothing else reacts to it.
                if (response != null) {
                    Log.i(TAG, "deleteWeightsObservable String: " + new Gson().toJson(response));
                }
            });


            // The message shows the removed weight's value as its toString gives it, anchored to
            // the refresh layout, for the long duration.
            Snackbar snackbar = Snackbar.make(swipeRefreshLayout, name + " removed!", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

}
