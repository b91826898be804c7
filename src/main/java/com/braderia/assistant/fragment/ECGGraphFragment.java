package com.braderia.assistant.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.braderia.assistant.R;
import com.braderia.assistant.activity.measurement.ECGMeasureActivity;
import com.braderia.assistant.persistent.EcgRepository;
import com.braderia.assistant.persistent.db.Ecg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows one stored ECG recording, found by the timestamp argument "ECG_TIMESTAMP_INSTANCE": its date
 * and time, and its samples converted to physical values as a line chart.
 */
public class ECGGraphFragment extends Fragment {

    private static final String TAG = ECGGraphFragment.class.getName();
    private TextView measDateTime;
    private LineChart ecgChart;

    public ECGGraphFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecg_graph, container, false);
        measDateTime = view.findViewById(R.id.meas_date_time);
        ecgChart = view.findViewById(R.id.ecg_chart);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // AsyncTask runs its tasks one at a time in order, so this query runs after the insert that
        // ECGFragment queued before opening this screen.
        new EcgAsyncTask(this, new EcgRepository(getActivity().getApplication()))
                .execute(getArguments().getLong(ECGMeasureActivity.TIMESTAMP_INSTANCE));
    }

    private void showEcg(Ecg ecg) {
        measDateTime.setText(ecg.getDateString() + " " + ecg.getTimeString());
        List<Entry> entries = new ArrayList<>();
        try {
            JSONArray samples = new JSONArray(ecg.getData());
            for (int i = 0; i < samples.length(); i++) {
                entries.add(new Entry(i, (float) (samples.getInt(i) - ecg.getAdcZero()) / ecg.getAdcGain()));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Unreadable ECG samples " + e.getLocalizedMessage());
        }
        LineDataSet dataSet = new LineDataSet(entries, getString(R.string.title_activity_ecg));
        dataSet.setColor(Color.parseColor("#f06f92"));
        dataSet.setDrawValues(false);
        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);
        ecgChart.getDescription().setEnabled(false);
        ecgChart.setData(lineData);
        ecgChart.invalidate();
    }

    /**
     * Loads the recording with the given timestamp off the main thread and shows it if the fragment
     * is still attached.
     */
    private static class EcgAsyncTask extends AsyncTask<Long, Void, Ecg> {
        private final ECGGraphFragment fragment;
        private final EcgRepository ecgRepository;

        EcgAsyncTask(ECGGraphFragment fragment, EcgRepository ecgRepository) {
            this.fragment = fragment;
            this.ecgRepository = ecgRepository;
        }

        @Override
        protected Ecg doInBackground(Long... timestamps) {
            List<Ecg> ecgs = ecgRepository.getListEcgDataByTimeStamp(timestamps[0]);
            return ecgs == null || ecgs.isEmpty() ? null : ecgs.get(0);
        }

        @Override
        protected void onPostExecute(Ecg ecg) {
            if (ecg != null && fragment.isAdded()) {
                fragment.showEcg(ecg);
            }
        }
    }
}
