/*
 * Callbacks from a speech dialog: audio permission request, retry and dismissal.
 */
package com.braderia.assistant.listeners;

public interface SpeechDialogListener {
    void onAudioPermissionRequest();

    void onSpeechRetry();

    void onSpeechDialogDismiss();
}
