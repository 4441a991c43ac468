/*
 * Exposes the signed-in user's unit settings, plus observed user and device data, for the settings
 * screen. On construction it creates four LiveData holders and queues four loads on one background
 * executor; each reads a stored unit id from UserRepository. Two of the loads post the raw index,
 * and two map it through the enum's values() to a display label. The try around loadPreferences
 * only covers creating the holders and queueing the loads, not the loads that run later on the
 * executor.
 */
package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.UnitLabels;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UserSettingsViewModel extends AndroidViewModel {


    /**
     * Single-threaded, so the four preference loads run in the order they are queued.
     */
    private Executor executor;

    // Index-based unit preferences
    private MutableLiveData<Integer> distanceIndex;
    private MutableLiveData<Integer> speedIndex;

    // String-based fields for displaying current settings
    private MutableLiveData<String> distanceUnitsLabel;
    private MutableLiveData<String> speedUnitsLabel;

    // Enum references
    private SpeedUnitsEnum speedUnitsEnum;
    private DistanceUnitsEnum distanceUnitsEnum;

    // Repositories
    private UserRepository profileRepository;
    private DeviceRepository deviceRepository;

    // LiveData fields
    private LiveData<User> user;
    private LiveData<APEXDevice> device;

    public UserSettingsViewModel(Application application) {
        super(application);

        this.executor = Executors.newSingleThreadExecutor();

        SessionRepository.getInstance();
        this.profileRepository = new UserRepository();
        this.deviceRepository = DeviceRepository.getInstance();

        try {
            loadPreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty string when no Cognito user is signed in; there is no fallback to a stored id here.
     */
    private String getUserId() {
        String userId = "";
        if (AuthManager.getCurrentUser() != null) {
            userId = AuthManager.getCurrentUser().getUserId();
        }
        return userId;
    }

    /**
     * Loads the user's distance units preference index.
     */
    private void loadDistanceIndex() {
        int idx = profileRepository.getDistanceUnitId(getUserId());
        distanceIndex.postValue(idx);
    }

    /**
     * Loads the user's speed units preference index.
     */
    private void loadSpeedIndex() {
        int idx = profileRepository.getSpeedUnitId(getUserId());
        speedIndex.postValue(idx);
    }

    /**
     * Converts index → Enum → Display Label, storing it in distanceUnitsLabel.
     */
    private void loadDistanceUnits() {
        int idx = profileRepository.getDistanceUnitId(getUserId());
        // The stored id is used directly as an ordinal, so it must lie from 0 to the enum's size
        // minus 1; otherwise values()[idx] throws on the executor thread and no label is posted.
        distanceUnitsEnum = DistanceUnitsEnum.values()[idx];
        distanceUnitsLabel.postValue(UnitLabels.getShortLabel(distanceUnitsEnum, getApplication()));
    }

    /**
     * Converts index → Enum → Display Label, storing it in speedUnitsLabel.
     */
    private void loadSpeedUnits() {
        int idx = profileRepository.getSpeedUnitId(getUserId());
        // Same rule as the distance units: the id must be a valid SpeedUnitsEnum ordinal.
        speedUnitsEnum = SpeedUnitsEnum.values()[idx];
        speedUnitsLabel.postValue(UnitLabels.getSpeedLabel(speedUnitsEnum, getApplication()));
    }

    /**
     * The null checks keep existing holders, so a repeated call reuses them and only queues fresh
     * loads.
     */
    private void loadPreferences() {
        if (distanceUnitsLabel == null) {
            distanceUnitsLabel = new MutableLiveData<>();
        }
        if (speedUnitsLabel == null) {
            speedUnitsLabel = new MutableLiveData<>();
        }

        if (distanceIndex == null) {
            distanceIndex = new MutableLiveData<>();
        }
        if (speedIndex == null) {
            speedIndex = new MutableLiveData<>();
        }

        // Asynchronously load each preference
        executor.execute(this::loadDistanceIndex);
        executor.execute(this::loadSpeedIndex);
        executor.execute(this::loadDistanceUnits);
        executor.execute(this::loadSpeedUnits);
    }

    public LiveData<APEXDevice> getDevice() {

        if (device == null) {
            // Cached after the first call and keyed to the user id and default partnership at that
            // moment.
            device = deviceRepository.observeDevice(getUserId(), ClubPartnershipDefaults.getDefaultPartnership());
        }

        return device;
    }

    public LiveData<User> getUser() {
        if (user == null) {
            // Cached like the device LiveData; an empty id is passed through when no one is signed
            // in.
            user = profileRepository.observeUserByIdentifier(getUserId());
        }

        return user;
    }


}
