/*
 * Backs a session detail screen by exposing stored session data as LiveData and turning it into
 * display models. Raw metric and position byte arrays are parsed through MetricsObject,
 * PositionObject and ApexDataProcessor into breakdowns, map points and sprint start and end
 * points, for the whole session or for its first or second drill. The drill time windows come from
 * the Session stored when the getSessionLive mapping runs. Footer and view-pager tuples become
 * lists of DetailedSessionModel, using the distance and speed units that the constructor loads on
 * a single background thread. Most getters cache their repository source in a field on first call
 * and wrap it in a new mapped LiveData on every call, so sessionId must be set before the first
 * getter runs.
 */
package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.android.gms.maps.model.LatLng;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.repository.AcademyBenchmarkRepository;
import com.elterix.apexconsumer.repository.BenchmarkRepository;
import com.elterix.apexconsumer.repository.ProPlayerBenchmarkRepository;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.NumberFormatUtils;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.util.UnitLabels;
import com.elterix.apexconsumer.model.APEXRawDataParsers.MetricsObject;
import com.elterix.apexconsumer.model.APEXRawDataParsers.PositionObject;
import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.ApexDataProcessor;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.DetailedSessionFooterFourTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterOneTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterThreeTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterTwoTuple;
import com.elterix.apexconsumer.model.DetailedSessionViewPagerTuple;
import com.elterix.apexconsumer.model.MetricCalculator;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.SessionWithDrills;
import com.elterix.apexconsumer.model.SessionWithSplits;
import com.elterix.apexconsumer.model.Split;
import com.elterix.apexconsumer.model.SprintLocations;
import com.elterix.apexconsumer.model.SprintStructure;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.ui_model.AnalysisBreakdown;
import com.elterix.apexconsumer.model.ui_model.DetailedSessionModel;
import com.elterix.apexconsumer.network.response.CommunitySeniorDataResponse;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Extends AndroidViewModel so getApplication() is available to the model builders for string
 * resources and unit labels.
 */
public class SessionDetailViewModel extends AndroidViewModel {
    /**
     * Each repository query reads this when its LiveData is first created, so changing it later
     * does not refresh sources already cached in fields.
     */
    private int sessionId;
    /**
     * Single thread, so tasks queued by initLiveData and saveSessionInBackground run one after
     * another in submission order, off the main thread.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Null until the loadDistanceUnits task has run on the executor; the distance formatters and
     * the footer and view-pager builders read it whenever their sources emit.
     */
    public DistanceUnitsEnum distanceUnits;
    public SpeedUnitsEnum speedUnits;
    private MutableLiveData<DistanceUnitsEnum> distanceUnitsLive;
    private MutableLiveData<String> distanceUnitLabel;
    private MutableLiveData<String> speedUnitLabel;
    /**
     * Assigned only inside assignSession, which runs when the LiveData from getSessionLive is
     * observed and emits; every window mapper that builds locations, sprints or breakdowns reads
     * it.
     */
    private Session session;
    /**
     * Created by the first buildBreakdowns call that has data, then reused by every later
     * breakdown mapping for the session or a drill.
     */
    private MetricCalculator metricCalculator = null;

    // Repositories / data sources
    private UserRepository unitsPreferences = new UserRepository();
    private SessionRepository sessionRepository = SessionRepository.getInstance();
    private BenchmarkRepository benchmarkRepository = BenchmarkRepository.getInstance();
    private ProPlayerBenchmarkRepository proPlayerRepository = ProPlayerBenchmarkRepository.getInstance();
    private AcademyBenchmarkRepository academyRepository = AcademyBenchmarkRepository.getInstance();
    private LiveData<Session> sessionLive;
    private LiveData<SessionFieldCoordinates> fieldCoordinatesLive;
    private LiveData<byte[]> rawPositionBytes;
    private LiveData<List<LatLng>> sessionLocations;
    private LiveData<List<LatLng>> firstDrillLocations;
    private LiveData<List<LatLng>> secondDrillLocations;
    private LiveData<byte[]> rawMetricBytes;
    private LiveData<List<AnalysisBreakdown>> analysisBreakdowns;
    private LiveData<SessionWithSplits> sessionWithSplits;
    private LiveData<List<Split>> splitsLive;
    private LiveData<SessionWithDrills> sessionWithDrillsLive;
    private LiveData<SportEnum> sportType;
    private LiveData<Integer> sportIconRes;
    private LiveData<Benchmark> benchmarkLive;
    private LiveData<Benchmark> benchmarkCached;
    private LiveData<List<SprintLocations>> sessionSprintLocations;
    private LiveData<List<SprintLocations>> firstDrillSprintLocations;
    private LiveData<List<SprintLocations>> secondDrillSprintLocations;
    private LiveData<DetailedSessionViewPagerTuple> viewPagerTupleLive;
    private LiveData<List<DetailedSessionModel>> viewPagerDetails;
    private LiveData<String> distanceText;
    private LiveData<String> speedText;
    private LiveData<DetailedSessionFooterOneTuple> footerOneTuple;
    private LiveData<List<DetailedSessionModel>> footerOneDetails;
    private LiveData<DetailedSessionFooterTwoTuple> footerTwoTuple;
    private LiveData<List<DetailedSessionModel>> footerTwoDetails;
    private LiveData<DetailedSessionFooterThreeTuple> footerThreeTuple;
    private LiveData<List<DetailedSessionModel>> footerThreeDetails;
    private LiveData<DetailedSessionFooterFourTuple> footerFourTuple;
    private LiveData<List<DetailedSessionModel>> footerFourDetails;
    private MutableLiveData<Integer> sprintCount;
    private MutableLiveData<Integer> accelerationCount;
    private MutableLiveData<Integer> decelerationCount;
    private MutableLiveData<Integer> maxHeartRate;
    private MutableLiveData<Integer> stepBalanceLeft;
    private MutableLiveData<Integer> stepBalanceRight;
    private MutableLiveData<Integer> highSpeedRunningDistance;
    private MutableLiveData<Integer> dynamicStressLoad;
    private MutableLiveData<Integer> caloriesBurned;

