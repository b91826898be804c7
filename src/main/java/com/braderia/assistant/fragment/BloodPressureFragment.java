/*
 * Shows stored blood pressure readings and lets the user start a measurement on a connected
 * device. onCreateView binds the views, onViewCreated styles the line chart, and onActivityCreated
 * starts two LiveData observers and binds ConnectionService, which onDestroy unbinds. The first
 * observer fills the latest-reading views and plots up to seven readings as diastolic and systolic
 * lines, with x labels kept in xAxistValues. The second hands unsynchronized readings to
 * ingestUnSyncedBloodPressure, which uploads them through NetworkViewModel and uses sentIds so
 * that a row held by a pending or accepted upload is not sent again. connectionService, set by the
 * binding callbacks, drives the measure button and supplies the device name sent with uploads.
 */
package com.braderia.assistant.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.braderia.assistant.R;
import com.braderia.assistant.customviews.MyMarkerView;
import com.braderia.assistant.model.IngestResponse;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.viewmodel.BloodPressureViewModel;
import com.braderia.assistant.utilities.ConnectionService;
import com.braderia.assistant.utilities.LineGraphValueFormatter;
import com.braderia.assistant.utilities.Utils;
import com.braderia.assistant.utilities.ZanaAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * The chart selection callbacks are registered in onViewCreated but do nothing; the marker set
 * there handles what a tap shows.
 */
public class BloodPressureFragment extends Fragment implements OnChartValueSelectedListener {
    public static final String TAG = BloodPressureFragment.class.getName();

    @BindView(R.id.chart1)
    LineChart chart;

    @BindView(R.id.measure_now_text_bloodpressure)
    TextView measureNowText;

    @BindView(R.id.sys_measurement)
    TextView sys_measurement;

    @BindView(R.id.dia_measurement)
    TextView dia_measurement;

    @BindView(R.id.blood_pressure_meas_date)
    TextView blood_pressure_meas_date;

    @BindView(R.id.blood_pressure_meas_time)
    TextView blood_pressure_meas_time;

    @BindView(R.id.measure_layout)
    ConstraintLayout measure_layout;


    @BindView(R.id.history_more)
    TextView history_more;

    @BindView(R.id.bp_rate_value_layout)
    LinearLayout bpRateValueLayout;

    @BindView(R.id.bloodpressure_status)
    TextView blood_pressure_status;

    @BindView(R.id.bloodpressure_rate_value)
    TextView blood_pressure_rate_value;

    /**
     * Maps an x index to the short date-time label of the reading plotted there. Keys 0 to 6 are
     * overwritten on each emission and never removed, so after seven readings have been plotted
     * once the size stays 7.
     */
    HashMap<Integer, String> xAxistValues = new HashMap<>();
    private BloodPressureViewModel bloodPressureViewModel;

    /**
     * Both sets are created on the first setData call and reused by every later call.
     */
    private LineDataSet sysDataSet, diaDataSet;

    /**
     * Wraps within 0 to 14: previous from 0 gives 14, and next from 14 gives 0.
     */
    private int navIndex = 0;
    private ArrayList<BloodPressure> bloodPressureArrayList;

    /**
     * Set from System.nanoTime each time a measurement is started.
     */
    long startTime;
    /**
     * Changed only in onMeasureClick; a reading arriving through the observer does not reset it.
     */
    private boolean isMeasuring = false;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; each use outside the
     * connection callback checks for null first.
     */
    private ConnectionService connectionService;

    /**
     * Stays the default unless the service reports a connected device when it binds or at an
     * upload. Uploads use whatever value is current at that moment.
     */
    private String deviceName = "Y 7";
    /**
     * Ids of the readings handed to an upload that the server has not refused, so that no later
     * emission of the unsynchronized query sends them again.
     */
    private final Set<Integer> sentIds = new HashSet<>();



