/*
 * Callback through which GoalsDialog hands back the goal the user confirmed.
 */
package com.braderia.assistant.customviews;

public interface DialogInterfaceDelegate {
    void setGoals(int newGoal);
}
