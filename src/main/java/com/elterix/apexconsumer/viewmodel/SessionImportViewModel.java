/*
 * Collects the raw byte blocks of one downloaded session, builds a Session from them and stores
 * it. Callers set the raw arrays through the setters, call buildSession on their own thread, then
 * pass the result to importSession. importSession queues the save on the single-thread executor
 * and resets the buffers for the next download. The same executor runs the user load started by
 * the constructor, and because it runs tasks in order, that load finishes before any save.
 * Progress counters, packet lists and the imported result are exposed as lazily created LiveData.
 */
package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.APEXDataPacketParser;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.APEXRawDataParsers;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.enums.UserProfileVisibilityEnum;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.DateUtils2;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SessionImportViewModel extends AndroidViewModel {

    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Raw blocks of the session being imported. Each stays null until its setter is called and is
     * reset by clearRawData.
     */
    private byte[] rawSummary = null;
    private byte[] rawPosition = null;
    private byte[] rawSpeed = null;
    private byte[] rawHeartRate = null;
    private byte[] rawMetric = null;

    private LiveData<APEXDevice> device;
    private LiveData<List<Integer>> packetIndexes;
    private MutableLiveData<Session> importedSession;
    private MutableLiveData<List<APEXDataPacketParser.SessionEnumQuickResponseDataPacket>> quickResponsePackets;
    private MutableLiveData<Integer> downloadProgress;
    private MutableLiveData<Integer> downloadCount;

    /**
     * Parsed forms of the raw blocks, filled by buildSession and cleared along with the raw data.
     */
    private APEXRawDataParsers.MetricsObject metricsData;
    private APEXRawDataParsers.PositionObject positionData;
    private APEXRawDataParsers.SummaryObject summaryData;

    /**
     * Written by the background load and read by buildSession on the caller's thread. volatile
     * makes the loaded user visible, but the field is null until that load finishes.
     */
    private volatile User user;

    private DeviceRepository deviceRepository;
    private SessionRepository sessionRepository;
    private UserRepository userRepository;


    public SessionImportViewModel(Application application) {
        super(application);

        this.deviceRepository = DeviceRepository.getInstance();
        this.sessionRepository = SessionRepository.getInstance();
        this.userRepository = new UserRepository();

        loadUserInBackground();
    }

    private String currentUserId() {
        return AuthManager.getCurrentUser() != null ? AuthManager.getCurrentUser().getUserId() : "";
    }

    private void loadUser() {
        user = userRepository.getUser(currentUserId());
    }

    private void saveSession(Session session) {
        sessionRepository.updateSession(session);

        // This runs on the executor thread, hence postValue. importedSession is only created by
        // getImportedSession, so that must be called before the first import.
        importedSession.postValue(session);
    }


        private void loadUserInBackground() {
        executor.execute(this::loadUser);
    }

    /**
     * A null block yields null rather than a parsed object; buildSession needs summary and metrics
     * to be non-null.
     */
    private APEXRawDataParsers.MetricsObject parseMetrics(byte[] rawData) {
        if (rawData != null)
            return new APEXRawDataParsers.MetricsObject(rawData).parseMetricsObject();
        else
            return null;
    }


    private APEXRawDataParsers.PositionObject parsePosition(byte[] rawData) {
        if (rawData != null)
            return new APEXRawDataParsers.PositionObject(rawData).parsePositionObject();
        else
            return null;
    }

    private APEXRawDataParsers.SummaryObject parseSummary(byte[] rawData) {
        if (rawData != null)
            return new APEXRawDataParsers.SummaryObject(rawData).parseSummaryObject();
        else
            return null;
    }

    /**
     * Resets both raw and parsed fields so a later buildSession cannot mix blocks from two
     * downloads.
     */
    private void clearRawData() {
        rawSummary = null;
        rawPosition = null;
        rawSpeed = null;
        rawHeartRate = null;
        rawMetric = null;

        metricsData = null;
        positionData = null;
        summaryData = null;
    }

    private void saveSessionInBackground(Session session) {
        executor.execute(() -> saveSession(session));
    }

    public void setRawSummary(byte[] rawSummary) {
        this.rawSummary = rawSummary;
    }

    /**
     * Preconditions: rawSummary and rawMetric must be set and parse to non-null objects, with at
     * least one metrics entry. The user must have finished loading, and getDevice must have been
     * called and hold a value; otherwise this throws. Nothing is saved here, so pass the result to
     * importSession.
     */
    public Session buildSession() {
        Session session = new Session();
        session.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());

        summaryData = parseSummary(rawSummary);
        metricsData = parseMetrics(rawMetric);
        positionData = parsePosition(rawPosition);

        // The start comes from the summary's start time and date. The end combines the key of the
        // last metrics entry, used as a time, with the summary's end date; with three metrics
        // entries the key at index 2 is used.
        Date sessredDate =  DateUtils2.parseDateTime(summaryData.getSessionStartTime(), summaryData.getSessionStartDate());
        Date sessionEndDate = DateUtils2.parseDateTime(metricsData.getMetrics().get(metricsData.getMetrics().size() - 1).getKey(), summaryData.getSessionEndDate());

        session.setUserId(user.getUserId());
        session.setSessionUserProfileImageUrl(user.getUserProfileImageUrl());
        session.setSessionSprintEntrySpeed(user.getUserSprintEntrySpeed());
        session.setSessionSplitDistanceThreshold(1000.0);
        session.setSessionUserName(user.getUserName());
        session.setSessionUserProfileImageUrl(user.getUserProfileImageUrl());
        session.setSessionUserProfileImageUrl(user.getUserProfileImageUrl());
        session.setSessionApexId(device.getValue().getApexDeviceId());

        session.setSessionId(summaryData.getSecondsSince2000());
        session.setSessionId(summaryData.getSecondsSince2000());
        session.setSessionTitle(getApplication().getResources().getString(R.string.session_title_case) + " " +
                DateUtils2.formatDayDate(getApplication().getResources(), sessredDate));
        session.setSessionStartTime(sessredDate);
        session.setSessionEndTime(sessionEndDate);
        session.calculateDuration();
        session.setSessionDataSource(SessionDataSourceEnum.DOWNLOAD);
        session.setSessionType(SessionTypeEnum.PRACTICE);
        // The user's sport type is used as an ordinal: 0 selects the first SportEnum constant, and
        // a value outside the enum's range throws. Profile visibility below is looked up the same
        // way.
        session.setSessionSport(SportEnum.values()[user.getUserSportType()]);
        session.setSessionRawSummaryData(rawSummary);
        session.setSessionRawPositionData(rawPosition);
        session.setSessionRawSpeedData(rawSpeed);
        session.setSessionRawHeartRateData(rawHeartRate);
        session.setSessionRawMetricData(rawMetric);

        // The parsed position is passed as is and is null if rawPosition was never set.
        session.setMetricDataForSession(metricsData, positionData, user);

        session.setSessionUserProfileVisibility(UserProfileVisibilityEnum.values()[user.getUserProfileVisibility()]);

        return session;
    }


    public LiveData<APEXDevice> getDevice() {
        if (device == null) {
            // Created once, with the user id and partnership current at the first call;
            // buildSession reads its value.
            device = deviceRepository.observeDevice(currentUserId(), ClubPartnershipDefaults.getDefaultPartnership());
        }
        return device;
    }

    public LiveData<List<APEXDataPacketParser.SessionEnumQuickResponseDataPacket>> getQuickResponsePackets() {
        if (quickResponsePackets == null)
            quickResponsePackets = new MutableLiveData<>();
        return quickResponsePackets;
    }

    public LiveData<List<Integer>> getPacketIndexes() {
        if (packetIndexes == null) {
            // Ids of stored sessions whose source is DOWNLOAD, observed lazily and reused on later
            // calls.
            packetIndexes = sessionRepository.observeSessionIds(SessionDataSourceEnum.DOWNLOAD);
        }
        return packetIndexes;
    }

    public LiveData<Session> getImportedSession() {
        if (importedSession == null)
            importedSession = new MutableLiveData<>();
        return importedSession;
    }

    /**
     * Returns the LiveData held in downloadCount. The initial 0 is posted, so it reaches the main
     * thread later, and getValue can still return null right after creation.
     */
    public LiveData<Integer> getDownloadProgress() {
        if (downloadCount == null) {
            downloadCount = new MutableLiveData<>();
            downloadCount.postValue(0);
        }

        return downloadCount;
    }

    /**
     * Mirrors getDownloadProgress, returning the LiveData held in downloadProgress with the same
     * posted initial 0.
     */
    public LiveData<Integer> getDownloadCount() {
        if (downloadProgress == null) {
            downloadProgress = new MutableLiveData<>();
            downloadProgress.postValue(0);
        }

        return downloadProgress;
    }

    public void importSession(Session session) {
        // The save is queued before the buffers are cleared, and the queued task only uses the
        // session passed in, so clearing here does not affect it.
        saveSessionInBackground(session);
        clearRawData();
    }

    public void setRawHeartRate(byte[] rawHeartRate) {
        this.rawHeartRate = rawHeartRate;
    }

    public void setQuickResponsePackets(List<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> quickResponsePackets) {
        if (this.quickResponsePackets == null)
            this.quickResponsePackets = new MutableLiveData<>();
        // postValue makes this callable from any thread. If several posts happen before the main
        // thread runs, observers see only the last list.
        this.quickResponsePackets.postValue(quickResponsePackets);
    }

    public void setRawMetric(byte[] rawMetric) {
        this.rawMetric = rawMetric;
    }

    public void setRawPosition(byte[] rawPosition) {
        this.rawPosition = rawPosition;
    }

    public void setRawSpeed(byte[] rawSpeed) {
        this.rawSpeed = rawSpeed;
    }
}
