/*
 * Callback through which WeightDialog hands the parsed weight back to its host activity.
 */
package com.braderia.assistant.customviews;

public interface WeightDialogInterfaceDelegate {
    void setWeight(Float newWeight);
}
