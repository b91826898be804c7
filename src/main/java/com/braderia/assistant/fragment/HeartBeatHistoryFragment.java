/*
 * Lists stored heart readings for a chosen window ending now: seven days, one month or six months.
 * The three chips pick the window, and a swipe refresh reruns the last window chosen. Each choice
 * sets the chip backgrounds, starts the refresh spinner and replaces the observed store query. The
 * adapter shares the fragment's list, so each emission refills that list in place and then
 * notifies the adapter.
 */
package com.braderia.assistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.braderia.assistant.R;
import com.braderia.assistant.ZanaConstants;
import com.braderia.assistant.adapter.HeartBeatHistoryAdapter;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.viewmodel.HeartRateViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HeartBeatHistoryFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener {

  private static final String TAG = "HeartBeatHistory";

  private NetworkViewModel networkViewModel;
  private HeartRateViewModel heartRateViewModel;
  /**
   * Set by each getHeartBeatsByInterval call, first from onViewCreated. onRefresh passes it back
   * in to repeat the same window.
   */
  private ZanaConstants.HistoryInterval selectedHistoryInterval;

  @BindView(R.id.heart_beat_history_recycler)
  RecyclerView heartBeatHistoryRecycler;

  @BindView(R.id.heart_beats_swipe_refresh)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.seven_days_history)
  TextView sevenDaysHistory;
  @BindView(R.id.thirty_days_history)
  TextView thirtyDaysHistory;
  @BindView(R.id.six_months_history)
  TextView sixMonthsHistory;

  /**
   * The adapter holds this exact list, so the list is cleared and refilled rather than replaced.
   */
  private ArrayList<HeartBeat> heartBeats = new ArrayList<>();

  private HeartBeatHistoryAdapter heartBeatsAdapter;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView =
        inflater.inflate(
            R.layout.fragment_heart_beat_history, container, /* attachToRoot= */ false);
    ButterKnife.bind(this, rootView);
    // Pulling down runs onRefresh, which repeats the current window's query.
    swipeRefreshLayout.setOnRefreshListener(this);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
    heartRateViewModel = ViewModelProviders.of(this).get(HeartRateViewModel.class);

    heartBeatsAdapter = new HeartBeatHistoryAdapter(heartBeats);
    heartBeatHistoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    heartBeatHistoryRecycler.setAdapter(heartBeatsAdapter);

    // Seven days is the window shown when the screen opens.
    getHeartBeatsByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);

  }

  @OnClick({R.id.seven_days_history, R.id.six_months_history, R.id.thirty_days_history})
  @Optional
  void onHeaderChipsClicked(View view) {
    switch (view.getId()) {
      case R.id.seven_days_history:
        getHeartBeatsByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);
        break;
      case R.id.six_months_history:
        getHeartBeatsByInterval(ZanaConstants.HistoryInterval.LAST_SIX_MONTHS);
        break;
      case R.id.thirty_days_history:
        getHeartBeatsByInterval(ZanaConstants.HistoryInterval.LAST_MONTH);
        break;
    }
  }

  @Override
  public void onRefresh() {
    getHeartBeatsByInterval(selectedHistoryInterval);
  }

  /**
   * The query currently observed. Only one is observed at a time.
   */
  private LiveData<List<HeartBeat>> shownHeartBeats;

  /**
   * Observes the new query in place of the earlier one, so only the interval chosen last refills
   * the list.
   */
  private void getHeartBeatsByInterval(ZanaConstants.HistoryInterval interval) {
    // The spinner stays on until the first non-null emission of the new query.
    swipeRefreshLayout.setRefreshing(true);
    selectedHistoryInterval = interval;
    updateChipsUI(interval);
    Calendar endCalendar = Calendar.getInstance();
    Calendar startCalendar = Calendar.getInstance();

    // This moves the start back from now. The window runs from that start up to now.
    switch (interval) {
      case LAST_WEEK:
        // subtract 7 days
        startCalendar.add(Calendar.DATE, -7);
        break;
      case LAST_MONTH:
        // subtract 1 month
        startCalendar.add(Calendar.MONTH, -1);
        break;
      case LAST_SIX_MONTHS:
        // subtract 6 months
        startCalendar.add(Calendar.MONTH, -6);
        break;
    }

    // Dropping the old query's observers stops an earlier window from refilling the list after a
    // newer one is chosen.
    if (shownHeartBeats != null) shownHeartBeats.removeObservers(this);
    shownHeartBeats =
        heartRateViewModel.getHeartBeatsByTimeInterval(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
    shownHeartBeats
        .observe(
            this,
            heartBeats -> {
              // A null emission is ignored, and the spinner keeps running.
              if (heartBeats != null) {
                if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                // An empty result empties the list, so no rows of another window stay on screen.
                this.heartBeats.clear();
                this.heartBeats.addAll(heartBeats);
                heartBeatsAdapter.notifyDataSetChanged();
              }
            });
  }

  private void updateChipsUI(ZanaConstants.HistoryInterval interval) {
    // All three chips are reset to inactive first, so exactly the chip for the given interval ends
    // up active.
    sevenDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
    thirtyDaysHistory.setBackground(
        getResources().getDrawable(R.drawable.chip_background_inactive));
    sixMonthsHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
    switch (interval) {
      case LAST_WEEK:
        sevenDaysHistory.setBackground(
            getResources().getDrawable(R.drawable.chip_background_active));
        break;
      case LAST_MONTH:
        thirtyDaysHistory.setBackground(
            getResources().getDrawable(R.drawable.chip_background_active));
        break;
      case LAST_SIX_MONTHS:
        sixMonthsHistory.setBackground(
            getResources().getDrawable(R.drawable.chip_background_active));
        break;
    }
  }

}
