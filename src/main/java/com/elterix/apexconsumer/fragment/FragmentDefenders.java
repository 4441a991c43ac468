/*
 * Shows defender benchmark data in a grid and returns the tapped player's name to the host
 * activity as its result. onCreate starts observing the view model's defender benchmarks, and
 * because the observer follows the fragment's lifecycle, data arrives once the fragment is
 * started, after its view exists. Each non-null list is cached and rebuilds the grid adapter.
 * onCreateView reuses the cache when the view is recreated. The adapter reports taps through
 * onNameSelected, which sets RESULT_OK with the name and finishes the activity.
 */
package com.elterix.apexconsumer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.PlayerComparisonAdapter;
import com.elterix.apexconsumer.listeners.NameListener;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.viewmodel.BenchmarkViewModel;

import java.util.List;

public class FragmentDefenders extends Fragment implements NameListener
{
    private static final String TAG = FragmentDefenders.class.getSimpleName();
    private PlayerComparisonAdapter adapter;
    @BindView(R.id.gridview)
    GridView gridView;
    private BenchmarkViewModel benchmarkViewModel;
    /**
     * Last non-null list delivered, kept so a recreated view can be filled without waiting for
     * another emission.
     */
    private List<ProPlayerBenchmarkData> benchmarkData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_defenders, container, false);
        ButterKnife.bind(this, view);
        // LiveData does not resend an unchanged value to an observer that already has it, so a
        // recreated view is filled from this cache.
        if (benchmarkData != null) {
            showBenchmarks(benchmarkData);
        }
        return view;
    }

    public static FragmentDefenders newInstance() {
        FragmentDefenders fragment = new FragmentDefenders();
        return fragment;
    }

    private void showBenchmarks(List<ProPlayerBenchmarkData> proPlayerBenchmarkData) {
        adapter = new PlayerComparisonAdapter(this.getContext(),this,proPlayerBenchmarkData);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Scoped to the fragment, so the observation registered below outlives any single view.
        benchmarkViewModel = ViewModelProviders.of(this).get(BenchmarkViewModel.class);

        //Observing benchmarks
        observeBenchmarks();
    }

    private void observeBenchmarks() {

        Observer<List<ProPlayerBenchmarkData>> observer = this::setBenchmarkData;
        // Emissions are delivered only while the fragment is at least started.
        benchmarkViewModel.getProPlayerBenchmarks(PositionEnum.DEFENDER).observe(this, observer);

    }
    private void setBenchmarkData(List<ProPlayerBenchmarkData> proPlayerBenchmarkData) {
        // A null emission is ignored, leaving the current grid and cache as they are.
        if (proPlayerBenchmarkData != null) {
            this.benchmarkData = proPlayerBenchmarkData;
            showBenchmarks(proPlayerBenchmarkData);
        }
    }

    @Override
    public void onNameSelected(String name) {
        Log.i(TAG, name);
        Intent returnIntent = new Intent();
        // The caller reads the selected name under this extra key.
        returnIntent.putExtra("BUNDLE_PRO_PLAYER_SELECTION",name);
        this.getActivity().setResult(Activity.RESULT_OK,returnIntent);
        this.getActivity().finish();



    }
}
