/*
 * Shows one day's sleep: a ring of total sleep against the sleep goal, the light, deep and sober
 * totals, and a minute-by-minute bar chart of the sleep stages. onCreateView reads an optional day
 * timestamp from the arguments and binds the views. onActivityCreated loads the goal through
 * GoalsViewModel, loads that day's last Sleep record through SleepAsyncTask and draws both charts
 * when it arrives, and uploads unsynchronized sleep records through NetworkViewModel. The goal
 * field is shared by the goals observer, the ring and updateGoal, and updateGoal relies on
 * the sleep field loaded earlier.
 */
package com.braderia.assistant.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.google.gson.reflect.TypeToken;
import com.braderia.assistant.R;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.activity.measurement.SleepMeasureActivity;
import com.braderia.assistant.customviews.DialogInterfaceDelegate;
import com.braderia.assistant.customviews.GoalDialogType;
import com.braderia.assistant.customviews.GoalsDialog;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.SleepRepository;
import com.braderia.assistant.persistent.db.Goals;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.viewmodel.GoalsViewModel;
import com.braderia.assistant.persistent.viewmodel.SleepViewModel;
import com.braderia.assistant.utilities.TimeMarkerView;
import com.braderia.assistant.utilities.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SleepFragment extends Fragment implements OnChartValueSelectedListener, DialogInterfaceDelegate {
    public static final String TAG = "SleepFragment";
    @BindView(R.id.chart1)
    BarChart chart;
    @BindView(R.id.sleep_chart)
    PieChart sleep_chart;
    @BindView(R.id.sleep_today_deep)
    TextView sleep_today_deep;
    @BindView(R.id.sleep_static_today)
    TextView sleep_static_day;
    @BindView(R.id.sleep_goal)
    TextView sleep_goal;
    @BindView(R.id.sleep_today_light)
    TextView sleep_today_light;
    @BindView(R.id.sleep_today_sober)
    TextView sleep_today_sober;
    @BindView(R.id.history_more)
    TextView history_more;
    @BindView(R.id.goal_fab)
    FloatingActionButton goalFloatingAction;
    @BindView(R.id.txt_sleep_start)
    TextView txtSleepStart;
    @BindView(R.id.txt_sleep_end)
    TextView txtSleepEnd;
    /**
     * Position for the previous/next views, kept in 0..14 by onNavigationClick and wrapping at
     * both ends.
     */
    private int navIndex = 0;
    private SleepViewModel sleepViewModel;
    private Sleep sleep;
    private GoalsViewModel goalsViewModel;
    /**
     * Labels for the two ring slices, in the order addDataSetPieChart builds the values: the
     * remaining part first, then the completed part.
     */
    private String[] xData = new String[]{"To do", "Completed"};
    /**
     * Default goal of 8, inserted when the database holds no sleep goal; the ring treats goal
     * values as hours, since it multiplies them by 60 to compare with minutes.
     */
    private Goals goal = new Goals("sleep", 8);
    /**
     * Day to show; 0 means no day was passed in, and onActivityCreated then replaces it with
     * Utils.getMidnightTime(0).
     */
    private long dateAsTimeStamp = 0;
    /**
     * Ids of the records handed to an upload that the server has not refused, so that no later
     * emission of the unsynchronized query sends them again.
     */
    private final Set<Integer> sentIds = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sleep, container, false);
        try {
            // getLong returns 0 for a missing key, and with no arguments getArguments() returns
            // null, so the NullPointerException lands in the catch below; in both cases
            // dateAsTimeStamp stays 0.
            dateAsTimeStamp = getArguments().getLong(SleepMeasureActivity.TIMESTAMP_SLEEP_INSTANCE);
            Log.e(TAG,"DATE AS TIMESTAMP IS " + dateAsTimeStamp);
        } catch (Exception e) {
            Log.e(TAG, "NO Bundle");
        }
        // Binding must happen here because onActivityCreated uses the bound views right away.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes history_more's background is a GradientDrawable; setColor tints it the
        // same teal the charts use.
        GradientDrawable historyBackground = (GradientDrawable) history_more.getBackground();
        historyBackground.setColor(Color.parseColor("#4cdebc"));
        goalsViewModel = ViewModelProviders.of(this).get(GoalsViewModel.class);

        // When no sleep goal exists the default is inserted. Otherwise the goal label is refreshed
        // and the ring of a loaded day is redrawn against the stored goal.
        goalsViewModel.getGoals("sleep").observe(this, goals -> {
            if (goals == null || goals.size() == 0) { // There are no goals
                goalsViewModel.insert(goal);
            } else { // There are existing goals
                goal = goals.get(0);
                updateTextView(sleep_goal, String.valueOf(goal.getGoalValue()));
                if (sleep != null) generatePieChart(sleep.getTotalSleep(), goal.getGoalValue());
            }
        });

        sleepViewModel = ViewModelProviders.of(this).get(SleepViewModel.class);
        // Without a passed-in day the day label keeps its layout text; with one, it shows the
        // formatted date.
        if(dateAsTimeStamp == 0) {
            dateAsTimeStamp =  Utils.getMidnightTime(0);
        } else {
            updateTextView(sleep_static_day,Utils.getDateFromTimeStamp(dateAsTimeStamp));
        }

        // The task loads the record off the main thread; this subclass draws it in onPostExecute,
        // on the main thread, if the fragment still has its view then.
        SleepAsyncTask sleepAsyncTask = new SleepAsyncTask(dateAsTimeStamp) {
            @Override
            protected void onPostExecute(Sleep result) {
                super.onPostExecute(result);
                // A null result, meaning no record for the day, leaves every label and chart
                // untouched.
                sleep = result;
                if (sleep != null && getView() != null) {
                    Log.e(TAG, "SLEEP IS " + sleep.getSleepDetailsJson());
                    updateSleep(
                            Utils.convertMinutesToHours(sleep.getLightSleep()),
                            Utils.convertMinutesToHours(sleep.getRestfulSleep()),
                            Utils.convertMinutesToHours(sleep.getSoberSleep()),
                            Utils.convertMinutesToHours(sleep.getTotalSleep())
                    );
                    // Uses whatever value the goal field holds at this point; the goals observer
                    // above redraws the ring once the stored goal arrives.
                    generatePieChart(sleep.getTotalSleep(), goal.getGoalValue());

                    // The anonymous TypeToken subclass keeps the generic element type so Gson
                    // can build a List of DetailBean; a null or empty JSON string gives a null
                    // list, which generateBarChart checks for.
                    Type type = new TypeToken<List<CRPSleepInfo.DetailBean>>() {
                    }.getType();
                    List<CRPSleepInfo.DetailBean> detailBeans = new Gson().fromJson(sleep.getSleepDetailsJson(), type);
                    generateBarChart(detailBeans, dateAsTimeStamp);
                }
            }
        };
        sleepAsyncTask.execute();

        // The lambda parameter shadows the sleep field and is the list of records not yet marked
        // synchronized; it is copied into an ArrayList for the upload.
        sleepViewModel.getUnSynchronizedSleep().observe(this, sleep -> {
            if (sleep != null && sleep.size() > 0) {
                Log.e(TAG, "Data " + new Gson().toJson(sleep));
                ingestUnSyncedSleep(new ArrayList<>(sleep));
            }
        });
    }

    /**
     * Stores the new goal as a fresh Goals row and redraws the ring against it, using the total of
     * the sleep record loaded in onActivityCreated, if the day has one.
     */
    public void updateGoal(int goalValue) {
        goalsViewModel.insert(new Goals("sleep", goalValue));
        if (sleep != null) generatePieChart(sleep.getTotalSleep(), goalValue);
    }

    /**
     * Uploads the unsynchronized sleep records that no earlier upload holds and marks the inserted
     * ids as synchronized.
     *
     * @param data
     */
    private void ingestUnSyncedSleep(ArrayList<Sleep> data) {
        for (Iterator<Sleep> unsent = data.iterator(); unsent.hasNext(); ) {
            if (!sentIds.add(unsent.next().getId())) {
                unsent.remove();
            }
        }
        if (data.isEmpty()) {
            return;
        }
        String session = Utils.getUserSessionId();
        String seriesTitle = getResources().getString(R.string.zana_health_watch_series_1);
        NetworkViewModel networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);

        // Each call starts a new request; the returned LiveData is observed with this fragment as
        // owner, so responses arrive only while its lifecycle is active.
        networkViewModel.ingestSleepData("", session, seriesTitle, data).observe(this, postResponseResource -> {
            for (Sleep record : data) {
                sentIds.remove(record.getId());
            }
            if (postResponseResource != null && postResponseResource.getInsertedIds() != null) {
                Log.e(TAG, "String: " + new Gson().toJson(postResponseResource));
                // Only ids that the response reports as inserted are marked synchronized; records
                // absent from the response stay unsynchronized and may go with a later upload.
                for (int id : postResponseResource.getInsertedIds()) {
                    Log.e(TAG, String.valueOf(id));
                    sentIds.add(id);
                    sleepViewModel.updateSynchronized(id);
                }
            }
        });
    }

    @OnClick(R.id.goal_fab)
    void onGoalFabClick() {
        GoalsDialog goalsDialog = new GoalsDialog(getActivity(), GoalDialogType.SLEEP);
        goalsDialog.show();
    }

    private void updateSleep(String light, String deep, String sober, String totalSleep) {
        // Each value gets the sleep metric after a space; the centre text below is joined to it
        // without one.
        updateTextView(sleep_today_light, light + " " + getString(R.string.sleep_metric));
        updateTextView(sleep_today_deep, deep + " " + getString(R.string.sleep_metric));
        updateTextView(sleep_today_sober, sober + " " + getString(R.string.sleep_metric));
        // In onActivityCreated, generatePieChart runs right after this and replaces the centre
        // text with the bare hours value.
        sleep_chart.setCenterText(totalSleep + getString(R.string.sleep_metric));
        sleep_chart.notifyDataSetChanged();
        sleep_chart.invalidate();
    }

    /**
     * Styles the ring with a thick hole, no rotation, no labels and no description, then fills it.
     * dataValue is total sleep in minutes, as the int cast for convertMinutesToHours and the ×60
     * in addDataSetPieChart show.
     */
    private void generatePieChart(long dataValue, int goalvalue) {
        sleep_chart.setRotationEnabled(false);
        sleep_chart.setHoleColor(Color.WHITE);
        sleep_chart.setHoleRadius(95f);
        sleep_chart.setTransparentCircleAlpha(0);
        sleep_chart.setCenterText(Utils.convertMinutesToHours((int)dataValue));
        sleep_chart.setCenterTextTypeface(ResourcesCompat.getFont(getContext(), R.font.lato_hairline));
        sleep_chart.setCenterTextSize(42);
        sleep_chart.setCenterTextColor(Color.parseColor("#4cdebc"));
        sleep_chart.setDrawEntryLabels(false);
        Description description = sleep_chart.getDescription();
        description.setEnabled(false);

        addDataSetPieChart(dataValue, goalvalue);//calling method to set entries to the pie chart
        // This listener ignores selections and replaces any listener set earlier on the ring.
        sleep_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void addDataSetPieChart(long dataValue, int goalvalue) {
        Log.d("SleepFragment", "addDataSetPieChart started");
        List<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();
        // With zero sleep no data set is built, so the ring keeps the data it had before, or stays
        // empty.
        if (dataValue != 0) {
            // The division runs in long arithmetic before the float cast, so the percentage is
            // truncated: 420 minutes against a goal of 8 gives 42000 / 480 = 87, not 87.5. A goal
            // of 0 with non-zero sleep makes this division throw ArithmeticException.
            Float value = (float) (((dataValue * 100) / (goalvalue * 60)));
            // Sleep beyond the goal is capped at a full ring: 600 minutes against 8 gives 125,
            // clamped to 100.
            if (value > 100) {
                value = 100f;
            }
            // Remaining part first, completed part second, matching the order of the colors: 87
            // completed gives slices of 13 in white and 87 in teal.
            float[] yData = {100f - value, value};
            for (int i = 0; i < yData.length; i++) {
                yEntrys.add(new PieEntry(yData[i], i));
            }

            //x values
            for (int i = 1; i < xData.length; i++) {
                xEntrys.add(xData[i]);
            }

            PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
            pieDataSet.setSliceSpace(2);
            pieDataSet.setValueTextSize(12);
            pieDataSet.setDrawValues(false);

            //add colors to dataset
            ArrayList<Integer> colors = new ArrayList<>();
            // White for the remaining slice matches the white hole, so only the completed arc
            // stands out.
            colors.add(Color.WHITE);
            colors.add(Color.parseColor("#4cdebc"));
            pieDataSet.setColors(colors);
            //hide the chart legend
            Legend legend = sleep_chart.getLegend();
            legend.setEnabled(false);
            //create pie data object
            PieData pieData = new PieData(pieDataSet);
            sleep_chart.setData(pieData);
            sleep_chart.invalidate();
        }
    }

    @Optional
    @OnClick({R.id.meas_next, R.id.meas_previous})
    void onNavigationClick(View view) {

        // Both cases wrap over 15 positions: next from 14 goes to 0, and previous from 0 goes to
        // 14.
        switch (view.getId()) {
            case R.id.meas_next:
                if (navIndex < 14) {
                    ++navIndex;
                } else {
                    navIndex = 0;
                }
                break;
            case R.id.meas_previous:
                if (navIndex == 0) {
                    navIndex = 14;
                } else {
                    navIndex--;
                }
                break;
        }
    }

    private void updateTextView(final TextView tv, final String text) {
        // Posting to the UI thread means this may be called from a background thread; when the
        // fragment is detached, getActivity() is null and the update is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> tv.setText(text));
        }
    }

    /**
     * Draws one bar per minute of every detail bean, in list order. x is a running counter, so
     * beans sit side by side even when there is a gap between them. Each minute's real time is
     * kept in the entry's data as seconds since the first bean's start.
     */
    private void generateBarChart(List<CRPSleepInfo.DetailBean> detailBeans, long dateLong) {
        List<BarEntry> barEntries = new ArrayList<>();
        long startEpoch = 0;
        long currentEpochTime = 0;
        int counter = 0;
        int minuteTime = 0;
        ArrayList<Integer> colors = new ArrayList<>();
        if (detailBeans != null) {
            for (CRPSleepInfo.DetailBean bean : detailBeans) {
                // startEpoch is set from the first bean only: the day's midnight in seconds plus
                // that bean's start time in seconds. For a null list it stays 0 and is still
                // passed to the marker.
                if (startEpoch == 0) {

                    txtSleepStart.setText(String.format(Locale.getDefault(), "%02d:%02d", bean.getStartTime() / 100, bean.getStartTime() % 100));
                    startEpoch = (Utils.getMidnightTimeTimeStamp(dateLong) / 1000) + Utils.convertHourMinutesToSeconds(bean.getStartTime());
                }
                // Midnight cancels against startEpoch, leaving the bean's start in seconds after
                // the first bean's start: a bean that starts 40 minutes after the first gives
                // 2400.
                currentEpochTime = (Utils.getMidnightTimeTimeStamp(dateLong) / 1000) + Utils.convertHourMinutesToSeconds(bean.getStartTime()) - startEpoch;
                // Duration in minutes from the same bean's end and start, counted across midnight
                // when the end converts to fewer minutes than the start (23:50 to 00:20 gives 30).
                minuteTime = (int) ((Utils.convertHourMinutesToMinutes(bean.getEndTime()) - Utils.convertHourMinutesToMinutes(bean.getStartTime()) + 1440) % 1440);
                for (int a = 0; a < minuteTime; a++) {
                    // Each minute stores offset + a*60, so the second minute of that bean stores
                    // 2460. colors grows in step with barEntries, which keeps one color per bar at
                    // the same index.
                    barEntries.add(new BarEntry(counter++, 100, currentEpochTime + (a*60)));
                    // Types 1 and 2 get their own colors; every other type shares the third.
                    if (bean.getType() == 1) {
                        colors.add(Color.parseColor("#4cdebc"));
                    } else if (bean.getType() == 2) {
                        colors.add(Color.parseColor("#12b8e0"));
                    } else {
                        colors.add(Color.parseColor("#dbb4da"));
                    }
                }
            }
            // Reads the last bean, so a non-null list is expected to hold at least one bean.
            int end = detailBeans.get(detailBeans.size() - 1).getEndTime();
            txtSleepEnd.setText(String.format(Locale.getDefault(), "%02d:%02d", end / 100, end % 100));
        } else {
            Log.e(TAG, "Do not have lastnight info / This should not happen, people need sleep");
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(false);
        xAxis.setEnabled(false);
        // getActivity() is non-null here because the fragment is attached while onActivityCreated
        // runs.
        BarDataSet bardataset = new BarDataSet(barEntries, getActivity().getString(R.string.sleep_signal_title));
        bardataset.setColors(colors);

        BarData data = new BarData(bardataset);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        // A bar width of 1 equals the x step, so adjacent minutes touch and form continuous stage
        // blocks.
        data.setBarWidth(1f);

        chart.setData(data);
        chart.getDescription().setEnabled(false);
        chart.setFitBars(true);

        // The marker gets startEpoch alongside the entries, whose data holds second offsets from
        // it.
        TimeMarkerView mv = new TimeMarkerView(getContext(), R.layout.custom_marker_view, startEpoch);
        chart.setMarker(mv);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawZeroLine(true);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        chart.setFitBars(true);
        chart.setPinchZoom(false);

        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.invalidate();

    }

    /**
     * The fragment implements this interface, but neither chart set up in this class uses the
     * fragment as its listener.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Activity", "Selected: " + e.toString() + ", dataSet: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Activity", "Nothing selected.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setGoals(int goals) {
        Log.e(TAG, "setGoals is empty!???");
    }


    /**
     * Loads the last sleep record stored for the given day.
     */
    public static class SleepAsyncTask extends AsyncTask<Void, Void, Sleep> {
        private final long dateAsTimeStamp;
        /**
         * Stays null when the day has no record.
         */
        private Sleep lastSleep;

        public SleepAsyncTask(long dateAsTimeStamp) {
            this.dateAsTimeStamp = dateAsTimeStamp;
        }

        @Override
        protected Sleep doInBackground(Void... param) {
            // Background operation, we are able to run a long running operation
            SleepRepository sleepRepository = new SleepRepository(ZanaApplication.get());
            // Runs on the background thread; the repository is built from the application rather
            // than from the fragment.
            List<Sleep> lastDayListSleep = sleepRepository.getListSleepDataByTimeStamp(dateAsTimeStamp);
            if (lastDayListSleep != null && lastDayListSleep.size() != 0) {
                // Several records can share the day's timestamp; the last one in the list is used.
                lastSleep = lastDayListSleep.get(lastDayListSleep.size() - 1);
            }
            return lastSleep;
        }

        @Override
        protected void onPostExecute(Sleep sleep) {
            // Runs on the main thread
            super.onPostExecute(sleep);
            // Stores the same result again, this time on the main thread; the fragment's subclass
            // draws the result after this.
            this.lastSleep = sleep;
        }

        Sleep getSleepFromDB() {
            return this.lastSleep;
        }
    }
}
