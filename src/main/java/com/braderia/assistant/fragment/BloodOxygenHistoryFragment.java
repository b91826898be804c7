/*
 * Lists stored blood oxygen readings for the last week, month or six months, chosen by three chips
 * or refreshed by a swipe. Views are bound in onCreateView, and onViewCreated then builds the
 * adapter and loads the last week. Every interval change runs getBloodOxygensByInterval, which
 * highlights the chip, works out the start time, swaps the LiveData it observes, and refills the
 * list the adapter holds. selectedHistoryInterval remembers the last choice so a swipe reloads the
 * same range.
 */
package com.braderia.assistant.fragment;

import android.os.Bundle;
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
import com.braderia.assistant.ZanaConstants.HistoryInterval;
import com.braderia.assistant.adapter.BloodOxygenHistoryAdapter;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.viewmodel.BloodOxygenViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodOxygenHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "BloodOxygenHistoryFragment";
    @BindView(R.id.seven_days_history)
    TextView sevenDaysHistory;
    @BindView(R.id.thirty_days_history)
    TextView thirtyDaysHistory;
    @BindView(R.id.six_months_history)
    TextView sixMonthsHistory;
    @BindView(R.id.blood_oxygen_history_recycler)
    RecyclerView bloodOxygenHistoryRecycler;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced, followed by notifyDataSetChanged.
     */
    private ArrayList<BloodOxygen> bloodOxygens;
    private BloodOxygenViewModel bloodOxygenViewModel;
    private NetworkViewModel networkViewModel;
    /**
     * Set before any refresh can happen, because onViewCreated loads LAST_WEEK right away.
     */
    private HistoryInterval selectedHistoryInterval;
    @BindView(R.id.blood_oxygen_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private BloodOxygenHistoryAdapter mAdapter;

    /**
     * The list is created once per fragment instance and survives view recreation.
     */
    public BloodOxygenHistoryFragment() {
        bloodOxygens = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_blood_oxygen_history, container, false);
        ButterKnife.bind(this, v);
        // Swipes call onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        bloodOxygenViewModel = ViewModelProviders.of(this).get(BloodOxygenViewModel.class);
        mAdapter = new BloodOxygenHistoryAdapter(bloodOxygens);
        bloodOxygenHistoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        bloodOxygenHistoryRecycler.setAdapter(mAdapter);
        getBloodOxygensByInterval(HistoryInterval.LAST_WEEK);
    }

    @OnClick({R.id.seven_days_history, R.id.thirty_days_history, R.id.six_months_history})
    @Optional
    void onHeaderChipsClicked(View v) {
        // Any other id falls through and loads nothing.
        switch (v.getId()) {
            case R.id.seven_days_history:
                getBloodOxygensByInterval(HistoryInterval.LAST_WEEK);
                break;
            case R.id.thirty_days_history:
                getBloodOxygensByInterval(HistoryInterval.LAST_MONTH);
                break;
            case R.id.six_months_history:
                getBloodOxygensByInterval(HistoryInterval.LAST_SIX_MONTHS);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the last query; the spinner set by the swipe stops on its first result.
        getBloodOxygensByInterval(selectedHistoryInterval);
    }

    private LiveData<List<BloodOxygen>> shownBloodOxygens;

    /**
     * Loads blood oxygen readings from the chosen start time up to now.
     */
    private void getBloodOxygensByInterval(HistoryInterval historyInterval) {
        // The spinner stays on until the first non-null result arrives.
        swipeRefreshLayout.setRefreshing(true);
        selectedHistoryInterval = historyInterval;
        updateChipsUI(historyInterval);
        // Moves the calendar back from now by 7 days, one month or six months.
        Calendar historyCalendar = Calendar.getInstance();
        switch (historyInterval) {
            case LAST_WEEK:
                historyCalendar.add(Calendar.DATE, -7);
                break;
            case LAST_MONTH:
                // Calendar.add clamps the day of the month: the 31st of a month whose previous
                // month has 30 days moves to the 30th.
                historyCalendar.add(Calendar.MONTH, -1);
                break;
            case LAST_SIX_MONTHS:
                historyCalendar.add(Calendar.MONTH, -6);
                break;
        }
        // Only the interval chosen last is observed, so an earlier query can't refill the list.
        if (shownBloodOxygens != null) shownBloodOxygens.removeObservers(this);
        // The end time is fixed when the query is built, so a later reading appears only after a
        // new interval choice or refresh.
        shownBloodOxygens = bloodOxygenViewModel
                .getBloodOxygenByTimeInterval(historyCalendar.getTimeInMillis(),
                        System.currentTimeMillis());
        shownBloodOxygens.observe(this, bloodOxygens -> {
            if (bloodOxygens != null) {
                // Stops the spinner for either a chip choice or a swipe.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // An empty result empties the list, so no rows of another interval stay on screen.
                this.bloodOxygens.clear();
                this.bloodOxygens.addAll(bloodOxygens);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateChipsUI(HistoryInterval historyInterval) {
        // All three chips are reset first so that exactly one stays highlighted.
        sevenDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        thirtyDaysHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        sixMonthsHistory.setBackground(getResources().getDrawable(R.drawable.chip_background_inactive));
        switch (historyInterval) {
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

}
