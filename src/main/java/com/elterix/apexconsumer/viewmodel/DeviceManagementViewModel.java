/*
 * Lets the UI read and change the signed-in user's device and user record. Every write and the
 * user load go through one single-thread executor, so they run one at a time in call order. For
 * example, registerDeviceAsync followed by removeDeviceAsync always registers before removing. The
 * device is observed lazily through getDevice, while loadUserAsync fetches the user into a
 * volatile field that getUser reads back.
 */
package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DeviceManagementViewModel extends AndroidViewModel {
    private final Executor executor = Executors.newSingleThreadExecutor();

    private LiveData<APEXDevice> device;
    /**
     * Written on the executor thread and read from the caller's thread, so volatile makes the
     * loaded value visible. It stays null until the first loadUserAsync task has finished.
     */
    private volatile User user;

    private DeviceRepository deviceRepository;
    private UserRepository userRepository;

    public DeviceManagementViewModel(Application application) {
        super(application);
        this.deviceRepository = DeviceRepository.getInstance();
        this.userRepository = new UserRepository();
    }

    private String currentUserId() {
        // When nobody is signed in this returns an empty string, not null.
        return AuthManager.getCurrentUser() != null ? AuthManager.getCurrentUser().getUserId() : "";
    }

    private void loadDevice() {
        device = deviceRepository.observeDevice(currentUserId(), ClubPartnershipDefaults.getDefaultPartnership());
    }

    /**
     * addDevice delegates to the repository's updateDevice, while registerDevice below delegates
     * to its addDevice.
     */
    private void addDevice(APEXDevice device) {
        deviceRepository.updateDevice(device);
    }

    private void saveDevice(APEXDevice device) {
        deviceRepository.syncDevice(device);
    }

    private void registerDevice(APEXDevice device) {
        deviceRepository.addDevice(device);
    }

    private void loadUser() {
        user = userRepository.getUser(currentUserId());
    }

    private void removeDevice(APEXDevice device) {
        deviceRepository.removeDevice(device);
    }

    private void saveUser(User user) {
        deviceRepository.syncUser(user);
    }

    public LiveData<APEXDevice> getDevice() {
        if (device == null) {
            loadDevice();
        }
        return device;
    }

    public User getUser() {
        return user;
    }

    public void addDeviceAsync(APEXDevice device) {
        executor.execute(() -> addDevice(device));
    }

    public void saveDeviceAsync(APEXDevice device) {
        executor.execute(() -> saveDevice(device));
    }

    public void registerDeviceAsync(APEXDevice device) {
        // The owner id is set on the caller's thread before queuing, so it is whoever is signed in
        // at call time, not when the task runs.
        device.setUserId(currentUserId());
        executor.execute(() -> registerDevice(device));
    }

    public void loadUserAsync() {
        executor.execute(this::loadUser);
    }

    public void removeDeviceAsync(APEXDevice device) {
        executor.execute(() -> removeDevice(device));
    }

    public void saveUserAsync(User user) {
        executor.execute(() -> saveUser(user));
    }
}
