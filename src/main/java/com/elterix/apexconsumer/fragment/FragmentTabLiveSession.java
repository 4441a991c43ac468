/*
 * Shows the live-session tab: it inflates its layout, binds two buttons through ButterKnife and
 * hands each tap to the hosting dashboard activity. One button opens a live session and the other
 * switches to tab index 0. Binding has to run in onCreateView before the listeners are set,
 * because the button fields stay empty until then.
 */
package com.elterix.apexconsumer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityDashboard;

public class FragmentTabLiveSession extends Fragment {

    @BindView(R.id.btn_apex_only)
    Button btnStartLiveSession;

    @BindView(R.id.btn_sync_later)
    Button btnSyncLater;


    /**
     * Creates the fragment without an arguments bundle, so there is nothing to restore from
     * arguments.
     */
    public static FragmentTabLiveSession newInstance() {
        FragmentTabLiveSession fragmentTabLiveSession = new FragmentTabLiveSession();
        return fragmentTabLiveSession;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_live_session, container, false);

        // Fills both button fields through the generated binding class; the returned Unbinder is
        // not kept.
        ButterKnife.bind(this, view);
        setupClickListeners();
        return view;
    }

    private void setupClickListeners() {
        // Both listeners cast getActivity() to ActivityDashboard, so a tap throws
        // ClassCastException when any other activity hosts this fragment.
        btnStartLiveSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityDashboard) getActivity()).openLiveSession();
            }
        });

        btnSyncLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityDashboard) getActivity()).selectTab(0);
            }
        });


    }


}
