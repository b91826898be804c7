/*
 * Declares the app's HTTP endpoints for Retrofit: the news and marketplace lists, the brain
 * utterance query, reading heart beats and blood oxygen, login, uploading each kind of health
 * data, deleting weights, and two JSON notifications. Each method returns a Call that does nothing
 * until the caller executes or enqueues it. Relative paths resolve against the base URL of the
 * Retrofit instance that creates this interface, and request bodies are serialized by that
 * instance's converter.
 */
package com.braderia.assistant.network;

import com.google.gson.JsonObject;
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
import com.braderia.assistant.persistent.db.HeartBeat;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * The sessionId and clientIp values are sent in the query string.
     */
    @GET("news/list/")
    Call<ArrayList<News>> getZanaArticles(@Query("sessionId") String sessionId, @Query("clientIp") String clientIp);

    @GET("marketplace/zana-app-calls-this-instead-marketplace-api.php")
    Call<ArrayList<Article>> getMarketPlaceArticles();

    /**
     * The arguments become the query parameters u, sid, clientIp, context and lang. Retrofit
     * leaves out any parameter whose value is null.
     */
    @GET("brain/")
    Call<NLGResponse> getUtteranceResult(@Query("u") String userUtterance, @Query("sid") String sessionId, @Query("clientIp") String clientIp, @Query("context") String utteranceContext, @Query("lang") String lang);

    @GET("backend/heartbeat/")
    Call<ArrayList<HeartBeat>> getHeartBeats();

    @GET("backend/bloodoxygen/")
    Call<ArrayList<BloodOxygen>> getBloodOxygens();

    /**
     * Sends the User as a JSON body and parses the reply into an AuthResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("backend/api/login")
    Call<AuthResponse> authenticate(@Body User person);

    @Headers("Content-Type: application/json")
    @POST("backend/heartbeat/ingest")
    Call<IngestResponse> ingestHeartBeats(@Body HeartBeatData heartBeatData);

    @Headers("Content-Type: application/json")
    @POST("backend/weight/ingest/")
    Call<IngestResponse> ingestWeights(@Body WeightData weightData);

    /**
     * Takes the same WeightData body as ingestWeights and also answers with an IngestResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("backend/weight/delete/")
    Call<IngestResponse> deleteWeights(@Body WeightData weightData);

    @Headers("Content-Type: application/json")
    @POST("backend/ecg/ingest")
    Call<IngestResponse> ingestEcgs(@Body EcgData ecgData);

    @Headers("Content-Type: application/json")
    @POST("backend/bloodoxygen/ingest")
    Call<IngestResponse> ingestBloodOxygens(@Body BloodOxygenData bloodOxygenData);

    @Headers("Content-Type: application/json")
    @POST("backend/bloodpressure/ingest")
    Call<IngestResponse> ingestBloodPressure(@Body BloodPressureData bloodPressureData);

    @Headers("Content-Type: application/json")
    @POST("backend/steps/ingest")
    Call<IngestResponse> ingestSteps(@Body StepsData stepsData);

    @Headers("Content-Type: application/json")
    @POST("backend/sleep/ingest")
    Call<IngestResponse> ingestSleep(@Body SleepData sleepData);

    /**
     * Takes a JsonObject the caller builds, so the field names sent are chosen at the call site
     * rather than by a model class.
     */
    @POST("backend/person/updateNotificationMessageId")
    Call<JsonObject> updateToken(@Body JsonObject jsonObject);

    @POST("backend/complianceanalysis/seen/")
    Call<JsonObject> notifyComplianceRecord(@Body JsonObject jsonObject);
}
