package com.elterix.apexconsumer.viewmodel;

import android.app.Application;
import android.location.Location;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.LocationUtils;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.util.UnitLabels;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.APEXMetrics;
import com.elterix.apexconsumer.model.MetricCalculator;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.enums.UserProfileVisibilityEnum;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * LiveSessionViewModel manages the data of a live session.
 *
 * <p>It records the metrics reported by the APEX device on the current {@link Session},
 * publishes the converted display values every second and checks the reported position
 * every ten seconds. User data and the APEX device are read through the
 * DeviceRepository and UserRepository.
 */
public class LiveSessionViewModel extends AndroidViewModel {

    /**
     * Stays null until applyDistanceUnits runs. That happens only when the mapped LiveData from
     * getDistanceUnitSelection emits. Each metrics timer tick converts with whatever value is here
     * at that moment.
     */
    private DistanceUnitsEnum distanceUnits;
    /**
     * Built at most once per ViewModel. getDistanceUnitSelection uses its null state to decide
     * whether the source and mapping still have to be created.
     */
    private LiveData<Integer> distanceUnitSource = null;
    private LiveData<Integer> distanceUnitSelection;

    /**
     * Stays null until applySpeedUnits runs through the mapped LiveData from
     * getSpeedUnitSelection. The metrics timer reads it on every tick.
     */
    private SpeedUnitsEnum speedUnits;
    private LiveData<Integer> speedUnitSource = null;
    private LiveData<Integer> speedUnitSelection;

    /**
     * Based on SystemClock.elapsedRealtime rather than wall-clock time, so changing the device
     * clock during a session does not change the elapsed time.
     */
    private long sessionStartElapsed;

    /**
     * A single thread runs the tasks one at a time, in the order they were submitted.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * A new Timer is created on every start. A cancelled java.util.Timer cannot schedule further
     * tasks.
     */
    private Timer metricsTimer = null;
    private Timer positionTimer = null;

    private MetricCalculator metricCalculator;

    private boolean paused = false;
    private double maxHeartRate = 0;
    private LiveData<APEXDevice> apexDevice;
    /**
     * Null until startSession2 runs. applyMetrics, stopSession and both timer tasks dereference
     * it, so a session must be started before any of them.
     */
    private Session session = null;
    /**
     * Written by applyMetrics and read by the position timer on the timer's own thread. The timer
     * only ever sees the latest value.
     */
    private Location currentLocation = null;
    private Location previousLocation = null;
    private boolean sessionActive = false;
    /**
     * Copied into the Session only when startSession2 runs.
     */
    private int sessionId = 0;

    private MutableLiveData<String> distanceLabel = new MutableLiveData<>();
    private MutableLiveData<String> speedLabel = new MutableLiveData<>();
    private MutableLiveData<Long> elapsedTime = new MutableLiveData<>();
    private MutableLiveData<Double> totalDistanceDisplay = new MutableLiveData<>();
    private MutableLiveData<Double> distancePerMinuteDisplay = new MutableLiveData<>();
    private MutableLiveData<Double> currentSpeedDisplay = new MutableLiveData<>();
    private MutableLiveData<Double> maxSpeedDisplay = new MutableLiveData<>();
    private MutableLiveData<Double> heartRateDisplay = new MutableLiveData<>();
    private MutableLiveData<Double> stepBalanceLeft = new MutableLiveData<>();
    private MutableLiveData<Double> stepBalanceRight = new MutableLiveData<>();
    private MutableLiveData<Location> validPosition = new MutableLiveData<>();
    private MutableLiveData<Integer> distanceUnitIndex = new MutableLiveData<>();

    private DeviceRepository apexRepository;
    private UserRepository userRepository;

    /**
     * Constructor for LiveSessionViewModel.
     *
     * @param application The application context.
     */
    public LiveSessionViewModel(Application application) {
        super(application);

        // Initialize the repository instances
        SessionRepository.getInstance();
        apexRepository = DeviceRepository.getInstance();
        userRepository = new UserRepository();
    }