    /**
     * Queues the preference and unit loading at construction, so unit labels begin posting before
     * any getter is called.
     */
    public SessionDetailViewModel(Application application) {
        super(application);
        initLiveData();

    }

    /**
     * Shares fieldCoordinatesLive with getFieldCoordinatesForMap, so both return the same
     * repository source, loaded on the first call of either.
     */
    public LiveData<SessionFieldCoordinates> getSessionLocations() {
        if(fieldCoordinatesLive == null) {
            loadFieldCoordinates();
        }
        return fieldCoordinatesLive;
    }

    public LiveData<SessionFieldCoordinates> getFieldCoordinatesForMap() {
        if(fieldCoordinatesLive == null) {
            loadFieldCoordinates();
        }
        return fieldCoordinatesLive;
    }

    /**
     * Maps the raw position bytes to the points between session start and end. The mapper
     * dereferences session, so an observed getSessionLive must have emitted before the bytes do.
     * Each call replaces the field with a new mapped LiveData over the same cached source.
     */
    public LiveData<List<LatLng>> getSessionLocationsLive() {
        if(rawPositionBytes == null) {
            loadRawPositions();
        }
        if(session == null) {
            getSessionLive();
        }
        sessionLocations = Transformations.map(rawPositionBytes, bytes -> sessionLocations(bytes));
        return sessionLocations;
    }

    /**
     * Same as getSessionLocationsLive but windowed to the first drill's start and end times, so
     * the session needs at least one drill when the bytes emit.
     */
    public LiveData<List<LatLng>> getFirstDrillLocations() {
        if(rawPositionBytes == null) {
            loadRawPositions();
        }
        if(session == null) {
            getSessionLive();
        }
    firstDrillLocations = Transformations.map(rawPositionBytes, data-> firstDrillLocations(data));
        return firstDrillLocations;
    }

    /**
     * Windowed to the second drill, so the session must carry at least two drills by the time the
     * position bytes emit.
     */
    public  LiveData<List<LatLng>> getSecondDrillLocations() {
        if(rawPositionBytes == null) {
            loadRawPositions();
        }
        if(session == null) {
            getSessionLive();
        }
        secondDrillLocations = Transformations.map(rawPositionBytes, data-> secondDrillLocations(data));
        return secondDrillLocations;
    }

    /**
     * Breakdowns over the whole session window, stored in analysisBreakdowns, the same field that
     * both drill breakdown getters overwrite.
     */
    public LiveData<List<AnalysisBreakdown>> getSessionBreakdowns() {
        if(rawMetricBytes == null) {
            loadRawMetrics();
        }
        if(session != null) {
            getSessionLive();
        }
        analysisBreakdowns = Transformations.map(rawMetricBytes, data-> sessionBreakdowns(data));
        return analysisBreakdowns;
    }

    /**
     * The tuple source is fetched once, with the sessionId and user id current at first call;
     * later calls remap that same source into a fresh list LiveData.
     */
    public LiveData<List<DetailedSessionModel>> getFooterFourDetails() {
        if(footerFourTuple == null) {
            footerFourTuple = sessionRepository
                    .getDetailedSessionFooterFour(sessionId, currentUserId());
        }
        footerFourDetails = Transformations.map(footerFourTuple, tuple -> footerFourModels(tuple));
        return footerFourDetails;
    }

    /**
     * The mapped list's Total Distance entry depends on distanceUnits, so the unit-loading task
     * should have finished before the tuple emits.
     */
    public LiveData<List<DetailedSessionModel>> getFooterOneDetails() {
        if(footerOneTuple == null) {
            footerOneTuple = sessionRepository
                    .getDetailedSessionFooterOne(sessionId, currentUserId());
        }
        footerOneDetails = Transformations.map(footerOneTuple, tuple -> footerOneModels(tuple));
        return footerOneDetails;
    }

    /**
     * Three entries whose labels are read from string resources when the tuple emits.
     */
    public LiveData<List<DetailedSessionModel>> getFooterThreeDetails() {
        if (footerThreeTuple == null) {
            footerThreeTuple = sessionRepository
                    .getDetailedSessionFooterThree(sessionId, currentUserId());
        }
        footerThreeDetails = Transformations.map(footerThreeTuple, tuple -> footerThreeModels(tuple));
        return footerThreeDetails;
    }

    /**
     * Four entries: left and right step balance, stress load and high-speed running.
     */
    public LiveData<List<DetailedSessionModel>> getFooterTwoDetails() {
        if (footerTwoTuple == null) {
            footerTwoTuple = sessionRepository
                    .getDetailedSessionFooterTwo(sessionId, currentUserId());
        }
        footerTwoDetails = Transformations.map(footerTwoTuple, tuple -> footerTwoModels(tuple));
        return footerTwoDetails;
    }


    /**
     * The distance and speed entries are converted with distanceUnits and speedUnits, which the
     * executor loads, so they must be set before the tuple emits.
     */
    public LiveData<List<DetailedSessionModel>> getViewPagerDetails() {
        if(viewPagerTupleLive == null) {
            viewPagerTupleLive = sessionRepository
                    .getDetailedSessionViewPager(sessionId, currentUserId());
        }
        viewPagerDetails = Transformations.map(viewPagerTupleLive,  tuple -> viewPagerModels(tuple));
        return viewPagerDetails;
    }

