package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.repository.DrillRepository;
import com.elterix.apexconsumer.repository.PersonalBestsRepository;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.model.APEXRawDataParsers;
import com.elterix.apexconsumer.model.CoachMetricsModel;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * ViewModel class for managing session data and related operations.
 */
public class SessionViewModel extends AndroidViewModel {

    /**
     * Null until setSession or loadSession runs. getSession returns null before either has been
     * called.
     */
    private MutableLiveData<Session> sessionLiveData;
    /**
     * A single thread, so the user load queued in the constructor runs before any session load or
     * save queued later.
     */
    private Executor executor;
    /**
     * Set in the background by loadUser. calculateMetrics and calculateCoachMetrics pass whatever
     * value is here when they run, which is null if the load has not finished.
     */
    private volatile User user;
    private SessionRepository sessionStore;
    private DrillRepository drillRepository;
    private UserRepository userRepository;

    /**
     * Constructor for SessionViewModel.
     *
     * @param application Application context.
     */
    public SessionViewModel(Application application) {
        super(application);
        executor = Executors.newSingleThreadExecutor();
        sessionStore = SessionRepository.getInstance();
        drillRepository = DrillRepository.getInstance();
        userRepository = new UserRepository();
        PersonalBestsRepository.getInstance();

        loadUserAsync();
    }

    /**
     * Choose the appropriate timepoint based on the provided information.
     *
     * @param upcomingTimepoint      The timepoint from the upcoming session.
     * @param upcomingSession        The upcoming session object.
     * @param sessionTimepoint       The default timepoint from the current session.
     * @param firstHalfRequested     Whether the upcoming session's timepoint may be used.
     * @return The selected timepoint.
     */
    private Date chooseTimepoint(Date upcomingTimepoint, UpcomingSession upcomingSession, Date sessionTimepoint, Boolean firstHalfRequested) {
        // Without an upcoming timepoint, the session's own timepoint is used.
        if (upcomingTimepoint == null)
            return sessionTimepoint;

        // firstHalfRequested is unboxed here, so null throws NullPointerException whenever
        // upcomingTimepoint is non-null. The upcoming timepoint is used only if requested and the
        // upcoming session ID is non-blank and not "unscheduledSessionsSelected".
        if (firstHalfRequested == true &&
            (upcomingSession != null && upcomingSession.getSessionId() != null
                && (!upcomingSession.getSessionId().trim().isEmpty() && !upcomingSession.getSessionId().equals("unscheduledSessionsSelected")))) {
                return upcomingTimepoint;
        }

        return sessionTimepoint;
    }

    /**
     * Load a session in the background.
     *
     * @param sessionID The ID of the session to load.
     */
    private void loadSessionInBackground(int sessionID) {
        executor.execute(() -> loadSessionById(sessionID));
    }

    /**
     * Get the current user's ID.
     *
     * @return The current user's ID, or an empty string if none is available.
     */
    private String getCurrentUserId() {
        String userId;

        // The logged-in user is tried first, then the ID stored in AppPreferences. A null or blank
        // stored ID becomes "".
        if (AuthManager.getCurrentUser() != null)
            userId = AuthManager.getCurrentUser().getUserId();
        else {
            // Get logged out user locally
            AppPreferences appPreferences = new AppPreferences();
            userId = appPreferences.getCognitoUserId(App.getAppContext());

            if (userId == null || userId.trim().isEmpty())
                userId = "";
        }

        return userId;
    }

    /**
     * Load a session by ID.
     *
     * @param sessionID The ID of the session to load.
     */
    private void loadSessionById(int sessionID) {
        // Runs on the executor thread. sessionLiveData must already exist, and loadSession creates
        // it before queuing this task.
        Session currentSession = sessionStore.getSession(sessionID);

        // Load drill(s) for this session
        currentSession.setSessionDrills(drillRepository.getDrills(currentSession.getSessionId()));

        sessionLiveData.postValue(currentSession);
    }

    /**
     * Load the current user's data.
     */
    private void loadUser() {
        this.user = userRepository.getUser(this.getCurrentUserId());
    }

    /**
     * Save the given session.
     *
     * @param session The session to save.
     */
    private void saveSession(Session session) {
        sessionStore.saveSession(session);
    }

    /**
     * Load the current user's data asynchronously.
     */
    private void loadUserAsync() {
        executor.execute(() -> loadUser());
    }