    /**
     * Applies the distance units to the live session.
     *
     * @param selection The selected distance units.
     * @return The applied distance units.
     */
    private int applyDistanceUnits(int selection) {
        // selection is an ordinal into DistanceUnitsEnum.values(). A value outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        distanceUnits = DistanceUnitsEnum.values()[selection];
        distanceLabel.postValue(UnitLabels.getShortLabel(DistanceUnitsEnum.values()[selection], getApplication()));
        return selection;
    }

    /**
     * Applies the speed units to the live session.
     *
     * @param selection The selected speed units.
     * @return The applied speed units.
     */
    private int applySpeedUnits(int selection) {
        // selection is an ordinal into SpeedUnitsEnum.values(). An out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        speedUnits = SpeedUnitsEnum.values()[selection];
        speedLabel.postValue(UnitLabels.getSpeedLabel(SpeedUnitsEnum.values()[selection], getApplication()));
        return selection;
    }

    /**
     * Retrieves the user ID of the currently authenticated user.
     *
     * @return The user ID of the currently authenticated user, or an empty string if no user is authenticated.
     */
    private String getUserId() {
        // An empty string, not null, means no logged-in user. Callers compare against "" to tell
        // the two cases apart.
        if (AuthManager.getCurrentUser() != null)
            return AuthManager.getCurrentUser().getUserId(); // The user is already logged-in

        return "";
    }

    /**
     * Called when the distance units change.
     *
     * @param selection The selected distance units.
     * @return The applied distance units.
     */
    private Integer onDistanceUnitsChanged(Integer selection) {
        // The Integer is unboxed on the way in, so a null selection throws NullPointerException.
        return applyDistanceUnits(selection);
    }

    private Integer onSpeedUnitsChanged(Integer selection) {
        return applySpeedUnits(selection);
    }

    /**
     * Applies session user data to the current session.
     * This method is responsible for retrieving the current user's ID
     * and using it to fetch user data from the user repository.
     * The user data is then applied to the session, such as setting the
     * user ID, session data source, session type, sport, profile visibility,
     * sprint entry speed, split distance threshold, and profile image URL.
     */
    private void applySessionUserData() {
        // Runs on the executor thread after startSession2 has returned. The session fields set
        // here stay unset for a short time after the session starts.
        User user = userRepository.getUser(getUserId());

        // Apply user data to session
        session.setUserId(getUserId());
        session.setSessionDataSource(SessionDataSourceEnum.LIVE);
        session.setSessionType(SessionTypeEnum.PRACTICE);

        // User data
        session.setSessionSport(SportEnum.values()[user.getUserSportType()]);
        session.setSessionUserProfileVisibility(UserProfileVisibilityEnum.values()[user.getUserProfileVisibility()]);
        session.setSessionSprintEntrySpeed(user.getUserSprintEntrySpeed());
        // The split distance threshold is fixed at 1000.0 for live sessions and is not taken from
        // the user.
        session.setSessionSplitDistanceThreshold(1000.0);
        session.setSessionUserProfileImageUrl(user.getUserProfileImageUrl());
    }

    /**
     * Applies the APEX ID to the session using the DeviceRepository.
     * This method is responsible for retrieving the current device serial number
     * using the DeviceRepository and applying it to the session.
     */
    private void applyApexId() {
        // Runs after applySessionUserData on the same single thread, so the user data is always
        // applied first.
        String apexId = apexRepository.getDeviceSerialNumber(getUserId(), ClubPartnershipDefaults.getDefaultPartnership());

        session.setSessionApexId(apexId);
    }

    /**
     * Passes the APEX device to the device repository.
     *
     * @param apexDevice The APEX device.
     */
    private void saveApexDevice(APEXDevice apexDevice) {
        apexRepository.updateDevice(apexDevice);
    }

