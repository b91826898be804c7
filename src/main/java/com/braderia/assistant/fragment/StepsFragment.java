/*
 * Shows today's steps: a ring of progress toward a step goal, a bar chart of today's stored
 * readings, and calorie and distance text. In onActivityCreated it observes the stored steps goal,
 * adding a default of 10000 if none exists, plus today's readings for the bar chart and the
 * readings not yet synchronised, which it uploads through NetworkViewModel before marking the ids
 * the server inserted. It also binds to ConnectionService, which is asked to sync steps once
 * connected, and registers a receiver whose step broadcasts redraw the ring and the text.
 * updateGoal stores a new goal and redraws the ring from the latest reading. onDestroy releases
 * the receiver and the service binding.
 */
package com.braderia.assistant.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.customviews.GoalDialogType;
import com.braderia.assistant.customviews.GoalsDialog;
import com.braderia.assistant.model.IngestResponse;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.Goals;
import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.viewmodel.GoalsViewModel;
import com.braderia.assistant.persistent.viewmodel.StepsViewModel;
import com.braderia.assistant.utilities.ConnectionService;
import com.braderia.assistant.utilities.Utils;
import com.braderia.assistant.utilities.ZanaAxisValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StepsFragment extends Fragment implements OnChartValueSelectedListener {


    @BindView(R.id.steps_chart) PieChart steps_chart;
    @BindView(R.id.daily_step_chart) BarChart daily_step_chart;
    @BindView(R.id.history_more) TextView history_more;
    @BindView(R.id.steps_goal) TextView steps_goal;
    @BindView(R.id.steps_today_calories) TextView steps_today_calories;
    @BindView(R.id.steps_today_distance) TextView steps_today_distance;
    @BindView(R.id.goal_fab) FloatingActionButton goalFloatingAction;

    private ConnectionService connectionService;

    /**
     * Moves through 0 to 14 with the previous and next buttons and wraps at both ends: previous
     * from 0 gives 14, next from 14 gives 0.
     */
    private int navIndex = 0;
    /**
     * Maps each bar's x index to its time label for ZanaAxisValueFormatter; generateBarChart
     * writes one entry per reading, keyed by that reading's position.
     */
    HashMap<Integer, String> xAxistValues = new HashMap<>();
    /**
     * Sent with every upload; it is replaced by the connected device's name when the service
     * connects while a device is linked.
     */
    private String deviceName = "Y 7";
    /**
     * Ids of the readings handed to an upload that the server has not refused, so that no later
     * emission of the unsynchronized query sends them again.
     */
    private final Set<Integer> sentIds = new HashSet<>();


    /**
     * Ring labels; addDataSet copies them only from index 1 onward.
     */
    private String[] xData = {"To do", "Completed"};
    /**
     * Default goal, inserted when the store holds no steps goal and replaced by the stored goal
     * once one arrives; the broadcast receiver reads its value for the ring.
     */
    private Goals goal = new Goals("steps",10000);


    private StepsViewModel stepsViewModel;
    /**
     * Newest reading of today, saved by the daily observer so updateGoal can redraw the ring
     * without waiting for a broadcast.
     */
    private Steps step, lastStep;
    private GoalsViewModel goalsViewModel;

    public static final String TAG = "StepsFragment";

    private ArrayList<Steps> stepsArrayList;


    public StepsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_steps, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        stepsArrayList = new ArrayList<>();

        ((GradientDrawable) history_more.getBackground()).setColor(Color.parseColor("#f06f92"));


        goalsViewModel = ViewModelProviders.of(this).get(GoalsViewModel.class);
        // When no goal is stored, the default is inserted and the goal text is left unchanged in
        // this callback; otherwise only the first row is used.
        goalsViewModel.getGoals("steps").observe(this, new Observer<List<Goals>>() {
            @Override
            public void onChanged(List<Goals> goals) {
                if(goals==null || goals.size() == 0) {
                    goalsViewModel.insert(goal);
                }
                else {
                    goal = goals.get(0);
                    updateTextView(steps_goal, String.valueOf(goal.getGoalValue()));
                }

            }
        });


        stepsViewModel = ViewModelProviders.of(this).get(StepsViewModel.class);
        // The end of the window is fixed at now when observation begins, so this query covers
        // midnight up to the moment the fragment was set up.
        stepsViewModel.getStepsDataByTimeInterval(Utils.getMidnightTime(0),
                Calendar.getInstance().getTimeInMillis()).observe(this, new Observer<List<Steps>>() {
            @Override
            public void onChanged(List<Steps> steps) {
                if(steps!=null && steps.size() !=0 ) {
                    // The rows come newest first, so the latest step is read before
                    // generateBarChart reverses the list in place.
                    lastStep = steps.get(0);
                    generateBarChart(steps, Utils.getMidnightTime(0));
                }
            }
        });


        stepsViewModel.getUnSynchronizedSteps().observe(this, new Observer<List<Steps>>() {
            @Override
            public void onChanged(List<Steps> steps) {
                if(steps!=null && steps.size()>0) {
                    // The list is copied because ingestUnSyncedSteps removes rows from what it
                    // receives, and the LiveData's own list must stay intact.
                    ingestUnSyncedSteps(new ArrayList<>(steps));
                }
            }
        });
        Intent gattServiceIntent = new Intent(getContext(), ConnectionService.class);
        if(getActivity()!=null) {
            // The receiver is not exported, so other apps cannot deliver step broadcasts to it;
            // BIND_AUTO_CREATE starts the service if needed, and onServiceConnected runs later,
            // not inside this call.
            ContextCompat.registerReceiver(getActivity(), stepsUpdateReceiver, new IntentFilter(ConnectionService.BROADCAST_UPDATE_STEPS), ContextCompat.RECEIVER_NOT_EXPORTED);
            getActivity().bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    private void ingestUnSyncedSteps(ArrayList<Steps> steps) {
        // Set.add returns false for an id already in flight, which drops that row: with ids 4 and
        // 5 in flight, an emission of 4, 5 and 6 sends only 6.
        for (Iterator<Steps> unsent = steps.iterator(); unsent.hasNext(); ) {
            if (!sentIds.add(unsent.next().getId())) {
                unsent.remove();
            }
        }
        // When every row is already in flight, no request is made.
        if (steps.isEmpty()) {
            return;
        }
        String token = "";
        String userSessionId = Utils.getUserSessionId();

        // Scoped to this fragment, so each upload uses the same NetworkViewModel instance.
        NetworkViewModel networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        networkViewModel.ingestStepsData(token, userSessionId, deviceName, steps).observe(this, new Observer<IngestResponse>() {
            @Override
            public void onChanged(IngestResponse ingestResponse) {
                Log.i(TAG, "ingestResponse" + new Gson().toJson(ingestResponse));
                // Every id from this batch is released when a response arrives, even a null one,
                // so rows the server did not insert can be sent again.
                for (Steps row : steps) {
                    sentIds.remove(row.getId());
                }

                // Only the ids the server reports as inserted are marked synchronised. Any row it
                // omits stays unsynchronised, remains in the unsynchronised list and may go with a
                // later upload.
                if(ingestResponse!=null && ingestResponse.getInsertedIds() !=null) {
                    Log.e(TAG, "String: " +  new Gson().toJson(ingestResponse));
                    for (int id : ingestResponse.getInsertedIds()) {
                        Log.e(TAG, String.valueOf(id));
                        // Inserted ids go back into sentIds, so an emission that still lists them
                        // before updateSynchronized is stored does not resend them.
                        sentIds.add(id);
                        stepsViewModel.updateSynchronized(id);
                    }
                }
            }
        });

    }

    /**
     * Sets the text through updateTextView and puts the total in the ring's centre; the ring's
     * slices are left as they are.
     */
    private void updateSteps(int totalSteps, int distance, int calories) {
        updateTextView(steps_today_calories, calories + getString(R.string.steps_calories_metric));
        updateTextView(steps_today_distance, distance + getString(R.string.steps_distance_metric));

        steps_chart.setCenterText(String.valueOf(totalSteps));
        steps_chart.notifyDataSetChanged();
        steps_chart.invalidate();
    }

    private void generateBarChart(List<Steps> steps, long midnightTime) {
        List<BarEntry> barEntryList = new ArrayList<>();
        // The list is reversed in place, so bars run from oldest on the left to newest on the
        // right, and the caller's list is changed too.
        Collections.reverse(steps);
        int i = 0;
        for(Steps step : steps) {
            xAxistValues.put(i, step.getTimeString());
            barEntryList.add(new BarEntry(i, step.getSteps().intValue()));
            i++;
        }

        // A granularity of 1 keeps axis labels on whole indices, which are the only keys in
        // xAxistValues.
        daily_step_chart.getXAxis().setGranularity(1f);
        BarDataSet barDataSet = new BarDataSet(barEntryList, "Steps Today");
        BarData barData = new BarData(barDataSet);
        daily_step_chart.setData(barData);
        daily_step_chart.getDescription().setEnabled(false);
        daily_step_chart.setFitBars(true);
        daily_step_chart.getAxisRight().setEnabled(false);
        daily_step_chart.getXAxis().setValueFormatter(new ZanaAxisValueFormatter(xAxistValues));
        daily_step_chart.getXAxis().setLabelRotationAngle(270f);
        daily_step_chart.getXAxis().setTextColor(Color.parseColor("#f06f92"));
        daily_step_chart.getAxisLeft().setTextColor(Color.parseColor("#f06f92"));
        daily_step_chart.setFitBars(true);
        daily_step_chart.setPinchZoom(false);
        daily_step_chart.setScaleEnabled(false);
        daily_step_chart.setDoubleTapToZoomEnabled(false);

        daily_step_chart.invalidate();

    }

    /**
     * Sets the ring's style on every call and then hands the numbers to addDataSet; with zero
     * steps only the centre text changes and the previous slices stay.
     */
    private void generatePieChart(long steps, int goal) {
        Log.e(TAG, "generatePieChart Invoked with step =" + steps + " and goal of  " + goal);
        steps_chart.setRotationEnabled(false);
        steps_chart.setHoleColor(Color.WHITE);
        steps_chart.setHoleRadius(95);
        steps_chart.setTransparentCircleAlpha(0);
        steps_chart.setCenterText(String.valueOf(steps));

        steps_chart.setCenterTextTypeface(ResourcesCompat.getFont(getContext(),R.font.lato_hairline));
        steps_chart.setCenterTextSize(42);
        steps_chart.setCenterTextColor(Color.parseColor("#7d76c8"));
        steps_chart.setDrawEntryLabels(false);
        steps_chart.getDescription().setEnabled(false);

        addDataSet(steps, goal);
        steps_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void addDataSet(long steps, int goal) {

        ArrayList<PieEntry> yEntry = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();
        if(steps !=0) {
            // Integer percent, truncated before the cast: 2500 steps against a goal of 10000 gives
            // 25, so the slices are 75 and 25; steps beyond the goal fill the whole ring. A goal of 0
            // throws ArithmeticException.
            Float completedSteps = Math.min(100f, (float) ((steps * 100)/goal));
            // The first slice is the part still to do and the second the part done, matching the
            // white and purple entries added to the colour list below.
            float[] yData = { 100f -completedSteps,  completedSteps};

            for(int i = 0; i < yData.length; i++) {
                yEntry.add(new PieEntry(yData[i], i));
            }

            for(int i = 1; i < xData.length; i++) {
                xEntrys.add(xData[i]);
            }
            PieDataSet pieDataSet = new PieDataSet(yEntry, "");
            pieDataSet.setSliceSpace(2);
            pieDataSet.setValueTextSize(12);
            pieDataSet.setDrawValues(false);

            ArrayList<Integer> color = new ArrayList<>();
            color.add(Color.WHITE);
            color.add(Color.parseColor("#ae4dec"));

            pieDataSet.setColors(color);
            steps_chart.getLegend().setEnabled(false);
            PieData pieData = new PieData(pieDataSet);

            steps_chart.setData(pieData);
            steps_chart.invalidate();

        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.goal_fab)
    void onGoalFabClick() {
        // Opens the goal dialog in its steps mode.
        new GoalsDialog(getActivity(), GoalDialogType.STEPS).show();
    }


    @SuppressWarnings("unused")
    @OnClick({R.id.meas_previous, R.id.meas_next})
    @Optional
    void onNavigationClick(View view) {
        switch (view.getId()) {
            case R.id.meas_previous:
                if (navIndex == 0)
                    navIndex = 14;
                else
                    navIndex--;
                break;
            case R.id.meas_next:
                if (navIndex < 14)
                    navIndex++;
                else
                    navIndex = 0;
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Posts the change to the UI thread through the activity, since broadcasts and data callbacks
     * call this; when detached from an activity it does nothing.
     */
    private void updateTextView(final TextView textView, final String text) {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(() -> textView.setText(text)
            );
        }

    }

    /**
     * Hands a new Goals row to the ViewModel; the goal field is not changed here, so the ring uses
     * goalSet directly and is redrawn only if a reading of today has already arrived.
     */
    public void updateGoal(int goalSet) {
        goalsViewModel.insert(new Goals("steps", goalSet));
        if(lastStep!=null) {
            generatePieChart(lastStep.getSteps(), goalSet);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering happen only while the fragment is still attached to an
        // activity.
        if(getActivity()!=null) {
            getActivity().unbindService(mServiceConnection);
            getActivity().unregisterReceiver(stepsUpdateReceiver);
        }

    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is a ConnectionService.LocalBinder, so the service instance is used
            // directly within this process.
            connectionService = ((ConnectionService.LocalBinder) service).getService();
            if (!connectionService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
            // Step syncing and the device name update happen only when a device is connected; a
            // failed initialize is logged but does not stop this check.
            if(connectionService.isConnected()) {
                connectionService.syncStep();
                connectionService.syncPastStep((byte) 1);
                connectionService.syncPastStep((byte) 2);
                deviceName = connectionService.getDeviceName();
            }

        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared when the service connection drops, so connectionService is null until the
            // service connects again.
            connectionService = null;
        }
    };

    private final BroadcastReceiver stepsUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The payload is a JSON string of CRPStepInfo; its steps draw the ring against the
            // current goal field, and its distance and calories fill the text.
            if (action!=null && action.equals(ConnectionService.BROADCAST_UPDATE_STEPS)) {
                String stepString = intent.getStringExtra(ConnectionService.STEPS_INFO);
                CRPStepInfo stepInfo = new Gson().fromJson(stepString, CRPStepInfo.class);
                generatePieChart(stepInfo.getSteps(), goal.getGoalValue());
                updateSteps(stepInfo.getSteps(), stepInfo.getDistance(), stepInfo.getCalories());

            }
        }
    };
}
