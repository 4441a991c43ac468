/*
 * Loads the comparison data for a session recap and shows it in a view pager with dot tabs,
 * picking one of two pipelines by the default club partnership. For ATHLETE_Series, a chain of
 * LiveData observers gathers a primary benchmark, a cached secondary benchmark, the session and
 * the user. It then gets a Cognito id token and runs a pro lookup alongside either an academy
 * lookup or a community senior lookup, each pairing view-model data with a REST call as fallback.
 * The shared flags proReady and academyReady gate binding, so the stats adapter is built only
 * after both sides report done, with built-in defaults filling any missing benchmark. For other
 * partnerships, the session and user lead to pro-player and academy data, which feed a session
 * recap adapter; bindPagerAdapter also resumes the host's postponed enter transition.
 */
package com.elterix.apexconsumer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityTeamAnalysis;
import com.elterix.apexconsumer.adapter.AdapterSessionRecap;
import com.elterix.apexconsumer.adapter.AdapterViewPagerSoccerStatsUpdated;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.viewmodel.SessionDetailViewModel;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.BenchmarkRequest;
import com.elterix.apexconsumer.model.CommunitySeniorRequest;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.ui_model.BenchmarkGroup;
import com.elterix.apexconsumer.network.response.CommunitySeniorDataResponse;
import com.elterix.apexconsumer.network.response.CommunitySeniorResponse;
import com.elterix.apexconsumer.network.response.GetCommunityDataResponse;
import com.elterix.apexconsumer.network.response.GetProDataResponse;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.PositionMapper;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be attached to an activity by onCreate, because the session view model is taken from the
 * activity scope and shared through it, while the user view model belongs to this fragment.
 */
public class FragmentAnalysisSoccerRecap extends Fragment {

    /**
     * Receives whichever adapter bindPagerAdapter builds; ButterKnife fills it in onCreateView, so
     * it stays null until the view exists.
     */
    @BindView(R.id.soccer_view_pager)
    ViewPager viewPagerSoccer;
    /**
     * Relinked to the pager on every bindPagerAdapter call.
     */
    @BindView(R.id.tab_dots)
    TabLayout tabDots;

    /**
     * Activity-scoped, so its session, units and benchmark LiveData are shared with anything else
     * that takes it from the same activity.
     */
    private SessionDetailViewModel teamAnalysisViewModel = null;
    /**
     * Fragment-scoped; supplies the user LiveData and the benchmark-group lookups by age, gender
     * and sport.
     */
    private DashboardViewModel userViewModel;
    /**
     * Used only outside ATHLETE_Series, rebuilt on each user emission.
     */
    private AdapterSessionRecap sessionRecapAdapter;
    /**
     * Used only for ATHLETE_Series, rebuilt on each bind that passes the ready check.
     */
    private PagerAdapter pagerAdapter;
    /**
     * First non-null session emitted by the view model; most lookups read its sport,
     * gender-independent position or ids, so they run only after it is set.
     */
    private Session session;
    private AppPreferences appPreferences;
    /**
     * Primary and secondary hold view-model benchmarks; academy and pro hold REST results, which
     * override them in bindPagerAdapter when present.
     */
    private Benchmark primaryBenchmark, secondaryBenchmark, academyBenchmark, proBenchmark;
    /**
     * Community senior metrics with nulls already replaced by 1.0; stays null when no community
     * lookup returns data.
     */
    private CommunitySeniorDataResponse communityResponse;
    /**
     * Set only on the non-ATHLETE_Series path and passed, possibly null, to the recap adapter.
     */
    private ProPlayerBenchmarkData proPlayerData;
    /**
     * Set only on the non-ATHLETE_Series path; a null academy result keeps the earlier value.
     */
    private AcademyBenchmarkData academyData;

    // The pager is only bound once both the academy and the pro lookups have finished
    private Boolean academyReady = false, proReady = false, academyLookupStarted = false;


