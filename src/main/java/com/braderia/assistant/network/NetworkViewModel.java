/*
 * Gives UI code LiveData for each network call by handing the request straight to
 * NetworkRepository's shared instance. The view model holds no fields of its own, so each call
 * asks the repository anew and returns whatever LiveData it gives back. Observing, caching and
 * repeating requests are left to the caller and the repository. Parameters are passed through in
 * the order they arrive.
 */
package com.braderia.assistant.network;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.model.AuthResponse;
import com.braderia.assistant.model.IngestResponse;
import com.braderia.assistant.model.NLGResponse;
import com.braderia.assistant.model.News;
import com.braderia.assistant.model.User;
import com.braderia.assistant.model.marketplace.Article;
import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.db.Ecg;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.db.Weight;

import java.util.ArrayList;

public class NetworkViewModel extends AndroidViewModel {

    public NetworkViewModel(Application application) {
        super(application);
    }

    public LiveData<ArrayList<News>> getNewsArticlesObservable() {

        return (NetworkRepository.getInstance().loadNews());
    }

    public LiveData<ArrayList<Article>> getMarketplaceArticlesObservable() {

        return (NetworkRepository.getInstance().loadMarketPlaceArticles());
    }

    /**
     * Only the utterance is passed here. The session id, client IP, context and language that the
     * brain endpoint takes are not supplied by this method.
     */
    public LiveData<NLGResponse> getUtteranceResultObservable(String utterance) {

        return (NetworkRepository.getInstance().loadUtteranceResult(utterance));
    }

    public LiveData<ArrayList<HeartBeat>> getHeartBeatsObservable() {
        return NetworkRepository.getInstance().getHeartBeats();
    }

    /**
     * Each ingest method pairs a person name, a person sid and, for every kind except weights, a
     * device with a list of records of one kind. It returns the repository's LiveData for the
     * server's IngestResponse.
     */
    public LiveData<IngestResponse> ingestHeartBeatsObservable(String person, String personSid, String device, ArrayList<HeartBeat> heartBeats) {
        return NetworkRepository.getInstance().ingestHeartBeats(person, personSid, device, heartBeats);
    }

    /**
     * Weight calls take no device, matching WeightData, which has no device field.
     */
    public LiveData<IngestResponse> ingestWeightsObservable(String person, String personSid, ArrayList<Weight> weights) {
        return NetworkRepository.getInstance().ingestWeights(person, personSid, weights);
    }

    /**
     * Forwards to the repository's deleteWeight with the same arguments used for ingesting
     * weights.
     */
    public LiveData<IngestResponse> deleteWeightsObservable(String person, String personSid, ArrayList<Weight> weights) {
        return NetworkRepository.getInstance().deleteWeight(person, personSid, weights);
    }

    public LiveData<IngestResponse> ingestEcgsObservable(String person, String personSid, String device, ArrayList<Ecg> ecgs) {
        return NetworkRepository.getInstance().ingestEcgs(person, personSid, device, ecgs);
    }

    public LiveData<IngestResponse> ingestBloodOxygensObservable(String person, String personSid, String device, ArrayList<BloodOxygen> bloodOxygens) {
        return NetworkRepository.getInstance().ingestBloodOxygens(person, personSid, device, bloodOxygens);
    }

    /**
     * The last three ingest methods are named with Data rather than Observable but work the same
     * way, returning the repository's LiveData unchanged.
     */
    public LiveData<IngestResponse> ingestBloodPressureData(String person, String personSid, String device, ArrayList<BloodPressure> bloodPressures) {
        return NetworkRepository.getInstance().ingestBloodPressure(person, personSid, device, bloodPressures);
    }

    public LiveData<IngestResponse> ingestStepsData(String person, String personSid, String device, ArrayList<Steps> steps) {
        return NetworkRepository.getInstance().ingestSteps(person, personSid, device, steps);
    }

    public LiveData<IngestResponse> ingestSleepData(String person, String personSid, String device, ArrayList<Sleep> sleeps) {
        return NetworkRepository.getInstance().ingestSleep(person, personSid, device, sleeps);
    }

    /**
     * Forwards the User as it is and returns the repository's LiveData for the login reply.
     */
    public LiveData<AuthResponse> authenticate(User person) {
        return NetworkRepository.getInstance().authenticate(person);
    }

}
