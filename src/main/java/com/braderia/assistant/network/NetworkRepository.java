/*
 * Wraps the Retrofit ApiService behind a lazily created singleton. Each public method builds its
 * request and hands it to load, which enqueues it and returns a new MutableLiveData that is posted
 * to once. Ingest methods first wrap their list, together with the person, sid and device, in one
 * data object. getApiService rebuilds the client whenever the stored backend instance differs from
 * the URL it was built with. Replies from the assistant have one side effect: their context is
 * saved and then sent with the next utterance. Callers get no error detail; a failure shows only
 * as null plus a log line.
 */
package com.braderia.assistant.network;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.braderia.assistant.model.AuthResponse;
import com.braderia.assistant.model.BloodOxygenData;
import com.braderia.assistant.model.BloodPressureData;
import com.braderia.assistant.model.EcgData;
import com.braderia.assistant.model.HeartBeatData;
import com.braderia.assistant.model.IngestResponse;
import com.braderia.assistant.model.NLGResponse;
import com.braderia.assistant.model.News;
import com.braderia.assistant.model.SleepData;
import com.braderia.assistant.model.StepsData;
import com.braderia.assistant.model.User;
import com.braderia.assistant.model.WeightData;
import com.braderia.assistant.model.marketplace.Article;
import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.db.Ecg;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.db.Weight;
import com.braderia.assistant.utilities.PrefsHelper;
import com.braderia.assistant.utilities.Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one client of ApiService. Each call is sent asynchronously and returns a fresh LiveData that
 * receives the answer's body, or null when the call fails or the server answers with an error.
 */
public class NetworkRepository {

    private static final String TAG = NetworkRepository.class.getName();

    /**
     * Created on the first getInstance() call, under the class lock, so concurrent first calls
     * still share one instance.
     */
    private static NetworkRepository instance;

    /**
     * apiService and the baseUrl it was built from change only inside the synchronized
     * getApiService, so the two always match.
     */
    private ApiService apiService;
    private String baseUrl;

    public static synchronized NetworkRepository getInstance() {
        if (instance == null) {
            instance = new NetworkRepository();
        }
        return instance;
    }

    /**
     * The base URL is the backend instance setting, read on every call, so the client is built
     * again when the setting has changed.
     */
    private synchronized ApiService getApiService() {
        String backendInstance = PrefsHelper.getInstance().getBackendInstance();
        // If the setting changes from one URL to another, the comparison fails and a new client is
        // built; an unchanged setting reuses the cached one. Retrofit rejects a base URL that does
        // not end in "/", so the setting must have one.
        if (apiService == null || !backendInstance.equals(baseUrl)) {
            baseUrl = backendInstance;
            apiService = new Retrofit.Builder()
                    .baseUrl(backendInstance)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * postValue, since the callback may run on the client's own thread. A reply of the assistant
     * keeps its context for the next utterance.
     */
    private <T> LiveData<T> load(Call<T> call) {
        // Each call gets its own LiveData, so observers of an earlier call never see the answer to
        // a later one.
        final MutableLiveData<T> data = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit gives a null body for an unsuccessful response, so the postValue below
                // posts null in this case, just as onFailure does.
                if (!response.isSuccessful()) {
                    Log.e(TAG, call.request().url() + " answered " + response.code());
                } else if (response.body() instanceof NLGResponse) {
                    PrefsHelper.getInstance().setConversationContext(((NLGResponse) response.body()).getContext());
                }
                // postValue is safe from any thread, and observers receive the value on the main
                // thread.
                data.postValue(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Log.e(TAG, call.request().url() + " failed: " + t.getLocalizedMessage());
                // A transport failure gives the same null as an error status, so observers must
                // check for null and cannot tell the two apart.
                data.postValue(null);
            }
        });
        return data;
    }

    public LiveData<ArrayList<News>> loadNews() {
        return load(getApiService().getZanaArticles(Utils.getUserSessionId(), getClientIp()));
    }

    public LiveData<ArrayList<Article>> loadMarketPlaceArticles() {
        return load(getApiService().getMarketPlaceArticles());
    }

    /**
     * Sends the stored conversation context (left out when empty) and the conversation language.
     */
    public LiveData<NLGResponse> loadUtteranceResult(String utterance) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // getConversationContext must return a non-null string, because isEmpty is called on it;
        // the empty string stands for "no context yet".
        String context = prefs.getConversationContext();
        return load(getApiService().getUtteranceResult(utterance, Utils.getUserSessionId(), getClientIp(),
                context.isEmpty() ? null : context, prefs.getConversationLanguage()));
    }

    public LiveData<ArrayList<HeartBeat>> getHeartBeats() {
        return load(getApiService().getHeartBeats());
    }

    public LiveData<AuthResponse> authenticate(User person) {
        return load(getApiService().authenticate(person));
    }

    public LiveData<IngestResponse> ingestHeartBeats(String person, String personSid, String device, ArrayList<HeartBeat> heartBeats) {
        // The list is sent as passed in, with no filtering or splitting; its size alone sets the
        // size of the request body.
        return load(getApiService().ingestHeartBeats(new HeartBeatData(person, personSid, device, heartBeats)));
    }

    public LiveData<IngestResponse> ingestWeights(String person, String personSid, ArrayList<Weight> weights) {
        return load(getApiService().ingestWeights(new WeightData(person, personSid, weights)));
    }

    public LiveData<IngestResponse> deleteWeight(String person, String personSid, ArrayList<Weight> weights) {
        // Uses the same WeightData body as ingestWeights, but sends it to the delete endpoint.
        return load(getApiService().deleteWeights(new WeightData(person, personSid, weights)));
    }

    public LiveData<IngestResponse> ingestEcgs(String person, String personSid, String device, ArrayList<Ecg> ecgs) {
        return load(getApiService().ingestEcgs(new EcgData(person, personSid, device, ecgs)));
    }

    public LiveData<IngestResponse> ingestBloodOxygens(String person, String personSid, String device, ArrayList<BloodOxygen> bloodOxygens) {
        return load(getApiService().ingestBloodOxygens(new BloodOxygenData(person, personSid, device, bloodOxygens)));
    }

    public LiveData<IngestResponse> ingestBloodPressure(String person, String personSid, String device, ArrayList<BloodPressure> bloodPressures) {
        return load(getApiService().ingestBloodPressure(new BloodPressureData(person, personSid, device, bloodPressures)));
    }

    public LiveData<IngestResponse> ingestSteps(String person, String personSid, String device, ArrayList<Steps> steps) {
        return load(getApiService().ingestSteps(new StepsData(person, personSid, device, steps)));
    }

    public LiveData<IngestResponse> ingestSleep(String person, String personSid, String device, ArrayList<Sleep> sleeps) {
        return load(getApiService().ingestSleep(new SleepData(person, personSid, device, sleeps)));
    }

    /**
     * The device's first IPv4 address other than loopback, or null (then left out of the query).
     */
    private static String getClientIp() {
        try {
            // Interfaces are visited in the order the system reports them, so when several are up
            // (for example Wi-Fi and mobile) that order decides which address is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped, so an interface with only IPv6
                    // addresses adds nothing.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A lookup error is logged and swallowed, and the method falls through to return null.
            Log.e(TAG, "getClientIp " + e.getLocalizedMessage());
        }
        return null;
    }
}
