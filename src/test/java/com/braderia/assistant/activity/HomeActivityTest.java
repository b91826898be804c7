/*
 * Drives the conversation screen from end to end: text that is typed or recognised goes to a
 * server started before each test, the rows are awaited on the main looper, and the server's
 * recorded utterances confirm what was sent. startServer points PrefsHelper at the new server,
 * sets the conversation language, and empties the database before any screen is built; stopServer
 * shuts the server down after each test. The static await loop, which NewsAndMarketplaceTest also
 * uses, polls a condition while running the main looper, because replies come from background work
 * and must be posted back before the list shows them.
 */
package com.braderia.assistant.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.FullscreenWebViewActivity;
import com.braderia.assistant.R;
import com.braderia.assistant.model.MessageTemplate;
import com.braderia.assistant.model.NLGResponse;
import com.braderia.assistant.persistent.db.MessagesDatabase;
import com.braderia.assistant.stubs.server.ZanaServer;
import com.braderia.assistant.utilities.PrefsHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation screen against the replacement server on loopback (its brain/ stand-in), as the
 * start program runs it. The Messages database lives for the whole run, so each test empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeActivityTest {

    /**
     * Each test gets its own server, created in startServer and stopped in stopServer.
     */
    private ZanaServer server;

    @Before
    public void startServer() throws Exception {
        server = ZanaServer.start();
        // The backend setting points at this server's url before the test builds any screen.
        PrefsHelper.getInstance().setBackendInstance(server.url());
        // The reply texts expected below are English, so the conversation language is set to
        // match.
        PrefsHelper.getInstance().setConversationLanguage("en");
        // The tables are cleared on a separate thread, and join waits for it, so they are empty
        // before the test's screen reads them.
        Thread clear = new Thread(() -> MessagesDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
    }

    @After
    public void stopServer() {
        // Stopped after each test, so the next test starts a server of its own.
        server.stop();
    }

    /** The utterance and the reply are listed in order, the cards open their link, and all is there again on reopening. */
    @Test
    public void typedUtteranceAndReplyAreListedAndKept() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        type(home, "Show me some cards");
        // awaitTitles compares the whole list, so the utterance row must come first and the reply
        // second, with no other rows.
        awaitTitles(home, "Show me some cards", "Here are some cards about \"Show me some cards\".");
        assertEquals(Collections.singletonList("Show me some cards"), server.utterances());
        // The input field is empty again once the utterance is sent.
        assertEquals("", text(home, R.id.utterance_edit_text));

        // Row 1 is the reply, and its nested list holds the three cards.
        RecyclerView cards = row(home, 1).findViewById(R.id.medical_content_information_recycler_view);
        assertEquals(3, cards.getAdapter().getItemCount());
        // Tapping the first card's title starts the web view screen with the card's link as the
        // extra; the expected link holds the utterance as its query, with spaces as plus signs,
        // and item=1 for the first card.
        cards.getChildAt(0).findViewById(R.id.medical_content_title).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FullscreenWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://health-news.example/search?q=Show+me+some+cards&item=1",
                opened.getStringExtra(HealthNewsActivity.EXTRA_MESSAGE));

        // A screen built from scratch must list the same two rows, read back from the database.
        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitTitles(reopened, "Show me some cards", "Here are some cards about \"Show me some cards\".");
    }

    @Test
    public void quickReplyIsSentAsAnUtterance() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        type(home, "help");
        awaitTitles(home, "help", "What would you like to do?");
        // The quick replies are a nested list inside the reply row; child 1 is the second option.
        RecyclerView replies = row(home, 1).findViewById(R.id.quick_reply_recycler_view);
        assertEquals("Give me a list of tips", ((TextView) replies.getChildAt(1)).getText().toString());

        // The tap sends the option's text as an utterance: the list grows to four rows and the
        // server records two utterances in order.
        replies.getChildAt(1).performClick();
        awaitTitles(home, "help", "What would you like to do?", "Give me a list of tips",
                "Here is a list about \"Give me a list of tips\". We were talking about: QR.");
        assertEquals(Arrays.asList("help", "Give me a list of tips"), server.utterances());
    }

    @Test
    public void emptyUtteranceIsNotSent() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Whitespace alone must not be sent, so the server's list holds only the next utterance.
        type(home, "   ");
        type(home, "hello");
        awaitTitles(home, "hello", "You said: \"hello\".");
        assertEquals(Collections.singletonList("hello"), server.utterances());
    }

    /** What the recogniser hears is shown in the dialog; its result is sent like a typed utterance. */
    @Test
    public void recognisedSpeechIsSent() {
        // The permission is granted before the screen is built, so the speech button starts
        // recognition instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.speech_button).performClick();
        // Robolectric's shadows hand back the latest recogniser and dialog, which the button has
        // just created.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Partial results only update the dialog's text and send nothing.
        shadowOf(recognizer).triggerOnPartialResults(heard("what is"));
        assertEquals("what is", ((TextView) dialog.findViewById(R.id.information_text)).getText().toString());
        // The final result is sent: the utterance row shows what was heard, followed by the
        // server's reply.
        shadowOf(recognizer).triggerOnResults(heard("what is sleep"));
        awaitTitles(home, "what is sleep", "what is sleep 1/1");
        assertEquals(Collections.singletonList("what is sleep"), server.utterances());
    }

    /** Without the audio permission, and on a time-out, the dialog shows its own message. */
    @Test
    public void missingPermissionAndTimeOutShowTheDialogsMessage() {
        // No permission is granted here, so the dialog shows the permission message instead of
        // listening.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.speech_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.no_audio_permission), text(dialog.findViewById(R.id.information_text)));
        // Retry requests exactly one permission, the audio one.
        dialog.findViewById(R.id.retry_speech).performClick();
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));

        // With the permission granted, a second press creates a recogniser; a time-out error then
        // shows its own message, and nothing reaches the server.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.speech_button).performClick();
        dialog = ShadowDialog.getLatestDialog();
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        assertEquals(home.getString(R.string.couldnt_catch_that), text(dialog.findViewById(R.id.information_text)));
        assertTrue(server.utterances().isEmpty());
    }

    /** A reply with a message but no items, stored as the screen stores replies, is a plain-text template. */
    @Test
    public void replyWithoutItemsIsAPlainTextTemplate() {
        // A reply holding only a message and a date becomes a template with that message and with
        // item and quick-reply lists that are empty, not null, since isEmpty is called on them.
        MessageTemplate template = new MessageTemplate(new Gson().toJson(new NLGResponse("Hello", new Date())));
        assertEquals("Hello", template.getMessage());
        assertTrue(template.getItems().isEmpty());
        assertTrue(template.getQuickReplies().isEmpty());
    }

    /**
     * Builds recogniser results in the form the screen reads: a list of one string under
     * RESULTS_RECOGNITION.
     */
    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(text)));
        return results;
    }

    /**
     * Sets the text and taps send without running the looper, so callers wait for the reply with
     * awaitTitles.
     */
    private static void type(HomeActivity home, String utterance) {
        ((EditText) home.findViewById(R.id.utterance_edit_text)).setText(utterance);
        home.findViewById(R.id.send_button).performClick();
    }

    private static String text(HomeActivity home, int id) {
        return text(home.findViewById(id));
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out; the class's
     * h2000dp height leaves room for the rows these tests read.
     */
    private static android.view.View row(HomeActivity home, int position) {
        RecyclerView messages = home.findViewById(R.id.messages_recycler_view);
        return messages.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the listed rows' titles are these, for at most ten seconds. */
    private static void awaitTitles(HomeActivity home, String... titles) {
        RecyclerView messages = home.findViewById(R.id.messages_recycler_view);
        List<String> shown = new ArrayList<>();
        // Only laid-out children are counted, so a row that is not yet bound makes the lists
        // differ, and the loop goes on.
        await(() -> {
            shown.clear();
            for (int i = 0; i < messages.getChildCount(); i++) {
                shown.add(text(messages.getChildAt(i).findViewById(R.id.txtTitle)));
            }
            return shown.equals(Arrays.asList(titles));
        });
        // await returns without failing when time runs out; this assertion then fails and reports
        // the last titles seen.
        assertEquals(Arrays.asList(titles), shown);
    }

    static void await(BooleanSupplier done) {
        // The ten-second limit is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before each idle, so a condition that already holds returns at
        // once without running the looper.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads real time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interrupt the flag is set again and the wait ends early, leaving the outcome
                // to the caller's assertion.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
