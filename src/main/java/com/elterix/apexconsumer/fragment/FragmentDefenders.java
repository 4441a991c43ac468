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

import b.l.a.d_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.PlayerComparisonAdapter;
import com.elterix.apexconsumer.listeners.NameListener;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.viewmodel.BenchmarkViewModel;

import java.util.List;

/**
 * A grid of defender benchmark data. Picking a name returns it to the calling activity and ends
 * that activity.
 */
public class FragmentDefenders extends d_2 implements NameListener
{
    private static final String TAG = FragmentDefenders.class.getSimpleName();
    private PlayerComparisonAdapter adapter;
    @BindView(R.id.gridview)
    GridView gridView;
    private BenchmarkViewModel benchmarkViewModel;
    private List<ProPlayerBenchmarkData> benchmarkData;

    @Override
    public View t0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_defenders, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public static FragmentDefenders newInstance() {
        FragmentDefenders fragment = new FragmentDefenders();
        return fragment;
    }

    private void showBenchmarks(List<ProPlayerBenchmarkData> proPlayerBenchmarkData) {
        adapter = new PlayerComparisonAdapter(this.A(),this,proPlayerBenchmarkData);
        gridView.setAdapter(adapter);
    }

    /**
     * Starts observing here, not where the view is inflated, so the observer is registered once
     * per fragment instance.
     */
    @Override
    public void p0(Bundle savedInstanceState)
    {
        super.p0(savedInstanceState);
        Bundle arguments = this.y();
        benchmarkViewModel = ViewModelProviders.of(this).get(BenchmarkViewModel.class);

        //Observing benchmarks
        observeBenchmarks();
    }

    private void observeBenchmarks() {

        Observer<List<ProPlayerBenchmarkData>> observer = this::setBenchmarkData;
        benchmarkViewModel.getBenchmarks(PositionEnum.DEFENDER).h(this, observer);

    }
    /**
     * Null lists are ignored, and the previous adapter stays. Each non-null list replaces the
     * adapter.
     */
    private void setBenchmarkData(List<ProPlayerBenchmarkData> proPlayerBenchmarkData) {
        if (proPlayerBenchmarkData != null) {
            this.benchmarkData = proPlayerBenchmarkData;
            showBenchmarks(proPlayerBenchmarkData);
        }
    }

    @Override
    public void onNameSelected(String name) {
        Log.i(TAG, name);
        Intent returnIntent = new Intent();
        // The caller must read the name under this exact key.
        returnIntent.putExtra("BUNDLE_PRO_PLAYER_SELECTION",name);
        // The result is set before finish() so it reaches the calling activity's result callback
        // together with RESULT_OK.
        this.t().setResult(Activity.RESULT_OK,returnIntent);
        this.t().finish();



    }
}
