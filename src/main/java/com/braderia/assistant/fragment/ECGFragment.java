/*
 * Records an ECG from a device found by scan through HCBTManager and uploads stored recordings. A
 * tap on the measure area starts or stops a scan, and a successful scan connects to the reported
 * device and starts a progress animation and a countdown whose finish disconnects. Meanwhile
 * onCardiaSelect supplies the ADC zero and gain, and onCardiaReceiveEcgData accumulates raw
 * samples. The first onDisconnect after a connection saves them as an Ecg row and opens
 * ECGMeasureActivity with its timestamp. Separately, each emission of unsynchronized rows is
 * uploaded, sentIds keeps a row out of overlapping uploads, and rows the server reports as
 * inserted are marked synchronized.
 */
package com.braderia.assistant.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtevo.hcbtsdk.HCBTCallback;
import com.obtevo.hcbtsdk.HCBTManager;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.braderia.assistant.R;
import com.braderia.assistant.activity.measurement.ECGMeasureActivity;
import com.braderia.assistant.model.IngestResponse;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.db.Ecg;
import com.braderia.assistant.persistent.viewmodel.EcgViewModel;
import com.braderia.assistant.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECGFragment extends Fragment implements HCBTCallback {

    private HCBTManager hcBtManager;
    private static final String TAG = ECGFragment.class.getName();
    private String deviceName;
    int graphElement = 0;
    /**
     * Recording length in milliseconds. It drives the progress animation and the countdown, and it
     * is stored with each Ecg.
     */
    Integer animationDuration = 40000;
    /**
     * startDate is set when a connection begins and becomes the saved row's start; endDate is set
     * when the countdown finishes.
     */
    Long startDate, endDate;
    private boolean isMeasuring = false;
    private ArrayList<ArrayList<Integer>> ecgMatrix = new ArrayList<>();
    /**
     * Set by onCardiaSelect; they must be set before samples are converted, because the conversion
     * unboxes them.
     */
    private Integer adcZero;
    private Integer adcGain;
    private List<Entry> entryArrayList = new ArrayList<>();
    /**
     * Converted samples from every packet, in arrival order; onDisconnect logs this list but does
     * not clear it.
     */
    private ArrayList<Double> flattGraphData = new ArrayList<>();
    /**
     * Raw integer samples of the current recording, saved in their string form on disconnect and
     * cleared only after the insert call returns.
     */
    private ArrayList<Integer> ecgDataArray = new ArrayList<>();
    private EcgViewModel ecgViewModel;
    private JSONArray waveForm;
    private Integer numChannels = 1;
    private Integer samplingRate = 0;
    /**
     * Guards onDisconnect so each recording is saved and the graph launched only once; reset when
     * a new recording starts.
     */
    private boolean disconnect = false;
    private Ecg ecg;
    /** The running recording's countdown; cancelled when the fragment is destroyed. */
    private CountDownTimer countDownTimer;
    /**
     * Ids of the recordings handed to an upload that the server has not refused, so that no later
     * emission of the unsynchronized query sends them again.
     */
    private final Set<Integer> sentIds = new HashSet<>();

    @BindView(R.id.card_connected)
    CardView cardConnected;
    @BindView(R.id.history_more_ecg)
    TextView history_more;
    @BindView(R.id.measure_now_text)
    TextView measureNowText;
    @BindView(R.id.txt_connected_with)
    TextView txtConnectedWith;
    @BindView(R.id.circularProgressBar)
    CircularProgressBar circularProgressBar;
    @BindView(R.id.chart_layout)
    ConstraintLayout chartLayout;
    @BindView(R.id.card_instructions)
    CardView cardInstructions;
    @BindView(R.id.view_flipper_1)
    ViewFlipper viewFlipper1;
    @BindView(R.id.view_flipper_home)
    ViewFlipper viewFlipper2;
    @BindView(R.id.txt_count_down)
    TextView txtCountDown;
    @BindView(R.id.meas_date_time)
    TextView measDateTime;
    @BindView(R.id.measure_layout)
    ConstraintLayout measure_layout;

    /**
     * Timestamp from the fragment arguments; it stays 0 when none is given.
     */
    private long dateAsTimeStamp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ecg, container, false);

        try {
            Bundle bundle = getArguments();
            // getLong yields 0 for a missing key, and a null bundle throws into the catch, so in
            // both cases the field keeps 0.
            dateAsTimeStamp = bundle.getLong(ECGMeasureActivity.TIMESTAMP_INSTANCE);
        } catch (Exception e) {
            Log.e(TAG, "NO Bundle");
        }
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both backgrounds must be GradientDrawable instances for these casts to hold; the stroke
        // and fill are changed on the drawable in place.
        GradientDrawable measureBackground = (GradientDrawable) measure_layout.getBackground();
        measureBackground.setStroke(3, Color.parseColor("#f06f92"));
        GradientDrawable historyBackground = (GradientDrawable) history_more.getBackground();
        historyBackground.setColor(Color.parseColor("#f06f92"));

        // Shows when the screen opened, in the device locale: weekday, month, day and 24-hour
        // time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMM dd, HH:mm", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        String dateFormated = simpleDateFormat.format(date);
        measDateTime.setText(dateFormated);

        hcBtManager = new HCBTManager(getActivity());
        hcBtManager.registerHCBTCallback(this);
        // Without the location permission the service is bound and Cardia selected later, in
        // onRequestPermissionsResult.
        if (requestLocationPermission()) {
            hcBtManager.bindService();
            hcBtManager.selectCardia();
        }


        ecgViewModel = ViewModelProviders.of(this).get(EcgViewModel.class);
        LiveData<List<Ecg>> unSynchronizedEcgs = ecgViewModel.getUnSynchronizedEcgs();
        // Every non-empty emission of unsynchronized recordings is sent for upload, less the
        // recordings an earlier upload holds.
        unSynchronizedEcgs.observe(this, ecgs -> {
            if (ecgs != null && ecgs.size() > 0) {
                Log.i(TAG, "Ingest data " + new Gson().toJson(ecgs));
                ingestECGS(new ArrayList<>(ecgs));
            }
        });
        // The measuring indicator stays hidden until a scan begins.
        viewFlipper2.setVisibility(View.GONE);
    }

    /**
     * Drops from the batch each recording already in sentIds and adds the rest to it; when nothing
     * remains, no request is made. For example, an emission of ids 3 and 4 while 3 is still in
     * flight sends only 4.
     */
    private void ingestECGS(ArrayList<Ecg> ecgs) {
        for (Iterator<Ecg> unsent = ecgs.iterator(); unsent.hasNext(); ) {
            if (!sentIds.add(unsent.next().getId())) {
                unsent.remove();
            }
        }
        if (ecgs.isEmpty()) {
            return;
        }
        String jwtToken = Utils.getUserSessionId();

        NetworkViewModel ingestViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        LiveData<IngestResponse> response = ingestViewModel.ingestEcgsObservable("", jwtToken, deviceName, ecgs);
        // On a response, with or without a body, every id in this batch is released. Ids the
        // server lists as inserted go back into sentIds and are marked synchronized, so only
        // refused or unanswered rows can be sent again by a later emission.
        response.observe(this, ingestResponse -> {
            for (Ecg ecg : ecgs) {
                sentIds.remove(ecg.getId());
            }
            if (ingestResponse != null) {
                Log.i(TAG, "ingestUnSyncedEcgs String: " + new Gson().toJson(ingestResponse));
                for (int ecgId : ingestResponse.getInsertedIds()) {
                    sentIds.add(ecgId);
                    ecgViewModel.updateSynchronized(ecgId);
                }
            }
        });
    }

    @OnClick(R.id.measure_layout)
    void onMeasureClick() {
        Log.i(TAG, "onMeasureClick ");
        // Toggles between scanning and idle. Scan failure, scan stop and disconnect also reset
        // isMeasuring, so the next tap after any of them starts a scan.
        if (isMeasuring) {
            isMeasuring = false;
            hcBtManager.stopScan();
            viewFlipper2.setVisibility(View.GONE);
            updateTextView(measureNowText, getActivity().getString(R.string.measure_now));
        } else {
            isMeasuring = true;
            hcBtManager.startScan(20);
            viewFlipper2.setVisibility(View.VISIBLE);
            updateTextView(measureNowText, getActivity().getString(R.string.measuring));
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so its finish cannot disconnect or touch views once the fragment
        // is gone, then releases the device service.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        hcBtManager.unbindService();
        super.onDestroy();
    }

    /**
     * Posts the change to the UI thread so device callbacks can use it; when the fragment has no
     * activity the update is skipped.
     */
    private void updateTextView(TextView textView, String text) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> textView.setText(text));
        }
    }

    @Override
    public void onScanSuccess(String results) {
        Log.i("Scan Success", results);
        // Expects a JSON object with name and macAddress; a missing field throws and the catch
        // skips connecting and offers measuring again, as a failed scan does.
        JsonObject jsonObject = new Gson().fromJson(results, JsonObject.class);
        try {
            deviceName = jsonObject.get("name").getAsString();
            // Re-arms the disconnect guard so this recording is saved once when it ends.
            disconnect = false;
            txtConnectedWith.setText(txtConnectedWith.getText() + " " + jsonObject.get("name").getAsString() + " " + jsonObject.get("macAddress").getAsString());
            // The raw scan result string is passed unchanged to connect.
            hcBtManager.connect(results);
            viewFlipper1.setDisplayedChild(1);
            viewFlipper2.setDisplayedChild(1);
            startDate = System.currentTimeMillis();
            // Animates the ring to full over the recording length.
            circularProgressBar.setProgressWithAnimation(100, animationDuration);
            // Ticks each second for the recording length and shows 100 × tick ÷ (length in
            // seconds) in integer arithmetic. With 40000 ms that is 100 × n ÷ 40, so tick 1 shows
            // 2, tick 10 shows 25 and tick 40 shows 100.
            countDownTimer = new CountDownTimer(animationDuration, 1000) {
                int tickCount = 1;

                public void onTick(long millisUntilFinished) {
                    updateTextView(txtCountDown,
                            String.valueOf((100 * tickCount++) / (animationDuration / 1000)));
                }

                public void onFinish() {
                    // Ends the recording by disconnecting; saving is done in onDisconnect, not
                    // here.
                    endDate = System.currentTimeMillis();
                    hcBtManager.disconnect();
                    measure_layout.setVisibility(View.VISIBLE);
                    // The divider is looked up among the host activity's views, not in this
                    // fragment's layout.
                    View view = getActivity().findViewById(R.id.hor_divider_1);
                    view.setVisibility(View.GONE);
                    tickCount++;
                }
            }.start();
        } catch (Exception e) {
            // Any failure during setup is reported as a scan failure, which restores the measure
            // button and clears isMeasuring.
            onScanFail(e.toString());
        }
    }

    @Override
    public void onScanFail(String s) {
        Log.i(TAG, "onScanFail() " + s);
        updateTextView(measureNowText, getString(R.string.measure_now));
        viewFlipper2.setVisibility(View.GONE);
        isMeasuring = false;
    }

    @Override
    public void onStopScan() {
        Log.i(TAG, "Scanning Stopped");
        viewFlipper2.setVisibility(View.GONE);
        updateTextView(measureNowText, getString(R.string.measure_now));
        isMeasuring = false;
    }

    @Override
    public void onConnectSuccess() {
        Log.i("onConnectSuccess", "Connected");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Connection Established");
            }
        });
    }

    @Override
    public void onConnectFail(String s) {
        Log.i("Connect Failed", "Connect Failed");
        final String result = "Could not connect to device: " + s;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Failed- Result " + result);
            }
        });
    }

    @Override
    public void onPenReceiveEcgData(String data) {
        Log.i("Received ECG Data", data);
        final String result = "Received EGG data: " + data;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onPenReceiveEcgData- Result " + result);
            }
        });
    }

    @Override
    public void onReceiveFail(String s) {
        Log.i("Receive Fail", s);
        final String result = "Error receiving data: " + s;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onReceiveFail- Result " + result);
            }
        });
    }

    @Override
    public void onDisconnect() {
        // The guard makes any further disconnect event do nothing until onScanSuccess clears it
        // for a new recording.
        if(!disconnect) {
            disconnect = true;
            try {
                viewFlipper2.setVisibility(View.GONE);
                viewFlipper1.setDisplayedChild(0);
                updateTextView(measureNowText, getString(R.string.measure_now));
                isMeasuring = false;
                graphElement = 0;

                try {
                    // The row holds the recording length, the connection time as start, now as
                    // end, the raw samples as text, the device name and the ADC parameters; its
                    // timestamp keys the screen opened next.
                    Ecg ecg = new Ecg(animationDuration, startDate, System.currentTimeMillis(), ecgDataArray.toString(), "",
                            deviceName, adcZero, adcGain, numChannels, samplingRate, 0, System.currentTimeMillis());
                    ecgViewModel.insert(ecg);
                    // Samples are cleared only after the insert call returns, so a throw before
                    // this point leaves them in place.
                    ecgDataArray.clear();
                    launchEcgGraphFragment(ecg.getTimestamp());
                    Log.i(TAG, "Physical Data look like " + flattGraphData);
                } catch (Exception e) {
                    Log.i(TAG, "FAILED ADDING ELEMENTS ON THE LIST " + e.getLocalizedMessage());
                }

                final String result = "Device Disconnected ";
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onDisconnect- Result " + result);
                    }
                });

            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Opens the measurement screen for the saved row, passing its timestamp under
     * ECGMeasureActivity.TIMESTAMP_INSTANCE.
     */
    private void launchEcgGraphFragment(long timestamp) {
        Intent openEcgFragment = new Intent(getActivity(), ECGMeasureActivity.class);
        openEcgFragment.putExtra(ECGMeasureActivity.TIMESTAMP_INSTANCE, timestamp);
        startActivity(openEcgFragment);
    }

    @Override
    public void onCardiaReceiveEcgData(JSONObject data) {
        Log.i(TAG, "onCardiaReceiveEcgData Received ECG Data" + data.toString());
        try {
            // ecgData arrives as a string that holds a JSON array. Raw values are appended before
            // conversion, so they are kept even if a later step throws.
            JSONArray ecgData = new JSONArray(data.getString("ecgData"));
            for (int i = 0; i < ecgData.length(); i++)
                ecgDataArray.add((Integer) ecgData.get(i));
            final double[] physicalSamples = adcToPhysicalSamples(ecgData, adcZero, adcGain);
            ecgMatrix.add((ArrayList<Integer>) data.get("ecgData"));
            for (double x : physicalSamples)
                flattGraphData.add(x);

        } catch (JSONException je) {
            Log.i(TAG, je.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCardiaSelect(JSONObject data) {
        Log.i(TAG, "onCardiaSelect Received ECG Data" + data.toString());
        try {
            // If either key is missing, both values fall back to the fixed defaults together, even
            // one that was already read.
            adcZero = data.getInt("adcZero");
            adcGain = data.getInt("adcGain");
        } catch (JSONException e) {
            adcZero = 4250;
            adcGain = 1060;
        }

    }

    @Override
    public void onError(String s) {
        Log.i("Error", s);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onError Device Disconnected");
            }
        });

    }

    /** Helper method for converting ADC samples to physical (floating-point) samples. */
    public double[] adcToPhysicalSamples(int[] adcSamples, int adcZero, int adcGain) {
        double[] physicalSamples = new double[adcSamples.length];
        for (int i = 0; i < adcSamples.length; i++) {
            physicalSamples[i] = (double) (adcSamples[i] - adcZero) / adcGain;
        }
        return physicalSamples;
    }

    /** Helper method for converting ADC samples to physical (floating-point) samples. */
    public double[] adcToPhysicalSamples(JSONArray adcSamples, int adcZero, int adcGain) {
        double[] physicalSamples = new double[adcSamples.length()];
        for (int i = 0; i < adcSamples.length(); i++) {
            physicalSamples[i] = (double) (adcSamples.optInt(i) - adcZero) / adcGain;
        }
        return physicalSamples;
    }
    /**
     * Returns true when coarse location is already granted. Otherwise it asks for the permission
     * with request code 1 and returns false, which leaves binding to onRequestPermissionsResult.
     */
    private boolean requestLocationPermission(){
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled; any other code just logs.
        switch(requestCode) {
            case 1:
                // Binds the service and selects Cardia only when the first requested permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hcBtManager.bindService();
                    hcBtManager.selectCardia();
                } else {
                    Log.i("Permission not granted", "Permission could not be granted");
                }
                break;
            default:
                Log.i("Permission not granted", "Permission could not be granted");
                break;
        }
    }

    /**
     * The pen callbacks below are part of the interface but do nothing in this fragment.
     */
    @Override
    public void onPenReceiveAllRecordInfo(String data) {
    }

    @Override
    public void onPenUnlockFail(){}

    @Override
    public void onPenUnlockSuccess(){}

    @Override
    public void onPenLockFail(){}

    @Override
    public void onPenLockSuccess(){}



}