    /**
     * Loads the LiveData of the APEX device from the device repository.
     */
    private void loadApexDevice() {
        // Requested only once. Later calls to getApexDevice return this same LiveData, even if the
        // logged-in user has changed since.
        apexDevice = apexRepository.observeDevice(getUserId(), ClubPartnershipDefaults.getDefaultPartnership());
    }

    /**
     * Applies the user data and the APEX ID to the session on the background executor.
     */
    private void loadSessionUserData() {
        // Both tasks go to the single-thread executor, so user data is applied before the APEX ID
        // and neither blocks the caller.
        executor.execute(() -> applySessionUserData());
        executor.execute(() -> applyApexId());
    }

    /**
     * Starts the metrics timer.
     * This method is responsible for updating the live session data every second.
     * It updates the elapsed time, total distance, distance per minute, current speed, max speed,
     * heart rate and step balance.
     */
    private void startMetricsTimer() {
        // Get current time at the start of the session
        sessionStartElapsed = SystemClock.elapsedRealtime();

        // The first tick comes 1 s after start, then one every 1000 ms at a fixed rate. A delayed
        // tick is followed by quicker catch-up ticks. Ticks run on the Timer's own thread.
        metricsTimer = new Timer();

        // Set the schedule function
        metricsTimer.scheduleAtFixedRate(new TimerTask() {
                                             @Override
                                             public void run() {
                                                 // Calculate the time difference (in milliseconds)
                                                 long sessionElapsedTime = SystemClock.elapsedRealtime() - sessionStartElapsed;

                                                 // Convert the elapsed time to seconds
                                                 sessionElapsedTime = sessionElapsedTime / 1000;

                                                 // Integer division truncates: 2999 ms gives 2 s.
                                                 // Whole seconds are written to the session and
                                                 // published with the same value.
                                                 session.getSessionMetricData().setTotalTime(sessionElapsedTime);
                                                 elapsedTime.postValue(sessionElapsedTime);

                                                 double totalDistance = UnitConverter2.convertDistanceValue(session.getSessionMetricData().getTotalDistance(), distanceUnits);
                                                 totalDistanceDisplay.postValue(totalDistance);

                                                 double distancePerMinute = metricCalculator.calculateDistancePerMinute(sessionElapsedTime, session.getSessionMetricData().getTotalDistance());
                                                 session.getSessionMetricData().setDistancePerMinute(distancePerMinute);
                                                 double distancePerMinuteConverted = UnitConverter2.convertDistanceValue(distancePerMinute, distanceUnits);
                                                 distancePerMinuteDisplay.postValue(distancePerMinuteConverted);

                                                 double currentSpeed = UnitConverter2.convertSpeed(session.getSessionMetricData().getCurrentSpeed(), speedUnits);
                                                 currentSpeedDisplay.postValue(currentSpeed);

                                                 double maxSpeed = UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed(), speedUnits);
                                                 maxSpeedDisplay.postValue(maxSpeed);

                                                 // Heart rate and both step balance values are
                                                 // published as reported, with no unit conversion.
                                                 double heartRate = session.getSessionMetricData().getHeartRate();
                                                 heartRateDisplay.postValue(heartRate);

                                                 double stepLeft = session.getSessionMetricData().getStepBalanceLeft();
                                                 stepBalanceLeft.postValue(stepLeft);

                                                 double stepRight = session.getSessionMetricData().getStepBalanceRight();
                                                 stepBalanceRight.postValue(stepRight);
                                             }
                                         },
                1000L, 1000L);
    }

    /**
     * Starts the position timer.
     * This method is responsible for updating the position data every 10 seconds.
     * It checks if the previous location is not equal to the current location and if it is valid,
     * then it updates the valid position data.
     */
    private void startPositionTimer() {
        // The first check runs 10 s after start, then every 10 s. A position needs locations on
        // two consecutive ticks, so the earliest publish is at the 20 s tick.
        positionTimer = new Timer();

        // Set the schedule function
        positionTimer.scheduleAtFixedRate(new TimerTask() {
                                              @Override
                                              public void run() {
                                                  // If position is valid add new location to the LiveData
                                                  // first check if the previous location is not the same as the current location
                                                  if ((previousLocation != null) && (currentLocation != null)) {
                                                      if (previousLocation.getLatitude() != currentLocation.getLatitude() && previousLocation.getLongitude() != currentLocation.getLongitude()) {
                                                          // check if the new location is valid
                                                          if (isValidPosition(currentLocation)) {
                                                              validPosition.postValue(currentLocation);
                                                              Log.d("POSITION", "Valid_Position");
                                                          } else {
                                                              Log.d("POSITION", "Invalid_Position");
                                                          }
                                                      }
                                                  }
                                                  // Updated on every tick, whether the position was
                                                  // valid or not. Each check therefore compares with
                                                  // the location seen one tick (10 s) earlier.
                                                  previousLocation = currentLocation;
                                              }
                                          },
                10000L, 10000L);
    }

    /**
     * Stops the metrics and position timers.
     */
    private void stopTimers() {
        // The null checks allow stopping before the timers were ever started.
        if (metricsTimer != null)
            metricsTimer.cancel();

        if (positionTimer != null)
            positionTimer.cancel();
    }

    /**
     * Resets the metrics for the current session.
     * This method is responsible for resetting the metric calculator,
     * elapsed time, total distance, distance per minute, current speed,
     * max speed, heart rate, step balance left, and step balance right.
     */
    private void resetMetrics() {
        // A fresh calculator for each session, so no state carries over from an earlier one.
        metricCalculator = new MetricCalculator();
        maxHeartRate = 0;

        // Observers see zeros from the start until the first metrics tick, 1 s later.
        elapsedTime.postValue(0L);
        totalDistanceDisplay.postValue(0.0);
        distancePerMinuteDisplay.postValue(0.0);
        currentSpeedDisplay.postValue(0.0);
        maxSpeedDisplay.postValue(0.0);
        heartRateDisplay.postValue(0.0);
        stepBalanceLeft.postValue(0.0);
        stepBalanceRight.postValue(0.0);
    }

    /**
     * Checks the given location against the previous location.
     * @param location The location to check.
     * @return True if the location is valid, false otherwise.
     */
    private boolean isValidPosition(Location location) {
        // Validity is judged only relative to the previous location. A location with nothing
        // before it is never checked.
        return LocationUtils.isWithinRange(location, previousLocation);
    }

    /**
     * Returns the current speed display value.
     *
     * @return The current speed display value.
     */
    public LiveData<Double> getCurrentSpeedDisplay() {
        return currentSpeedDisplay;
    }

    /**
     * Returns a LiveData<String> representing the distance label.
     *
     * @return a LiveData<String> representing the distance label.
     */
    public LiveData<String> getDistanceLabel() {
        return distanceLabel;
    }

    /**
     * Returns the max speed display value.
     *
     * @return The max speed display value.
     */
    public LiveData<Double> getMaxSpeedDisplay() {
        return maxSpeedDisplay;
    }

    /**
     * Returns the distance unit index.
     *
     * @return the distance unit index
     */
    public LiveData<Integer> getDistanceUnitIndex() {
        return distanceUnitIndex;
    }

    /**
     * Returns the speed label.
     * @return The speed label.
     */
    public LiveData<String> getSpeedLabel() {
        return speedLabel;
    }

    /**
     * Gets the step balance left value.
     * @return the step balance left value.
     */
    public LiveData<Double> getStepBalanceLeft2() {
        return stepBalanceLeft;
    }

    /**
     * Returns the right step balance value.
     *
     * @return the right step balance value
     */
    public LiveData<Double> getStepBalanceRight2() {
        return stepBalanceRight;
    }

    /**
     * Returns the Heart Rate display value.
     * @return The Heart Rate display value.
     */
    public LiveData<Double> getHeartRate2() {
        return heartRateDisplay;
    }

    /**
     * Returns the total distance display value.
     *
     * @return the total distance display value.
     */
    public LiveData<Double> getTotalDistanceDisplay() {
        return totalDistanceDisplay;
    }

    /**
     * Returns the Elapsed Time value.
     * @return The Elapsed Time value.
     */
    public LiveData<Long> getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Returns whether the session is active.
     * @return True if the session is active, false otherwise.
     */
    public boolean isSessionActive() {
        return sessionActive ? true : false;
    }

    /**
     * Retrieves the LiveData object representing the selected distance units.
     * If the current user's ID is not empty and the distance unit source is null,
     * it initializes the distance unit source from the UserRepository
     * and maps it through onDistanceUnitsChanged.
     *
     * @return LiveData<Integer> representing the selected distance units.
     */
    public LiveData<Integer> getDistanceUnitSelection() {
        String userId = getUserId();

        // If the user has already logged-in ...
        if (!userId.equals("") && distanceUnitSource == null) {
            distanceUnitSource = userRepository.observeDistanceUnitId(userId);

            // Set the distance unit selection
            distanceUnitSelection = Transformations.map(distanceUnitSource, (Integer selection) -> {
                return onDistanceUnitsChanged(selection);
            });
        }

        return distanceUnitSelection;
    }

    /**
     * Retrieves the LiveData object representing the selected speed units.
     * If the current user's ID is not empty and the speed unit source is null,
     * it initializes the speed unit source from the UserRepository
     * and maps it through onSpeedUnitsChanged.
     *
     * @return LiveData<Integer> representing the selected speed units.
     */
    public LiveData<Integer> getSpeedUnitSelection() {
        String userId = getUserId();

        // If the user has already logged-in ...
        if (!userId.equals("") && speedUnitSource == null) {
            speedUnitSource = userRepository.observeSpeedUnitId(userId);

            // Set the speed unit selection
            speedUnitSelection = Transformations.map(speedUnitSource, (Integer selection) -> {
                return onSpeedUnitsChanged(selection);
            });
        }

        return speedUnitSelection;
    }

    public void setPaused(boolean inPause) {
        this.paused = inPause;
    }

    /**
     * Requires a started session. Every value overwrites the previous one and nothing accumulates
     * here, so totals are the device's own running totals.
     */
    public void applyMetrics(APEXMetrics metrics) {
        // Apply metrics to current session
        session.getSessionMetricData().setHeartRate(metrics.getHeartRate());
        if (metrics.getHeartRate() > maxHeartRate) {
            maxHeartRate = metrics.getHeartRate();
            session.getSessionMetricData().setMaxHeartRate(metrics.getHeartRate());
        }
        session.getSessionMetricData().setCurrentSpeed(metrics.getCurrentSpeed());

        session.getSessionMetricData().setMaxSpeed(metrics.getMaxSpeed());
        session.getSessionMetricData().setSpeedIntensity(metrics.getSpeedIntensity());
        session.getSessionMetricData().setHeartRateExertion(metrics.getHeartRateExertion());

        session.getSessionMetricData().setAverageHr(metrics.getAverageHeartRate());
        session.getSessionMetricData().setTotalDistance(metrics.getTotalDistance());
        session.getSessionMetricData().setDistanceZone5(metrics.getDistanceZone5());
        session.getSessionMetricData().setDistanceZone6(metrics.getDistanceZone6());
        session.getSessionMetricData().setHighSpeedRunning(metrics.getHighSpeedRunning());
        session.getSessionMetricData().setHighMetabolicLoadDistance(metrics.getHmld());
        session.getSessionMetricData().setStepBalanceLeft(metrics.getStepBalanceLeft());
        session.getSessionMetricData().setStepBalanceRight(metrics.getStepBalanceRight());
        session.getSessionMetricData().setAccelerations(metrics.getAccelerations());
        session.getSessionMetricData().setDecelerations(metrics.getDeceleration());
        session.getSessionMetricData().setTimeInRedZone(metrics.getTimeInRedZone());
        session.getSessionMetricData().setNumberOfSprints(metrics.getNumberOfSprints());
        session.getSessionMetricData().setDynamicStressLoad(metrics.getDynamicStressLoad());
        session.getSessionMetricData().setSprintDistance(metrics.getSprintDistance());
        session.getSessionMetricData().setImpacts(metrics.getImpacts());
        session.getSessionMetricData().setEntriesZone5(metrics.getZone5Entry());
        session.getSessionMetricData().setEntriesZone6(metrics.getZone6Entry());

        // Keep the latest reported position for the position timer
        currentLocation = new Location("");
        // Only the latest position is kept. Positions reported between two position-timer ticks
        // are never checked.
        currentLocation.setLatitude(metrics.getLatitude());
        currentLocation.setLongitude(metrics.getLongitude());
    }

    /**
     * Sets the session ID of the live session.
     *
     * @param sessionId The session ID of the live session.
     */
    public void setSessionId(int sessionId) {
        // Must be set before startSession2. Later changes are not copied into a session that is
        // already running.
        this.sessionId = sessionId;
    }

    /**
     * Starts the live session by initializing necessary variables,
     * resetting metrics, starting timers, and setting up the session object.
     */
    public void startSession2() {
        // Clear all the metrics values
        resetMetrics();

        // Get current time
        Date sessionStart = new Date();

        metricCalculator = new MetricCalculator();

        sessionActive = true;

        // Initialize current session object
        session = new Session();

        // Set the start date and time for this session
        session.startSession(sessionStart);

        // The session ID is copied once, here at start.
        session.setSessionId(sessionId);
        session.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());

        // Load user information
        this.loadSessionUserData();

        // Start the timers
        this.startMetricsTimer();

        // Start Position Check
        this.startPositionTimer();
    }

    /**
     * Stops the live session by performing cleanup actions.
     *
     * In this method, the timers are stopped, the session active state is set to false,
     * and the session is stopped. On the executor the session, with its image when one is given
     * (a run's map snapshot), is then stored and its id posted to getDistanceUnitIndex.
     */
    public void stopSession(byte[] sessionImage) {
        // Cleanup
        this.stopTimers();
        sessionActive = false;
        // Requires an earlier startSession2. Before that, session is null and this call
        // dereferences it.
        session.stopSession();
        Session stopped = session;
        executor.execute(() -> {
            if (sessionImage != null)
                stopped.setBase64EncodedSessionImage(Base64.encodeToString(sessionImage, Base64.DEFAULT));
            SessionRepository.getInstance().updateSession(stopped);
            distanceUnitIndex.postValue(stopped.getSessionId());
        });
    }

    /**
     * Passes the APEX device to the device repository on the background executor.
     *
     * @param apexDevice The APEX device.
     */
    public void connectDevice(APEXDevice apexDevice) {
        // Runs on the same single-thread executor as the session user data tasks, so it waits
        // behind any of them still queued.
        executor.execute(() -> saveApexDevice(apexDevice));
    }

    /**
     * Returns the LiveData object for the APEX device.
     * If the LiveData object has not been loaded yet, it is loaded now.
     *
     * @return the LiveData object for the APEX device
     */
    public LiveData<APEXDevice> getApexDevice() {
        // Load apex device if not loaded yet
        if (apexDevice == null)
            this.loadApexDevice();

        return apexDevice;
    }

    /**
     * Checks if the session is paused.
     *
     * @return true if the session is paused, false otherwise
     */
    public boolean isPaused() { return paused; }

    /**
     * Returns the session ID of the live session.
     *
     * @return The session ID of the live session.
     */
    public int getSessionId() {
        return sessionId;
    }

    /**
     * Returns a LiveData object representing the last valid position of the live session.
     * @return LiveData object representing the last valid position of the live session.
     */
    public LiveData<Location> getValidPosition() { return validPosition; }
}
