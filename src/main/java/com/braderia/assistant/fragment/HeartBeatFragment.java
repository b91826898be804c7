/*
 * Shows the latest heart rate and a chart of the last seven stored readings, lets the user start
 * or stop a one-off measurement through a bound connection service, and uploads readings not yet
 * synchronized. Two store observers drive it. The last-readings observer fills heartRateValues and
 * xAxistValues, and setData and initHeartRateData then draw them. The unsynchronized-readings
 * observer hands copies of its batches to ingestUnSyncedHeartBeats, which uses sentIds to keep a
 * reading out of two uploads at once. Live values arrive by broadcast and are posted to the UI
 * thread. Views are bound in onCreateView and must exist before onActivityCreated uses them.
 */
package com.braderia.assistant.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.viewmodel.HeartRateViewModel;
import com.braderia.assistant.utilities.ConnectionService;
import com.braderia.assistant.utilities.LineGraphValueFormatter;
import com.braderia.assistant.utilities.Utils;
import com.braderia.assistant.utilities.ZanaAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class HeartBeatFragment extends Fragment {

  private static final String TAG = "HeartBeatFragment";

  private HeartRateViewModel heartRateViewModel;
  /**
   * The chart's only data set. The first initHeartRateData call creates it, and later calls reuse
   * it from the chart's data.
   */
  private LineDataSet heartRateDataSet;
  /**
   * Set in onServiceConnected and cleared in onServiceDisconnected. It is null until the bind
   * completes, so onMeasureClick and ingestUnSyncedHeartBeats check it before use.
   */
  private ConnectionService connectionService;

  /**
   * Filled by ButterKnife.bind in onCreateView and null before that call.
   */
  @BindView(R.id.measure_now_text) TextView measureNowText;
  @BindView(R.id.heart_rate_measurement) TextView heartRateMeasurement;
  @BindView(R.id.heart_rate_meas_date) TextView hearRateMeasDate;
  @BindView(R.id.heart_rate_chart_meas_time) TextView hearRateMeasTime;
  @BindView(R.id.hart_rate_value_layout) LinearLayout heartRateValueLayout;
  @BindView(R.id.heart_rate_value) TextView heartRateValue;
  @BindView(R.id.meas_status) TextView measurementStatus;
  @BindView(R.id.meas_date_time) TextView measDateTime;
  @BindView(R.id.measure_layout) ConstraintLayout measure_layout;
  @BindView(R.id.history_more_heart_rate) TextView history_more;

  @BindView(R.id.heart_rate_chart) LineChart heartRateChart;
  @BindView(R.id.tvXMax) TextView tvX;
  @BindView(R.id.tvYMax) TextView tvY;

  /**
   * Toggled only by onMeasureClick. A broadcast reading does not reset it.
   */
  private boolean isMeasuring = false;
  /**
   * Chart entries, oldest first, with x running from 0 to n-1. The last-readings observer refills
   * this list in place, and the data set holds the same list object.
   */
  private ArrayList<Entry> heartRateValues = new ArrayList<>();
  /**
   * Sent with uploads until a connected service reports its own device name, in onServiceConnected
   * or at an upload.
   */
  private String deviceName = "Y 7";
  /**
   * Ids of the readings handed to an upload that the server has not refused, so that no later
   * emission of the unsynchronized query sends them again.
   */
  private final Set<Integer> sentIds = new HashSet<>();

  /**
   * On an update broadcast, writes the received string into both the last-measurement text and the
   * live value text. An absent extra becomes the text "null" through String.valueOf.
   */
  private final BroadcastReceiver mReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          final String action = intent.getAction();
          if (action != null) {
            if (action.equals(ConnectionService.BROADCAST_UPDATE_HEARTRATE)) {
              String heartRateValue = intent.getStringExtra(ConnectionService.HEART_RATE_INFO);

              // updateTextView posts each write to the UI thread, because onReceive does not
              // guarantee the caller's thread.
              updateTextView(heartRateMeasurement, String.valueOf(heartRateValue));
              updateTextView(HeartBeatFragment.this.heartRateValue, String.valueOf(heartRateValue));
            }
          }
        }
      };

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view =
        inflater.inflate(R.layout.fragment_heart_beat, container, /* attachToRoot= */ false);
    // The views must be bound here, because onActivityCreated reads them right after.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Both backgrounds are cast to GradientDrawable, so a layout that gives these views any other
    // background type throws ClassCastException.
    GradientDrawable measureBackground = (GradientDrawable) measure_layout.getBackground();
    measureBackground.setStroke(3, Color.parseColor("#f06f92"));

    GradientDrawable historyBackground = (GradientDrawable) history_more.getBackground();
    historyBackground.setColor(Color.parseColor("#f06f92"));

    SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd, HH:mm", Locale.getDefault());
    String formatted = formatter.format(Calendar.getInstance().getTime());
    // Shows the time the screen opened. Nothing refreshes it later.
    measDateTime.setText(formatted);

    heartRateViewModel = ViewModelProviders.of(this).get(HeartRateViewModel.class);

    // Element 0 is taken as the latest reading, so the list is used newest first. After the
    // reversal, the oldest of the kept readings sits at x = 0.
    heartRateViewModel
        .getLastHeartRates(7)
        .observe(
            this,
            heartBeats -> {
              if (heartBeats != null) {
                // An empty result returns early and leaves the earlier chart and texts on screen.
                if (heartBeats.size() == 0) {
                  return;
                }

                heartRateValues.clear();

                // Keeps at most seven readings. For example, nine emitted readings keep indices 0
                // to 6.
                if (heartBeats.size() >= 7) {
                  heartBeats = heartBeats.subList(0, 7);
                }

                updateLastMeasurementSection(
                    heartBeats.get(0).getHeartRate(), heartBeats.get(0).getTimestamp());
                updateTextView(measurementStatus, getString(R.string.completed));

                // Each entry gets x = i, y = the rate truncated to int, and as its data a label
                // made of the rate, a space and the metric string.
                Collections.reverse(heartBeats);
                for (int i = 0; i < heartBeats.size(); i++) {
                  heartRateValues.add(
                      new Entry(
                          i,
                          heartBeats.get(i).getHeartRate().intValue(),
                          heartBeats.get(i).getHeartRate()
                              + " "
                              + getActivity().getResources().getString(R.string.heart_rate_metric)));
                  // Maps each x index to its short date-time text, which the axis formatter in
                  // setData reads.
                  xAxistValues.put(i, heartBeats.get(i).getShortDateTimeString());
                }

                setData();
              }
            });

    heartRateViewModel
        .getUnSynchronizedHeartBeats()
        .observe(
            this,
            heartBeats -> {
              // The batch is copied because ingestUnSyncedHeartBeats removes already-sent readings
              // from the list it receives.
              if (heartBeats != null && heartBeats.size() > 0) {
                Log.i(TAG, "Ingest data " + new Gson().toJson(heartBeats));
                ingestUnSyncedHeartBeats(new ArrayList<>(heartBeats));
              }
            });

    Intent intent = new Intent(getContext(), ConnectionService.class);
    // The bind is asynchronous. connectionService stays null until
    // mServiceConnection.onServiceConnected runs.
    getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectionService.BROADCAST_UPDATE_HEARTRATE);
    // Registered as not exported, so the receiver gets only broadcasts from this app or the
    // system.
    ContextCompat.registerReceiver(getContext(), mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  /**
   * Uploads the given readings that no earlier upload holds. Each id returned as inserted is then
   * marked synchronized locally. Ids that are not returned stay unsynchronized and are sent again
   * with the next emission of the unsynchronized query.
   */
  private void ingestUnSyncedHeartBeats(ArrayList<HeartBeat> heartBeats) {
    // Set.add returns false for an id already held, and that reading is dropped from this batch.
    // New ids are recorded before the upload starts. For example, with sentIds {3} and batch ids 3
    // and 4, id 3 is dropped and the upload carries only 4.
    for (Iterator<HeartBeat> unsent = heartBeats.iterator(); unsent.hasNext(); ) {
      if (!sentIds.add(unsent.next().getId())) {
        unsent.remove();
      }
    }
    // When every reading is already in flight, no request is made.
    if (heartBeats.isEmpty()) {
      return;
    }
    // A device that connected after the bind names the upload too.
    if (connectionService != null && connectionService.isConnected()) {
      deviceName = connectionService.getDeviceName();
    }
    String userSessionId = Utils.getUserSessionId();

    // ViewModelProviders returns the same NetworkViewModel for this fragment each time. Each call
    // observes a new upload result.
    ViewModelProviders.of(this)
        .get(NetworkViewModel.class)
        .ingestHeartBeatsObservable("", userSessionId, deviceName, heartBeats)
        .observe(
            this,
            ingestResponse -> {
              // All ids of the batch are released first, then only the inserted ids are added
              // back. A refused reading can therefore go out with the next emission. For example,
              // if a batch of 4 and 5 returns inserted [4], only 4 stays in sentIds. A null
              // response releases the whole batch.
              for (HeartBeat heartBeat : heartBeats) {
                sentIds.remove(heartBeat.getId());
              }
              if (ingestResponse != null) {
                Log.i(
                    TAG,
                    "ingestUnSyncedHeartBeats String: "
                        + new Gson().toJson(ingestResponse));
                for (Integer id : ingestResponse.getInsertedIds()) {
                  sentIds.add(id);
                  // Only ids the server lists as inserted are marked synchronized in the local
                  // store.
                  heartRateViewModel.updateSynchronized(id);
                }
              }
            });
  }

  /**
   * Turns off every zoom gesture. If the chart already holds data, it pushes heartRateValues into
   * the existing set and notifies the data and chart of the change. Otherwise it builds and styles
   * a new set.
   */
  private void initHeartRateData() {
    heartRateChart.setPinchZoom(false);
    heartRateChart.setScaleEnabled(false);
    heartRateChart.setDoubleTapToZoomEnabled(false);

    if (heartRateChart.getData() != null && heartRateChart.getData().getDataSetCount() > 0) {
      heartRateDataSet = (LineDataSet) heartRateChart.getData().getDataSetByIndex(0);
      heartRateDataSet.setValues(heartRateValues);
      heartRateDataSet.notifyDataSetChanged();
      heartRateChart.getData().notifyDataChanged();
      heartRateChart.notifyDataSetChanged();
    } else {
      // create a dataset and give it a type
      heartRateDataSet = new LineDataSet(heartRateValues, getString(R.string.heart_rate));

      heartRateDataSet.setDrawIcons(false);

      // draw dashed line
      heartRateDataSet.enableDashedLine(5f, 10f, 0f);

      // black lines and points
      heartRateDataSet.setColor(Color.BLACK);
      heartRateDataSet.setCircleColor(Color.BLACK);

      // line thickness and point size
      heartRateDataSet.setLineWidth(1f);
      heartRateDataSet.setCircleRadius(3f);

      // draw points as solid circles
      heartRateDataSet.setDrawCircleHole(false);

      // customize legend entry
      heartRateDataSet.setFormLineWidth(1f);
      heartRateDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{5f, 10f}, 0f));
      heartRateDataSet.setFormSize(15.f);

      // text size of values
      heartRateDataSet.setValueTextSize(11f);

      // draw selection line as dashed
      heartRateDataSet.enableDashedHighlightLine(10f, 5f, 0f);

      // set the filled area
      heartRateDataSet.setDrawFilled(true);
      // The fill reaches down to the left axis minimum, so the area under the line is shaded to
      // the bottom of the visible range.
      heartRateDataSet.setFillFormatter(
          (ILineDataSet dataSet, LineDataProvider dataProvider) -> {
            return heartRateChart.getAxisLeft().getAxisMinimum();
          });

      // set color of filled area
      if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
        // drawables only supported on api level 18 and above
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.chart_gradient_fill);
        heartRateDataSet.setFillDrawable(drawable);
      } else {
        heartRateDataSet.setFillColor(Color.BLACK);
      }
      heartRateChart.notifyDataSetChanged();
    }
  }

  /**
   * Builds a new LineData around the current data set on every call and installs it. It then
   * applies the line mode and the value and fill drawing to each set before animating.
   */
  private void setData() {
    initHeartRateData();
    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    dataSets.add(heartRateDataSet);
    LineData data = new LineData(dataSets);

    data.setValueFormatter(new LineGraphValueFormatter());

    heartRateChart.setData(data);
    for (ILineDataSet iSet : heartRateChart.getData().getDataSets()) {

      LineDataSet set = (LineDataSet) iSet;
      set.setDrawValues(true);
      set.setDrawFilled(true);
      set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    }

    heartRateChart.setAutoScaleMinMaxEnabled(true);

    // Date labels appear only when more than six x keys exist, that is, with seven readings. With
    // five readings the axis shows no labels.
    if (xAxistValues.size() > 6) {
      heartRateChart.getXAxis().setValueFormatter(new ZanaAxisValueFormatter(xAxistValues));
      heartRateChart.getXAxis().setDrawLabels(true);
    } else {
      heartRateChart.getXAxis().setDrawLabels(false);
    }
    // A 270-degree rotation turns the date-time labels vertical so they fit.
    heartRateChart.getXAxis().setLabelRotationAngle(270f);

    heartRateChart.getXAxis().setTextColor(Color.parseColor("#f06f92"));
    heartRateChart.getAxisLeft().setTextColor(Color.parseColor("#f06f92"));
    heartRateChart.getAxisRight().setEnabled(false);

    heartRateChart.getDescription().setEnabled(false);
    heartRateChart.notifyDataSetChanged();
    heartRateChart.animateXY(500, 500); // animate horizontal and vertical
  }

  @OnClick(R.id.measureNowLayout)
  void onMeasureClick() {
    if (connectionService == null || !connectionService.isConnected()) {
      return;
    }

    if (isMeasuring) {
      connectionService.stopMeasureOnceHeartRate();
      isMeasuring = false;
    } else {
      connectionService.stopMeasureOnceHeartRate();
      connectionService.startMeasureOnceHeartRate();
      isMeasuring = true;
      updateTextView(heartRateValue, "--");
      updateTextView(measurementStatus, getString(R.string.measuring));
    }
    measureNowText.setVisibility(isMeasuring ? View.GONE : View.VISIBLE);
    heartRateValueLayout.setVisibility(isMeasuring ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the receiver registration and service bind made in onActivityCreated.
    getContext().unregisterReceiver(mReceiver);
    getActivity().unbindService(mServiceConnection);
  }

  /**
   * The timestamp is epoch milliseconds. DateFormat.format receives it boxed as a Long, a Number,
   * and formats it as that instant.
   */
  private void updateLastMeasurementSection(int heartRate, long timestamp) {
    SimpleDateFormat hoursFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    updateTextView(heartRateMeasurement, String.valueOf(heartRate));
    updateTextView(hearRateMeasDate, dateFormat.format(timestamp));
    updateTextView(hearRateMeasTime, hoursFormat.format(timestamp));
  }

  private void updateTextView(final TextView textView, final String text) {
    // Skips the write when the fragment is not attached, since there is then no activity whose UI
    // thread could run it.
    if (this.getActivity() != null) {
      this.getActivity().runOnUiThread(() -> textView.setText(text));
    }
  }

  private final ServiceConnection mServiceConnection =
      new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
          connectionService = ((ConnectionService.LocalBinder) service).getService();
          // A failed initialize is only logged. The service reference is kept, and isConnected
          // guards its later use.
          if (!connectionService.initialize()) {
            Log.e(TAG, "Unable to initialize Bluetooth");
          }
          // The device name is taken only if a device is already connected. Otherwise the default
          // stays until ingestUnSyncedHeartBeats finds a connected one.
          if (connectionService.isConnected()) {
            deviceName = connectionService.getDeviceName();
          }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
          connectionService = null;
        }
      };

  /**
   * Keyed by chart x index. The last-readings observer writes it, and setData hands it to the axis
   * formatter.
   */
  HashMap<Integer, String> xAxistValues = new HashMap<>();
}
