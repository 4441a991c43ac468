/*
 * Shows a session's analysis as two paged chart views, both fed from a SessionDetailViewModel
 * scoped to the activity. onCreateView binds the views, then Init gets the view model and observes
 * the benchmark and session LiveData. When a session arrives, a practice session observes its
 * breakdowns and paginates them once. A matchday observes the first-drill breakdowns, and each
 * first-half result then subscribes to the second-drill breakdowns, whose groups are appended
 * after the first-half groups. Both pagers share the single breakdownGroups list, and each gets
 * its own AnalysisGraphPagerAdapter with a freshly built default benchmark.
 */
package com.elterix.apexconsumer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AnalysisGraphPagerAdapter;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.viewmodel.SessionDetailViewModel;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.ui_model.AnalysisBreakdown;
import com.elterix.apexconsumer.model.ui_model.AnalysisBreakdownGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentAnalysis extends Fragment {

    /**
     * Fetched from the activity's ViewModelProviders scope, so any fragment of the same activity
     * that asks for this class gets the same instance and the same LiveData.
     */
    private SessionDetailViewModel viewModel;




    @BindView(R.id.top_view_pager)
    ViewPager topViewPager;
    @BindView(R.id.bottom_view_pager)
    ViewPager bottomViewPager;
    @BindView(R.id.tab_dots_top)
    TabLayout tabDotsTop;
    @BindView(R.id.tab_dots_bottom)
    TabLayout tabDotsBottom;
    @BindView(R.id.top_view_pager_tv_no_data)
    TextView tvaTopNoData;
    @BindView(R.id.bottom_view_pager_tv_no_data)
    TextView tvaBottomNoData;

    /**
     * Both adapters are replaced by new instances each time setupPagers runs; nothing else reads
     * them.
     */
    private androidx.viewpager.widget.PagerAdapter topAdapter;
    private androidx.viewpager.widget.PagerAdapter bottomAdapter;

    /**
     * Holds the pages shown by both pagers: matchday first-half groups first, then second-half
     * groups. It is cleared or truncated before each rebuild, so it never keeps stale pages from
     * an earlier emission.
     */
    public List<AnalysisBreakdownGroup> breakdownGroups = new ArrayList<>();

    /**
     * Size of breakdownGroups right after the first half was paginated; onMatchdaySecondHalf
     * truncates the list back to this size so that repeated second-half emissions replace their
     * pages instead of stacking them.
     */
    private int firstHalfGroupCount;

    /**
     * Kept so that a newly delivered session can remove the observers of the previous breakdown
     * source before subscribing to the new one, which avoids two callbacks writing into
     * breakdownGroups.
     */
    private LiveData<List<AnalysisBreakdown>> breakdownsLive;

    /**
     * Same role as breakdownsLive for the matchday second half; it is re-subscribed each time the
     * first half emits.
     */
    private LiveData<List<AnalysisBreakdown>> secondHalfLive;

    public FragmentAnalysis() {

    }


    public static FragmentAnalysis newInstance() {
        FragmentAnalysis fragment = new FragmentAnalysis();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_analysis, container, false);

        // Setup butter knife view binding
        ButterKnife.bind(this, rootView);

        //Setup Viewmodel
        this.Init();

        return rootView;
    }

    /**
     * Needs viewModel already set, which Init guarantees. Both observers use the view lifecycle
     * owner, so they stop when the view is destroyed and are registered again on the next
     * onCreateView.
     */
    private void observeViewModel() {
        final Observer<Benchmark> loadBenchmarkObserver = benchmark -> {
            onBenchmarkLoaded(benchmark);
        };

        // The community id is read through AppPreferences using the hosting activity, so this must
        // run while the fragment is attached.
        viewModel.getBenchmarkLiveData(benchmarkQuery.getCommunityId(getActivity())).observe(getViewLifecycleOwner(), loadBenchmarkObserver);

        final Observer<Session> sessionObserver = session -> {
            onSessionLoaded(session);
        };

        viewModel.getSessionLive().observe(getViewLifecycleOwner(),sessionObserver);
    }

    /**
     * This is set at construction, so it is already non-null when observeViewModel runs from onCreateView,
     * even though it is declared below.
     */
    private AppPreferences benchmarkQuery  = new AppPreferences();

    private void onBenchmarkLoaded(Benchmark benchmark) {

    }

    /**
     * A null session is ignored and leaves the current pages as they are. Any session type other
     * than MATCHDAY takes the practice path.
     */
    private void onSessionLoaded(final Session session) {

        if(session!=null) {
            // Without this removal, a second session emission would leave the old observer live,
            // and both would rebuild breakdownGroups.
            if (breakdownsLive != null) {
                breakdownsLive.removeObservers(getViewLifecycleOwner());
            }
            if (session.getSessionType() == SessionTypeEnum.MATCHDAY) {
                final Observer<List<AnalysisBreakdown>> loadFirstHalf = analysisBreakdowns -> {
                    onMatchdayFirstHalf(session, analysisBreakdowns);
                };
                breakdownsLive = viewModel.getFirstDrillBreakdowns();
                breakdownsLive.observe(getViewLifecycleOwner(), loadFirstHalf);

            } else {
                final Observer<List<AnalysisBreakdown>> loadPracticeSessionData = analysisBreakdowns -> {
                    onPracticeData(session, analysisBreakdowns);
                };
                breakdownsLive = viewModel.getSessionBreakdowns();
                breakdownsLive.observe(getViewLifecycleOwner(), loadPracticeSessionData);
            }
        }
    }

    /**
     * A null or empty list changes nothing: the previous pages and the no-data labels stay as they
     * were. Otherwise the groups are rebuilt from page 0 and both pagers get new adapters.
     */
    private void onPracticeData(final Session session, final List<AnalysisBreakdown> analysisBreakdowns) {

        if(analysisBreakdowns!=null && analysisBreakdowns.size() > 0) {
            breakdownGroups.clear();
            paginate(analysisBreakdowns, true,0);

            setupPagers(session.getSessionType(), viewModel.distanceUnits, viewModel.speedUnits, session);
            tvaTopNoData.setVisibility(View.GONE);
            tvaBottomNoData.setVisibility(View.GONE);

        }

    }

    /**
     * Unlike the practice path, the groups are cleared even when the list is empty, so
     * firstHalfGroupCount becomes 0 and second-half pages fill the list from index 0. The pagers
     * are not built here; that happens only once the second half arrives.
     */
    private void onMatchdayFirstHalf(final Session session, final List<AnalysisBreakdown> analysisBreakdowns) {
        breakdownGroups.clear();
        if(analysisBreakdowns!=null && analysisBreakdowns.size() > 0) {
            paginate(analysisBreakdowns, true, 0);
        }
        // Example: 20 first-half breakdowns paginate into groups of 9, 9 and 2, so this stores 3.
        firstHalfGroupCount = breakdownGroups.size();

        final Observer<List<AnalysisBreakdown>> loadSecondHalf = analysisBreakdowns1 ->
        {
            onMatchdaySecondHalf(session, analysisBreakdowns1);
        };
        // Each first-half emission registers a new second-half observer, so the old one must go
        // first or onMatchdaySecondHalf would run twice per update.
        if (secondHalfLive != null) {
            secondHalfLive.removeObservers(getViewLifecycleOwner());
        }
        secondHalfLive = viewModel.getSecondDrillBreakdowns();
        secondHalfLive.observe(getViewLifecycleOwner(), loadSecondHalf);

    }

    private void onMatchdaySecondHalf(final Session session, final List<AnalysisBreakdown> analysisBreakdowns) {
        // Drops every group after the first-half ones. For example, with firstHalfGroupCount 3 and
        // 5 groups, indices 3 and 4 are removed. Math.min keeps the start index within range if
        // the list holds fewer groups than that count.
        breakdownGroups.subList(Math.min(firstHalfGroupCount, breakdownGroups.size()), breakdownGroups.size()).clear();
        if(analysisBreakdowns != null && analysisBreakdowns.size() > 0) {
            // Passing the current size as startIndex makes second-half pages number from 0 again.
            // For example, with 3 first-half groups the next group gets page 3 - 3 = 0.
            paginate(analysisBreakdowns, false, breakdownGroups.size());
        }
        // With no groups from either half, the pagers stay as they were and the no-data labels
        // remain visible.
        if(breakdownGroups.size() > 0) {
            setupPagers(session.getSessionType(), viewModel.distanceUnits, viewModel.speedUnits, session);
            tvaTopNoData.setVisibility(View.GONE);
            tvaBottomNoData.setVisibility(View.GONE);
        }
    }

    // Splits the breakdowns into groups of at most 9, numbering pages relative to startIndex
    private void paginate(final List<AnalysisBreakdown> analysisBreakdowns, final boolean isFirstHalf, int startIndex) {
        // Worked example with 20 items and startIndex 0: items 0 to 8 fill the first group; at i =
        // 9 that group is added as page 0 and a new one starts with item 9; at i = 18 the second
        // group is added as page 1; at i = 19, the last item, the third group of two is added as
        // page 2. An empty list adds nothing because the loop body never runs.
        AnalysisBreakdownGroup group = new AnalysisBreakdownGroup();
        group.setFirstHalf(isFirstHalf);
        group.setBreakdownList(new ArrayList<>());

        for (int i = 0; i < analysisBreakdowns.size(); i++) {

            // The page size of 9 matches the page*9 offset that FragmentAnalysisGraph uses for its
            // x-axis labels.
            if (group.getBreakdownList().size() < 9) {
                group.getBreakdownList().add(analysisBreakdowns.get(i));
            } else {
                group.setPage(breakdownGroups.size() - startIndex);
                breakdownGroups.add(group);
                group = new AnalysisBreakdownGroup();
                group.setFirstHalf(isFirstHalf);
                group.setBreakdownList(new ArrayList<>());
                group.getBreakdownList().add(analysisBreakdowns.get(i));
            }

            // The last element always closes the current group, however full it is, so the final
            // partial page is kept.
            if (i + 1 >= analysisBreakdowns.size()) {
                group.setPage(breakdownGroups.size() - startIndex);
                breakdownGroups.add(group);
            }
        }
    }

    /**
     * viewModel must be assigned before observeViewModel, which dereferences it.
     */
    private void Init() {
        viewModel = ViewModelProviders.of(getActivity()).get(SessionDetailViewModel.class);

        observeViewModel();
    }

    /**
     * Each call builds both pagers from the current breakdownGroups, with the same data but a
     * different boolean flag per adapter. The tab dots are linked with autoRefresh true, so they
     * follow the adapter that is set next.
     */
    private void setupPagers(SessionTypeEnum sessionType, DistanceUnitsEnum distanceUnit, SpeedUnitsEnum speedUnit, Session sess) {
        //Setup Top Pager
        tabDotsTop.setupWithViewPager(topViewPager, true);
        topAdapter = new AnalysisGraphPagerAdapter(getChildFragmentManager(), true, breakdownGroups, sessionType, distanceUnit, speedUnit, sess, createDefaultBenchmark());
        topViewPager.setAdapter(topAdapter);


        //Setup Bottom Pager
        tabDotsBottom.setupWithViewPager(bottomViewPager, true);
        bottomAdapter = new AnalysisGraphPagerAdapter(getChildFragmentManager(), false, breakdownGroups, sessionType, distanceUnit, speedUnit, sess, createDefaultBenchmark());
        bottomViewPager.setAdapter(bottomAdapter);
    }

    /**
     * Builds a fixed Benchmark on every call, independent of the benchmark LiveData. Each position
     * field holds a JSON object string with five string-valued metrics: totalDistance, maxSpeed,
     * highSpeedRunning, highMetabolicLoadDistance and metresPerMinute.
     */
    private Benchmark createDefaultBenchmark() {
        Benchmark b = new Benchmark();
        b.setBenchmarkGroupId("Default");
        b.setBenchmarkGroupIsPro(false);
        b.setBenchmarkGroupName("Default");
        b.setBenchmarkGroupRegion("en_UK");
        b.setBenchmarkGroupSport(0);
        b.setBenchmarkPositions("default");
        b.setGaaFullBack("{\"totalDistance\" : \"112.93\", \"maxSpeed\" : \"6.68\", \"highSpeedRunning\" : \"5.12\", \"highMetabolicLoadDistance\" : \"16.73\", \"metresPerMinute\" : \"112.93\"}");
        b.setGaaFullForward("{\"totalDistance\" : \"116.74\", \"maxSpeed\" : \"7.10\", \"highSpeedRunning\" : \"6.24\", \"highMetabolicLoadDistance\" : \"18.79\", \"metresPerMinute\" : \"116.74\"}");
        b.setGaaHalfBack("{\"totalDistance\" : \"124.30\", \"maxSpeed\" : \"7.42\", \"highSpeedRunning\" : \"6.04\", \"highMetabolicLoadDistance\" : \"21.23\", \"metresPerMinute\" : \"124.30\"}");
        b.setGaaHalfForward("{\"totalDistance\" : \"119.69\", \"maxSpeed\" : \"6.77\", \"highSpeedRunning\" : \"7.07\", \"highMetabolicLoadDistance\" : \"18.54\", \"metresPerMinute\" : \"119.69\"}");
        b.setGaaMidField("{\"totalDistance\" : \"147.60\", \"maxSpeed\" : \"6.96\", \"highSpeedRunning\" : \"7.93\", \"highMetabolicLoadDistance\" : \"19.78\", \"metresPerMinute\" : \"147.60\"}");
        b.setHockeyDefender("{\"totalDistance\" : \"96.46\", \"maxSpeed\" : \"6.95\", \"highSpeedRunning\" : \"1.75\", \"highMetabolicLoadDistance\" : \"17.14\", \"metresPerMinute\" : \"96.45\"}");
        b.setHockeyForward("{\"totalDistance\" : \"114.64\", \"maxSpeed\" : \"7.20\", \"highSpeedRunning\" : \"3.45\", \"highMetabolicLoadDistance\" : \"24.17\", \"metresPerMinute\" : \"114.64\"}");
        b.setHockeyMidField("{\"totalDistance\" : \"114.81\", \"maxSpeed\" : \"7.17\", \"highSpeedRunning\" : \"2.93\", \"highMetabolicLoadDistance\" : \"22.74\", \"metresPerMinute\" : \"114.80\"}");
        b.setRugbyBackRow("{\"totalDistance\" : \"60.48\", \"maxSpeed\" : \"6.76\", \"highSpeedRunning\" : \"0.70\", \"highMetabolicLoadDistance\" : \"6.23\", \"metresPerMinute\" : \"60.48\"}");
        b.setRugbyBackThree("{\"totalDistance\" : \"64.47\", \"maxSpeed\" : \"7.07\", \"highSpeedRunning\" : \"1.91\", \"highMetabolicLoadDistance\" : \"9.03\", \"metresPerMinute\" : \"64.47\"}");
        b.setRugbyCentres("{\"totalDistance\" : \"70.30\", \"maxSpeed\" : \"5.92\", \"highSpeedRunning\" : \"0.38\", \"highMetabolicLoadDistance\" : \"7.92\", \"metresPerMinute\" : \"70.30\"}");
        b.setRugbyFrontRow("{\"totalDistance\" : \"53.58\", \"maxSpeed\" : \"5.52\", \"highSpeedRunning\" : \"0.12\", \"highMetabolicLoadDistance\" : \"3.67\", \"metresPerMinute\" : \"53.58\"}");
        b.setRugbyHalfBack("{\"totalDistance\" : \"61.82\", \"maxSpeed\" : \"7.41\", \"highSpeedRunning\" : \"0.46\", \"highMetabolicLoadDistance\" : \"6.76\", \"metresPerMinute\" : \"61.82\"}");
        b.setRugbySecondRow("{\"totalDistance\" : \"71.12\", \"maxSpeed\" : \"6.39\", \"highSpeedRunning\" : \"1.24\", \"highMetabolicLoadDistance\" : \"7.39\", \"metresPerMinute\" : \"71.12\"}");
        b.setSoccerCentreBack("{\"totalDistance\" : \"88.28\", \"maxSpeed\" : \"7.25\", \"highSpeedRunning\" : \"3.15\", \"highMetabolicLoadDistance\" : \"12.15\", \"metresPerMinute\" : \"88.28\"}");
        b.setSoccerCentreMidfield("{\"totalDistance\" : \"92.46\", \"maxSpeed\" : \"7.68\", \"highSpeedRunning\" : \"3.39\", \"highMetabolicLoadDistance\" : \"13.95\", \"metresPerMinute\" : \"92.46\"}");
        b.setSoccerForward("{\"totalDistance\" : \"85.20\", \"maxSpeed\" : \"7.73\", \"highSpeedRunning\" : \"4.58\", \"highMetabolicLoadDistance\" : \"14.56\", \"metresPerMinute\" : \"85.20\"}");
        b.setSoccerFullback("{\"totalDistance\" : \"99.15\", \"maxSpeed\" : \"7.79\", \"highSpeedRunning\" : \"6.38\", \"highMetabolicLoadDistance\" : \"17.78\", \"metresPerMinute\" : \"99.15\"}");
        b.setSoccerWinger("{\"totalDistance\" : \"97.43\", \"maxSpeed\" : \"7.86\", \"highSpeedRunning\" : \"5.70\", \"highMetabolicLoadDistance\" : \"15.95\", \"metresPerMinute\" : \"97.43\"}");

        return b;
    }

}
