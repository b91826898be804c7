/*
 * Gives UI code the stored goals as LiveData, cached once in the constructor, and a lookup by
 * name. Inserts and clearing go through a repository built from the Application.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.GoalsRepository;
import com.braderia.assistant.persistent.db.Goals;

import java.util.List;

public class GoalsViewModel extends AndroidViewModel {

    private GoalsRepository goalsRepository;

    private LiveData<List<Goals>> goalsData;

    public GoalsViewModel (Application application){
        super(application);

        goalsRepository = new GoalsRepository(application);
        goalsData = goalsRepository.getAllGoalsData();
    }

    public LiveData<List<Goals>> getGoalsData() {
        return goalsData;
    }


    public void insert(Goals goals) {
        goalsRepository.insert(goals);
    }

    public void clearAll() {
        goalsRepository.clearAll();
    }

    /**
     * goalName goes to the repository unchanged, and the result is a list, so callers must handle
     * zero or several matches.
     */
    public LiveData<List<Goals>> getGoals(String goalName) {return goalsRepository.getGoalByname(goalName);}
}
