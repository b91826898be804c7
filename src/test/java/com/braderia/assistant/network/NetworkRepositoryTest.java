/*
 * Robolectric tests that call NetworkViewModel against a ZanaServer started fresh for each test on
 * loopback, and check both the parsed answers and what the server recorded. Each request returns
 * LiveData, which the local await observes while running the main looper until a value passes or
 * null arrives. startServer must store the server's url as the backend setting before the
 * NetworkViewModel is built, and stopServer stops the server after every test. The heart beat
 * tests also go through HeartRateViewModel, marking rows synchronised from the ids in an upload's
 * answer.
 */
package com.braderia.assistant.network;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.braderia.assistant.model.IngestResponse;
import com.braderia.assistant.model.MessageTemplate;
import com.braderia.assistant.model.NLGResponse;
import com.braderia.assistant.model.News;
import com.braderia.assistant.model.marketplace.Article;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.viewmodel.HeartRateViewModel;
import com.braderia.assistant.stubs.server.ZanaServer;
import com.braderia.assistant.utilities.PrefsHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NetworkViewModel and NetworkRepository against the replacement server on loopback, which the
 * backend instance setting points at, as the start program does.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRepositoryTest {

    private ZanaServer server;
    private Application app;
    private NetworkViewModel network;

    @Before
    public void startServer() throws Exception {
        server = ZanaServer.start();
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.getInstance().setBackendInstance(server.url());
        // Built after the backend setting is written, so its requests go to this test's server.
        network = new NetworkViewModel(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** As HeartBeatFragment does: the ids the server answers are the rows marked synchronised. */
    @Test
    public void uploadMarksExactlyTheRowsTheServerStored() {
        HeartRateViewModel heartRate = new HeartRateViewModel(app);
        List<HeartBeat> unsynchronized = insertHeartBeats(heartRate, 70, 72, 75);

        ArrayList<HeartBeat> batch = new ArrayList<>(unsynchronized.subList(0, 2));
        // Only the first two rows are sent; the server's inserted ids are then used to mark
        // exactly those rows.
        IngestResponse answer = await(network.ingestHeartBeatsObservable("", "session-1", "Y 7", batch), r -> true);
        for (Integer id : answer.getInsertedIds()) {
            heartRate.updateSynchronized(id);
        }

        // Waits until one unsynchronised row remains, which must be the third, unsent reading
        // (75).
        List<HeartBeat> left = await(heartRate.getUnSynchronizedHeartBeats(), l -> l.size() == 1);
        assertEquals(unsynchronized.get(2).getId(), left.get(0).getId());
        // The ids the server stored, in arrival order, are those of the two rows in the batch.
        assertEquals(Arrays.asList(batch.get(0).getId(), batch.get(1).getId()), server.stored("heartbeat").stream()
                .map(row -> row.get("id").getAsInt()).collect(Collectors.toList()));
        assertEquals(2, answer.getTotal());
    }

    /**
     * The answers the upload screens check before marking: one without ids (nothing stored), and
     * none at all when the server can't be reached; either leaves every row unsynchronised.
     */
    @Test
    public void answersWithoutIdsMarkNothing() {
        HeartRateViewModel heartRate = new HeartRateViewModel(app);
        List<HeartBeat> unsynchronized = insertHeartBeats(heartRate, 80, 81);

        // An empty steps upload: total 0 and no id list, so a caller that loops over the ids has
        // nothing to mark.
        IngestResponse empty = await(network.ingestStepsData("", "session-1", "Y 7", new ArrayList<>()), r -> true);
        assertEquals(0, empty.getTotal());
        assertNull(empty.getInsertedIds());

        // With the server stopped the request fails, and await accepts the null that the LiveData
        // then delivers.
        server.stop();
        assertNull(await(network.ingestHeartBeatsObservable("", "session-1", "Y 7", new ArrayList<>(unsynchronized)), r -> true));
        // Both rows remain unsynchronised because nothing was marked.
        assertEquals(2, await(heartRate.getUnSynchronizedHeartBeats(), l -> true).size());
    }

    @Test
    public void newsAndMarketplaceListsArrive() {
        List<News> news = await(network.getNewsArticlesObservable(), r -> true);
        assertEquals(3, news.size());
        assertEquals("Walking 30 minutes a day", news.get(0).getTitle());
        assertEquals("Fitness", news.get(0).getCategory().getName());

        List<Article> articles = await(network.getMarketplaceArticlesObservable(), r -> true);
        assertEquals(4, articles.size());
        assertEquals("Blood pressure monitor", articles.get(1).getName());
        assertEquals("Devices", articles.get(1).getCategory());
    }

    /**
     * The assistant is sent the conversation language and the context kept from its last reply,
     * and its replies render through MessageTemplate as cards and as quick replies.
     */
    @Test
    public void utteranceCarriesLanguageAndContextAndRendersTemplates() {
        // Setting the language to Italian before the first utterance makes the request carry it.
        PrefsHelper.getInstance().setConversationLanguage("it");
        NLGResponse cards = await(network.getUtteranceResultObservable("Mostrami delle schede"), r -> true);
        // The response is turned back into JSON so MessageTemplate parses it the same way it
        // parses any reply.
        MessageTemplate cardTemplate = new MessageTemplate(new Gson().toJson(cards));
        assertEquals(3, cardTemplate.getItems().size());
        assertEquals("carrousel", cardTemplate.getItems().get(0).getTemplateType());
        assertTrue(cardTemplate.getItems().get(0).getURI().startsWith("https://"));
        assertTrue(cards.getMessage().startsWith("Ecco alcune schede"));
        // After a reply the stored conversation context equals the reply's context, "carrousel",
        // which the next request carries.
        assertEquals("carrousel", PrefsHelper.getInstance().getConversationContext());

        NLGResponse replies = await(network.getUtteranceResultObservable("aiuto"), r -> true);
        MessageTemplate replyTemplate = new MessageTemplate(new Gson().toJson(replies));
        assertEquals(0, replyTemplate.getItems().size());
        assertEquals(3, replyTemplate.getQuickReplies().size());
        assertNull(replyTemplate.getQuickReplies().get(0).getURI());
        // The second reply's context lists the earlier "carrousel" followed by "QR".
        assertEquals(Arrays.asList("carrousel", "QR"), replies.getContext());
        assertEquals(Arrays.asList("Mostrami delle schede", "aiuto"), server.utterances());
    }

    /** The heart beats table (kept by its database for the whole run) holds just these rows. */
    private static List<HeartBeat> insertHeartBeats(HeartRateViewModel heartRate, Integer... rates) {
        // The table is emptied first because its database persists across tests.
        heartRate.clearAll();
        for (int rate : rates) {
            heartRate.insert(new HeartBeat(rate, "rest", System.currentTimeMillis(), "Y 7"));
        }
        // The rates are sorted before comparing, so this only matches when the caller passes them
        // in ascending order, as both callers do.
        return await(heartRate.getUnSynchronizedHeartBeats(), l -> l.stream().map(HeartBeat::getHeartRate).sorted()
                .collect(Collectors.toList()).equals(Arrays.asList(rates)));
    }

    /** Runs the main looper until the LiveData holds a value that passes, for at most ten seconds. */
    private static <T> T await(LiveData<T> data, Predicate<T> passes) {
        Object[] last = {null};
        boolean[] got = {false};
        Observer<T> observer = value -> {
            last[0] = value;
            // A null value also ends the wait, so failed requests return null instead of timing
            // out; a non-null value must pass the predicate.
            got[0] = value == null || passes.test(value);
        };
        data.observeForever(observer);
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!got[0] && System.currentTimeMillis() < end) {
                // idle() runs the looper's pending tasks without advancing its clock; the sleep
                // gives database and network threads time.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the assertion below then fails if no value had
            // arrived.
            Thread.currentThread().interrupt();
        }
        data.removeObserver(observer);
        assertTrue("no answer in time", got[0]);
        @SuppressWarnings("unchecked") T value = (T) last[0];
        return value;
    }
}