    public FragmentAnalysisSoccerRecap() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; all input comes from the shared view models.
     */
    public static FragmentAnalysisSoccerRecap newInstance() {
        return new FragmentAnalysisSoccerRecap();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferences = new AppPreferences();
        // requireNonNull throws if there is no activity yet, so this must run while attached.
        teamAnalysisViewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(SessionDetailViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        // Postponed here so the transition waits for the first bindPagerAdapter call, which starts
        // it.
        if (getContext() instanceof ActivityTeamAnalysis) {
            ((ActivityTeamAnalysis) getContext()).supportPostponeEnterTransition();
        }
        // Observers use the fragment as owner, and LiveData delivers only once it is started,
        // which is after onCreateView has bound the view fields that bindPagerAdapter uses.
        observeSession();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_analysis_soccer_recap, container, false);
        // Fills viewPagerSoccer and tabDots from the inflated root.
        ButterKnife.bind(this, root);
        return root;
    }


    /**
     * Called from every finished lookup, so it may run many times; for ATHLETE_Series the pager is
     * untouched until both flags are true, then a fresh adapter is built from the current fields.
     */
    private void bindPagerAdapter(DistanceUnitsEnum distanceUnits, SpeedUnitsEnum speedUnits) {
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            if (proReady && academyReady) {
                // An academy benchmark from REST wins; otherwise the view-model primary is kept
                // unless it is missing or belongs to a different sport.
                if (academyBenchmark != null) {
                    primaryBenchmark = academyBenchmark;
                } else {
                    if (primaryBenchmark == null) {
                        primaryBenchmark = createDefaultPrimaryBenchmark();
                    }
                    // The default carries sport value 0, so when primary was null and replaced
                    // above, a session whose sport value is not 0 makes this build a second
                    // default; the comparison uses the sport's int value.
                    if (session.getSessionSport().getValue() != primaryBenchmark.getBenchmarkGroupSport()) {
                        primaryBenchmark = createDefaultPrimaryBenchmark();
                    }
                }

                if (proBenchmark != null) {
                    secondaryBenchmark = proBenchmark;
                } else {
                    if (secondaryBenchmark == null) {
                        secondaryBenchmark = createDefaultSecondaryBenchmark();
                    }
                    if (session.getSessionSport().getValue() != secondaryBenchmark.getBenchmarkGroupSport()) {
                        secondaryBenchmark = createDefaultSecondaryBenchmark();
                    }
                }
                // Also passes the community data, possibly null, and whether an academy-by-id
                // request was ever issued, even one that failed.
                pagerAdapter = new AdapterViewPagerSoccerStatsUpdated(getActivity(), primaryBenchmark,
                        secondaryBenchmark, session, distanceUnits, speedUnits, communityResponse, academyLookupStarted);
                viewPagerSoccer.setAdapter(pagerAdapter);
            }
        } else {
            // Outside ATHLETE_Series the adapter waits for the user; each call here registers an
            // observer that rebuilds the recap adapter on each user emission.
            userViewModel.getUserLiveData().observe(this, user -> bindSessionRecapAdapter(distanceUnits, speedUnits, user));
        }

