package com.braderia.assistant.persistent.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A daily goal by name: "steps" (steps a day) or "sleep" (hours a night). The name is the key, so
 * storing a goal again replaces the one before.
 */
@Entity(tableName = "Goals")
public class Goals {

    @PrimaryKey
    @NonNull
    private String name;
    private int goalValue;

    public Goals(@NonNull String name, int goalValue) {
        this.name = name;
        this.goalValue = goalValue;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public int getGoalValue() {
        return goalValue;
    }
}
