/*
 * Gives the UI a lazily created LiveData of the signed-in user's device for the default
 * partnership.
 */
package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import java.util.concurrent.Executors;

public class DeviceViewModel extends AndroidViewModel {
    private LiveData<APEXDevice> device;
    private DeviceRepository deviceRepository;

    public DeviceViewModel(Application application) {
        super(application);
        Executors.newSingleThreadExecutor();
        deviceRepository = DeviceRepository.getInstance();
    }

    private String currentUserId() {
        return AuthManager.getCurrentUser() != null ? AuthManager.getCurrentUser().getUserId() : "";
    }

    private void loadDevice() {
        // currentUserId gives an empty string when nobody is signed in, and the id used here stays
        // in force for the life of this view model.
        device = deviceRepository.observeDevice(currentUserId(), ClubPartnershipDefaults.getDefaultPartnership());
    }

    public LiveData<APEXDevice> getDevice() {
        // Loaded only once; later calls reuse the same LiveData, so a change of signed-in user is
        // not picked up.
        if(device == null) {
            loadDevice();
        }
        return device;
    }
}
