/*
 * Dialog that reads a body weight typed as a decimal number and passes it to the hosting activity
 * through WeightDialogInterfaceDelegate. It reuses the goal dialog's button ids, so its click
 * handlers keep the goal names and toast messages. Confirming parses the text, notifies the
 * delegate on success, shows an error toast on failure and dismisses either way.
 */
package com.braderia.assistant.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braderia.assistant.R;

import java.util.List;

public class WeightDialog extends Dialog {

    private final String TAG = "WeightDialog";
    @BindView(R.id.new_weight_edit_text)
    EditText newWeightEditText;

    private WeightDialogInterfaceDelegate delegate;
    private List<String> weights;

    public WeightDialog(Activity context) {
        super(context);
        // The activity must implement WeightDialogInterfaceDelegate, or this cast throws
        // ClassCastException.
        delegate = (WeightDialogInterfaceDelegate) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_weight_dialog);
        ButterKnife.bind(this);
        newWeightEditText.setVisibility(View.VISIBLE);

    }


    @OnClick(R.id.cancel_step_goal)
    void onCancelGoalClick() {
        dismiss();
    }

    @OnClick(R.id.add_step_goal)
    void onAddStepGoalClick() {
        float weight = 0;
        try {
                // Accepts input such as "72.5" as 72.5f; empty or non-numeric text throws
                // NumberFormatException and skips the delegate call.
                weight = Float.parseFloat(newWeightEditText.getText().toString().trim());
            Log.e(TAG, "value" + weight);
            // The float is boxed to Float to match the delegate's parameter type.
            delegate.setWeight(weight);
            Toast.makeText(getContext(), getContext().getString(R.string.goal_added_succesfully), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.please_set_a_correct_goal, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        dismiss();
    }
}
