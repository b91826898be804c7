/*
 * Lists ECG recordings in a RecyclerView whose adapter shares one list with the LiveData observer.
 * onCreateView builds the adapter over ecgArrayList, and onViewCreated then observes the view
 * model's recordings from timestamp 0 up to the present. Each emission replaces the list's
 * contents and notifies the adapter. The observer is bound to the view's lifecycle, so it stops
 * when the view is destroyed, and a new one is registered when the view is created again.
 */
package com.braderia.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.activity.measurement.ECGMeasureActivity;
import com.braderia.assistant.adapter.EcgHistoryAdapter;
import com.braderia.assistant.persistent.db.Ecg;
import com.braderia.assistant.persistent.viewmodel.EcgViewModel;

import java.util.ArrayList;

/**
 * Lists the stored ECG recordings. Tapping a row opens ECGMeasureActivity with that recording's
 * timestamp, which shows its graph.
 */
public class ECGHistoryFragment extends Fragment {

    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place and never
     * replaced.
     */
    private final ArrayList<Ecg> ecgArrayList = new ArrayList<>();
    private EcgHistoryAdapter ecgHistoryAdapter;

    public ECGHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecg_history, container, false);
        RecyclerView ecgRecycler = view.findViewById(R.id.ecg_history_recycler);
        ecgRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The click passes the row's item, which is cast to Ecg. Only its timestamp goes into the
        // intent, so the opened screen has to find the recording again by that value.
        ecgHistoryAdapter = new EcgHistoryAdapter(ecgArrayList, item -> {
            Intent intent = new Intent(getActivity(), ECGMeasureActivity.class);
            intent.putExtra(ECGMeasureActivity.TIMESTAMP_INSTANCE, ((Ecg) item).getTimestamp());
            startActivity(intent);
        });
        ecgRecycler.setAdapter(ecgHistoryAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EcgViewModel ecgViewModel = ViewModelProviders.of(this).get(EcgViewModel.class);
        // The upper bound is read once, when the view is created; it is not moved forward on later
        // emissions.
        ecgViewModel.getEcgsByTimeInterval(0, System.currentTimeMillis()).observe(getViewLifecycleOwner(), ecgs -> {
            ecgArrayList.clear();
            // A null emission leaves the list empty rather than keeping the previous rows.
            if (ecgs != null) {
                ecgArrayList.addAll(ecgs);
            }
            ecgHistoryAdapter.notifyDataSetChanged();
        });
    }
}
