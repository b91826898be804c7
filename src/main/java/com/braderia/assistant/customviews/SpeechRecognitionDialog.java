package com.braderia.assistant.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.braderia.assistant.R;
import com.braderia.assistant.listeners.SpeechDialogListener;

import java.util.Locale;

/**
 * Wraps a Dialog that shows speech recognition progress and errors, and routes retry and dismiss
 * events to a SpeechDialogListener.
 */
public class SpeechRecognitionDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Preset delays for callers of dismissDelayed.
     */
    public static final long DELAY_MILLIS_3000 = 3000L;
    public static final long DELAY_MILLIS_1500 = 1500L;

    private ImageView loadingImageView;

    private Dialog dialog;

    private Activity activity;

    /**
     * Listener of events of the speech recognition view.
     */
    private SpeechDialogListener speechDialogListener;

    private TextView informationText;
    private TextView retrySpeech;
    private TextView dialogTitle;

    private ErrorType errorType;

    /**
     * The dialog itself is created later in build; every other method needs build to have run
     * first.
     */
    public SpeechRecognitionDialog(Activity activity){
        this.activity = activity;
    }

    /**
     * Instantiates the dialog layout and retrieves the views contained
     *
     * @param activity Activity from which requests the creation of the dialog view
     * @return dialog Dialog view with its layout set
     */
    public Dialog build(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_speech_recognition);

        // The window size is set after setContentView so the dialog fills the width and its height
        // fits the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        dialogTitle = dialog.findViewById(R.id.speech_dialog_title);
        informationText = dialog.findViewById(R.id.information_text);
        retrySpeech = dialog.findViewById(R.id.retry_speech);
        retrySpeech.setOnClickListener(this);
        loadingImageView = dialog.findViewById(R.id.loading_image_view);
        initAnimations();

        dialog.setOnDismissListener(this);

        return dialog;
    }

    private void initAnimations() {
    }

    public void setSpeechDialogListener(SpeechDialogListener speechDialogListener) {
        this.speechDialogListener = speechDialogListener;
    }

    /**
     * Shows the dialog on the screen
     */
    public void showDialog() {
        dialog.show();
    }

    /**
     * Updates the views to notify the user the initialisation of the speech
     * recognition mechanism was completed and is ready to record
     */
    public void speechStarted() {
        startListeningAnimation();
    }


    public void updateRmsdB(float rmsdB) {
        // Formats the sound level to one decimal, for example 3.14159 becomes "RmsdB: 3.1", using
        // the device locale's decimal separator.
        informationText.setText(String.format(Locale.getDefault(), "RmsdB: %.1f", rmsdB));
    }

    /**
     * Updates the views to notify the user the speech recording has stopped
     */
    public void speechEnded() {
        pauseListeningAnimation();
    }

    public void displayText(String recognizedText) {
        informationText.setText(recognizedText);
    }

    /**
     * Plays the listening gif in the loading image view
     */
    private void startListeningAnimation() {
        // Loading through the application context ties the request to the app rather than the
        // Activity lifecycle.
        Glide.with(activity.getApplicationContext())
                .asGif()
                .load(R.raw.gif_voice)
                .into(loadingImageView);
    }

    /**
     * Replaces the listening gif with the logo and shows the timeout message
     */
    public void pauseListeningAnimation() {
        loadingImageView.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.zana_logo));
        showTimeoutMessage();
    }

    private void stopListeningAnimation() {
        loadingImageView.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.zana_logo));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        stopListeningAnimation();
        // speechDialogListener must be set before the dialog is dismissed, or this throws
        // NullPointerException.
        speechDialogListener.onSpeechDialogDismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.retry_speech) {
            // errorType is set only by the show*Message methods; a switch on a null value throws
            // NullPointerException.
            switch (errorType) {
                case PERMISSION:
                    speechDialogListener.onAudioPermissionRequest();
                    break;
                // A network error retries as SPEECH does: the message is cleared and the button
                // hidden before asking the listener to listen again.
                case NETWORK:
                default:
                    informationText.setText(null);
                    retrySpeech.setVisibility(View.GONE);
                    startListeningAnimation();
                    speechDialogListener.onSpeechRetry();
                    break;
            }
        }
    }

    /**
     * Shows the user on screen that no speech was caught and offers to retry
     */
    public void showTimeoutMessage() {
        errorType = ErrorType.SPEECH;
        informationText.setText(activity.getString(R.string.couldnt_catch_that));
        retrySpeech.setVisibility(View.VISIBLE);
    }

    public void resumeListeningAnimation() {

    }

    /**
     * Shows the user on screen that a network error occurred
     */
    public void showNetworkErrorMessage() {
        errorType = ErrorType.NETWORK;
        informationText.setText(activity.getString(R.string.network_error));
        retrySpeech.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the user on screen because the RECORD_AUDIO permission was denied. The view updates
     * to provide a way to ask the user for the permissions
     */
    public void showAudioPermissionInfo() {
        errorType = ErrorType.PERMISSION;
        dialogTitle.setText(activity.getString(R.string.zana_is_not_listening));
        informationText.setText(activity.getString(R.string.no_audio_permission));
        // The not-listening icon replaces whatever gif or logo was shown.
        loadingImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_not_listening));
        retrySpeech.setText(R.string.show_permission_dialog);
        retrySpeech.setVisibility(View.VISIBLE);
    }

    enum ErrorType {
        PERMISSION,
        NETWORK,
        SPEECH
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Dismisses the given dialog from the screen after the given milliseconds passed
     *
     * @param delayMillis Time required before dismissing the dialog view
     */
    public void dismissDelayed(long delayMillis) {
        // The Handler uses the calling thread's Looper, so this must be called from a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(() -> {
            // Checking isShowing avoids dismissing a dialog the user already closed during the
            // delay.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, delayMillis);
    }
}