    /**
     * Parse metric data from raw bytes.
     *
     * @param rawData The raw metric data.
     * @return A MetricsObject containing the parsed data.
     */
    private APEXRawDataParsers.MetricsObject parseMetrics(byte[] rawData) {
        // Null raw data gives null, and that null is passed on to the metric calculation.
        APEXRawDataParsers.MetricsObject metrics = null;

        // Initialize last metric data object
        if (rawData != null) {
            metrics = new APEXRawDataParsers.MetricsObject(rawData);
            // The result is the object returned by parseMetricsObject, not necessarily the one
            // just constructed.
            metrics = metrics.parseMetricsObject();
        }

        return metrics;
    }

    /**
     * Parse position data from raw bytes.
     *
     * @param rawData The raw position data.
     * @return A PositionObject containing the parsed data.
     */
    private APEXRawDataParsers.PositionObject parsePositions(byte[] rawData) {
        APEXRawDataParsers.PositionObject positions = null;

        // Initialize last position data object
        if (rawData != null) {
            positions = new APEXRawDataParsers.PositionObject(rawData);
            // The result is whatever parsePositionObject returns, and null when rawData is null.
            positions = positions.parsePositionObject();
        }

        return positions;
    }

    /**
     * Save a session asynchronously.
     *
     * @param session The session to save.
     */
    private void saveSessionAsync(Session session) {
        executor.execute(() -> saveSession(session));
    }

    /**
     * Calculate coach-specific metrics for a session.
     *
     * @param upcomingSession    The upcoming session object.
     * @param session            The session to calculate metrics for.
     * @param firstHalfRequested Whether the upcoming session's timepoints may be used.
     */
    public void calculateCoachMetrics(UpcomingSession upcomingSession, Session session, Boolean firstHalfRequested) {
        // Only calculate coach specific metrics if an upcoming session is given, or if the
        // session has a squad id and its management id is empty or marks an unscheduled session.
        if (upcomingSession != null || (session.getSessionSquadId() != null && !session.getSessionSquadId().trim().isEmpty()
                && (session.getSessionManagementId() == null || session.getSessionManagementId().trim().isEmpty()
                || session.getSessionManagementId().equals("unscheduledSessionsSelected")))) {

            // Get session raw metric and raw position data
            APEXRawDataParsers.MetricsObject metricsObject = parseMetrics(session.getSessionRawMetricData());
            // All recalculation happens on coachSession and the half copies. The passed session
            // only receives the five coach values set at the end.
            APEXRawDataParsers.PositionObject positionObject = parsePositions(session.getSessionRawPositionData());

            // Converting object to JSON String
            String jsonData = new Gson().toJson(session, Session.class);

            // Converting JSON String to object
            Session coachSession = new Gson().fromJson(jsonData, Session.class);
            // Match day with at least two drills: drill 0 is the first half and drill 1 the
            // second. Any further drills are ignored.
            if (session.getSessionType() == SessionTypeEnum.MATCHDAY && session.getSessionDrills().size() > 1) {
                // Converting JSON String to object
                Session firstHalfSession = new Gson().fromJson(jsonData, Session.class);
                Session secondHalfSession = new Gson().fromJson(jsonData, Session.class);

                // Recalculate metrics for individual halfs first then merge metric results
                // from both halfs to determine the entire match day totals
                firstHalfSession.setMetricDataForSessionBetweenTimepoints(metricsObject, null,
                        upcomingSession == null ? chooseTimepoint(null, null, session.getSessionDrills().get(0).getStartTime(), firstHalfRequested)
                                : chooseTimepoint(new Date(upcomingSession.getSessionFirstHalfStartTime()), upcomingSession, session.getSessionDrills().get(0).getStartTime(), firstHalfRequested),
                        upcomingSession == null ? chooseTimepoint(null, null, session.getSessionDrills().get(0).getEndTime(), firstHalfRequested)
                                : chooseTimepoint(new Date(upcomingSession.getSessionFirstHalfEndTime()), upcomingSession, session.getSessionDrills().get(0).getEndTime(), firstHalfRequested),
                        user, true);
                // The last argument is true for the first half and for a whole session, and false
                // only for the second half.
                secondHalfSession.setMetricDataForSessionBetweenTimepoints(metricsObject, null,
                        upcomingSession == null ? chooseTimepoint(null, null, session.getSessionDrills().get(1).getStartTime(), firstHalfRequested)
                                : chooseTimepoint(new Date(upcomingSession.getSessionSecondHalfStartTime()), upcomingSession, session.getSessionDrills().get(1).getStartTime(), firstHalfRequested),
                        upcomingSession == null ? chooseTimepoint(null, null, session.getSessionDrills().get(1).getEndTime(), firstHalfRequested)
                                : chooseTimepoint(new Date(upcomingSession.getSessionSecondHalfEndTime()), upcomingSession, session.getSessionDrills().get(1).getEndTime(), firstHalfRequested),
                        user, false);

                // Position data is applied only in this merge. Both halves are computed with null
                // position data.
                coachSession.calculateMetricDataForMatchDay(firstHalfSession, secondHalfSession, positionObject);
            } else {
                // Without an upcoming session, chooseTimepoint falls back to the session's own
                // start and end times.
                coachSession.setMetricDataForSessionBetweenTimepoints(metricsObject, positionObject,
                        upcomingSession == null ? chooseTimepoint(null, null, session.getSessionStartTime(), firstHalfRequested)
                                : chooseTimepoint(new Date(upcomingSession.getSessionStartTime()), upcomingSession, session.getSessionStartTime(), firstHalfRequested),
                        upcomingSession == null ? chooseTimepoint(null, null, session.getSessionEndTime(), firstHalfRequested)
                                : chooseTimepoint(new Date(upcomingSession.getSessionEndTime()), upcomingSession, session.getSessionEndTime(), firstHalfRequested),
                        user, true);
            }

            // Set Coach metrics on current session
            session.setCoachMetrics(new CoachMetricsModel(coachSession.getSessionMetricData().getTotalDistance(),
                    coachSession.getSessionMetricData().getHighSpeedRunning(),
                    coachSession.getSessionMetricData().getHighMetabolicLoadDistance(),
                    coachSession.getSessionMetricData().getDistancePerMinute(),
                    coachSession.getSessionMetricData().getMaxSpeed()));
        }
    }

