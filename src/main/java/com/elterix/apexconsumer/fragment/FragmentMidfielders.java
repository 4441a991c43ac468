/*
 * Shows midfielder benchmark entries in a grid and returns the chosen name to the host activity.
 * onCreate gets a BenchmarkViewModel scoped to this fragment and observes its MIDFIELDER list.
 * Each non-null list it delivers is stored and given a new adapter. onCreateView rebinds any list
 * that is already stored once ButterKnife has filled gridView. A name selected in the grid ends
 * the host activity with RESULT_OK and that name in an extra.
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

public class FragmentMidfielders extends Fragment implements NameListener {
    private final static String TAG = FragmentMidfielders.class.getSimpleName();

    private PlayerComparisonAdapter adapter;
    private BenchmarkViewModel viewModel;

    @BindView(R.id.gridview)
    GridView gridView;

    /**
     * This is the last non-null list received, kept so a recreated view can be filled again.
     */
    private List<ProPlayerBenchmarkData> players;

    /**
     * Null deliveries are ignored, so the previous list and adapter stay in place.
     */
    private void setPlayers(List players) {
        if (players != null) {
            this.players = players;
            bindAdapter(players);
        }
    }

    public static FragmentMidfielders newInstance() {
        return new FragmentMidfielders();
    }

    private void bindAdapter(List<ProPlayerBenchmarkData> players) {
        // Passing this as the NameListener sends taps in the grid to onNameSelected.
        this.adapter = new PlayerComparisonAdapter(this.getContext(), this, players);
        this.gridView.setAdapter(this.adapter);
    }

    private void observePlayers() {
        final Observer<List> playerObserver = list -> setPlayers(list);
        viewModel.getProPlayerBenchmarks(PositionEnum.MIDFIELDER).observe(this, playerObserver);
    }

    @Override
    public void onNameSelected(String name) {
        Log.i(TAG, name);

        Intent intent = new Intent();
        // The calling activity must read this same key to receive the name.
        intent.putExtra("BUNDLE_PRO_PLAYER_SELECTION", name);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();
        // Scoped to this fragment, so the observation in observePlayers uses this model.
        viewModel = ViewModelProviders.of(this).get(BenchmarkViewModel.class);
        observePlayers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_fragment_midfielders, container, false);
        ButterKnife.bind(this, layout);
        if (players != null) {
            bindAdapter(players);
        }
        return layout;
    }
}
