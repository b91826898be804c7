/*
 * Runs the chat with the assistant. Typed and spoken utterances are trimmed, stored as the
 * person's message through MessageRepository, and then sent through NetworkViewModel; each reply
 * is stored as the assistant's message. The list on screen is fed by the repository's LiveData,
 * not by adding rows to the adapter, so each line appears once its insert reaches the database.
 * For speech, startSpeech opens a SpeechRecognitionDialog and either asks for the microphone or
 * starts the SpeechRecognizer. The recognizer's callbacks update the dialog and send the top
 * result the same way as typed text.
 */
package com.braderia.assistant.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.adapter.MessageAdapter;
import com.braderia.assistant.customviews.SpeechRecognitionDialog;
import com.braderia.assistant.listeners.SpeechDialogListener;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.persistent.MessageRepository;
import com.braderia.assistant.persistent.db.Message;
import com.braderia.assistant.utilities.PrefsHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * The conversation with the assistant, the screen the app opens on. The person's lines (user 0)
 * and the assistant's replies (user 1, with the NLGResponse JSON they are rendered from) are kept
 * in the Messages database, and the list shows what it holds.
 */
public class HomeActivity extends ZanaBaseActivity implements SpeechDialogListener, RecognitionListener {

    /**
     * The request code checked in onRequestPermissionsResult to pick out the microphone request.
     */
    private static final int REQUEST_RECORD_AUDIO = 200;

    private MessageRepository messageRepository;
    private NetworkViewModel networkViewModel;
    private EditText utteranceEditText;

    /**
     * A new dialog is made on each startSpeech call; the recognizer callbacks talk to whichever
     * dialog was made last.
     */
    private SpeechRecognitionDialog speechDialog;
    /**
     * Created on the first listen and reused for later attempts and retries; released in
     * onDestroy.
     */
    private SpeechRecognizer speechRecognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setUpNavigationDrawer();

        networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        messageRepository = new MessageRepository(getApplication());

        RecyclerView recyclerView = findViewById(R.id.messages_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom of the screen, next to
        // the input field.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        MessageAdapter messageAdapter = new MessageAdapter(this, 0);
        recyclerView.setAdapter(messageAdapter);
        // Each change in the stored messages hands the whole list to the adapter and scrolls to
        // the newest message.
        messageRepository.getAllMessages().observe(this, messages -> {
            messageAdapter.setMessages(messages);
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        });

        utteranceEditText = findViewById(R.id.utterance_edit_text);
        // Only the keyboard's Send action submits the text; returning false for other actions
        // leaves them to the default handling.
        utteranceEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEND) {
                return false;
            }
            sendUtterance(utteranceEditText.getText().toString());
            return true;
        });
        findViewById(R.id.send_button).setOnClickListener(v -> sendUtterance(utteranceEditText.getText().toString()));
        findViewById(R.id.speech_button).setOnClickListener(v -> startSpeech());
    }

    @Override
    protected void onDestroy() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the utterance as the person's line and asks the assistant; an empty one is not sent.
     */
    private void sendUtterance(String utterance) {
        // Trimming first means a line of only spaces counts as empty, and neither the stored text
        // nor the sent text has surrounding whitespace.
        utterance = utterance.trim();
        if (utterance.isEmpty()) {
            return;
        }
        // The field is cleared before the request goes out, so the next line can be typed while
        // the reply is pending.
        utteranceEditText.setText("");
        // Stored as user 0 with empty voice text and empty JSON; the assistant messages built in
        // makeZanaSearch carry both.
        addMessage(new Message(utterance, "", new Date(), "", 0));
        makeZanaSearch(utterance);
    }

    public void addMessage(Message message) {
        messageRepository.insert(message);
    }

    /**
     * Asks the assistant and keeps its reply as the assistant's line, rendered from the reply's JSON.
     */
    public void makeZanaSearch(String utterance) {
        // Each call observes a new observable for this utterance. A null result is treated as a
        // failed request: a toast is shown and nothing is stored.
        networkViewModel.getUtteranceResultObservable(utterance).observe(this, nlgResponse -> {
            if (nlgResponse == null) {
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // The whole response is serialised with Gson and kept with the message, so the row can
            // later be rendered from the full reply and not only from its text.
            addMessage(new Message(nlgResponse.getMessage(), nlgResponse.getMsgVoice(), new Date(),
                    new Gson().toJson(nlgResponse), 1));
        });
    }

    private void startSpeech() {
        // The listener is set before the dialog is shown, so the dialog's buttons report back to
        // this activity.
        speechDialog = new SpeechRecognitionDialog(this);
        speechDialog.build(this);
        speechDialog.setSpeechDialogListener(this);
        speechDialog.showDialog();
        // Without the microphone permission the dialog explains why it is needed and waits. The
        // actual request is made only when the dialog calls onAudioPermissionRequest.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            speechDialog.showAudioPermissionInfo();
        } else {
            startListening();
        }
    }

    private void startListening() {
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            speechRecognizer.setRecognitionListener(this);
        }
        // Asks for free-form recognition in the conversation language stored in PrefsHelper.
        // Partial results let the dialog show words while they are still being recognised.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, PrefsHelper.getInstance().getConversationLanguage());
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechRecognizer.startListening(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant, the open dialog is dismissed and startSpeech runs again, which opens a
        // new dialog and starts listening. If the dialog was closed in the meantime, nothing
        // happens. A denial leaves the explanation showing.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && speechDialog != null && speechDialog.isShowing()) {
            speechDialog.dismiss();
            startSpeech();
        }
    }

    @Override
    public void onAudioPermissionRequest() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
    }

    @Override
    public void onSpeechRetry() {
        // Reuses the existing recognizer for another attempt inside the same dialog.
        startListening();
    }

    @Override
    public void onSpeechDialogDismiss() {
        // Closing the dialog cancels any listening in progress, so no late result gets sent after
        // the dialog is gone.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        speechDialog.speechStarted();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // Shows the first hypothesis while it grows; a missing or empty result list is ignored.
        ArrayList<String> heard = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (heard != null && !heard.isEmpty()) {
            speechDialog.displayText(heard.get(0));
        }
    }

    /**
     * The best guess is sent like a typed utterance.
     */
    @Override
    public void onResults(Bundle results) {
        ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // With no hypothesis the attempt ends in the dialog and nothing is sent.
        if (heard == null || heard.isEmpty()) {
            speechDialog.speechEnded();
            return;
        }
        // The top hypothesis is shown, then sent, and the dialog closes after DELAY_MILLIS_1500,
        // leaving time to read what was heard.
        speechDialog.displayText(heard.get(0));
        sendUtterance(heard.get(0));
        speechDialog.dismissDelayed(SpeechRecognitionDialog.DELAY_MILLIS_1500);
    }

    @Override
    public void onError(int error) {
        // A permission error brings back the explanation, and network and server errors get their
        // own message. Any other error, such as no match, just ends the attempt in the dialog.
        if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            speechDialog.showAudioPermissionInfo();
        } else if (error == SpeechRecognizer.ERROR_NETWORK || error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT
                || error == SpeechRecognizer.ERROR_SERVER) {
            speechDialog.showNetworkErrorMessage();
        } else {
            speechDialog.speechEnded();
        }
    }

    /**
     * The remaining RecognitionListener callbacks are not needed by this screen and do nothing.
     */
    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
