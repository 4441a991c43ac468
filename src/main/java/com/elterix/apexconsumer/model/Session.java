/*
 * Session holds one recorded training or match session: identifiers, owner and squad details,
 * start and end times, location, summary figures, raw byte payloads and a SessionMetricData object
 * that the metric methods fill. For a live recording, startSession and then stopSession stamp the
 * times and store the duration in whole seconds. setMetricDataForSession copies whole-recording
 * APEX metrics and reads that stored duration as total time, so the duration must be set first.
 * setMetricDataForSessionBetweenTimepoints fills the same object for a time window by subtracting
 * a start snapshot from an end snapshot. calculateMetricDataForMatchDay merges two already-filled
 * half sessions into this one.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.constraints.PitchPositions;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.enums.UserProfileVisibilityEnum;
import com.elterix.apexconsumer.model.enums.WeightUnitsEnum;
import com.elterix.apexconsumer.model.ui_model.PitchPosition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Session implements Serializable {

    /**
     * Neither constructor initialises this list, so it stays null until
     * setSessionAchievementsUnlocked is called.
     */
    @Expose
    private List<AchievementUnlocked> sessionAchievementsUnlocked;

    @Expose
    private String sessionSquadId;

    @Expose
    private String sessionSquadName;

    @Expose
    private String sessionManagementId;

    /**
     * Boxed Boolean that defaults to true; the setter accepts null, so callers that unbox the
     * getter's result must handle that case.
     */
    @Expose
    private Boolean isFirstHalfPositionTop = true;

    /**
     * The no-arg constructor creates an empty instance; each metric method writes into this object
     * and does nothing when it is null, except the equal-times branch of
     * setMetricDataForSessionBetweenTimepoints, which replaces it.
     */
    @Expose
    private SessionMetricData sessionMetricData;

    /**
     * Starts as an empty list only with the no-arg constructor; the full constructor leaves it
     * null, which addToDrillList handles.
     */
    @Expose
    private List<Drill> sessionDrills;

    /**
     * As with the drill list, only the no-arg constructor creates an empty list here; after the
     * full constructor it is null until set.
     */
    @Expose
    private List<Split> sessionSplits;

    @Expose
    private String userId;

    /**
     * Numeric id kept separately from the string sessionApexId; the class never links the two.
     */
    @Expose
    private int sessionId;

    @Expose
    private String sessionApexId;

    @Expose
    private String sessionTitle;

    @Expose
    private SportEnum sessionSport;

    @Expose
    private SessionDataSourceEnum sessionDataSource;

    @Expose
    private String sessionLocationName;

    @Expose
    private double sessionPositionLat;

    /**
     * The JSON key is sessionPositionLng while the Java name ends in Lon; the metric methods
     * overwrite it with the midpoint location's longitude, or 0 when no locations exist.
     */
    @Expose
    @SerializedName("sessionPositionLng")
    private double sessionPositionLon;

    /**
     * Must be non-null before calculateDuration or stopSession runs, because calculateDuration
     * dereferences it.
     */
    @Expose
    private Date sessionStartTime;

    @Expose
    private Date sessionEndTime;

    /**
     * Whole seconds: calculateDuration truncates the millisecond gap and the timepoint method
     * rounds it; setMetricDataForSession copies it into the metric total time.
     */
    @Expose
    private long sessionTotalDuration;

    /**
     * Every metric method that completes overwrites this, so a value set earlier does not survive
     * a metric recalculation.
     */
    @Expose
    private double sessionTotalDistance;

    @Expose
    private double sessionAveragePace;

    @Expose
    private double sessionMaxSpeed;

    @Expose
    private boolean sessionHasBeenDeleted;

    @Expose
    private SessionTypeEnum sessionType;

    /**
     * Only stored and returned here; no method in this class reads it.
     */
    @Expose
    private double sessionSplitDistanceThreshold;

    @Expose
    private double sessionSprintEntrySpeed;

    /**
     * Raw payloads are held by reference; the getters return the same array, so changing the
     * returned array changes this session's data.
     */
    @Expose
    private byte[] sessionRawSummaryData;

    @Expose
    private byte[] sessionRawPositionData;

    @Expose
    private byte[] sessionRawSpeedData;

    @Expose
    private byte[] sessionRawHeartRateData;

    @Expose
    private byte[] sessionRawMetricData;

    @Expose
    private SessionFieldCoordinates sessionFieldCoordinates;

    /**
     * The JSON key is sessionUserFieldPosition; getSessionPositionId compares this title
     * case-insensitively against the sport's pitch position titles.
     */
    @Expose
    @SerializedName("sessionUserFieldPosition")
    private String sessionFieldPosition;

    @Expose
    private String sessionUserFieldPositionId;

    @Expose
    private UserProfileVisibilityEnum sessionUserProfileVisibility;

    @Expose
    private String sessionUserName;

    @Expose
    private String sessionUserProfileImageUrl;

    @Expose
    private String sessionImageUrl;

    @Expose
    private ClubPartnershipEnum cpFlag;

    @Expose
    private String proPlayerId;

    private String base64EncodedSessionImage;

    /**
     * Not exposed to Gson and null by default; only the setter assigns it.
     */
    private CoachMetricsModel coachMetrics = null;

    /**
     * Also unexposed and null until setUpcomingSession is called.
     */
    private UpcomingSession upcomingSession = null;

    /**
     * Creates the metric object and both lists up front so that the metric methods and list
     * appends work on a fresh instance without null checks.
     */
    public Session() {
        sessionMetricData = new SessionMetricData();
        sessionDrills = new ArrayList<>();
        sessionSplits = new ArrayList<>();
    }

    /**
     * Assigns fields one to one; the sessionLocation parameter lands in sessionLocationName and
     * sessionPositionLng in sessionPositionLon. Drills, splits, achievements and squad fields are
     * left null, and a null sessionMetricData argument turns the metric methods into no-ops.
     */
    public Session(String userId, int sessionId, String sessionApexId, String sessionTitle, SportEnum sessionSport, SessionDataSourceEnum sessionDataSource, String sessionLocation, double sessionPositionLat, double sessionPositionLng, Date sessionStartTime, Date sessionEndTime, long sessionTotalDuration, double sessionTotalDistance, double sessionAveragePace, double sessionMaxSpeed, boolean sessionHasBeenDeleted, SessionTypeEnum sessionType, double sessionSplitDistanceThreshold, double sessionSprintEntrySpeed, byte[] sessionRawSummaryData, byte[] sessionRawPositionData, byte[] sessionRawSpeedData, byte[] sessionRawHeartRateData, byte[] sessionRawMetricData, SessionFieldCoordinates sessionFieldCoordinates, SessionMetricData sessionMetricData, String sessionFieldPosition, String sessionUserFieldPositionId, UserProfileVisibilityEnum sessionUserProfileVisibility, String sessionUserName, String sessionUserProfileImageUrl, String sessionImageUrl, String proPlayerId, ClubPartnershipEnum cpFlag) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.sessionApexId = sessionApexId;
        this.sessionTitle = sessionTitle;
        this.sessionSport = sessionSport;
        this.sessionDataSource = sessionDataSource;
        this.sessionLocationName = sessionLocation;
        this.sessionPositionLat = sessionPositionLat;
        this.sessionPositionLon = sessionPositionLng;
        this.sessionStartTime = sessionStartTime;
        this.sessionEndTime = sessionEndTime;
        this.sessionTotalDuration = sessionTotalDuration;
        this.sessionTotalDistance = sessionTotalDistance;
        this.sessionAveragePace = sessionAveragePace;
        this.sessionMaxSpeed = sessionMaxSpeed;
        this.sessionHasBeenDeleted = sessionHasBeenDeleted;
        this.sessionType = sessionType;
        this.sessionSplitDistanceThreshold = sessionSplitDistanceThreshold;
        this.sessionSprintEntrySpeed = sessionSprintEntrySpeed;
        this.sessionRawSummaryData = sessionRawSummaryData;
        this.sessionRawPositionData = sessionRawPositionData;
        this.sessionRawSpeedData = sessionRawSpeedData;
        this.sessionRawHeartRateData = sessionRawHeartRateData;
        this.sessionRawMetricData = sessionRawMetricData;
        this.sessionFieldCoordinates = sessionFieldCoordinates;
        this.sessionMetricData = sessionMetricData;
        this.sessionFieldPosition = sessionFieldPosition;
        this.sessionUserFieldPositionId = sessionUserFieldPositionId;
        this.sessionUserProfileVisibility = sessionUserProfileVisibility;
        this.sessionUserName = sessionUserName;
        this.sessionUserProfileImageUrl = sessionUserProfileImageUrl;
        this.sessionImageUrl = sessionImageUrl;
        this.cpFlag = cpFlag;
        this.proPlayerId = proPlayerId;
    }

    /**
     * Only records the start; the end time and duration keep whatever values they had until
     * stopSession runs.
     */
    public void startSession(Date startTime) {
        sessionStartTime = startTime;
    }

    /**
     * Uses the current clock as the end time, so duration equals the time since startSession's
     * date; throws NullPointerException if no start time was set.
     */
    public void stopSession() {
        sessionEndTime = new Date();
        calculateDuration();
    }

    /**
     * Get the user id of this {@link Session}
     *
     * @return - (String) The user id of this {@link Session}
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Set the user id of this {@link Session}
     *
     * @param userId - (String) The user id of this {@link Session}
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Get {@link Session} sessionId
     *
     * @return - (Integer) {@link Session} sessionId
     */
    public int getSessionId() {
        return sessionId;
    }

    /**
     * Set {@link Session} sessionId
     *
     * @param sessionId - {@link Session} sessionId
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }


    /**
     * Get the APEX id of the {@link Session}
     *
     * @return - (String) The APEX id of the {@link Session}
     */
    public String getSessionApexId() {
        return sessionApexId;
    }

    /**
     * Set the APEX id of the {@link Session}
     *
     * @param sessionApexId - The APEX id of the {@link Session}
     */
    public void setSessionApexId(String sessionApexId) {
        this.sessionApexId = sessionApexId;
    }


    /**
     * Get The title of the Session
     *
     * @return - (String) The title of the Session
     */
    public String getSessionTitle() {
        return sessionTitle;
    }

    /**
     * Set The title of the Session
     *
     * @param sessionTitle - The title of the Session
     */
    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }


    public SportEnum getSessionSport() {
        return sessionSport;
    }

    public void setSessionSport(SportEnum sessionSport) {
        this.sessionSport = sessionSport;
    }

    public SessionDataSourceEnum getSessionDataSource() {
        return sessionDataSource;
    }

    public void setSessionDataSource(SessionDataSourceEnum sessionDataSource) {
        this.sessionDataSource = sessionDataSource;
    }


    public String getSessionLocationName() {
        return sessionLocationName;
    }

    public void setSessionLocationName(String sessionLocationName) {
        this.sessionLocationName = sessionLocationName;
    }

    public double getSessionPositionLat() {
        return sessionPositionLat;
    }

    public void setSessionPositionLat(double sessionPositionLat) {
        this.sessionPositionLat = sessionPositionLat;
    }

    public double getSessionPositionLon() {
        return sessionPositionLon;
    }

    public void setSessionPositionLon(double sessionPositionLon) {
        this.sessionPositionLon = sessionPositionLon;
    }

    /**
     * Get the Date representing the start of the Session
     *
     * @return - (Date) Date representing the start of the Session
     */
    public Date getSessionStartTime() {
        return sessionStartTime;
    }

    /**
     * Set the Date representing the start of the Session
     *
     * @param sessionStartTime - (Date) The Date representing the start of the Session
     */
    public void setSessionStartTime(Date sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }


    /**
     * Get the Date representing the end of the Session
     *
     * @return - (Date) Date representing the end of the Session
     */
    public Date getSessionEndTime() {
        return sessionEndTime;
    }

    /**
     * Set the Date representing the end of the Session
     *
     * @param sessionEndTime - (Date) Date representing the end of the Session
     */
    public void setSessionEndTime(Date sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }


    /**
     * Get The total duration of the Session in seconds
     *
     * @return - (Long) The total duration of the Session in seconds
     */
    public long getSessionTotalDuration() {
        return sessionTotalDuration;
    }

    /**
     * Set The total duration of the Session in seconds
     *
     * @param sessionTotalDuration - (Long) The total duration of the Session in seconds
     */
    public void setSessionTotalDuration(long sessionTotalDuration) {
        this.sessionTotalDuration = sessionTotalDuration;
    }


    /**
     * Get The total distance of the Session
     *
     * @return - (Double) The total distance of the Session
     */
    public double getSessionTotalDistance() {
        return sessionTotalDistance;
    }

    /**
     * Set The total distance of the Session
     *
     * @param sessionTotalDistance - (Double) The total distance of the Session
     */
    public void setSessionTotalDistance(double sessionTotalDistance) {
        this.sessionTotalDistance = sessionTotalDistance;
    }


    /**
     * Get The average pace of the Session
     *
     * @return - (Double) The average pace of the Session
     */
    public double getSessionAveragePace() {
        return sessionAveragePace;
    }

    /**
     * Set The average pace of the Session
     *
     * @param sessionAveragePace - (Double) The average pace of the Session
     */
    public void setSessionAveragePace(double sessionAveragePace) {
        this.sessionAveragePace = sessionAveragePace;
    }


    /**
     * Get The maximum speed of the Session
     *
     * @return - (Double) The maximum speed of the Session
     */
    public double getSessionMaxSpeed() {
        return sessionMaxSpeed;
    }

    /**
     * Set The maximum speed of the Session
     *
     * @param sessionMaxSpeed - (Double) The maximum speed of the Session
     */
    public void setSessionMaxSpeed(double sessionMaxSpeed) {
        this.sessionMaxSpeed = sessionMaxSpeed;
    }


    public boolean isSessionHasBeenDeleted() {
        return sessionHasBeenDeleted;
    }

    public void setSessionHasBeenDeleted(boolean sessionHasBeenDeleted) {
        this.sessionHasBeenDeleted = sessionHasBeenDeleted;
    }


    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Get The speed at which sprinting will start for the Session
     *
     * @return - (Double) The speed at which sprinting will start for the Session
     */
    public double getSessionSprintEntrySpeed() {
        return sessionSprintEntrySpeed;
    }

    /**
     * Set The speed at which sprinting will start for the Session
     *
     * @param sessionSprintEntrySpeed - (Double) The speed at which sprinting will start for the Session
     */
    public void setSessionSprintEntrySpeed(double sessionSprintEntrySpeed) {
        this.sessionSprintEntrySpeed = sessionSprintEntrySpeed;
    }


    public byte[] getSessionRawSummaryData() {
        return sessionRawSummaryData;
    }

    public void setSessionRawSummaryData(byte[] sessionRawSummaryData) {
        this.sessionRawSummaryData = sessionRawSummaryData;
    }

    public byte[] getSessionRawPositionData() {
        return sessionRawPositionData;
    }

    public void setSessionRawPositionData(byte[] sessionRawPositionData) {
        this.sessionRawPositionData = sessionRawPositionData;
    }

    public byte[] getSessionRawSpeedData() {
        return sessionRawSpeedData;
    }

    public void setSessionRawSpeedData(byte[] sessionRawSpeedData) {
        this.sessionRawSpeedData = sessionRawSpeedData;
    }

    public byte[] getSessionRawHeartRateData() {
        return sessionRawHeartRateData;
    }

    public void setSessionRawHeartRateData(byte[] sessionHeartRateData) {
        this.sessionRawHeartRateData = sessionHeartRateData;
    }

    public byte[] getSessionRawMetricData() {
        return sessionRawMetricData;
    }

    public void setSessionRawMetricData(byte[] sessionRawMetricData) {
        this.sessionRawMetricData = sessionRawMetricData;
    }


    public SessionFieldCoordinates getSessionFieldCoordinates() {
        return sessionFieldCoordinates;
    }

    public void setSessionFieldCoordinates(SessionFieldCoordinates sessionFieldCoordinates) {
        this.sessionFieldCoordinates = sessionFieldCoordinates;
    }


    public SessionMetricData getSessionMetricData() {
        return sessionMetricData;
    }

    public void setSessionMetricData(SessionMetricData sessionMetricData) {
        this.sessionMetricData = sessionMetricData;
    }

    /**
     * Returns the live list, so callers that add or remove splits change this session's list
     * directly.
     */
    public List<Split> getSessionSplits() {
        return sessionSplits;
    }

    public void setSessionSplits(List<Split> sessionSplits) {
        this.sessionSplits = sessionSplits;
    }

    public List<Drill> getSessionDrills() {
        return sessionDrills;
    }

    public void setSessionDrills(List<Drill> sessionDrills) {
        this.sessionDrills = sessionDrills;
    }

    /**
     * Lazily creates the list when it is null, for example after the full constructor or
     * setSessionDrills(null); the append accepts duplicates and null elements.
     */
    public void addToDrillList(Drill drillToAdd) {
        if (sessionDrills == null) {
            sessionDrills = new ArrayList<>();
        }
        sessionDrills.add(drillToAdd);
    }

    public double getSessionSplitDistanceThreshold() {
        return sessionSplitDistanceThreshold;
    }

    public void setSessionSplitDistanceThreshold(double sessionSplitDistanceThreshold) {
        this.sessionSplitDistanceThreshold = sessionSplitDistanceThreshold;
    }

    public String getSessionFieldPosition() {
        return sessionFieldPosition;
    }

    public void setSessionFieldPosition(String sessionFieldPosition) {
        this.sessionFieldPosition = sessionFieldPosition;
    }

    /**
     * Chooses a default id and a position list by sport, then scans that list for a title equal,
     * ignoring case, to sessionFieldPosition. If sessionSport is SOCCER and nothing matches,
     * "soccerCentreMidfield" is returned. For any other sport the list stays empty and the empty
     * string comes back. A null sessionSport throws NullPointerException, and a null field
     * position never matches, so the default is returned.
     */
    public String getSessionPositionId() {
        String positionIdToReturn = "";
        List<PitchPosition> pitchPositions = new ArrayList<>();
        // Sports are compared through getValue rather than by enum identity, so the branch depends
        // on the value each constant reports.
        if (sessionSport.getValue() == SportEnum.SOCCER.getValue()) {
            positionIdToReturn = "soccerCentreMidfield";
            pitchPositions = PitchPositions.getSoccerPositions();
        } else if (sessionSport.getValue() == SportEnum.GAA.getValue()) {
            positionIdToReturn = "gaaMidField";
            pitchPositions = PitchPositions.getGaaPositions();
        } else if (sessionSport.getValue() == SportEnum.HOCKEY.getValue()) {
            positionIdToReturn = "hockeyMidField";
            pitchPositions = PitchPositions.getHockeyPositions();
        } else if (sessionSport.getValue() == SportEnum.RUGBY.getValue()) {
            positionIdToReturn = "rugbyCentres";
            pitchPositions = PitchPositions.getRugbyPositions();
        }

        // The loop never breaks, so when several titles match, the id of the last matching entry
        // is returned.
        for (int i = 0; i < pitchPositions.size(); i++) {
            if (pitchPositions.get(i).getPositionTitle().equalsIgnoreCase(sessionFieldPosition)) {
                positionIdToReturn = pitchPositions.get(i).getPositionTitleId();
            }
        }

        return positionIdToReturn;
    }

    public String getSessionUserFieldPositionId() {
        return sessionUserFieldPositionId;
    }

    public void setSessionUserFieldPositionId(String sessionUserFieldPositionId) {
        this.sessionUserFieldPositionId = sessionUserFieldPositionId;
    }


    public UserProfileVisibilityEnum getSessionUserProfileVisibility() {
        return sessionUserProfileVisibility;
    }

    public void setSessionUserProfileVisibility(UserProfileVisibilityEnum sessionUserProfileVisibility) {
        this.sessionUserProfileVisibility = sessionUserProfileVisibility;
    }

    public String getSessionUserName() {
        return sessionUserName;
    }

    public void setSessionUserName(String sessionUserName) {
        this.sessionUserName = sessionUserName;
    }

    public String getSessionUserProfileImageUrl() {
        return sessionUserProfileImageUrl;
    }

    public void setSessionUserProfileImageUrl(String sessionUserProfileImageUrl) {
        this.sessionUserProfileImageUrl = sessionUserProfileImageUrl;
    }

    public String getSessionImageUrl() {
        return sessionImageUrl;
    }

    public void setSessionImageUrl(String sessionImageUrl) {
        this.sessionImageUrl = sessionImageUrl;
    }

    /**
     * Subtracts start from end in milliseconds and converts to seconds by truncation: a gap of
     * 90,999 ms stores 90. An end before the start gives a negative duration, and a null date
     * throws NullPointerException.
     */
    public void calculateDuration() {
        Date start = sessionStartTime;
        Date end = sessionEndTime;

        long diff = end.getTime() - start.getTime();

        sessionTotalDuration = TimeUnit.MILLISECONDS.toSeconds(diff);
    }


    /**
     * Fills the metric object from the whole-recording APEX metrics returned by the calculator and
     * does nothing if the metric object or that result is null. currentUser must be non-null, and
     * its weight unit must be a valid index into WeightUnitsEnum.values(). The method also updates
     * the session position and total distance.
     */
    public void setMetricDataForSession(APEXRawDataParsers.MetricsObject metricsObject, APEXRawDataParsers.PositionObject positionObject, User currentUser) {
        MetricCalculator metricCalculator = new MetricCalculator();

        if (sessionMetricData != null) {
            APEXMetrics apexMetrics = metricCalculator.getApexMetricsForSession(metricsObject);

            if (apexMetrics != null) {
                sessionMetricData.setAverageMetabolicPower(apexMetrics.getAccumulatedMetabolicPower());

                // Total time comes from sessionTotalDuration, so stopSession or
                // setSessionTotalDuration must run first; every per-minute rate below divides by
                // this value.
                sessionMetricData.setTotalTime(sessionTotalDuration);

                sessionMetricData.setStepBalanceLeft(apexMetrics.getStepBalanceLeft());
                sessionMetricData.setStepBalanceRight(apexMetrics.getStepBalanceRight());

                sessionMetricData.setDynamicStressLoad(apexMetrics.getDynamicStressLoad());

                sessionMetricData.setSpeedIntensity(apexMetrics.getSpeedIntensity());
                sessionMetricData.setAccelerations(apexMetrics.getAccelerations());
                sessionMetricData.setDecelerations(apexMetrics.getDeceleration());
                sessionMetricData.setTimeInRedZone(apexMetrics.getTimeInRedZone());
                sessionMetricData.setHeartRate(apexMetrics.getHeartRate());
                sessionMetricData.setHeartRateExertion(apexMetrics.getHeartRateExertion());
                sessionMetricData.setAverageHr(apexMetrics.getAverageHeartRate());
                sessionMetricData.setTotalDistance(apexMetrics.getTotalDistance());
                sessionMetricData.setHighMetabolicLoadDistance(apexMetrics.getHmld());
                sessionMetricData.setDistanceZone5(apexMetrics.getDistanceZone5());
                sessionMetricData.setDistanceZone6(apexMetrics.getDistanceZone6());
                // High speed running is the sum of zone 5 and zone 6 distance, so 120 and 30 give
                // 150; it reads the values just stored, so it must stay after those two setters.
                sessionMetricData.setHighSpeedRunning(sessionMetricData.getDistanceZone5() + sessionMetricData.getDistanceZone6());
                sessionMetricData.setCurrentSpeed(apexMetrics.getCurrentSpeed());
                sessionMetricData.setSprintDistance(apexMetrics.getSprintDistance());
                sessionMetricData.setNumberOfSprints(apexMetrics.getNumberOfSprints());
                sessionMetricData.setEntriesZone6(apexMetrics.getZone6Entry());

                sessionMetricData.setMaxHeartRate(apexMetrics.getMaxHeartRate());

                sessionMetricData.setMaxSpeed(apexMetrics.getMaxSpeed());

                // Pace and the per-minute rates read total time and distance back from
                // sessionMetricData, so these calls depend on those fields already being set
                // above.
                sessionMetricData.setAveragePace(metricCalculator.calculateAveragePace(sessionMetricData.getTotalTime(), sessionMetricData.getTotalDistance()));

                sessionMetricData.setDistancePerMinute(metricCalculator.calculateDistancePerMinute(sessionMetricData.getTotalTime(), sessionMetricData.getTotalDistance()));

                sessionMetricData.setHighSpeedRunningPerMinute(metricCalculator.calculateHighSpeedRunningPerMinute(sessionMetricData.getTotalTime(), sessionMetricData.getHighSpeedRunning()));

                sessionMetricData.setHighMetabolicLoadDistancePerMinute(metricCalculator.calculateHighMetabolicLoadDistancePerMinute(sessionMetricData.getTotalTime(), sessionMetricData.getHighMetabolicLoadDistance()));

                // Calories come from accumulated metabolic power and the user's weight converted
                // by UnitConverter2 from the unit stored as an ordinal on the user.
                sessionMetricData.setCalories(metricCalculator.calculateCalories(apexMetrics.getAccumulatedMetabolicPower(), UnitConverter2.convertWeight(currentUser.getUserWeight(), WeightUnitsEnum.values()[currentUser.getUserWeightUnit()])));

                sessionMetricData.setFatigueIndex(metricCalculator.calculateFatigueIndex(apexMetrics.getDynamicStressLoad(), apexMetrics.getSpeedIntensity()));

                // Takes the middle location as the session position: size/2 gives index 2 for five
                // locations and also for four. With no locations, both coordinates become 0.
                if (positionObject != null && positionObject.getLocations().size() > 0) {
                    setSessionPositionLat(positionObject.getLocations().get(positionObject.getLocations().size() / 2).latitude);
                    setSessionPositionLon(positionObject.getLocations().get(positionObject.getLocations().size() / 2).longitude);
                } else {
                    setSessionPositionLat(0);
                    setSessionPositionLon(0);
                }

                // Keeps the summary distance equal to the metric total distance just computed.
                sessionTotalDistance = sessionMetricData.getTotalDistance();
            }
        }

    }

    /**
     * Merges two halves whose sessionMetricData is already filled; both halves and their metric
     * objects must be non-null. Counters are summed, maxima take the larger half, and average
     * heart rate and pace are plain means that ignore half length. Distance per minute is
     * recomputed from the summed time and distance. The position comes only from
     * matchDayPositionObject.
     */
    public void calculateMetricDataForMatchDay(Session secondHalfSession, Session firstHalfSession, APEXRawDataParsers.PositionObject matchDayPositionObject) {

        MetricCalculator metricCalculator = new MetricCalculator();
        if (sessionMetricData != null) {
            // Total time is the sum of both halves; sessionTotalDuration is later copied from this
            // value.
            sessionMetricData.setTotalTime(firstHalfSession.getSessionMetricData().getTotalTime() + secondHalfSession.getSessionMetricData().getTotalTime());

            // Step balance, heart rate and current speed come from the first half only.
            sessionMetricData.setStepBalanceRight(firstHalfSession.getSessionMetricData().getStepBalanceRight());
            sessionMetricData.setStepBalanceLeft(firstHalfSession.getSessionMetricData().getStepBalanceLeft());

            sessionMetricData.setDynamicStressLoad(firstHalfSession.getSessionMetricData().getDynamicStressLoad() + secondHalfSession.getSessionMetricData().getDynamicStressLoad());

            sessionMetricData.setSpeedIntensity(firstHalfSession.getSessionMetricData().getSpeedIntensity() + secondHalfSession.getSessionMetricData().getSpeedIntensity());

            sessionMetricData.setAccelerations(firstHalfSession.getSessionMetricData().getAccelerations() + secondHalfSession.getSessionMetricData().getAccelerations());
            sessionMetricData.setDecelerations(firstHalfSession.getSessionMetricData().getDecelerations() + secondHalfSession.getSessionMetricData().getDecelerations());

            sessionMetricData.setTimeInRedZone(firstHalfSession.getSessionMetricData().getTimeInRedZone() + secondHalfSession.getSessionMetricData().getTimeInRedZone());
            sessionMetricData.setHeartRate(firstHalfSession.getSessionMetricData().getHeartRate());
            sessionMetricData.setHeartRateExertion(firstHalfSession.getSessionMetricData().getHeartRateExertion() + secondHalfSession.getSessionMetricData().getHeartRateExertion());
            // Unweighted mean: halves averaging 150 and 160 give 155 even if one half was much
            // shorter.
            sessionMetricData.setAverageHr((firstHalfSession.getSessionMetricData().getAverageHr() + secondHalfSession.getSessionMetricData().getAverageHr()) / 2.0);

            sessionMetricData.setTotalDistance(firstHalfSession.getSessionMetricData().getTotalDistance() + secondHalfSession.getSessionMetricData().getTotalDistance());

            sessionMetricData.setHighMetabolicLoadDistance(firstHalfSession.getSessionMetricData().getHighMetabolicLoadDistance() + secondHalfSession.getSessionMetricData().getHighMetabolicLoadDistance());
            sessionMetricData.setDistanceZone5(firstHalfSession.getSessionMetricData().getDistanceZone5() + secondHalfSession.getSessionMetricData().getDistanceZone5());
            sessionMetricData.setDistanceZone6(firstHalfSession.getSessionMetricData().getDistanceZone6() + secondHalfSession.getSessionMetricData().getDistanceZone6());
            // Sums each half's stored high speed running instead of adding the summed zone
            // distances, so it matches zone 5 plus zone 6 only if each half stored it that way.
            sessionMetricData.setHighSpeedRunning(firstHalfSession.getSessionMetricData().getHighSpeedRunning() + secondHalfSession.getSessionMetricData().getHighSpeedRunning());

            sessionMetricData.setCurrentSpeed(firstHalfSession.getSessionMetricData().getCurrentSpeed());
            sessionMetricData.setSprintDistance(firstHalfSession.getSessionMetricData().getSprintDistance() + secondHalfSession.getSessionMetricData().getSprintDistance());

            sessionMetricData.setNumberOfSprints(firstHalfSession.getSessionMetricData().getNumberOfSprints() + secondHalfSession.getSessionMetricData().getNumberOfSprints());
            sessionMetricData.setEntriesZone6(firstHalfSession.getSessionMetricData().getEntriesZone6() + secondHalfSession.getSessionMetricData().getEntriesZone6());

            // Summed like the other counters; the match calorie figure below is also a sum of the
            // halves rather than recomputed from this value.
            sessionMetricData.setAverageMetabolicPower(firstHalfSession.getSessionMetricData().getAverageMetabolicPower() + secondHalfSession.getSessionMetricData().getAverageMetabolicPower());

            // Keeps the larger of the two maxima; on a tie the second half's value is used, which
            // is the same number.
            if (firstHalfSession.getSessionMetricData().getMaxHeartRate() > secondHalfSession.getSessionMetricData().getMaxHeartRate()) {
                sessionMetricData.setMaxHeartRate(firstHalfSession.getSessionMetricData().getMaxHeartRate());
            } else {
                sessionMetricData.setMaxHeartRate(secondHalfSession.getSessionMetricData().getMaxHeartRate());
            }

            // Plain mean of the two paces: 5.0 and 6.0 give 5.5, whatever each half's distance.
            sessionMetricData.setAveragePace((firstHalfSession.getSessionMetricData().getAveragePace() + secondHalfSession.getSessionMetricData().getAveragePace()) / 2.0);
            // Rate recomputed from combined totals, so halves of 2,700 s and 3,000 m plus 2,700 s
            // and 3,200 m are passed as 5,400 s and 6,200 m.
            sessionMetricData.setDistancePerMinute(metricCalculator.calculateDistancePerMinute(secondHalfSession.getSessionMetricData().getTotalTime() + firstHalfSession.getSessionMetricData().getTotalTime(), secondHalfSession.getSessionMetricData().getTotalDistance() + firstHalfSession.getSessionMetricData().getTotalDistance()));
            sessionMetricData.setCalories(firstHalfSession.getSessionMetricData().getCalories() + secondHalfSession.getSessionMetricData().getCalories());

            if (firstHalfSession.getSessionMetricData().getMaxSpeed() > secondHalfSession.getSessionMetricData().getMaxSpeed()) {
                sessionMetricData.setMaxSpeed(firstHalfSession.getSessionMetricData().getMaxSpeed());
            } else {
                sessionMetricData.setMaxSpeed(secondHalfSession.getSessionMetricData().getMaxSpeed());
            }

            setSessionPositionLat(firstHalfSession.getSessionPositionLat() + secondHalfSession.getSessionPositionLat());
            setSessionPositionLon(firstHalfSession.getSessionPositionLon() + secondHalfSession.getSessionPositionLon());

            // Both branches of this check assign latitude and longitude, so the stored position is
            // always the midpoint of the match-day locations or 0, whatever the two halves held.
            if (matchDayPositionObject != null && matchDayPositionObject.getLocations().size() > 0) {
                setSessionPositionLat(matchDayPositionObject.getLocations().get(matchDayPositionObject.getLocations().size() / 2).latitude);
                setSessionPositionLon(matchDayPositionObject.getLocations().get(matchDayPositionObject.getLocations().size() / 2).longitude);
            } else {
                setSessionPositionLat(0);
                setSessionPositionLon(0);
            }

            // The match duration is the summed metric time, not a gap between start and end dates.
            sessionTotalDuration = sessionMetricData.getTotalTime();

            // A half with zero metric time adds nothing: if the second half's time is 0, only the
            // first half's distance is used, and the reverse applies. Otherwise the two
            // sessionTotalDistance fields are added, for example 3,000 plus 3,200 gives 6,200. The
            // halves' summary distances are used here, not their metric distances.
            if (secondHalfSession.getSessionMetricData().getTotalTime() == 0) {
                sessionTotalDistance = firstHalfSession.getSessionTotalDistance();
            } else if (firstHalfSession.getSessionMetricData().getTotalTime() == 0) {
                sessionTotalDistance = secondHalfSession.getSessionTotalDistance();
            } else {
                sessionTotalDistance = firstHalfSession.getSessionTotalDistance() + secondHalfSession.getSessionTotalDistance();
            }

        }
    }


    /**
     * Computes metrics for the window from startTime to endTime; both dates must be non-null.
     * Equal times give a fresh empty metric object and leave duration, distance and position
     * unchanged. Otherwise cumulative counters are end snapshot minus start snapshot, point values
     * come from the end snapshot, and maxima come from the calculator's range. Nothing is written
     * when metricsObject or sessionMetricData is null.
     */
    public void setMetricDataForSessionBetweenTimepoints(APEXRawDataParsers.MetricsObject metricsObject, APEXRawDataParsers.PositionObject positionObject, Date startTime, Date endTime, User currentUser, Boolean isMatchDay) {
        MetricCalculator metricCalculator = new MetricCalculator();

        if (startTime.equals(endTime)) {
            // an empty interval leaves empty metric data
            sessionMetricData = new SessionMetricData();
        } else {

            if ((metricsObject != null) && (sessionMetricData != null)) {
                // Both snapshot lookups receive times converted by DateUtils2.toHhmmssmsInt. The
                // calculator records the matching start and end indexes on itself, which the index
                // checks and range maxima below rely on.
                APEXMetrics apexMetricsStart = metricCalculator.getMetricsAtStartingTimepoint(metricsObject, DateUtils2.toHhmmssmsInt(startTime), isMatchDay);

                APEXMetrics apexMetricsEnd = metricCalculator.getMetricsAtEndingTimepoint(metricsObject, DateUtils2.toHhmmssmsInt(endTime));

                // When both times resolve to the same index, the start snapshot is replaced by an
                // APEXMetrics built with false, so the differences below are taken against that
                // object instead of a start equal to the end.
                if (metricCalculator.getStartIndex() == metricCalculator.getEndIndex()) {
                    apexMetricsStart = new APEXMetrics(false);
                }

                // Relies on the start and end indexes recorded by the two snapshot calls above, so
                // these range lookups must stay after them and use the same calculator.
                double maxSpeed = metricCalculator.getMaxSpeedBetweenIndexes(metricsObject);

                double maxHr = metricCalculator.getMaxHeartRateBetweenIndexes(metricsObject);

                // seconds
                long duration = Math.round((endTime.getTime() - startTime.getTime()) / 1000.0);
                // Rounds to the nearest second, unlike calculateDuration's truncation: 90,600 ms
                // becomes 91. It is stored even if a snapshot below turns out null.
                sessionTotalDuration = duration;

                // If either snapshot is null, the metric object, position and summary distance
                // keep their previous values, but the duration above has already changed.
                if ((apexMetricsStart != null) && (apexMetricsEnd != null)) {

                    sessionMetricData.setTotalTime(sessionTotalDuration);
                    sessionMetricData.setStepBalanceLeft(apexMetricsEnd.getStepBalanceLeft());
                    sessionMetricData.setStepBalanceRight(apexMetricsEnd.getStepBalanceRight());

                    // Cumulative counters are differences: an end total distance of 3,500 and a
                    // start of 1,200 give 2,300 for the window.
                    sessionMetricData.setDynamicStressLoad(apexMetricsEnd.getDynamicStressLoad() - apexMetricsStart.getDynamicStressLoad());

                    sessionMetricData.setSpeedIntensity(apexMetricsEnd.getSpeedIntensity() - apexMetricsStart.getSpeedIntensity());

                    sessionMetricData.setAccelerations(apexMetricsEnd.getAccelerations() - apexMetricsStart.getAccelerations());
                    sessionMetricData.setDecelerations(apexMetricsEnd.getDeceleration() - apexMetricsStart.getDeceleration());
                    sessionMetricData.setTimeInRedZone(apexMetricsEnd.getTimeInRedZone() - apexMetricsStart.getTimeInRedZone());
                    sessionMetricData.setHeartRate(apexMetricsEnd.getHeartRate());
                    sessionMetricData.setHeartRateExertion(apexMetricsEnd.getHeartRateExertion() - apexMetricsStart.getHeartRateExertion());
                    // Average heart rate is taken from the end snapshot as is, not derived for the
                    // window.
                    sessionMetricData.setAverageHr(apexMetricsEnd.getAverageHeartRate());
                    sessionMetricData.setTotalDistance(apexMetricsEnd.getTotalDistance() - apexMetricsStart.getTotalDistance());
                    sessionMetricData.setHighMetabolicLoadDistance(apexMetricsEnd.getHmld() - apexMetricsStart.getHmld());
                    sessionMetricData.setDistanceZone5(apexMetricsEnd.getDistanceZone5() - apexMetricsStart.getDistanceZone5());
                    sessionMetricData.setDistanceZone6(apexMetricsEnd.getDistanceZone6() - apexMetricsStart.getDistanceZone6());
                    // Built from the window's zone 5 and zone 6 differences just stored, so it
                    // must follow those two setters.
                    sessionMetricData.setHighSpeedRunning(sessionMetricData.getDistanceZone5() + sessionMetricData.getDistanceZone6());
                    sessionMetricData.setCurrentSpeed(apexMetricsEnd.getCurrentSpeed());
                    sessionMetricData.setSprintDistance(apexMetricsEnd.getSprintDistance() - apexMetricsStart.getSprintDistance());
                    sessionMetricData.setNumberOfSprints(apexMetricsEnd.getNumberOfSprints() - apexMetricsStart.getNumberOfSprints());
                    sessionMetricData.setEntriesZone6(apexMetricsEnd.getZone6Entry() - apexMetricsStart.getZone6Entry());

                    // Window maxima come from the range scans above rather than from either
                    // snapshot.
                    sessionMetricData.setMaxHeartRate(maxHr);
                    sessionMetricData.setMaxSpeed(maxSpeed);

                    // Stores the difference in accumulated metabolic power under the average
                    // field; the calorie call below reads this stored value back.
                    sessionMetricData.setAverageMetabolicPower(apexMetricsEnd.getAccumulatedMetabolicPower() - apexMetricsStart.getAccumulatedMetabolicPower());

                    sessionMetricData.setAveragePace(metricCalculator.calculateAveragePace(sessionMetricData.getTotalTime(), sessionMetricData.getTotalDistance()));
                    sessionMetricData.setDistancePerMinute(metricCalculator.calculateDistancePerMinute(sessionMetricData.getTotalTime(), sessionMetricData.getTotalDistance()));

                    // As in setMetricDataForSession, currentUser must be non-null and its weight
                    // unit index must fit WeightUnitsEnum.values().
                    sessionMetricData.setCalories(metricCalculator.calculateCalories(sessionMetricData.getAverageMetabolicPower(), UnitConverter2.convertWeight(currentUser.getUserWeight(), WeightUnitsEnum.values()[currentUser.getUserWeightUnit()])));

                    // Same midpoint rule as the whole-recording method: index size/2, or 0 for
                    // both coordinates when there are no locations.
                    if (positionObject != null && positionObject.getLocations().size() > 0) {
                        setSessionPositionLat(positionObject.getLocations().get(positionObject.getLocations().size() / 2).latitude);
                        setSessionPositionLon(positionObject.getLocations().get(positionObject.getLocations().size() / 2).longitude);
                    } else {
                        setSessionPositionLat(0);
                        setSessionPositionLon(0);
                    }

                    // The summary distance follows the window distance, so the session now reports
                    // only the interval's distance.
                    sessionTotalDistance = sessionMetricData.getTotalDistance();
                }
            }
        }

    }

    /**
     * Not exposed to Gson; it is only stored here and returned as is.
     */
    public String getBase64EncodedSessionImage() {
        return base64EncodedSessionImage;
    }

    public void setBase64EncodedSessionImage(String base64EncodedSessionImage) {
        this.base64EncodedSessionImage = base64EncodedSessionImage;
    }


    public ClubPartnershipEnum getCpFlag() {
        return cpFlag;
    }

    public void setCpFlag(ClubPartnershipEnum cpFlag) {
        this.cpFlag = cpFlag;
    }

    public String getProPlayerId() {
        return proPlayerId;
    }

    public void setProPlayerId(String proPlayerId) {
        this.proPlayerId = proPlayerId;
    }

    public List<AchievementUnlocked> getSessionAchievementsUnlocked() {
        return sessionAchievementsUnlocked;
    }

    public void setSessionAchievementsUnlocked(List<AchievementUnlocked> sessionAchievementsUnlocked) {
        this.sessionAchievementsUnlocked = sessionAchievementsUnlocked;
    }

    public String getSessionManagementId() {
        return sessionManagementId;
    }

    public void setSessionManagementId(String sessionManagementId) {
        this.sessionManagementId = sessionManagementId;
    }

    /**
     * Returns the boxed value, which is true unless a setter has changed it, and may be null.
     */
    public Boolean getFirstHalfPositionTop() {
        return isFirstHalfPositionTop;
    }

    public void setFirstHalfPositionTop(Boolean positionTop) {
        isFirstHalfPositionTop = positionTop;
    }

    public String getSessionSquadName() {
        return sessionSquadName;
    }

    public void setSessionSquadName(String sessionSquadName) {
        this.sessionSquadName = sessionSquadName;
    }

    public String getSessionSquadId() {
        return sessionSquadId;
    }

    public void setSessionSquadId(String sessionSquadId) {
        this.sessionSquadId = sessionSquadId;
    }

    public CoachMetricsModel getCoachMetrics() {
        return coachMetrics;
    }

    public void setCoachMetrics(CoachMetricsModel coachMetrics) {
        this.coachMetrics = coachMetrics;
    }

    public UpcomingSession getUpcomingSession() {
        return upcomingSession;
    }

    public void setUpcomingSession(UpcomingSession upcomingSession) {
        this.upcomingSession = upcomingSession;
    }
}
