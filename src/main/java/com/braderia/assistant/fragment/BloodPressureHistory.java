/*
 * Shows stored blood pressure readings for a chosen window that ends now, in a list with three
 * chips that pick the window and a pull-to-refresh gesture. The initial load, every chip click and
 * every refresh go through getBloodPressureByInterval. That method records the window, highlights
 * its chip, detaches the observer of the previous query and observes a new one from the
 * activity-scoped view model. Each emission replaces the contents of the one list the adapter was
 * built on and then notifies the adapter. The bound view fields are set in onCreateView and are
 * needed by onViewCreated.
 */
package com.braderia.assistant.fragment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.braderia.assistant.R;
import com.braderia.assistant.ZanaConstants;
import com.braderia.assistant.adapter.BloodPressureAdapter;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.viewmodel.BloodPressureViewModel;
import com.braderia.assistant.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodPressureHistory extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "BloodPressureHistory";

    @BindView(R.id.seven_days_history)
    TextView sevenDaysHistory;
    @BindView(R.id.thirty_days_history)
    TextView thirtyDaysHistory;
    @BindView(R.id.six_months_history)
    TextView sixMonthsHistory;
    @BindView(R.id.blood_pressure_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.blood_pressure_history_recycler)
    RecyclerView bloodPressureRecycler;

    /**
     * Taken from the activity's view model store, so the host activity and other fragments that
     * ask that store get the same instance.
     */
    private BloodPressureViewModel bloodPressureViewModel;
    private NetworkViewModel networkViewModel;
    private BloodPressureAdapter bloodPressureAdapter;
    /**
     * After onViewCreated this list is only cleared and refilled, never replaced, because the
     * adapter keeps a reference to it.
     */
    private ArrayList<BloodPressure> bloodPressureArrayList;
    /**
     * The last window requested, which onRefresh reloads. The first load in onViewCreated sets it
     * before any refresh gesture can arrive.
     */
    private ZanaConstants.HistoryInterval selectedHistoryInterval;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_pressure_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bloodPressureViewModel = ViewModelProviders.of(getActivity()).get(BloodPressureViewModel.class);
        networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        bloodPressureArrayList = new ArrayList<>();

        swipeRefreshLayout.setOnRefreshListener(this);
        bloodPressureRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        bloodPressureAdapter = new BloodPressureAdapter(bloodPressureArrayList);
        bloodPressureRecycler.setAdapter(bloodPressureAdapter);

        // Opens on the last-week window, which also highlights that chip and starts the spinner.
        getBloodPressureByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);
    }

    @Optional
    @OnClick({R.id.seven_days_history, R.id.thirty_days_history, R.id.six_months_history})
    void onHeaderChipsClicked(View view) {
        switch (view.getId()) {
            case R.id.six_months_history:
                getBloodPressureByInterval(ZanaConstants.HistoryInterval.LAST_SIX_MONTHS);
                break;
            case R.id.seven_days_history:
                getBloodPressureByInterval(ZanaConstants.HistoryInterval.LAST_WEEK);
                break;
            case R.id.thirty_days_history:
                getBloodPressureByInterval(ZanaConstants.HistoryInterval.LAST_MONTH);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reruns the query for the current window rather than choosing a new one.
        getBloodPressureByInterval(selectedHistoryInterval);
    }

    /**
     * The query currently observed, kept so the next call can detach its observer before replacing
     * it.
     */
    private LiveData<List<BloodPressure>> bloodPressureHistory;

    private void getBloodPressureByInterval(ZanaConstants.HistoryInterval bpHistoryInterval) {
        // The spinner shows at once and is cleared by the first non-null emission of the new
        // query.
        swipeRefreshLayout.setRefreshing(true);
        selectedHistoryInterval = bpHistoryInterval;
        updateChipsUI(bpHistoryInterval);
        Calendar intervalStartCal, intervalEndCal;

        intervalEndCal = Calendar.getInstance();
        // The window runs from the start Utils.getPastInterval gives for this interval up to the
        // current moment, both passed as epoch milliseconds.
        intervalStartCal = Utils.getPastInterval(bpHistoryInterval);

        // Only the interval chosen last is observed, so an earlier query can't refill the list.
        if (bloodPressureHistory != null) bloodPressureHistory.removeObservers(this);
        bloodPressureHistory = bloodPressureViewModel.getBloodPressureDataByTimeInterval(intervalStartCal.getTimeInMillis(), intervalEndCal.getTimeInMillis());
        bloodPressureHistory.observe(this, bloodPressures -> {
            // A null emission is ignored, which leaves the previous rows and the spinner as they
            // are.
            if (bloodPressures != null) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

                // Cleared and refilled in place because the adapter holds this list; an interval
                // without readings shows an empty list.
                bloodPressureArrayList.clear();
                bloodPressureArrayList.addAll(bloodPressures);

                bloodPressureAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets all three chips to the inactive background first, then marks only the chip matching
     * the interval, so at most one is active. An interval outside these three cases leaves all of
     * them inactive.
     */
    private void updateChipsUI(ZanaConstants.HistoryInterval bpHistoryInterval) {
        sevenDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        thirtyDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        sixMonthsHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        switch (bpHistoryInterval) {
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

    /**
     * Only logs; nothing here changes navigation.
     */
    public void onBackPressed() {
        Log.e(TAG, "OnBacPressed");
    }
}