    /**
     * Get the session LiveData object.
     *
     * @return The LiveData object containing the session data.
     */
    public LiveData<Session> getSession() {
        return sessionLiveData;
    }

    /**
     * Set the session data.
     *
     * @param session The session data.
     */
    public void setSession(Session session) {
        // Created by whichever of setSession or loadSession runs first. The same object is kept
        // afterwards, so existing observers keep receiving updates.
        if (sessionLiveData == null) {
            sessionLiveData = new MutableLiveData<Session>();
        }
        sessionLiveData.postValue(session);
    }

    /**
     * Load a session by ID.
     *
     * @param sessionId The ID of the session to load.
     */
    public void loadSession(int sessionId) {
        if (sessionLiveData == null) {
            sessionLiveData = new MutableLiveData<Session>();
        }
        loadSessionInBackground(sessionId);
    }

    /**
     * Process a session by calculating metrics and saving it.
     *
     * @param session The session to process.
     */
    public void processSession(Session session) {
        // Metrics are computed on the calling thread before the save is queued, so the saved
        // session already holds them.
        calculateMetrics(session);
        saveSessionAsync(session);
    }

    /**
     * Calculate metrics for a session.
     *
     * @param session The session to calculate metrics for.
     */
    public void calculateMetrics(Session session) {
        // Get session raw metric and raw position data
        APEXRawDataParsers.MetricsObject metricsObject = parseMetrics(session.getSessionRawMetricData());
        APEXRawDataParsers.PositionObject positionObject = parsePositions(session.getSessionRawPositionData());

        // Initialize two separate sessions to calculate metrics
        String jsonData = new Gson().toJson(session, Session.class);
        // Both halves are built even when the session is not a match day and they go unused.
        Session firstHalfSession = new Gson().fromJson(jsonData, Session.class);
        Session secondHalfSession = new Gson().fromJson(jsonData, Session.class);
        // The same drill rule as calculateCoachMetrics: drills 0 and 1 are the halves, and any
        // others are ignored.
        if (session.getSessionType() == SessionTypeEnum.MATCHDAY && session.getSessionDrills().size() > 1) {
            firstHalfSession.setMetricDataForSessionBetweenTimepoints(metricsObject, null, session.getSessionDrills().get(0).getStartTime(), session.getSessionDrills().get(0).getEndTime(), user, true);
            secondHalfSession.setMetricDataForSessionBetweenTimepoints(metricsObject, null, session.getSessionDrills().get(1).getStartTime(), session.getSessionDrills().get(1).getEndTime(), user, false);
            // The merged result is written into the passed session itself, unlike
            // calculateCoachMetrics.
            session.calculateMetricDataForMatchDay(firstHalfSession, secondHalfSession, positionObject);
        } else {
            // Not a match day: the whole span from session start to end is calculated, with
            // position data, directly on the passed session.
            session.setMetricDataForSessionBetweenTimepoints(metricsObject, positionObject, session.getSessionStartTime(), session.getSessionEndTime(), user, true);
        }
    }
}
