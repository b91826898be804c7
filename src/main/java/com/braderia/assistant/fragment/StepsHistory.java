/*
 * Shows a list of step records for one of three past intervals, chosen by tapping header chips or
 * reloaded by swipe-to-refresh. Every path ends in getStepsByInterval, which starts the refresh
 * spinner, stores the interval, highlights its chip and swaps the LiveData observed for the span
 * from the interval's start to now. Results are copied into one list that the adapter was built
 * on, so the adapter sees new rows only through that list and notifyDataSetChanged. The steps view
 * model is taken from the activity, so other fragments of that activity get the same instance.
 */
package com.braderia.assistant.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.braderia.assistant.adapter.StepsAdapter;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.viewmodel.StepsViewModel;
import com.braderia.assistant.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StepsHistory extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

  public static final String TAG = "StepsHistoryFragment";
  /**
   * Last interval requested; onRefresh reloads it. It is first set by the call at the end of
   * onViewCreated.
   */
  private ZanaConstants.HistoryInterval selectedHistoryInterval;
  private StepsViewModel stepsViewModel;

  @BindView(R.id.seven_days_history)
  TextView sevenDaysHistory;

  @BindView(R.id.thirty_days_history)
  TextView thirtyDaysHistory;

  @BindView(R.id.six_months_history)
  TextView sixMonthsHistory;

  @BindView(R.id.steps_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.steps_history_recycler)
  RecyclerView stepsRecycler;
  /**
   * Backing list handed to the adapter once; it is cleared and refilled in place, never replaced.
   */
  private ArrayList<Steps> stepsArrayList;

  private StepsAdapter stepsAdapter;
  /**
   * LiveData currently observed, kept so its observers can be removed when another interval is
   * picked.
   */
  private LiveData<List<Steps>> stepsHistoryLiveData;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_steps_history, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    stepsViewModel = ViewModelProviders.of(getActivity()).get(StepsViewModel.class);
    NetworkViewModel networkViewModel;
    networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);

    stepsArrayList = new ArrayList<>();
    swipeRefreshLayout.setOnRefreshListener(this);
    stepsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    stepsAdapter = new StepsAdapter(stepsArrayList);
    stepsRecycler.setAdapter(stepsAdapter);

    stepsViewModel.getStepsData().observe(this, steps -> {

    });
    // The week interval is loaded and highlighted first.
    getStepsByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);
  }

  @Optional
  @OnClick({R.id.seven_days_history, R.id.six_months_history, R.id.thirty_days_history})
  void onHeaderChipsClicked(View view) {
    switch (view.getId()) {
      case R.id.seven_days_history:
        getStepsByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);
        break;

      case R.id.thirty_days_history:
        getStepsByInterval(ZanaConstants.HistoryInterval.LAST_MONTH);
        break;

      case R.id.six_months_history:
        getStepsByInterval(ZanaConstants.HistoryInterval.LAST_SIX_MONTHS);
        break;
    }
  }

  public void onBackPressed() {
    Log.e(TAG, "OnBackPressed");
  }

  @Override
  public void onRefresh() {
    // Reuses the stored interval, so a pull keeps the chip selection as it is.
    getStepsByInterval(selectedHistoryInterval);
  }

  /**
   * Each call observes a fresh LiveData and drops the observer of the interval shown before, so
   * only the interval chosen last writes into the list.
   */
  private void getStepsByInterval(ZanaConstants.HistoryInterval interval) {
    // The spinner is turned off only by a non-null result; a null emission leaves it spinning and
    // the list unchanged.
    swipeRefreshLayout.setRefreshing(true);

    selectedHistoryInterval = interval;
    updateChipsUI(interval);

    // The query range runs from the interval's start to now, both in epoch milliseconds, so
    // refreshing the same interval also picks up readings taken since the last load.
    Calendar pastCalendar = Utils.getPastInterval(interval);
    if (stepsHistoryLiveData != null) stepsHistoryLiveData.removeObservers(this);
    stepsHistoryLiveData =
        stepsViewModel.getStepsHistory(pastCalendar.getTimeInMillis(), System.currentTimeMillis());

    stepsHistoryLiveData.observe(this, steps -> {
      if (steps != null) {

        if (swipeRefreshLayout.isRefreshing()) {
          swipeRefreshLayout.setRefreshing(false);
        }

        // An empty result empties the list, so no rows of another interval stay on screen.
        stepsArrayList.clear();
        stepsArrayList.addAll(steps);
        stepsAdapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * All three chips are set inactive before the chosen one is made active, so exactly one is
   * highlighted; an interval with no case leaves all three inactive.
   */
  private void updateChipsUI(ZanaConstants.HistoryInterval interval) {
    sevenDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
    thirtyDaysHistory
        .setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
    sixMonthsHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
    switch (interval) {
      case LAST_WEEK:
        sevenDaysHistory.setBackground(
            getResources().getDrawable(R.drawable.chip_background_steps_active));
        break;
      case LAST_MONTH:
        thirtyDaysHistory.setBackground(
            getResources().getDrawable(R.drawable.chip_background_steps_active));
        break;
      case LAST_SIX_MONTHS:
        sixMonthsHistory.setBackground(
            getResources().getDrawable(R.drawable.chip_background_steps_active));
        break;
    }
  }
}
