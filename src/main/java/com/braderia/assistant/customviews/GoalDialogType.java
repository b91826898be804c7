/*
 * Picks the input GoalsDialog shows: free text for SLEEP, otherwise a step-count picker.
 */
package com.braderia.assistant.customviews;

public enum  GoalDialogType {
    STEPS,
    SLEEP
}
