/*
 * Dialog that lets the user set a daily goal and passes it to the hosting activity through
 * DialogInterfaceDelegate. onCreate picks the input by goal type: a text field for SLEEP, or for
 * any other type a wheel of step counts preselected from the stored goal. Confirming parses the
 * input, stores a steps goal in PrefsHelper, hands the value to the delegate and dismisses whether
 * or not parsing succeeded.
 */
package com.braderia.assistant.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braderia.assistant.R;
import com.braderia.assistant.utilities.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class GoalsDialog extends Dialog {
    private final String TAG = "GoalsDialog";
    @BindView(R.id.new_goal_edit_text)
    EditText newGoalEditText;

    @BindView(R.id.goal_number_picker)
    NumberPicker numberPicker;

    private DialogInterfaceDelegate delegate;
    private List<String> goals;
    private GoalDialogType goalDialogType;

    public GoalsDialog(Activity context, GoalDialogType goalDialogType) {
        super(context);
        // The activity must implement DialogInterfaceDelegate, or this cast throws
        // ClassCastException when the dialog is built.
        delegate = (DialogInterfaceDelegate) context;
        this.goalDialogType = goalDialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_goal_dialog);
        ButterKnife.bind(this);
        if(goalDialogType == GoalDialogType.SLEEP) {
            newGoalEditText.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the picker's space in the layout.
            numberPicker.setVisibility(View.INVISIBLE);
        } else {
            newGoalEditText.setVisibility(View.GONE);
            numberPicker.setVisibility(View.VISIBLE);
            goals = new ArrayList<>();
            goals.clear();
            // Builds 31 labels by string concatenation, from i = 4 giving "4000" up to i = 34
            // giving "34000".
            for (int i = 4; i < 35; i++) {
                goals.add(i + "000");
            }
            String[] numbers = goals.toArray(new String[0]);
            numberPicker.setDisplayedValues(numbers);
            numberPicker.setWrapSelectorWheel(true);
            numberPicker.setMinValue(0);
            // The picker's value is an index into goals, 0 to 30, not the step count itself.
            numberPicker.setMaxValue(numbers.length - 1);
            int daysGoal = PrefsHelper.getInstance().getTodaysGoal();
            // A stored goal of 10000 matches the label "10000" at index 6; indexOf gives -1 for a
            // goal not in the list.
            numberPicker.setValue(goals.indexOf(String.valueOf(daysGoal)));
        }
    }


    @OnClick(R.id.cancel_step_goal)
    void onCancelGoalClick() {
        dismiss();
    }

    @OnClick(R.id.add_step_goal)
    void onAddStepGoalClick() {
        int value = 0;
        try {
            if(goalDialogType == GoalDialogType.SLEEP) {
                // Empty or non-numeric text throws NumberFormatException, which the catch below
                // turns into an error toast without calling the delegate.
                value = Integer.parseInt(newGoalEditText.getText().toString().trim());
            } else {
                // Maps the picked index back to its label, so index 6 yields 10000.
                value = Integer.parseInt(goals.get(numberPicker.getValue()));
                // Only a steps goal is the day's steps goal; a sleep goal is kept by the delegate.
                PrefsHelper.getInstance().setTodaysGoal(value);
            }
            Log.e(TAG, "value" + value);
            delegate.setGoals(value);
            Toast.makeText(getContext(), getContext().getString(R.string.goal_added_succesfully), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.please_set_a_correct_goal, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        dismiss();
    }
}
