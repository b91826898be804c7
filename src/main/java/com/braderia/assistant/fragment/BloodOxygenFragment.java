/*
 * Shows the latest blood oxygen readings as a value and a bar chart, starts and stops measurements
 * through a bound ConnectionService, and uploads readings not yet marked synchronized. Views are
 * bound in onCreateView, and onActivityCreated then uses them: it styles them, observes the last
 * readings and the unsynchronized readings, and binds the service. Each unsynchronized emission
 * goes to ingestUnSyncedBloodOxygens, which uses sentIds to keep a reading in at most one upload
 * at a time and marks the rows the server inserted. connectionService is set and cleared by
 * mServiceConnection, and the click handler and the upload both read it. Views are released in
 * onDestroyView and the service is unbound in onDestroy.
 */
package com.braderia.assistant.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.viewmodel.BloodOxygenViewModel;
import com.braderia.assistant.utilities.ConnectionService;
import com.braderia.assistant.utilities.Utils;
import com.braderia.assistant.utilities.ZanaAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BloodOxygenFragment extends Fragment {
    private static final String TAG = BloodOxygenFragment.class.getName();
    @BindView(R.id.measure_now_text)
    TextView measureNowText;
    @BindView(R.id.blood_oxygen_rate_value_layout)
    LinearLayout bloodOxygenRateValueLayout;
    @BindView(R.id.blood_oxygen_rate_value)
    TextView bloodOxygenRateValue;
    @BindView(R.id.meas_status)
    TextView measurementStatus;
    @BindView(R.id.meas_date_time)
    TextView measDateTime;
    @BindView(R.id.measure_layout)
    ConstraintLayout measure_layout;
    @BindView(R.id.history_more_blood_oxygen)
    TextView history_more;
    @BindView(R.id.blood_oxygen_rate_chart)
    BarChart barChart;
    /**
     * Maps each bar's x position (1 to n) to that reading's short date label, which
     * ZanaAxisValueFormatter reads; each chart build overwrites keys 1 to n and never clears the
     * map.
     */
    HashMap<Integer, String> xAxistValues = new HashMap<>();
    private BloodOxygenViewModel bloodOxygenViewModel;
    private LineDataSet bloodOxygenRateDataSet;
    /**
     * Changed only by onMeasureClick, so it tracks the last command sent from this screen rather
     * than the device state.
     */
    private boolean isMeasuring = false;
    private ArrayList<Entry> bloodOxygenRateValues = new ArrayList<>();
    /**
     * Device name sent with each upload, replaced whenever the service reports a connection at
     * bind time or at upload time.
     */
    private String deviceName = "Y 7";
    /**
     * Ids of the readings handed to an upload that the server has not refused, so that no later
     * emission of the unsynchronized query sends them again.
     */
    private final Set<Integer> sentIds = new HashSet<>();

    private ConnectionService connectionService;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_blood_oxygen, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The casts need both backgrounds to be GradientDrawable shapes, or a ClassCastException
        // is thrown; the stroke is 3 pixels wide.
        GradientDrawable measureBackground = (GradientDrawable) measure_layout.getBackground();
        measureBackground.setStroke(3, Color.parseColor("#0ab9e0"));
        GradientDrawable historyBackground = (GradientDrawable) history_more.getBackground();
        historyBackground.setColor(Color.parseColor("#0ab9e0"));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMM dd, HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Shows the current time when the activity is created, not the time of any stored reading.
        measDateTime.setText(simpleDateFormat.format(calendar.getTime()));
        bloodOxygenViewModel = ViewModelProviders.of(this).get(BloodOxygenViewModel.class);
        // Index 0 of the result is shown as the current value, and the list is then reversed so
        // that reading becomes the rightmost bar.
        bloodOxygenViewModel.getLastBloodOxygen(7).observe(this, lastBloodOxygen -> {
            if (lastBloodOxygen != null) {
                Log.i(TAG, "Last BloodOxygen " + new Gson().toJson(lastBloodOxygen));
                // An empty result leaves the previous value and chart on screen.
                if (lastBloodOxygen.size() == 0) {
                    return;
                }
                bloodOxygenRateValues.clear();
                // Caps the chart at 7 bars even if the query returns more rows.
                if (lastBloodOxygen.size() >= 7) {
                    lastBloodOxygen = lastBloodOxygen.subList(0, 7);
                }
                updateTextView(bloodOxygenRateValue,
                        String.valueOf(lastBloodOxygen.get(0).getBloodOxygen()));
                updateTextView(measurementStatus, getString(R.string.completed));
                // Example: readings [98, 97, 95] become [95, 97, 98], so 98 is drawn at x = 3.
                Collections.reverse(lastBloodOxygen);
                for (int i = 0; i < lastBloodOxygen.size(); i++) {
                    // Uses the same oldest-first order as the chart, but with x starting at 0.
                    bloodOxygenRateValues.add(new Entry(i, lastBloodOxygen.get(i).getBloodOxygen()));
                }
                generateBarChart(lastBloodOxygen);
            }
        });
        // Each emission of unsynchronized rows starts a new upload of the rows no earlier upload
        // holds; a copy is passed so the upload does not hold the observed list.
        bloodOxygenViewModel.getUnSynchronizedBloodOxygen().observe(this, data -> {
            // Null or empty emissions start no upload.
            if (data != null && data.size() > 0) {
                Log.e(TAG, "Data " + new Gson().toJson(data));
                ingestUnSyncedBloodOxygens(new ArrayList<>(data));
            }
        });
        bindConnectionService();
    }

    /**
     * Uploads only readings that no pending or accepted upload holds. Example: data ids 4, 5, 6
     * with 5 already in sentIds sends 4 and 6; if the server reports [4] inserted, 6 is freed and
     * goes out again on the next emission.
     */
    private void ingestUnSyncedBloodOxygens(ArrayList<BloodOxygen> data) {
        for (Iterator<BloodOxygen> unsent = data.iterator(); unsent.hasNext(); ) {
            // Set.add returns false for an id already held, including a repeat within this list,
            // so that row is dropped through the iterator without a
            // ConcurrentModificationException.
            if (!sentIds.add(unsent.next().getId())) {
                unsent.remove();
            }
        }
        if (data.isEmpty()) {
            return;
        }
        // A device that connected after the bind names the upload too.
        if (connectionService != null && connectionService.isConnected()) {
            deviceName = connectionService.getDeviceName();
        }
        String author = "";
        String sessionId = Utils.getUserSessionId();
        // The same NetworkViewModel instance is returned on every call within this fragment's
        // scope.
        NetworkViewModel networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        networkViewModel.ingestBloodOxygensObservable(author, sessionId, deviceName, data)
                .observe(this, ingestResponse -> {
                    // Every id in this batch is freed whatever the response, so a null or failed
                    // upload is retried on the next emission.
                    for (BloodOxygen bloodOxygen : data) {
                        sentIds.remove(bloodOxygen.getId());
                    }
                    if (ingestResponse != null && ingestResponse.getTotal() > 0) {
                        Log.i(TAG, "String: " + new Gson().toJson(ingestResponse));
                        // Only ids the server reports as inserted go back into sentIds while their
                        // rows are marked synchronized, so a re-emission before that write lands
                        // doesn't resend them.
                        for (int bloodOxygenId : ingestResponse.getInsertedIds()) {
                            sentIds.add(bloodOxygenId);
                            bloodOxygenViewModel.updateSynchronized(bloodOxygenId);
                        }
                    }
                });
    }

    private void generateBarChart(List<BloodOxygen> lastBloodOxygen) {
        List<BarEntry> groupEntries = new ArrayList<>();
        // Counter starts at 1 and is post-incremented, so counter - 1 is the x of the bar just
        // added: the first reading gets x = 1 and key 1.
        float counter = 1;
        for (BloodOxygen measurement : lastBloodOxygen) {
            groupEntries.add(new BarEntry(counter++, measurement.getBloodOxygen()));
            xAxistValues.put(((int) counter) - 1, measurement.getShortDateTimeString());
        }
        XAxis xAxis = barChart.getXAxis();
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setDrawGridLines(false);
        BarDataSet barDataSet = new BarDataSet(groupEntries, "Latest Blood Oxygen Measurements");
        barDataSet.setColor(Color.parseColor("#0ab9e0"));
        BarData data = new BarData(barDataSet);
        // Each bar takes 0.3 of one x unit, leaving gaps between readings.
        data.setBarWidth(0.3f); // make Bars Narrow
        data.setValueTextSize(10f);
        barChart.setData(data);
        Description description = barChart.getDescription();
        description.setEnabled(false);
        barChart.setFitBars(false);
        barChart.getXAxis().setValueFormatter(new ZanaAxisValueFormatter(xAxistValues));
        // The 270-degree rotation sets the date labels vertical so neighbours don't overlap.
        barChart.getXAxis().setLabelRotationAngle(270);
        barChart.getXAxis().setTextColor(Color.parseColor("#f06f92"));
        barChart.getAxisLeft().setTextColor(Color.parseColor("#f06f92"));
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawZeroLine(true);
        barChart.getAxisRight().setEnabled(false);
        // Redraws the chart with the new data.
        barChart.invalidate(); // refresh
    }

    @OnClick(R.id.measureNowLayout)
    void onMeasureClick() {
        // connectionService is null until onServiceConnected runs and again after disconnection.
        if (connectionService == null || !connectionService.isConnected()) {
            return;
        }
        if (isMeasuring) {
            connectionService.stopMeasureBloodOxygen();
            isMeasuring = false;
        } else {
            // A stop is sent before each start, so a new measurement always follows a stop
            // command.
            connectionService.stopMeasureBloodOxygen();
            connectionService.startMeasureBloodOxygen();
            isMeasuring = true;
            // The value shows "--" until a new reading is written.
            updateTextView(bloodOxygenRateValue, "--");
            updateTextView(measurementStatus, getString(R.string.measuring));
        }
        // Swaps the prompt text and the value layout to match the new state.
        measureNowText.setVisibility(isMeasuring ? View.GONE : View.VISIBLE);
        bloodOxygenRateValueLayout.setVisibility(isMeasuring ? View.VISIBLE : View.GONE);
    }

    private void updateLastMeasurementSection(boolean completed, int value, long time) {
        updateTextView(bloodOxygenRateValue, String.valueOf(value));
        updateTextView(measurementStatus, getString(R.string.completed));
    }

    private void updateTextView(final TextView view, final String value) {
        // Posts to the UI thread so callers on other threads can update text; nothing happens once
        // the fragment is detached.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> view.setText(value));
    }

    private void bindConnectionService() {
        Intent gattServiceIntent = new Intent(getContext(), ConnectionService.class);
        // BIND_AUTO_CREATE creates the service if it isn't running; connectionService stays null
        // until onServiceConnected runs.
        getActivity().bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast holds only for the in-process LocalBinder.
            connectionService = ((ConnectionService.LocalBinder) service).getService();
            // A failed initialize is only logged; the service is still kept and used.
            if (!connectionService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
            if (connectionService.isConnected()) {
                deviceName = connectionService.getDeviceName();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Runs on unexpected loss of the service, which the null checks in onMeasureClick and
            // the upload path rely on.
            connectionService = null;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call made in onActivityCreated.
        getActivity().unbindService(mServiceConnection);
    }
}
