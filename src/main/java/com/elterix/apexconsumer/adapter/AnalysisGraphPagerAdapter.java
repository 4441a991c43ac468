/*
 * Supplies one FragmentAnalysisGraph page per AnalysisBreakdownGroup to a state-saving fragment
 * pager. Every page receives the same session context, set once in the constructor: session type,
 * unit settings, session and benchmark. getCount and getItem both read the same breakdownGroups
 * list, so that list's size sets the page count and a group's index sets its page position.
 */
package com.elterix.apexconsumer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elterix.apexconsumer.fragment.FragmentAnalysisGraph;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.ui_model.AnalysisBreakdownGroup;

import java.util.ArrayList;
import java.util.List;

public class AnalysisGraphPagerAdapter extends FragmentStatePagerAdapter {

    private List<AnalysisBreakdownGroup> breakdownGroups = new ArrayList<>();
    private boolean isCompact;
    private SessionTypeEnum sessionType;
    private DistanceUnitsEnum distanceUnits;
    private SpeedUnitsEnum speedUnits;
    private Session session;
    private Benchmark benchmark;

    public AnalysisGraphPagerAdapter(FragmentManager fm, boolean isCompact, List<AnalysisBreakdownGroup> breakdownGroups, SessionTypeEnum sessionType, DistanceUnitsEnum distanceUnits,
                                     SpeedUnitsEnum speedUnits, Session session, Benchmark benchmark) {
        super(fm);
        this.isCompact = isCompact;
        this.breakdownGroups = breakdownGroups;
        this.sessionType = sessionType;
        this.distanceUnits = distanceUnits;
        this.speedUnits = speedUnits;
        this.session = session;
        this.benchmark = benchmark;
    }

    @Override
    public int getCount() {
        return breakdownGroups.size();
    }

    @Override
    public Fragment getItem(int position) {
        // For matchday sessions, count the groups in each half so every page knows the split; for
        // any other session type both counts stay 0. Example: groups flagged first, first, second
        // give 2 and 1. The count is redone on every getItem call.
        int firstHalfPages = 0;
        int secondHalfPages = 0;
        if(sessionType == SessionTypeEnum.MATCHDAY) {
            for (int i = 0; i < breakdownGroups.size(); i++) {
                if (breakdownGroups.get(i).isFirstHalf()) {
                    firstHalfPages++;
                } else {
                    secondHalfPages++;
                }
            }
        }
        // Both branches build the page from the same arguments, including isCompact, the page's
        // own index and the total number of groups.
        if(isCompact) {
            return new FragmentAnalysisGraph(breakdownGroups.get(position), sessionType, isCompact, position, breakdownGroups.size(), firstHalfPages, secondHalfPages, distanceUnits, speedUnits, session, benchmark);
        } else {
            return new FragmentAnalysisGraph(breakdownGroups.get(position), sessionType, isCompact, position, breakdownGroups.size(), firstHalfPages, secondHalfPages, distanceUnits, speedUnits, session, benchmark);
        }
    }
}