        // Runs on every call, including ones the ready check skipped, so the transition starts on
        // the first completion.
        if (getContext() instanceof ActivityTeamAnalysis) {
            ((ActivityTeamAnalysis) getContext()).supportStartPostponedEnterTransition();
        }
        // Links the dots to whatever adapter the pager now holds.
        tabDots.setupWithViewPager(viewPagerSoccer);
    }


    /**
     * Reports a fixed screen name to the app's analytics; called from onResume, so each return to
     * the fragment reports it again.
     */
    private void trackScreen() {
        ((App) getActivity().getApplication()).getAnalytics().setCurrentScreen(getActivity(), "Team Analysis Recap", null);
    }


    @Override
    public void onResume() {
        super.onResume();
        trackScreen();
    }

    /**
     * Mutates the response in place, setting each of the five metrics that is null to 1.0; present
     * values, including 0.0, are kept.
     */
    private void fillDefaultBenchmarks(CommunitySeniorDataResponse data) {
        if (data.getBenchmarkDistance() == null) {
            data.setBenchmarkDistance(1.0);
        }
        if (data.getBenchmarkHighSpeedRunning() == null) {
            data.setBenchmarkHighSpeedRunning(1.0);
        }
        if (data.getBenchmarkHMLD() == null) {
            data.setBenchmarkHMLD(1.0);
        }
        if (data.getBenchmarkMetersMin() == null) {
            data.setBenchmarkMetersMin(1.0);
        }
        if (data.getBenchmarkSpeedValue() == null) {
            data.setBenchmarkSpeedValue(1.0);
        }
    }

    /**
     * The pro-player result is passed on with the partner name and position that the academy query
     * needs.
     */
    private void fetchProPlayerBenchmark(String proId, String partnerName, PositionEnum position) {
        teamAnalysisViewModel.getProPlayerBenchmark(proId).observe(this, data -> loadAcademyBenchmark(partnerName, position, data));
    }

    /**
     * The pipeline is chosen once, at creation, by the default partnership.
     */
    private void observeSession() {
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            // Chain: primary by community id, then cached secondary by pro id, then session, then
            // user, then the authenticated lookups.
            teamAnalysisViewModel.getBenchmarkLiveData(appPreferences.getCommunityId(getActivity())).observe(this, this::loadPrimaryBenchmark);
        } else {
            // Chain: session, then user, then pro-player and academy data.
            teamAnalysisViewModel.getSessionLive().observe(this, new Observer<Session>() {
                @Override
                public void onChanged(Session value) {
                    if (value != null) {
                        session = value;
                        observeProPlayerUser();
                        // Removing itself after the first non-null value keeps later session
                        // emissions from restarting the user chain.
                        teamAnalysisViewModel.getSessionLive().removeObserver(this);
                    }
                }
            });
        }
    }


    /**
     * A null benchmark keeps any earlier primary, and the secondary is requested either way, so
     * the chain goes on even with no primary.
     */
    private void loadPrimaryBenchmark(Benchmark benchmark) {
        if (benchmark != null) {
            primaryBenchmark = benchmark;
        }
        teamAnalysisViewModel.getBenchmarkCached(appPreferences.getProId(getActivity())).observe(this, this::observeSecondaryBenchmark);
    }

    /**
     * A stored academy group is fetched by id when the user's sport is soccer and matches the
     * session sport and the stored JSON is not blank; otherwise the non-pro list for the user's
     * gender and session sport is matched by age.
     */
    private void resolveUserBenchmarks(User user, String token, int userAge) {
        if (user.getUserSportType() == SportEnum.SOCCER.getValue() && user.getUserSportType() == session.getSessionSport().getValue() &&
                user.getUserAcadamy() != null && !user.getUserAcadamy().trim().isEmpty()) {
            // loadAcademyBenchmarkById sets this back to false at once and true again when its
            // request finishes.
            academyReady = true;
            Gson gson = new Gson();
            // Only the group id is read from the parsed JSON.
            Benchmark benchmark = gson.fromJson(user.getUserAcadamy(), Benchmark.class);
            loadAcademyBenchmarkById(benchmark.getBenchmarkGroupId());
        } else {
            teamAnalysisViewModel.getBenchmarks(user.getUserGender(), session.getSessionSport().getValue(), false).observe(this, benchmarks -> loadBenchmarksFallback(userAge, token, user, benchmarks));
        }
    }

    /**
     * Marks that an academy request was issued and clears academyReady so the pager waits; a
     * successful body stores its benchmark, while an error response still marks ready and binds
     * with whatever academyBenchmark held.
     */
    private void loadAcademyBenchmarkById(String benchmarkGroupId) {
        academyLookupStarted = true;
        academyReady = false;
        APIService apiService = ApiServiceFactory.createApiService();
        JsonObject requestBody = new JsonObject();
        // The body is a JSON object with the single field benchmarkGroupId.
        requestBody.addProperty("benchmarkGroupId", benchmarkGroupId);
        Call<GetCommunityDataResponse> call = apiService.getUserAcademyById(requestBody);
        call.enqueue(new Callback<GetCommunityDataResponse>() {
            @Override
            public void onResponse(Call<GetCommunityDataResponse> call, Response<GetCommunityDataResponse> response) {
                // Set before the body check, so an HTTP error still lets the pager bind with
                // defaults.
                academyReady = true;
                if (response != null && response.body() != null && response.isSuccessful()) {
                    academyBenchmark = response.body().getBenchmark();
                }
                bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
            }

            @Override
            public void onFailure(Call<GetCommunityDataResponse> call, Throwable t) {
                // On network failure the same group is asked of the view model. The fragment is
                // the owner, so this works even after its view is gone.
                teamAnalysisViewModel.getBenchmark(benchmarkGroupId).observe(FragmentAnalysisSoccerRecap.this, benchmark -> {
                    // Each emission rebinds; a null benchmark keeps the previous academy value.
                    academyReady = true;
                    if (benchmark != null) {
                        academyBenchmark = benchmark;
                    }
                    bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
                });
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * The pro lookup always starts, and age picks the other side: age 19 uses community data; age
     * 18 or less uses the academy lookup for a soccer session and community data otherwise.
     */
    private void authenticateAndLoad(User user, int userAge) {
        AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                loadProBenchmark(user, userSession.getIdToken().getJWTToken());
                if (userAge > 18) {
                    loadCommunityBenchmark(user, userSession.getIdToken().getJWTToken());
                } else {
                    // Compares the sport enum itself, while the other checks compare its int
                    // value.
                    if (session.getSessionSport() == SportEnum.SOCCER) {
                        resolveUserBenchmarks(user, userSession.getIdToken().getJWTToken(), userAge);
                    } else {
                        loadCommunityBenchmark(user, userSession.getIdToken().getJWTToken());
                    }
                }
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {

            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {

            }

            @Override
            public void onFailure(Exception exception) {
                // With no token the lookups cannot run, so both sides are marked done and the
                // pager binds from view-model or default benchmarks.
                proReady = true;
                academyReady = true;
                bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
            }
        });
    }

    private void loadProBenchmark(User user, String token) {
        APIService apiService = ApiServiceFactory.createApiService();
        // When the user's sport matches the session and stored pro data exists, the group id comes
        // from it. Otherwise pro benchmarks (isPro true) are listed for the user's gender and the
        // session sport.
        if (user.getUserSportType() == session.getSessionSport().getValue() && user.getUserProData() != null
                && !user.getUserProData().trim().isEmpty()) {
            // loadAcademyBenchmarkForUser sets this back to false at once and true again when its
            // request finishes.
            proReady = true;
            Gson gson = new Gson();
            Benchmark benchamrk = gson.fromJson(user.getUserProData(), Benchmark.class);
            loadAcademyBenchmarkForUser(user, benchamrk.getBenchmarkGroupId());
        } else {
            // The service created above is handed on for the fallback's REST request.
            teamAnalysisViewModel.getBenchmarks(user.getUserGender(), session.getSessionSport().getValue(), true).observe(this, benchmarks -> loadProBenchmarksFallback(user, apiService, token, benchmarks));
        }
    }

    /**
     * Community data is looked up by gender, the session sport's value as a string, and the
     * session position id.
     */
    private void loadCommunityBenchmark(User user, String token) {
        teamAnalysisViewModel.getCommunitySeniorData(user.getUserGender(), String.valueOf(session.getSessionSport().getValue()), session.getSessionPositionId()).observe(this, response -> loadCommunityData(token, user, response));
    }

    /**
     * Looks up the age and gender group and compares lower-cased ids, so "Group-A" matches
     * "group-a"; each match starts an academy request, so a repeated id starts two, and no match,
     * including a null group, binds at once.
     */
    private void matchBenchmarkGroup(List<Benchmark> benchmarks, int age, int gender) {

        BenchmarkGroup benchmarkGroup = userViewModel.getBenchmarkGroup(age, gender);
        boolean isFoundAcademy = false;
        for (Benchmark benchmark : benchmarks) {
            if (benchmarkGroup != null && benchmark.getBenchmarkGroupId().toLowerCase().equals(benchmarkGroup.getBenchmarkGroupId().toLowerCase())) {
                isFoundAcademy = true;
                loadAcademyBenchmarkById(benchmark.getBenchmarkGroupId());
            }
        }
        if (!isFoundAcademy) {
            bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
        }
    }

    /**
     * Same matching for the pro group by gender and session sport; each match fetches the group
     * into proBenchmark, and no match binds at once.
     */
    private void matchUserBenchmarkGroup(List<Benchmark> benchmarks, User user) {
        BenchmarkGroup benchmarkGroup = userViewModel.getProBenchmark(user.getUserGender(), session.getSessionSport().getValue());
        boolean isFoundAcademy = false;
        for (Benchmark benchmark : benchmarks) {
            if (benchmark.getBenchmarkGroupId().toLowerCase().equals(benchmarkGroup.getBenchmarkGroupId().toLowerCase())) {
                isFoundAcademy = true;
                loadAcademyBenchmarkForUser(user, benchmark.getBenchmarkGroupId());
            }
        }
        if (!isFoundAcademy) {
            bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
        }
    }

    /**
     * Placeholder with sport value 0 in which every position of each sport carries the same five
     * metrics, each "1"; used when no benchmark for the session's sport is available.
     */
    private Benchmark createDefaultPrimaryBenchmark() {
        Benchmark defaultBenchmark = new Benchmark();
        defaultBenchmark.setBenchmarkGroupId("Default");
        defaultBenchmark.setBenchmarkGroupIsPro(false);
        defaultBenchmark.setBenchmarkGroupName("Default");
        defaultBenchmark.setBenchmarkGroupRegion("en_UK");
        defaultBenchmark.setBenchmarkGroupSport(0);
        defaultBenchmark.setBenchmarkPositions("default");


        String gaaBenchmark = "{\"totalDistance\" : \"1\", \"maxSpeed\" : \"1\", \"highSpeedRunning\" : \"1\", \"highMetabolicLoadDistance\" : \"1\", \"metresPerMinute\" : \"1\"}";
        defaultBenchmark.setGaaFullBack(gaaBenchmark);
        defaultBenchmark.setGaaFullForward(gaaBenchmark);
        defaultBenchmark.setGaaHalfBack(gaaBenchmark);
        defaultBenchmark.setGaaHalfForward(gaaBenchmark);
        defaultBenchmark.setGaaMidField(gaaBenchmark);

        String hockeyBenchmark = "{\"totalDistance\" : \"1\", \"maxSpeed\" : \"1\", \"highSpeedRunning\" : \"1\", \"highMetabolicLoadDistance\" : \"1\", \"metresPerMinute\" : \"1\"}";
        defaultBenchmark.setHockeyDefender(hockeyBenchmark);
        defaultBenchmark.setHockeyForward(hockeyBenchmark);
        defaultBenchmark.setHockeyMidField(hockeyBenchmark);

        String rugbyBenchmark = "{\"totalDistance\" : \"1\", \"maxSpeed\" : \"1\", \"highSpeedRunning\" : \"1\", \"highMetabolicLoadDistance\" : \"1\", \"metresPerMinute\" : \"1\"}";
        defaultBenchmark.setRugbyBackRow(rugbyBenchmark);
        defaultBenchmark.setRugbyBackThree(rugbyBenchmark);
        defaultBenchmark.setRugbyCentres(rugbyBenchmark);
        defaultBenchmark.setRugbyFrontRow(rugbyBenchmark);
        defaultBenchmark.setRugbyHalfBack(rugbyBenchmark);
        defaultBenchmark.setRugbySecondRow(rugbyBenchmark);

        String soccerBenchmark = "{\"totalDistance\" : \"1\", \"maxSpeed\" : \"1\", \"highSpeedRunning\" : \"1\", \"highMetabolicLoadDistance\" : \"1\", \"metresPerMinute\" : \"1\"}";
        defaultBenchmark.setSoccerCentreBack(soccerBenchmark);
        defaultBenchmark.setSoccerCentreMidfield(soccerBenchmark);
        defaultBenchmark.setSoccerForward(soccerBenchmark);
        defaultBenchmark.setSoccerFullback(soccerBenchmark);
        defaultBenchmark.setSoccerWinger(soccerBenchmark);
        return defaultBenchmark;
    }

    /**
     * Same content as the primary default but built as a separate instance each call.
     */
    private Benchmark createDefaultSecondaryBenchmark() {
        Benchmark defaultBenchmark = new Benchmark();
        defaultBenchmark.setBenchmarkGroupId("Default");
        defaultBenchmark.setBenchmarkGroupIsPro(false);
        defaultBenchmark.setBenchmarkGroupName("Default");
        defaultBenchmark.setBenchmarkGroupRegion("en_UK");
        defaultBenchmark.setBenchmarkGroupSport(0);
        defaultBenchmark.setBenchmarkPositions("default");

        String gaaBenchmark = "{\"totalDistance\" : \"1\", \"maxSpeed\" : \"1\", \"highSpeedRunning\" : \"1\", \"highMetabolicLoadDistance\" : \"1\", \"metresPerMinute\" : \"1\"}";
        defaultBenchmark.setGaaFullBack(gaaBenchmark);
        defaultBenchmark.setGaaFullForward(gaaBenchmark);
        defaultBenchmark.setGaaHalfBack(gaaBenchmark);
        defaultBenchmark.setGaaHalfForward(gaaBenchmark);
        defaultBenchmark.setGaaMidField(gaaBenchmark);

        String hockeyBenchmark = "{\"totalDistance\" : \"1\", \"maxSpeed\" : \"1\", \"highSpeedRunning\" : \"1\", \"highMetabolicLoadDistance\" : \"1\", \"metresPerMinute\" : \"1\"}";
        defaultBenchmark.setHockeyDefender(hockeyBenchmark);
        defaultBenchmark.setHockeyForward(hockeyBenchmark);
        defaultBenchmark.setHockeyMidField(hockeyBenchmark);

        String rugbyBenchmark = "{\"totalDistance\" : \"1\", \"maxSpeed\" : \"1\", \"highSpeedRunning\" : \"1\", \"highMetabolicLoadDistance\" : \"1\", \"metresPerMinute\" : \"1\"}";
        defaultBenchmark.setRugbyBackRow(rugbyBenchmark);
        defaultBenchmark.setRugbyBackThree(rugbyBenchmark);
        defaultBenchmark.setRugbyCentres(rugbyBenchmark);
        defaultBenchmark.setRugbyFrontRow(rugbyBenchmark);
        defaultBenchmark.setRugbyHalfBack(rugbyBenchmark);
        defaultBenchmark.setRugbySecondRow(rugbyBenchmark);

        String soccerBenchmark = "{\"totalDistance\" : \"1\", \"maxSpeed\" : \"1\", \"highSpeedRunning\" : \"1\", \"highMetabolicLoadDistance\" : \"1\", \"metresPerMinute\" : \"1\"}";
        defaultBenchmark.setSoccerCentreBack(soccerBenchmark);
        defaultBenchmark.setSoccerCentreMidfield(soccerBenchmark);
        defaultBenchmark.setSoccerForward(soccerBenchmark);
        defaultBenchmark.setSoccerFullback(soccerBenchmark);
        defaultBenchmark.setSoccerWinger(soccerBenchmark);
        return defaultBenchmark;
    }

    /**
     * Fills the pro side: clears proReady, requests the group by id from the academy-by-id
     * endpoint, and stores the result in proBenchmark.
     */
    private void loadAcademyBenchmarkForUser(@NonNull User user, String id) {
        proReady = false;
        APIService apiService = ApiServiceFactory.createApiService();
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("benchmarkGroupId", id);
        Call<GetCommunityDataResponse> call = apiService.getUserAcademyById(requestBody);
        call.enqueue(new Callback<GetCommunityDataResponse>() {
            @Override
            public void onResponse(Call<GetCommunityDataResponse> call, Response<GetCommunityDataResponse> response) {
                // Set before the body check, so an HTTP error still binds with whatever
                // proBenchmark held.
                proReady = true;
                if (response != null && response.body() != null && response.isSuccessful()) {
                    proBenchmark = response.body().getBenchmark();
                }
                bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
            }

            @Override
            public void onFailure(Call<GetCommunityDataResponse> call, Throwable t) {
                // Network failure falls back to the view model; proReady is set only when that
                // LiveData emits, so the pager waits for it.
                teamAnalysisViewModel.getBenchmark(id).observe(FragmentAnalysisSoccerRecap.this, benchmark -> {
                    proReady = true;
                    if (benchmark != null) {
                        proBenchmark = benchmark;
                    }
                    bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
                });
                if (t != null) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * A null benchmark keeps any earlier secondary; then the first non-null session continues the
     * chain to the user.
     */
    private void observeSecondaryBenchmark(Benchmark benchmark) {
        if (benchmark != null) {
            secondaryBenchmark = benchmark;
        }
        teamAnalysisViewModel.getSessionLive().observe(this, new Observer<Session>() {
            @Override
            public void onChanged(Session value) {
                if (value != null) {
                    session = value;
                    observeAcademyUser();
                    teamAnalysisViewModel.getSessionLive().removeObserver(this);
                }
            }
        });
    }

    /**
     * Each user emission restarts the pro-player lookup for the stored session.
     */
    private void observeProPlayerUser() {
        userViewModel.getUserLiveData().observe(this, this::loadProPlayerForUser);
        userViewModel.getUserLiveData();
    }

    /**
     * Each user emission recomputes the age and repeats the authenticated lookups.
     */
    private void observeAcademyUser() {
        userViewModel.getUserLiveData().observe(this, this::onAcademyUser);
        userViewModel.getUserLiveData();
    }

    /**
     * Marks the academy side done, then matches the view-model list by age and gender, or on a
     * null list asks the REST endpoint for the same non-pro list.
     */
    private void loadBenchmarksFallback(int userAge, String token, User user, List benchmarks) {
        academyReady = true;
        if (benchmarks != null) {
            matchBenchmarkGroup(benchmarks, userAge, user.getUserGender());
        } else {
            APIService apiService = ApiServiceFactory.createApiService();
            // Region is fixed to "en_UK" and the pro flag is sent as the string "false".
            apiService.getUserBenchmarks(token, new BenchmarkRequest("en_UK", user.getUserGender(), session.getSessionSport().getValue(), "false")).enqueue(new Callback<GetProDataResponse>() {
                @Override
                public void onResponse(Call<GetProDataResponse> call, Response<GetProDataResponse> response) {
                    academyReady = true;
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        matchBenchmarkGroup(response.body().getBenchmarks(), userAge, user.getUserGender());
                    } else {
                        bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
                    }
                }

                @Override
                public void onFailure(Call<GetProDataResponse> call, Throwable t) {
                    academyReady = true;
                    bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
                    if (t != null) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A non-null list is matched directly; a null one triggers the REST request with the flag
     * "true"; proReady is set only once a list or a REST outcome is in hand.
     */
    private void loadProBenchmarksFallback(User user, APIService apiService, String token, List benchmarks) {
        if (benchmarks != null) {
            proReady = true;
            matchUserBenchmarkGroup(benchmarks, user);
        } else {
            // On a successful body the returned list is matched; any other outcome binds with what
            // is already held.
            apiService.getUserBenchmarks(token, new BenchmarkRequest("en_UK", user.getUserGender(), session.getSessionSport().getValue(), "true")).enqueue(new Callback<GetProDataResponse>() {
                @Override
                public void onResponse(Call<GetProDataResponse> call, Response<GetProDataResponse> response) {
                    proReady = true;
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        matchUserBenchmarkGroup(response.body().getBenchmarks(), user);
                    } else {
                        bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
                    }
                }

                @Override
                public void onFailure(Call<GetProDataResponse> call, Throwable t) {
                    proReady = true;
                    bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
                    if (t != null) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Marks the academy side done; a view-model response is defaulted and used at once, otherwise
     * the REST community request is made with the token, and every outcome binds.
     */
    private void loadCommunityData(String token, User user, CommunitySeniorDataResponse response) {
        academyReady = true;
        if (response != null) {
            fillDefaultBenchmarks(response);
            communityResponse = response;
            bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
        } else {
            APIService apiService = ApiServiceFactory.createApiService();
            // The request carries gender, the session sport's int value and the session position
            // id.
            apiService.getUserCommunityById(token, new CommunitySeniorRequest(user.getUserGender(), session.getSessionSport().getValue(), session.getSessionPositionId())).enqueue(new Callback<CommunitySeniorResponse>() {
                @Override
                public void onResponse(Call<CommunitySeniorResponse> call, Response<CommunitySeniorResponse> response) {
                    academyReady = true;
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        fillDefaultBenchmarks(response.body().getData());
                        communityResponse = response.body().getData();
                        bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
                    } else {
                        bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
                    }
                }

                @Override
                public void onFailure(Call<CommunitySeniorResponse> call, Throwable t) {
                    academyReady = true;
                    bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
                    if (t != null) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Only a non-null pro-player result goes on to the academy query; a null one stops without
     * binding.
     */
    private void loadAcademyBenchmark(String partnerName, PositionEnum position, ProPlayerBenchmarkData data) {
        if (data != null) {
            proPlayerData = data;
            teamAnalysisViewModel.getAcademyBenchmark(partnerName, position).observe(this, academy -> applyAcademyData(academy));
        }
    }

    /**
     * Pro player id comes from the session, partner name from the user's club partnership, and
     * position from mapping the session field position.
     */
    private void loadProPlayerForUser(User user) {
        if (user != null) {
            fetchProPlayerBenchmark(session.getProPlayerId(), user.getClubPartnershipAcademyName(), PositionMapper.toPosition(session.getSessionFieldPosition()));
        }
    }

    /**
     * Age is the difference of calendar years only, so a birthday still to come this year is
     * already counted: a birth year 18 years back gives 18 from the year's first day.
     */
    private void onAcademyUser(User user) {
        if (user != null) {
            Calendar dob = Calendar.getInstance();
            dob.setTimeInMillis(user.getUserDOB());
            int userAge = Calendar.getInstance().get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            authenticateAndLoad(user, userAge);
        } else {
            // With no user, both sides are marked done so the pager binds with defaults instead of
            // waiting.
            academyReady = proReady = true;
            bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
        }
    }

    /**
     * A null result keeps any earlier academyData and still binds.
     */
    private void applyAcademyData(AcademyBenchmarkData data) {
        if (data != null) {
            academyData = data;
        }
        bindPagerAdapter(teamAnalysisViewModel.distanceUnits, teamAnalysisViewModel.speedUnits);
    }

    /**
     * proPlayerData and academyData may still be null when this runs.
     */
    private void bindSessionRecapAdapter(DistanceUnitsEnum distanceUnits, SpeedUnitsEnum speedUnits, User user) {
        sessionRecapAdapter = new AdapterSessionRecap(getActivity(), user, session, proPlayerData, academyData, distanceUnits, speedUnits);
        viewPagerSoccer.setAdapter(sessionRecapAdapter);
    }
}