    /**
     * Emits a drawable id for the session's sport; the sport source is loaded once, and the icon
     * mapping is rebuilt on each call.
     */
    public LiveData<Integer> getSportIconResLive() {
        if(sportType == null) {
            loadSportType();
        }
        this.sportIconRes = Transformations.map(sportType, data-> getSportIconRes(data));
        return sportIconRes;
    }

    /**
     * Emits the splits list, or null while the joined SessionWithSplits row is null.
     */
    public LiveData<List<Split>> getSplits() {
        if(sessionWithSplits == null) {
            loadSplits();
        }
        splitsLive = Transformations.map(sessionWithSplits, data-> splitsFrom(data));
        return splitsLive;
    }

    /**
     * Sprint start and end points inside the first drill's window; buildSprintLocations describes
     * how each sprint is matched to positions.
     */
    public LiveData<List<SprintLocations>> getFirstDrillSprints() {
        if(rawMetricBytes == null) { loadRawMetrics();
        }
        if(session == null) { getSessionLive();
        }
    firstDrillSprintLocations = Transformations.map(rawMetricBytes, data-> firstDrillSprintLocations(data));
        return firstDrillSprintLocations;
    }

    /**
     * Sprint points inside the second drill's window, so the session needs at least two drills.
     */
    public LiveData<List<SprintLocations>> getSecondDrillSprints() {
        if(rawMetricBytes == null) {
            loadRawMetrics();
        }
        if(session == null) {
            getSessionLive();
        }
        secondDrillSprintLocations = Transformations.map(rawMetricBytes, data-> secondDrillSprintLocations(data));
        return secondDrillSprintLocations;
    }

    /**
     * Sprint points over the full session window, from session start to session end.
     */
    public LiveData<List<SprintLocations>> getSessionSprints() {
        if(rawMetricBytes == null) {
            loadRawMetrics();
        }
        if(session == null) {
            getSessionLive();
        }
        sessionSprintLocations = Transformations.map(rawMetricBytes, data-> sessionSprintLocations(data));
        return sessionSprintLocations;
    }

    /**
     * Created on first call. setDecelerationCount posts into this same field, so this getter has
     * to run before that setter.
     */
    public LiveData<Integer> getDecelerationCount() {
        if(decelerationCount == null) {
            decelerationCount = new MutableLiveData<>();
        }
        return decelerationCount;
    }

    public LiveData<Integer> getStepBalanceRight() {
        if(stepBalanceRight == null) {
            stepBalanceRight = new MutableLiveData<>();
        }
        return stepBalanceRight;
    }

    public LiveData<Integer> getCaloriesBurned() {
        if(caloriesBurned == null) {
            caloriesBurned = new MutableLiveData<>();
        }
        return caloriesBurned;
    }

    /**
     * Cached after the first call; maps the repository's session average through
     * formatDistanceLabel into a one-decimal string in the device locale.
     */
    public LiveData<String> getDistanceText() {
        if(distanceText == null) {
            distanceText = Transformations.map(
                    sessionRepository.observeSessionAverage(sessionId, currentUserId()),
                    d -> formatDistanceLabel(d)
            );
        }
        return distanceText;
    }

    /**
     * Converts the observed metric with distanceUnits through formatDistanceCompact and formats it
     * to one decimal, e.g. a converted 12.345 becomes "12.3" in an English locale.
     */
    public LiveData<String> getSpeedText() {
        if(speedText == null) {
            speedText = Transformations.map(
                    sessionRepository.observeSessionMetric(sessionId, currentUserId()),
                    d -> formatDistanceCompact(d)
            );
        }
        return speedText;
    }

    /**
     * Call before any getter that queries the repository, since each source captures sessionId
     * when it is first created.
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Queued on the single executor behind any unit-loading tasks already submitted; it hands the
     * repository whatever session assignSession last stored, which is null if getSessionLive was
     * never observed.
     */
    public void saveSessionInBackground() {
        executor.execute(() -> saveSession());
    }

    /**
     * Not cached: each call returns a new repository LiveData for the given sport and position.
     */
    public LiveData<AcademyBenchmarkData> getAcademyBenchmark(String sport, PositionEnum positionEnum) {
        return academyRepository.getBenchmarkByIdAndPosition(sport, positionEnum);
    }