    /**
     * Bound with BIND_AUTO_CREATE in onActivityCreated and unbound in onDestroy, both through the
     * host activity.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast assumes the binder is ConnectionService's LocalBinder; any other binder
            // type throws ClassCastException here.
            connectionService = ((ConnectionService.LocalBinder) service).getService();
            // A failed initialize is only logged; the method still asks the service whether a
            // device is connected.
            if (!connectionService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
            // Use the name of the already connected device.
            if(connectionService.isConnected()){
                // Runs only when a device is connected at bind time; a device that connects later
                // names the next upload.
                deviceName = connectionService.getDeviceName();
            }


        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // From here on measure clicks return early and uploads keep the last known deviceName.
            connectionService = null;
        }
    };


    public BloodPressureFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_pressure, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Configures the chart once; data reaches it only later, through setData from the observer.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chart.setBackgroundColor(Color.WHITE);
        // no description text
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setOnChartValueSelectedListener(this);

        chart.setDrawGridBackground(false);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);

        // set the marker to the chart
        mv.setChartView(chart);
        chart.setMarker(mv);

        // enable dragging, disable scaling
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false); // to not zoom on double tapping
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();

        // Dashes of 10 with gaps of 10 on the vertical grid lines; the left axis below uses 15 and
        // 10.
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        xAxis.setPosition(XAxis.XAxisPosition.TOP);

        YAxis leftAxis = chart.getAxisLeft();

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);


        leftAxis.enableGridDashedLine(15f, 10f, 0f);

        // axis range
        leftAxis.setAxisMaximum(160f);
        leftAxis.setAxisMinimum(30f);

        LimitLine ll1 = new LimitLine(9f, "Index 10");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(12f);


        LimitLine upper_limit = new LimitLine(150f, "Upper Limit");
        upper_limit.setLineWidth(4f);
        upper_limit.enableDashedLine(10f, 10f, 0f);
        upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        upper_limit.setTextSize(10f);

        LimitLine lower_limit = new LimitLine(-30f, "Lower Limit");
        lower_limit.setLineWidth(4f);
        lower_limit.enableDashedLine(10f, 10f, 0f);
        lower_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        lower_limit.setTextSize(10f);


        // Limit lines are drawn under the data lines on both axes.
        leftAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);

        // An initial sweep; every setData call later runs its own shorter animateXY.
        chart.animateX(1500);


        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        // Turns the x labels upright so the date-time strings don't overlap at seven points.
        chart.getXAxis().setLabelRotationAngle(270f);
        chart.getXAxis().setTextColor(Color.parseColor("#f06f92"));
        chart.getAxisLeft().setTextColor(Color.parseColor("#f06f92"));

        chart.setAutoScaleMinMaxEnabled(true);

    }

    /**
     * The two entry lists are local to this call but captured by the observer, so every emission
     * clears and refills the same lists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<Entry> sysEntries = new ArrayList<>();
        ArrayList<Entry> diaEntries = new ArrayList<>();

        bloodPressureArrayList = new ArrayList<>();

        // The layout background must be a GradientDrawable, or this cast throws.
        GradientDrawable measureButtonBackground = (GradientDrawable) measure_layout.getBackground();
        measureButtonBackground.setStroke(3, Color.parseColor("#f06f92"));

        GradientDrawable historyBackgroundDrawable = (GradientDrawable) history_more.getBackground();
        historyBackgroundDrawable.setColor(Color.parseColor("#f06f92"));


        // Scoped to this fragment, so the same BloodPressureViewModel is returned until the
        // fragment is destroyed.
        bloodPressureViewModel = ViewModelProviders.of(this).get(BloodPressureViewModel.class);

        bloodPressureViewModel.getBloodPressureData().observe(this, bloodPressures -> {
            // A null or empty emission leaves the chart and the latest-reading views as they were.
            if (bloodPressures == null || bloodPressures.size() == 0)
                return;

            int inc = 0;
            // Index 0 is taken as the latest reading, and the loop below runs from the end of the
            // list to 0, so the list is expected newest first.
            BloodPressure bloodPressure_latest = bloodPressures.get(0);

            sysEntries.clear();
            diaEntries.clear();

            updateLastMeasurementSection(bloodPressure_latest.getSystolic(),
                    bloodPressure_latest.getDystolic(),
                    bloodPressure_latest.getTimestamp());

            // plot at most the 7 latest readings, oldest first
            int size = bloodPressures.size() > 7 ? 7 : bloodPressures.size();
            // Example: with 10 readings, size is 7 and index runs 6 down to 0, so index 6 lands at
            // x 0 and the latest reading at x 6.
            for (int index = size - 1; index >= 0; index--) {
                // sysEntries.size() and diaEntries.size() both equal inc here because the lists
                // were cleared, so entry x values and label keys match.
                sysEntries.add(new Entry(sysEntries.size(), bloodPressures.get(index).getSystolic(), bloodPressures.get(index).getSystolic()));
                diaEntries.add(new Entry(diaEntries.size(), bloodPressures.get(index).getDystolic(), bloodPressures.get(index).getDystolic()));
                xAxistValues.put(inc, bloodPressures.get(index).getShortDateTimeString());
                inc++;
            }

            setData(sysEntries, diaEntries);

        });

        Intent gattServiceIntent = new Intent(getContext(), ConnectionService.class);
        getActivity().bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        //Upload unsynchronized data
        bloodPressureViewModel.getUnSynchronizedBloodData().observe(this, bloodPressureList -> {

            // A copy is passed because ingestUnSyncedBloodPressure removes items from the list it
            // gets, and the LiveData's own list must stay untouched.
            if(bloodPressureList != null && bloodPressureList.size() > 0){
                ingestUnSyncedBloodPressure(new ArrayList<>(bloodPressureList));
            }
        });
    }


    /**
     * Set.add returns false for an id already present, so that row is dropped from the batch.
     * Example: sentIds {1, 2} and ids [1, 2, 3] give the batch [3] and sentIds {1, 2, 3}. A
     * repeated id inside one list is dropped on its second occurrence too.
     */
    private void ingestUnSyncedBloodPressure(ArrayList<BloodPressure> bloodPressureArrayList){

        for (Iterator<BloodPressure> unsent = bloodPressureArrayList.iterator(); unsent.hasNext(); ) {
            if (!sentIds.add(unsent.next().getId())) {
                unsent.remove();
            }
        }
        // When every row is already held by an earlier upload, no request is made.
        if (bloodPressureArrayList.isEmpty()) {
            return;
        }
        // A device that connected after the bind names the upload too.
        if (connectionService != null && connectionService.isConnected()) {
            deviceName = connectionService.getDeviceName();
        }
        String currentSessionId = Utils.getUserSessionId();
        // Scoped to this fragment, so each call gets the same NetworkViewModel.
        NetworkViewModel networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        // A new request and observer are created on every change of the unsynchronized list that
        // brings rows no earlier upload holds. Each response marks only the ids the server returned
        // as inserted; the other rows may go with a later upload.
        networkViewModel.ingestBloodPressureData("",currentSessionId, deviceName, bloodPressureArrayList).observe(this, new Observer<IngestResponse>() {
            // Every id of this batch is released first, then only the returned ids are held again
            // and marked synchronized. Example: batch [3, 4, 5] and inserted ids [3, 5] leave 4
            // free to go with the next emission. A null response or id list releases the whole
            // batch.
            @Override
            public void onChanged(@Nullable IngestResponse ingestResponse) {

                    for (BloodPressure bloodPressure : bloodPressureArrayList) {
                        sentIds.remove(bloodPressure.getId());
                    }
                    if(ingestResponse != null && ingestResponse.getInsertedIds() != null){
                        for(int id: ingestResponse.getInsertedIds()){
                            // Holding inserted ids keeps them out of uploads until
                            // updateSynchronized takes them off the unsynchronized query.
                            sentIds.add(id);
                            bloodPressureViewModel.updateSynchronized(id);
                        }
                    }


            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onActivityCreated, made on the same activity.
        getActivity().unbindService(mServiceConnection);
    }


    /**
     * Does nothing unless a device is connected; otherwise toggles between stopping and starting a
     * measurement.
     */
    @OnClick(R.id.measureNowLayout)
    void onMeasureClick() {


        if (connectionService == null || !connectionService.isConnected())
            return;

        if (isMeasuring) {
            connectionService.stopMeasureBloodPressure();
            isMeasuring = false;
        } else {
            // A start is preceded by a stop on the service; the value then shows placeholders
            // until the observer writes the next stored reading.
            connectionService.stopMeasureBloodPressure();
            connectionService.startMeasureBloodPressure();
            isMeasuring = true;
            startTime = System.nanoTime();
            blood_pressure_rate_value.setText("-- /-- ");
            blood_pressure_status.setText(getString(R.string.measuring));
        }
        // While measuring, the measure prompt is hidden and the value layout is shown; stopping
        // swaps them back.
        measureNowText.setVisibility(isMeasuring ? View.GONE : View.VISIBLE);
        bpRateValueLayout.setVisibility(isMeasuring ? View.VISIBLE : View.GONE);
    }


    /**
     * timeStamp is read as milliseconds since the epoch and formatted in the default locale.
     * Example: systolic 120 and diastolic 80 give the rate text "120/80", and the status is set to
     * completed.
     */
    private void updateLastMeasurementSection(int systolic, int diastolic, long timeStamp) {

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

        updateTextView(dia_measurement, String.valueOf(diastolic));
        updateTextView(sys_measurement, String.valueOf(systolic));
        updateTextView(blood_pressure_meas_date, dateFormat.format(timeStamp));
        updateTextView(blood_pressure_meas_time, timeFormat.format(timeStamp));
        updateTextView(blood_pressure_status, getString(R.string.completed));
        updateTextView(blood_pressure_rate_value, systolic+"/"+diastolic);

    }


    /**
     * initDiaData reuses data set 0 from the chart, which works because diastolic is added before
     * systolic below.
     */
    private void setData(ArrayList<Entry> sysEntries, ArrayList<Entry> diaEntries) {
        initSysData(sysEntries);
        initDiaData(diaEntries);

        // create a data object with the data sets

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        dataSets.add(diaDataSet);
        dataSets.add(sysDataSet);

        LineData data = new LineData();
        data.addDataSet(diaDataSet);
        data.addDataSet(sysDataSet);

        // One LineGraphValueFormatter formats the value labels of both lines.
        data.setValueFormatter(new LineGraphValueFormatter());

        // set data
        chart.setData(data);

        /*Draw Asthetics*/
        for (ILineDataSet ds : dataSets) {
            // Only LineDataSet objects were added, so the cast holds.
            LineDataSet set = (LineDataSet) ds;
            set.setDrawValues(true);
            set.setDrawFilled(true);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


        }

        chart.getXAxis().setValueFormatter(new ZanaAxisValueFormatter(xAxistValues));

        // Labels are drawn only with seven points, the most the observer plots. With fewer points
        // the x labels are hidden until the seventh arrives.
        if (xAxistValues.size() > 6) {

            chart.getXAxis().setValueFormatter(new ZanaAxisValueFormatter(xAxistValues));
            // Because xAxistValues never loses keys, once seven readings have been plotted the
            // labels stay on even if a later emission has fewer.
            chart.getXAxis().setDrawLabels(true);
        } else {
            chart.getXAxis().setDrawLabels(false);
        }


        /*Animate Graph*/
        chart.animateXY(500, 500);

        // Recomputes the chart's ranges after values were replaced in place, then redraws.
        chart.notifyDataSetChanged();
        chart.invalidate();


    }


    /**
     * The first call finds no chart data and creates the set; later calls reuse the sysDataSet
     * field and only swap its entries.
     */
    private void initSysData(ArrayList<Entry> entries) {
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {

            sysDataSet.setValues(entries);
            sysDataSet.notifyDataSetChanged();


        } else {

            //Systolic
            sysDataSet = new LineDataSet(entries, "Systolic");
            sysDataSet.setDrawIcons(false);
            sysDataSet.enableDashedLine(10f, 5f, 0f);
            sysDataSet.setColor(Color.BLACK);
            sysDataSet.setCircleColor(Color.BLACK);
            sysDataSet.setLineWidth(1f);
            sysDataSet.setCircleRadius(3f);
            sysDataSet.setDrawCircleHole(false);
            sysDataSet.setFormLineWidth(1f);
            sysDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            sysDataSet.setFormSize(15.f);
            sysDataSet.setValueTextSize(11f);
            sysDataSet.enableDashedHighlightLine(10f, 5f, 0f);

            sysDataSet.setDrawFilled(true);
            // The area under the line is filled down to the left axis minimum rather than down to
            // zero.
            sysDataSet.setFillFormatter((iLineDataSet, lineDataProvider) -> chart.getAxisLeft().getAxisMinimum());

            // The gradient drawable is used from API 18 on; older devices get a solid black fill.
            if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {

                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.chart_gradient_fill);
                sysDataSet.setFillDrawable(drawable);

            } else {
                sysDataSet.setFillColor(Color.BLACK);
            }
        }
    }

    /**
     * The reuse branch takes data set 0 from the chart, which setData always fills with the
     * diastolic set.
     */
    private void initDiaData(ArrayList<Entry> entries) {
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {

            diaDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            diaDataSet.setValues(entries);

        } else {

            //Diastolic
            diaDataSet = new LineDataSet(entries, "Diastolic");
            diaDataSet.setDrawIcons(false);
            diaDataSet.enableDashedLine(5f, 10f, 0f);
            diaDataSet.setColor(Color.BLACK);
            diaDataSet.setCircleColor(Color.BLACK);
            diaDataSet.setLineWidth(1f);
            diaDataSet.setCircleRadius(3f);
            diaDataSet.setDrawCircleHole(false);
            diaDataSet.setFormLineWidth(1f);
            diaDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{5f, 10f}, 0f));
            diaDataSet.setFormSize(15.f);
            diaDataSet.setValueTextSize(11f);
            diaDataSet.enableDashedHighlightLine(10f, 5f, 0f);

            diaDataSet.setDrawFilled(true);
            // Fills down to the left axis minimum, as for the systolic line.
            diaDataSet.setFillFormatter((iLineDataSet, lineDataProvider) -> chart.getAxisLeft().getAxisMinimum());


            if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {

                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.chart_gradient_fill);
                diaDataSet.setFillDrawable(drawable);

            } else {
                diaDataSet.setFillColor(Color.BLACK);
            }
        }

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Optional
    @OnClick({R.id.meas_next, R.id.meas_previous})
    void onNavigationClick(View view) {

        switch (view.getId()) {
            case R.id.meas_previous: {
                if (navIndex == 0)
                    navIndex = 14;
                else
                    navIndex--;
                break;
            }
            case R.id.meas_next: {
                if (navIndex < 14)
                    navIndex++;
                else
                    navIndex = 0;
                break;
            }
        }
    }

    /**
     * Does nothing once the fragment is detached from its activity; otherwise the text is set on
     * the UI thread.
     */
    private void updateTextView(TextView textView, String message) {
        if (this.getActivity() != null)
            this.getActivity().runOnUiThread(() -> textView.setText(message));
    }

}
