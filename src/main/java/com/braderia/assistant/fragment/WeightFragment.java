/*
 * Shows recent weight readings on a line chart with the latest one in a summary, records a new
 * reading, and uploads readings not yet synchronized. In onActivityCreated two view-model queries
 * are observed: the last seven readings feed the summary and, through setData, the chart, while
 * the unsynchronized readings go to ingestUnSyncedWeights. That method keeps the sentIds set so a
 * batch in flight is not sent twice, and it marks the ids returned in the response as
 * synchronized. setWeight stores a new reading, stamped with the current time, through the view
 * model.
 */
package com.braderia.assistant.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.customviews.WeightDialog;
import com.braderia.assistant.customviews.WeightDialogInterfaceDelegate;
import com.braderia.assistant.model.IngestResponse;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.Weight;
import com.braderia.assistant.persistent.viewmodel.WeightViewModel;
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

public class WeightFragment extends Fragment implements WeightDialogInterfaceDelegate {

    private static final String TAG = "WeightFragment";
  private LineDataSet weightDataSet;
  /**
   * Maps each chart x index to its reading's short date label; the axis formatter in setData reads
   * it.
   */
  HashMap<Integer, String> xAxistValues = new HashMap<>();
  private WeightViewModel weightViewModel;
    private boolean isMeasuring = false;
    /**
     * Chart points, rebuilt on each emission of the last readings; the data set is built on this
     * list.
     */
    private ArrayList<Entry> weightValues = new ArrayList<>();
    /**
     * Ids of the readings handed to an upload that the server has not refused, so that no later
     * emission of the unsynchronized query sends them again.
     */
    private final Set<Integer> sentIds = new HashSet<>();

    @BindView(R.id.weight_measurement)
    TextView weightMeasurement;

    @BindView(R.id.weight_meas_date)
    TextView weightMeasDate;

    @BindView(R.id.weight_chart_meas_time)
    TextView weightMeasTime;

    @BindView(R.id.meas_date_time)
    TextView measDateTime;

    @BindView(R.id.history_more_weights_rate)
    TextView history_more;

    @BindView(R.id.weight_chart)
    LineChart weightChart;

    @BindView(R.id.fab_weight)
    FloatingActionButton weightFloatingAction;

    @BindView(R.id.tvXMax)
    TextView tvX;

    @BindView(R.id.tvYMax)
    TextView tvY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weight, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // measDateTime shows the time the fragment's activity was created, not the time of any
        // reading.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd, HH:mm", Locale.getDefault());
        long nowTimestamp = Calendar.getInstance().getTime().getTime();
        measDateTime.setText(dateFormat.format(nowTimestamp));

        weightViewModel = ViewModelProviders.of(this).get(WeightViewModel.class);

        final int lastWeightsLimit = 7;
        weightViewModel.getLastWeights(lastWeightsLimit).observe(this, lastWeights -> {
            if (lastWeights != null) {

                // An empty result returns early, so the chart and summary keep what they showed
                // before.
                if (lastWeights.size() == 0) {
                    return;
                }

                weightValues.clear();

                // Trims the list to seven even if the query returns more; for example, ten
                // readings keep indexes 0 to 6.
                if (lastWeights.size() >= lastWeightsLimit) {
                    lastWeights = lastWeights.subList(0, lastWeightsLimit);
                }

                // The reading at index 0 fills the summary; reversing afterwards puts it at the
                // highest x, the right end of the chart.
                updateLastMeasurementSection(lastWeights.get(0).getWeight(), lastWeights.get(0).getTimestamp());

                Collections.reverse(lastWeights);

                // x is the position after reversal, so with five readings x runs from 0 to 4. The
                // same index keys the date label, and the entry's data string is the weight plus
                // the unit string.
                for (int i = 0; i < lastWeights.size(); i++) {
                    weightValues.add(new Entry(i, lastWeights.get(i).getWeight() ,
                        lastWeights.get(i).getWeight() + " " + getActivity().getResources().getString(R.string.weight_metric)));
                    xAxistValues.put(i, lastWeights.get(i).getShortDateTimeString());
                }
                setData();
            }
        });


