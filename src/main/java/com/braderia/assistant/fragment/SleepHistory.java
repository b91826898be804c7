/*
 * Shows the user's sleep readings for one of three time windows, picked by chips for seven days,
 * thirty days or six months, and lets a swipe reload the window in use. Once the view exists,
 * onViewCreated sets up a SleepAdapter over one list this fragment keeps, then loads the week
 * window. Chip clicks and swipes both go through getSleepByInterval, which swaps the LiveData
 * being watched and refills that same list when rows arrive. Tapping a row opens
 * SleepMeasureActivity for that reading's timestamp.
 */
package com.braderia.assistant.fragment;

import android.content.Intent;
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
import androidx.lifecycle.Observer;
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
import com.braderia.assistant.activity.measurement.SleepMeasureActivity;
import com.braderia.assistant.adapter.SleepAdapter;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.viewmodel.SleepViewModel;
import com.braderia.assistant.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepHistory extends Fragment implements SwipeRefreshLayout.OnRefreshListener  {
    public static final String TAG = "SleepHistory";
    @BindView(R.id.seven_days_history) TextView sevenDaysHistory;
    @BindView(R.id.thirty_days_history) TextView thirtyDaysHistory;
    @BindView(R.id.six_months_history) TextView sixMonthsHistory;

    @BindView(R.id.sleep_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.sleep_history_recycler) RecyclerView sleepRecycler;
    private SleepAdapter sleepAdapter;
    /**
     * Built once in onViewCreated and from then on only cleared and refilled, never reassigned,
     * because the adapter was given this exact object.
     */
    private ArrayList<Sleep> sleepArrayList;
    private SleepViewModel sleepViewModel;
    private NetworkViewModel networkViewModel;

    /**
     * The window last asked for, which onRefresh reloads; onViewCreated sets it to LAST_WEEK in
     * the same call that installs the refresh listener, so a swipe always finds a window here.
     */
    private ZanaConstants.HistoryInterval selectedHistoryInterval;
    /**
     * The query now being watched, kept so that the next window can detach its observers from it.
     */
    private LiveData<List<Sleep>> sleepHistoryLiveData;
    public SleepHistory() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sleep_history, container, false);
        // Fills every @BindView field and hooks up the chip clicks; onViewCreated depends on this
        // having run, since it uses swipeRefreshLayout and sleepRecycler at once.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the hosting activity, so other users of SleepViewModel in that activity get
        // the same instance; the network model below is scoped to this fragment only.
        sleepViewModel = ViewModelProviders.of(getActivity()).get(SleepViewModel.class);
        networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        sleepArrayList = new ArrayList<>();
        swipeRefreshLayout.setOnRefreshListener(this);
        sleepRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The callback receives the row as a plain object and casts it to Sleep; only the
        // reading's timestamp goes into the intent, not the Sleep object itself.
        sleepAdapter = new SleepAdapter(sleepArrayList, item -> {
            Sleep sleepReading = (Sleep) item;
            Log.e(TAG, "Clicked " + sleepReading.getDateString());
            Intent intent = new Intent(getActivity(), SleepMeasureActivity.class);
            intent.putExtra(SleepMeasureActivity.TIMESTAMP_SLEEP_INSTANCE, sleepReading.getTimestamp());
            startActivity(intent);

        });
        sleepRecycler.setAdapter(sleepAdapter);


        sleepViewModel.getSleepData().observe(this, new Observer<List<Sleep>>() {
            @Override
            public void onChanged(List<Sleep> sleepList) {

            }
        });

        // The first load also sets selectedHistoryInterval and highlights the seven-day chip.
        getSleepByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.seven_days_history, R.id.six_months_history, R.id.thirty_days_history})
    @Optional
    void onHeaderChipsClicked(View v) {
        // Each chip id maps to one window; any other id matches no case and leaves the current
        // window and chips as they are.
        switch (v.getId()) {
            case R.id.seven_days_history :
                getSleepByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);
                break;
            case R.id.thirty_days_history :
                getSleepByInterval(ZanaConstants.HistoryInterval.LAST_MONTH);
                break;
            case R.id.six_months_history :
                getSleepByInterval(ZanaConstants.HistoryInterval.LAST_SIX_MONTHS);
                break;
        }

    }
    @Override
    public void onRefresh() {
        // Reruns the same window with a new end time of now, so readings stored since the last
        // load that fall inside the window now show up.
        getSleepByInterval(selectedHistoryInterval);
    }
    /**
     * Shows the spinner, remembers the window and highlights its chip before the query starts. The
     * window runs from Utils.getPastInterval up to the current moment, both in epoch milliseconds.
     * The observer of the window shown before is dropped, so only the window chosen last writes
     * into the list.
     */
    private void getSleepByInterval(ZanaConstants.HistoryInterval historyInterval) {
        swipeRefreshLayout.setRefreshing(true);
        selectedHistoryInterval = historyInterval;
        updateChipsUI(historyInterval);
        Calendar today = Calendar.getInstance();
        Calendar backTime = Utils.getPastInterval(historyInterval);

        if (sleepHistoryLiveData != null) sleepHistoryLiveData.removeObservers(this);
        sleepHistoryLiveData = sleepViewModel.getSleepHistory(backTime.getTimeInMillis(), today.getTimeInMillis());
        sleepHistoryLiveData.observe(this, new Observer<List<Sleep>>() {
            @Override
            public void onChanged(List<Sleep> sleeps) {
                if(sleeps!=null) {
                    // The spinner stops only on a non-null list; a null emission leaves both the
                    // spinner and the rows already shown untouched.
                    if(swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // The list is cleared and refilled in place so that the adapter, which holds
                    // this list, sees the new rows; a window with no data shows an empty list.
                    sleepArrayList.clear();
                    sleepArrayList.addAll(sleeps);
                    sleepAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * Resets all three chips to the inactive background, then gives only the chosen window the
     * active one, so a chip highlighted earlier loses its highlight.
     */
    private void updateChipsUI(ZanaConstants.HistoryInterval historyInterval) {
        sevenDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        thirtyDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        sixMonthsHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        switch (historyInterval) {
            case LAST_WEEK:
                    sevenDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_sleep_active));
                break;
            case LAST_MONTH:
                thirtyDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_sleep_active));
                break;
            case LAST_SIX_MONTHS:
                sixMonthsHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_sleep_active));
                break;
        }
    }

    public void onBackPressed() {
        Log.e("SleepHistory","OnBackPressed");
    }

}
