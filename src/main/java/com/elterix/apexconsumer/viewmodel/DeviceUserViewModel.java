/*
 * Exposes the signed-in user's device and user record as LiveData taken from the repositories,
 * with no background work of its own.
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

public class DeviceUserViewModel extends AndroidViewModel {

    private DeviceRepository deviceRepository;
    private UserRepository userRepository;
    private LiveData<APEXDevice> device;

    public DeviceUserViewModel(Application application) {
        super(application);
        this.deviceRepository = DeviceRepository.getInstance();
        this.userRepository = new UserRepository();
    }

    private String currentUserId() {
        return AuthManager.getCurrentUser() != null ? AuthManager.getCurrentUser().getUserId() : "";
    }

    public LiveData<APEXDevice> getDevice() {
        // The first call fixes the user id and the default partnership. Later calls return the
        // same LiveData even if the signed-in user has changed.
        if (device == null) {
            device = deviceRepository.observeDevice(
                currentUserId(), 
                ClubPartnershipDefaults.getDefaultPartnership());
        }
        return device;
    }

    public LiveData<User> loadUser() {
        // Not cached: each call gets a fresh LiveData from the repository, with an empty id when
        // nobody is signed in.
        return userRepository.observeUserById(
                AuthManager.getCurrentUser() != null ? AuthManager.getCurrentUser().getUserId() : ""
        ); 
    }

}