        // Each time the unsynced set changes, its rows that no earlier upload holds are sent.
        weightViewModel.getUnSynchronizedWeights().observe(this, weights -> {
            if (weights != null && weights.size() > 0) {
                Log.i(TAG, "Ingest data " + new Gson().toJson(weights));
                // A copy is passed because the method removes already-sent readings from its list.
                ingestUnSyncedWeights (new ArrayList<>(weights));
            }
        });

    }

  /**
   * Sends only readings whose id sentIds does not hold yet; add returns false for a held id, which
   * drops that reading from the batch. When a response arrives every id of the batch is released,
   * and only the ids the response lists as inserted are held again and marked synchronized. A null
   * response, or an id left out of it, lets those readings go again on a later emission. Example:
   * emission [1,2,3] sends all three; a second emission [1,2,3,4] before any response sends only
   * 4; a response listing 1 and 2 marks them synchronized and frees 3.
   */
  private void ingestUnSyncedWeights(ArrayList<Weight> weights) {
    for (Iterator<Weight> unsent = weights.iterator(); unsent.hasNext(); ) {
      if (!sentIds.add(unsent.next().getId())) {
        unsent.remove();
      }
    }
    // Nothing new means no request.
    if (weights.isEmpty()) {
      return;
    }
    String sessionId = Utils.getUserSessionId();
    NetworkViewModel networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
    LiveData<IngestResponse> response =
        networkViewModel.ingestWeightsObservable("", sessionId, weights);

    response.observe(this, result -> {
      for (Weight weight : weights) {
        sentIds.remove(weight.getId());
      }
      if (result != null) {
        Log.i(TAG, "ingestUnSyncedWeights String: " + new Gson().toJson(result));
        for (int id : result.getInsertedIds()) {
          sentIds.add(id);
          weightViewModel.updateSynchronized(id);
        }
      }
    });
  }

  /**
   * Reuses the chart's first data set when one exists, swapping in the current points and
   * notifying both the data and the chart. Otherwise it builds a dashed black line with a filled
   * area and the styling below.
   */
  private void initWeightData() {
        // disable pinch zoom
        weightChart.setPinchZoom(false);

        // disable scaling and double-tap zoom
        weightChart.setScaleEnabled(false);
        weightChart.setDoubleTapToZoomEnabled(false);

        if (weightChart.getData() != null &&
                weightChart.getData().getDataSetCount() > 0) {
            weightDataSet = (LineDataSet)weightChart.getData().getDataSetByIndex(0);
            weightDataSet.setValues(weightValues);
            weightDataSet.notifyDataSetChanged();
            weightChart.getData().notifyDataChanged();
            weightChart.notifyDataSetChanged();
        } else {
            weightDataSet = new LineDataSet(weightValues, getString(R.string.weight));

            weightDataSet.setDrawIcons(false);

            weightDataSet.enableDashedLine(5f, 10f, 0f);

            weightDataSet.setColor(Color.BLACK);
            weightDataSet.setCircleColor(Color.BLACK);
            weightDataSet.setLineWidth(1f);
            weightDataSet.setCircleRadius(3f);
            weightDataSet.setDrawCircleHole(false);
            weightDataSet.setFormLineWidth(1f);
            weightDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{5f, 10f}, 0f));
            weightDataSet.setFormSize(15.f);

            weightDataSet.setValueTextSize(11f);

            weightDataSet.enableDashedHighlightLine(10f, 5f, 0f);

            weightDataSet.setDrawFilled(true);
            // The fill reaches down to the left axis minimum, so it follows the auto-scaled axis
            // rather than zero.
            weightDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return weightChart.getAxisLeft().getAxisMinimum();
                }
            });

            //set color of filled area
            if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.chart_gradient_fill);
                weightDataSet.setFillDrawable(drawable);
            }else {
                weightDataSet.setFillColor(Color.BLACK);
            }
            weightChart.notifyDataSetChanged();
        }
    }

    /**
     * Runs after every change to the last readings. It refreshes the data set, wraps it in fresh
     * LineData with the line value formatter, forces values, fill and horizontal bezier on every
     * set, and animates both axes over 500 ms.
     */
    private void setData() {
        initWeightData();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(weightDataSet);
        LineData data = new LineData(dataSets);
        data.setValueFormatter(new LineGraphValueFormatter());
        weightChart.setData(data);

        for (ILineDataSet set : weightChart.getData().getDataSets()) {
            LineDataSet currentSet = (LineDataSet)set;
            currentSet.setDrawValues(true);
            currentSet.setDrawFilled(true);
            currentSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        }

        weightChart.setAutoScaleMinMaxEnabled(true);
        // Date labels appear only with more than six keys in the label map; for example, five
        // readings leave the x axis unlabelled, while seven show all seven dates rotated to
        // vertical.
        if (xAxistValues.size() > 6) {
            weightChart.getXAxis().setValueFormatter(new ZanaAxisValueFormatter(xAxistValues));
            weightChart.getXAxis().setDrawLabels(true);
        } else {
            weightChart.getXAxis().setDrawLabels(false);
        }
        weightChart.getXAxis().setLabelRotationAngle(270);
        weightChart.getXAxis().setTextColor(Color.parseColor("#f06f92"));
        weightChart.getAxisLeft().setTextColor(Color.parseColor("#f06f92"));
        weightChart.getAxisRight().setEnabled(false);

        // get the description
        Description description = weightChart.getDescription();
        description.setEnabled(false);
        weightChart.notifyDataSetChanged();
        weightChart.animateXY(500, 500);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Formats the same timestamp twice, as hours and minutes and as day, month and year, using the
     * device locale.
     */
    private void updateLastMeasurementSection(float measurement, long time) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        updateTextView(weightMeasurement, String.valueOf(measurement));
        updateTextView(weightMeasDate, dateFormat.format(time));
        updateTextView(weightMeasTime, timeFormat.format(time));
    }

    /**
     * Posts the update to the UI thread; when the fragment is not attached to an activity the
     * update is dropped.
     */
    private void updateTextView(final TextView textView, final String value) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> textView.setText(value));
        }
    }


    @OnClick (R.id.fab_weight)
    void onWeightFabClick() {
        new WeightDialog(getActivity()).show();
    }

    @Override
    public void setWeight(Float weight) {
        // The timestamp is taken at call time, so the reading is dated when it is saved.
        weightViewModel.insert(new Weight(weight, System.currentTimeMillis()));
        Log.i(TAG, "Invoking set weight from Weight Fragment");
    }
}