    /**
     * postValue works from any thread, but the field is created only by getMaxHeartRate, which has
     * to have run first.
     */
    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate.postValue(maxHeartRate);
    }

    public LiveData<List<Benchmark>> getBenchmarks(int sportId, int minAverage, Boolean isTraining) {
        return benchmarkRepository.getBenchmarks(sportId, minAverage, isTraining);
    }

    /**
     * Requires getSprintCount to have created the field before this posts.
     */
    public void setSprintCount(int sprintCount) {
        this.sprintCount.postValue(sprintCount);
    }

    public LiveData<Benchmark> getBenchmark(String position) {
        return benchmarkRepository.getBenchmark(position);
    }

    /**
     * Requires getHighSpeedRunningDistance to have run first, since that getter creates the field.
     */
    public void setHighSpeedRunningDistance(int highSpeedRunningDistance) {
        this.highSpeedRunningDistance.postValue(highSpeedRunningDistance);
    }

    public LiveData<Integer> getSprintCount() {
        if(sprintCount == null) {
            sprintCount = new MutableLiveData<>();
        }
        return sprintCount;
    }

    public void setStepBalanceLeft(int stepBalanceLeft) {
        this.stepBalanceLeft.postValue(stepBalanceLeft);
    }

    public LiveData<Integer> getMaxHeartRate() {
        if(maxHeartRate == null) {
            maxHeartRate = new MutableLiveData<>();
        }
        return maxHeartRate;
    }

    public void setAccelerationCount(int accelerationCount) {
        this.accelerationCount.postValue(accelerationCount);
    }

    public LiveData<Integer> getHighSpeedRunningDistance() {
        if(highSpeedRunningDistance == null) {
            highSpeedRunningDistance = new MutableLiveData<>();
        }
        return highSpeedRunningDistance;
    }

    public void setDynamicStressLoad(int dynamicStressLoad) {
        this.dynamicStressLoad.postValue(dynamicStressLoad);
    }

    /**
     * Cached on first call, so later calls with another position still return the benchmark for
     * the first position.
     */
    public LiveData<Benchmark> getBenchmarkLiveData(String position) {
        if(benchmarkLive == null) {
            benchmarkLive = benchmarkRepository.getBenchmark(position);
        }
        return benchmarkLive;
    }

    public LiveData<CommunitySeniorDataResponse> getCommunitySeniorData(int sportId, String position, String gender) {
        return benchmarkRepository.getCommunitySeniorData(sportId, position, gender);
    }

    public void setStepBalanceRight(int stepBalanceRight) {
        this.stepBalanceRight.postValue(stepBalanceRight);
    }

    /**
     * Created in initLiveData and filled by loadDistanceUnits on the executor, so observers may
     * see no value at first.
     */
    public LiveData<String> getDistanceUnitLabel() {
        return this.distanceUnitLabel;
    }

    public void setDecelerationCount(int decelerationCount) {
        this.decelerationCount.postValue(decelerationCount);
    }

    public void setCaloriesBurned(int caloriesBurned) {
        this.caloriesBurned.postValue(caloriesBurned);
    }

    /**
     * Overwrites analysisBreakdowns with a mapping over the first drill's window;
     * getSessionBreakdowns and getSecondDrillBreakdowns write to the same field.
     */
    public LiveData<List<AnalysisBreakdown>> getFirstDrillBreakdowns() {
        if(rawMetricBytes == null) {
            loadRawMetrics();
        }
        if(session == null) {
            getSessionLive();
        }
        analysisBreakdowns = Transformations.map(rawMetricBytes, data-> firstDrillBreakdowns(data));
        return analysisBreakdowns;
    }

    /**
     * Second-drill breakdowns; the mapper reads index 1 of the session's drills.
     */
    public LiveData<List<AnalysisBreakdown>> getSecondDrillBreakdowns() {
        if(rawMetricBytes == null) {
            loadRawMetrics();
        }
        if(session == null) {
            getSessionLive();
        }
        analysisBreakdowns = Transformations.map(rawMetricBytes, data-> secondDrillBreakdowns(data));
        return analysisBreakdowns;
    }

    public LiveData<Integer> getAccelerationCount() {
        if(accelerationCount == null) {
            this.accelerationCount = new MutableLiveData<>();
        }
        return this.accelerationCount;
    }

    public LiveData<Integer> getStepBalanceLeft() {
        if(stepBalanceLeft == null) {
            stepBalanceLeft = new MutableLiveData<>();
        }
        return stepBalanceLeft;
    }

    public LiveData<Integer> getDynamicStressLoad() {
        if(dynamicStressLoad == null) {
            dynamicStressLoad = new MutableLiveData<>();
        }
        return dynamicStressLoad;
    }

    /**
     * Cached on first call like getBenchmarkLiveData, so later calls with a different uuid return
     * the first result.
     */
    public LiveData<Benchmark> getBenchmarkCached(String uuid) {
        if(benchmarkCached == null) {
            benchmarkCached = benchmarkRepository.getBenchmark(uuid);
        }
        return benchmarkCached;
    }

    public LiveData<ProPlayerBenchmarkData> getProPlayerBenchmark(String playerId) {
        return proPlayerRepository.getProPlayerBenchmark(playerId);
    }

    /**
     * Each call wraps the cached SessionWithDrills source in a new map whose function stores
     * session as a side effect. Under Transformations.map that side effect runs only while the
     * returned LiveData has an active observer.
     */
    public LiveData<Session> getSessionLive() {
        if (sessionWithDrillsLive == null) {
            loadSessionWithDrills();
        }
        sessionLive = Transformations.map(sessionWithDrillsLive, data-> setSessionWithDrills(data));
        return this.sessionLive;
    }

    //UTILITY ZONE - UTILITY ZONE - UTILITY ZONE - UTILITY ZONE - UTILITY ZONE



    private Integer getSportIconRes(SportEnum sportEnum) {
        return sportIconResource(sportEnum);
    }

    private List splitsFrom(SessionWithSplits sessionWithSplits) {
        return extractSplits(sessionWithSplits);
    }

    /**
     * Uses the first drill's start and end as the parse window, and the session start date to
     * rebuild sprint timestamps.
     */
    private List firstDrillSprintLocations(byte[] data) {
        return buildSprintLocations(data, session.getSessionStartTime(), DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(0).getStartTime()), DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(0).getEndTime()));
    }

    private List secondDrillSprintLocations(byte[] data) {
        return buildSprintLocations(data, session.getSessionStartTime(), DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(1).getStartTime()), DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(1).getEndTime()));
    }

    /**
     * Full-session window, from session start time to session end time.
     */
    private List sessionSprintLocations(byte[] data) {
        return buildSprintLocations(data, session.getSessionStartTime(), DateUtils2.toHhmmssmsInt(session.getSessionStartTime()), DateUtils2.toHhmmssmsInt(session.getSessionEndTime()));
    }

    /**
     * Converts with distanceUnits and rounds to one decimal using the device locale's decimal
     * separator, e.g. 3.456 gives "3.5".
     */
    private String formatDistanceLabel(Double value) {
        final double converted = UnitConverter2.convertDistanceValue(value, distanceUnits);
        return String.format(Locale.getDefault(), "%.1f", converted);
    }

    private String formatDistanceCompact(Double value) {
        final double converted = UnitConverter2.convertDistanceValue(value, distanceUnits);
        return String.format(Locale.getDefault(), "%.1f", converted);
    }

    private List<Split> extractSplits(SessionWithSplits sessionWithSplits) {
        // A null row passes through as null, so observers of getSplits receive null in that case.
        return sessionWithSplits != null ? sessionWithSplits.splits : null;
    }

    /**
     * Parses the metric frames in the window and feeds them to a fresh ApexDataProcessor to
     * collect sprints. Each sprint's start and end is then pinned to nearby samples from the
     * session's raw position data. Always returns a list, which is empty when data is empty, no
     * sprints are found, session is null, or no position key brackets a sprint.
     */
    private List<SprintLocations> buildSprintLocations(byte[] data, Date startDate, int startTime, int endTime) {
        List<SprintLocations> sprintLocationsList = new ArrayList<>();


        // A new processor on each call, so sprints from earlier calls or other windows never
        // accumulate.
        ApexDataProcessor apexDataProcessor = new ApexDataProcessor(false);

        if (data != null && data.length > 0) {
            final MetricsObject metricsObject = new MetricsObject(data, startTime, endTime);
            metricsObject.parseMetricsObjectBetweenTimePoints();
            List<byte[]> metricsList;
            for (int x = 0; x < metricsObject.getMetrics().size(); x++) {
                metricsList = metricsObject.getMetrics().get(x).getValue();
                for (int y = 0; y < metricsList.size(); y++) {
                    apexDataProcessor.processApexData(metricsList.get(y)[0], metricsList.get(y), false);
                }
            }
            List<SprintStructure> sprintStructures = apexDataProcessor.getApexMetrics().getSprints();

            if (sprintStructures != null && sprintStructures.size() > 0) {
                //get the session position for better matching with metric for position
                if (session != null) {
                    // Positions come from the stored Session, not from rawPositionBytes, so sprint
                    // matching needs assignSession to have run.
                    final byte[] positionData = session.getSessionRawPositionData();

                    //create a position map for session position
                    Map<Integer, LatLng> positionMap = buildPositionMap(positionData, startDate, startTime, endTime);
                    if (positionMap != null) {
                        //Loop through sprints to get start and finish location
                        for (SprintStructure sprintStructure : sprintStructures) {
                            SprintLocations sprintLocations = new SprintLocations();

                            // Both values are scaled by 1000 and truncated by the int cast, e.g. a
                            // start of 143005.25 becomes 143005250 and a duration of 2.3456
                            // becomes 2345.
                            int startTimeSample = (int) (sprintStructure.getStartTime() * 1000);
                            int sprintDuration = (int) (sprintStructure.getDuration() * 1000);

                            // the sprint start is packed as HHMMSSmmm
                            int sprintStartHour = (startTimeSample / 10000000) % 100;
                            // Worked example for 143005250: hour 143005250 / 10000000 = 14;
                            // minutes 143005250 / 100000 = 1430, % 100 = 30; seconds 143005 % 100
                            // = 5; milliseconds 250.
                            int sprintStartMins = startTimeSample / 100000 % 100;
                            int sprintStartSecs = startTimeSample / 1000 % 100;
                            int sprintStartMsecs = startTimeSample % 1000;

                            // Only the year, month and day of the session start are copied; they
                            // are read in the device's default time zone, while the time of day is
                            // set on a UTC calendar.
                            Calendar startTimeCal = Calendar.getInstance();
                            startTimeCal.setTime(startDate);

                            Calendar sprintStart = Calendar.getInstance();
                            sprintStart.setTimeZone(TimeZone.getTimeZone("UTC"));
                            sprintStart.set(Calendar.YEAR, startTimeCal.get(Calendar.YEAR));
                            sprintStart.set(Calendar.MONTH, startTimeCal.get(Calendar.MONTH));
                            sprintStart.set(Calendar.DAY_OF_MONTH, startTimeCal.get(Calendar.DAY_OF_MONTH));
                            sprintStart.set(Calendar.HOUR_OF_DAY, sprintStartHour);
                            sprintStart.set(Calendar.MINUTE, sprintStartMins);
                            sprintStart.set(Calendar.SECOND, sprintStartSecs);
                            sprintStart.set(Calendar.MILLISECOND, sprintStartMsecs);

                            // Turned back into an integer so it can be compared with the position
                            // map's integer time keys.
                            int startTimeIntReal = DateUtils2.toHhmmssmsInt(sprintStart.getTime());

                            int secondsInterval = sprintDuration / 1000;
                            int milliSecsInterval = sprintDuration % 1000;

                            // Adding the duration through Calendar carries into minutes and hours,
                            // e.g. 10:00:59.800 plus 1 s and then 500 ms gives 10:01:01.300, which
                            // plain addition on the packed integer would not.
                            sprintStart.add(Calendar.SECOND, secondsInterval);
                            sprintStart.add(Calendar.MILLISECOND, milliSecsInterval);

                            int endTimeIntReal = DateUtils2.toHhmmssmsInt(sprintStart.getTime());

                            //find based on time the best location for the sprints
                            NavigableSet positionListSorted = new TreeSet(positionMap.keySet());

                            // lower and higher are strict, so a sample exactly at the sprint start
                            // is passed over for the one before it. Example with keys 100000000,
                            // 100001000 and 100002000: a sprint from 100000500 to 100001500 gets
                            // start key 100000000 and end key 100002000.
                            Integer startTimeMetricKey = (Integer) positionListSorted.lower(startTimeIntReal);

                            if (startTimeMetricKey == null) {
                                startTimeMetricKey = (Integer) positionListSorted.higher(startTimeIntReal);
                            }

                            // The end prefers the first sample after the sprint end and falls back
                            // to the last sample before it.
                            Integer endTimeMetricKey = (Integer) positionListSorted.higher(endTimeIntReal);
                            if (endTimeMetricKey == null) {
                                endTimeMetricKey = (Integer) positionListSorted.lower(endTimeIntReal);
                            }

                            // Either key is null only when the map is empty or its single key
                            // equals the queried time; such sprints are left out of the list.
                            if (startTimeMetricKey != null && endTimeMetricKey != null) {
                                sprintLocations.setStartLocation(positionMap.get(startTimeMetricKey));
                                sprintLocations.setEndLocation(positionMap.get(endTimeMetricKey));

                                sprintLocationsList.add(sprintLocations);
                            }
                        }
                    }
                }


            }

        }
        return sprintLocationsList;
    }

    /**
     * Runs on the executor thread, queued ahead of the distance and speed unit loads.
     */
    private void initPreferences() {
       unitsPreferences.getUserGender(currentUserId());
    }

    private void loadDistanceUnits() {
        // The stored unit id indexes DistanceUnitsEnum.values(), so it must lie between 0 and the
        // enum size minus one, or this throws ArrayIndexOutOfBoundsException on the executor
        // thread.
        this.distanceUnits = DistanceUnitsEnum.values()[unitsPreferences.getDistanceUnitId(currentUserId())];
        // postValue because this runs on the executor thread rather than the main thread.
        distanceUnitLabel.postValue(UnitLabels.getShortLabel(distanceUnits, getApplication()));
        distanceUnitsLive.postValue(distanceUnits);
    }

    /**
     * Returns an empty map when there is no position data, otherwise whatever PositionObject
     * yields; the caller still null-checks the result.
     */
    private Map<Integer, LatLng> buildPositionMap(byte[] sessionPositionData, Date startDate, int startTime, int endTime) {
        Map<Integer, LatLng> positionMap = new HashMap<>();
        if (sessionPositionData != null && sessionPositionData.length > 0) {
            PositionObject positionObject = new PositionObject(sessionPositionData, startDate, startTime, endTime);
            positionObject.parsePositionObjectBetweenTimepoints();
            positionMap = positionObject.getTimeSeriesLocationData();
        }
        return positionMap;
    }

    private void loadSpeedUnits() {
        // Same indexing rule as for distance: the stored speed unit id must be a valid index into
        // SpeedUnitsEnum.values().
        this.speedUnits = SpeedUnitsEnum.values()[unitsPreferences.getSpeedUnitId(currentUserId())];
        this.speedUnitLabel.postValue(UnitLabels.getSpeedLabel(this.speedUnits, getApplication()));
    }

    private void loadFieldCoordinates() {
        this.fieldCoordinatesLive = sessionRepository.getSessionFieldCoordinates(this.sessionId);
    }

    private void loadSportType() {
        this.sportType = sessionRepository.getSessionSport(this.sessionId);
    }

    private void loadRawMetrics() {
        this.rawMetricBytes = sessionRepository.getSessionImage(this.sessionId);
    }

    private void loadRawPositions() {
        this.rawPositionBytes = sessionRepository.getSessionThumbnail(this.sessionId);
    }

    /**
     * Prefers the AuthManager singleton's user id. Without that singleton it reads the stored
     * Cognito user id and turns a null or blank value into an empty string.
     */
    private String currentUserId() {
        String userId;
        if (AuthManager.getInstance() != null) {
            userId = AuthManager.getInstance().getUserId();
        } else {
            AppPreferences appPreferences = new AppPreferences();
            userId = appPreferences.getCognitoUserId(App.getAppContext());
            if (userId == null || userId.trim().isEmpty()) {
                userId = "";
            }
        }
        return userId;
    }

    private void loadSessionWithDrills() {
        this.sessionWithDrillsLive = sessionRepository.getSessionWithDrills(this.sessionId);
    }


    private void loadSplits() {
        this.sessionWithSplits = sessionRepository.getSessionWithSplits(this.sessionId);
    }


    private void saveSession() {
        sessionRepository.deleteSession(session);
    }

    /**
     * The null checks keep the three label fields from being replaced, but each call queues the
     * three loading tasks again.
     */
    private void initLiveData() {
        if(this.distanceUnitLabel == null) {
            this.distanceUnitLabel = new MutableLiveData<>();
        }
        if(this.distanceUnitsLive == null) {
            this.distanceUnitsLive = new MutableLiveData<>();
        }
        if(this.speedUnitLabel == null) {
            this.speedUnitLabel = new MutableLiveData<>();
        }

        this.executor.execute(() -> {
            initPreferences();
        });

        this.executor.execute(() -> {
            loadDistanceUnits();
        });
        this.executor.execute(() -> {
            loadSpeedUnits();
        });
    }


    /**
     * Returns an empty list when data is null or empty; otherwise the points PositionObject parses
     * inside the window.
     */
    private List<LatLng> buildLocations(byte[] data, int startTime, int endTime) {
        List<LatLng> locationsList = new ArrayList<>();
        if (data != null && data.length > 0) {
            final PositionObject positionObject = new PositionObject(data, startTime, endTime);
            positionObject.parsePositionObjectBetweenTimepoints();
            locationsList = positionObject.getLocations();
        }
        return locationsList;
    }

    private List firstDrillBreakdowns(byte[] data) {
        return buildBreakdowns(data, DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(0).getStartTime()), DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(0).getEndTime()), true);
    }

    /**
     * Returns null for null or empty data; otherwise it parses the window and delegates to the
     * shared metricCalculator, passing the constant 5 and isInitialParse through.
     */
    private List<AnalysisBreakdown> buildBreakdowns(byte[] data, int startTime, int endTime, boolean isInitialParse) {
        if (data != null && data.length > 0) {
            if (metricCalculator == null) {
                metricCalculator = new MetricCalculator();
            }
            final MetricsObject metricsObject = new MetricsObject(data, startTime, endTime);
            metricsObject.parseMetricsObjectBetweenTimePoints();
            return metricCalculator.getApexMetricsForBreakdowns(metricsObject, 5, isInitialParse);
        }
        return null;
    }

    private List secondDrillBreakdowns(byte[] data) {
        return buildBreakdowns(data, DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(1).getStartTime()), DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(1).getEndTime()), true);
    }

    /**
     * Used as the getSessionLive mapping function, so every emission of the joined row refreshes
     * session.
     */
    private Session setSessionWithDrills(SessionWithDrills sessionWithDrills) {
        return assignSession(sessionWithDrills);
    }

    private List sessionLocations(byte[] data) {
        return buildLocations(data, DateUtils2.toHhmmssmsInt(session.getSessionStartTime()), DateUtils2.toHhmmssmsInt(session.getSessionEndTime()));
    }

    /**
     * Copies the drills onto the session object so the drill mappers can read them through
     * getSessionDrills; a null row returns null and leaves the previously stored session in place.
     */
    private Session assignSession(SessionWithDrills sessionWithDrills) {
        if (sessionWithDrills != null) {
            this.session = sessionWithDrills.session;
            this.session.setSessionDrills(sessionWithDrills.drills);

            return this.session;
        }
        return null;
    }

    private List firstDrillLocations(byte[] data) {
        return buildLocations(data, DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(0).getStartTime()), DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(0).getEndTime()));
    }

    private List<DetailedSessionModel> buildFooterFourModels(DetailedSessionFooterFourTuple detailedSessionFooterFourTuple) {
        if (detailedSessionFooterFourTuple != null) {
            List<DetailedSessionModel> detailedSessionModelList = new ArrayList<>();

            // Values go in as read from the tuple, with no unit conversion and an empty unit
            // label.
            DetailedSessionModel modelOne = new DetailedSessionModel( "MAX SPEED", detailedSessionFooterFourTuple.getMaxSpeed(), "");
            DetailedSessionModel modelTwo = new DetailedSessionModel( "No SPRINTS" ,detailedSessionFooterFourTuple.getNumberOfSprints(), "");
            DetailedSessionModel modelThree = new DetailedSessionModel( "SPRINT DISTANCE", detailedSessionFooterFourTuple.getSprintDistance(), "");


            detailedSessionModelList.add(modelOne);
            detailedSessionModelList.add(modelTwo);
            detailedSessionModelList.add(modelThree);

            return detailedSessionModelList;
        }
        return null;
    }

    private List secondDrillLocations(byte[] data) {
        return buildLocations(data, DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(1).getStartTime()), DateUtils2.toHhmmssmsInt(session.getSessionDrills().get(1).getEndTime()));
    }

    private List<DetailedSessionModel> buildFooterOneModels(DetailedSessionFooterOneTuple detailedSessionFooterOneTuple) {
        if (detailedSessionFooterOneTuple != null) {
            List<DetailedSessionModel> detailedSessionModelList = new ArrayList<>();

            DetailedSessionModel modelOne = new DetailedSessionModel( "Duration", detailedSessionFooterOneTuple.getSessionTotalDuration(), "");
            DetailedSessionModel modelTwo = null;
            // A unit value of 0 or 1 converts with METERS and any other value with YARDS, and the
            // result is rounded, e.g. 1234.6 becomes 1235. Reads distanceUnits, which stays null
            // until loadDistanceUnits has run.
            if(distanceUnits.getValue() == 0 || distanceUnits.getValue() == 1) {
                modelTwo = new DetailedSessionModel("Total Distance", (int)Math.round(UnitConverter2.convertDistanceValue(detailedSessionFooterOneTuple.getSessionTotalDistance(),DistanceUnitsEnum.METERS)), "");
            } else {
                modelTwo = new DetailedSessionModel("Total Distance", (int)Math.round(UnitConverter2.convertDistanceValue(detailedSessionFooterOneTuple.getSessionTotalDistance(), DistanceUnitsEnum.YARDS)), "");
            }
            DetailedSessionModel modelThree = new DetailedSessionModel( "Calories", detailedSessionFooterOneTuple.getCalories(), "");

            detailedSessionModelList.add(modelOne);
            detailedSessionModelList.add(modelTwo);
            detailedSessionModelList.add(modelThree);

            return detailedSessionModelList;
        }
        return null;
    }

    private List<DetailedSessionModel> buildFooterThreeModels(DetailedSessionFooterThreeTuple detailedSessionFooterThreeTuple) {
        if (detailedSessionFooterThreeTuple != null) {
            List<DetailedSessionModel> detailedSessionModelList = new ArrayList<>();

            // Labels come from string resources, so they follow the app's locale.
            DetailedSessionModel modelOne = new DetailedSessionModel( getApplication().getResources().getString(R.string.accelerations), detailedSessionFooterThreeTuple.getAccelerations(), "");
            DetailedSessionModel modelTwo = new DetailedSessionModel( getApplication().getResources().getString(R.string.decelerations) ,detailedSessionFooterThreeTuple.getDecelerations(), "");
            DetailedSessionModel modelThree = new DetailedSessionModel( getApplication().getResources().getString(R.string.dsl), detailedSessionFooterThreeTuple.getDynamicStressLoad(), "");

            detailedSessionModelList.add(modelOne);
            detailedSessionModelList.add(modelTwo);
            detailedSessionModelList.add(modelThree);

            return detailedSessionModelList;
        }
        return null;
    }

    private List sessionBreakdowns(byte[] data) {
        return buildBreakdowns(data, DateUtils2.toHhmmssmsInt(session.getSessionStartTime()), DateUtils2.toHhmmssmsInt(session.getSessionEndTime()), true);
    }

    private List<DetailedSessionModel> buildFooterTwoModels(DetailedSessionFooterTwoTuple detailedSessionFooterTwoTuple) {
        if (detailedSessionFooterTwoTuple != null) {
            List<DetailedSessionModel> detailedSessionModelList = new ArrayList<>();

            // Left and right step balance share one label and are told apart only by their
            // position in the list.
            DetailedSessionModel modelOne = new DetailedSessionModel("STEP BALANCE", detailedSessionFooterTwoTuple.getStepBalanceLeft(), "");
            DetailedSessionModel modelTwo = new DetailedSessionModel("STEP BALANCE", detailedSessionFooterTwoTuple.getStepBalanceRight(), "");
            DetailedSessionModel modelThree = new DetailedSessionModel("DSL", detailedSessionFooterTwoTuple.getDynamicStressLoad(), "");
            DetailedSessionModel modelFour = new DetailedSessionModel("HIGH SPEED RUNNING", detailedSessionFooterTwoTuple.getHighSpeedRunning(), "");

            detailedSessionModelList.add(modelOne);
            detailedSessionModelList.add(modelTwo);
            detailedSessionModelList.add(modelThree);
            detailedSessionModelList.add(modelFour);

            return detailedSessionModelList;
        }
        return null;
    }

    private List<DetailedSessionModel> buildViewPagerModels(DetailedSessionViewPagerTuple viewPagerTuple) {
        if (viewPagerTuple != null) {
            List<DetailedSessionModel> detailedSessionModelList = new ArrayList<>();

            // Distance is converted to the user's unit and formatted by NumberFormatUtils, with
            // the short unit label as its suffix.
            DetailedSessionModel modelOne = new DetailedSessionModel(getApplication().getResources().getString(R.string.total_distance),
                    NumberFormatUtils.formatNumber(UnitConverter2.convertDistanceValue(viewPagerTuple.getTotalDistance(), distanceUnits)), UnitLabels.getShortLabel(distanceUnits, getApplication()));

            DetailedSessionModel modelThree = new DetailedSessionModel(getApplication().getResources().getString(R.string.step_balance), viewPagerTuple.getStepBalanceLeft(), viewPagerTuple.getStepBalanceRight(), getApplication().getResources().getString(R.string.percent));

            // Max speed is converted with speedUnits and labelled with that unit's speed label.
            DetailedSessionModel modelTwo = new DetailedSessionModel(getApplication().getResources().getString(R.string.max_speed), NumberFormatUtils.formatNumber(UnitConverter2.convertSpeed(viewPagerTuple.getMaxSpeed(), speedUnits)), UnitLabels.getSpeedLabel(speedUnits, getApplication()));
            DetailedSessionModel modelFour = new DetailedSessionModel(getApplication().getResources().getString(R.string.max_heart_rate), viewPagerTuple.getMaxHeartRate(), getApplication().getResources().getString(R.string.bpm));

            // The list order is distance, max speed, step balance, heart rate, which differs from
            // the order the models were built.
            detailedSessionModelList.add(modelOne);
            detailedSessionModelList.add(modelTwo);
            detailedSessionModelList.add(modelThree);
            detailedSessionModelList.add(modelFour);

            return detailedSessionModelList;
        }
        return null;
    }

    private List footerFourModels(DetailedSessionFooterFourTuple detailedSessionFooterFourTuple) {
        return buildFooterFourModels(detailedSessionFooterFourTuple);
    }

    private List footerOneModels(DetailedSessionFooterOneTuple detailedSessionFooterOneTuple) {
        return buildFooterOneModels(detailedSessionFooterOneTuple);
    }

    private List footerThreeModels(DetailedSessionFooterThreeTuple detailedSessionFooterThreeTuple) {
        return buildFooterThreeModels(detailedSessionFooterThreeTuple);
    }

    private List footerTwoModels(DetailedSessionFooterTwoTuple detailedSessionFooterTwoTuple) {
        return buildFooterTwoModels(detailedSessionFooterTwoTuple);
    }


    /**
     * A null sport gives 0, which is no drawable; any sport other than the four listed falls back
     * to the soccer pitch.
     */
    private int sportIconResource(SportEnum sportEnum) {
        int icon = 0;
        if(sportEnum != null) {
            switch(sportEnum) {
                case SOCCER:
                    icon = R.drawable.pitch_matchday_soccer_updated;
                    break;
                case GAA:
                    icon = R.drawable.pitch_matchday_gaa_updated;
                    break;
                case RUGBY:
                    icon = R.drawable.pitch_matchday_rugby_updated;
                    break;
                case HOCKEY:
                    icon = R.drawable.pitch_matchday_hockey_updated;
                    break;
                default:
                    icon = R.drawable.pitch_matchday_soccer_updated;
                    break;
            }
        }
        return icon;
    }

    private List viewPagerModels(DetailedSessionViewPagerTuple viewPagerTuple) {
        return buildViewPagerModels(viewPagerTuple);
    }
}
