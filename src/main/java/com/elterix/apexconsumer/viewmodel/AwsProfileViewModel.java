/*
 * Connects a profile request and a local user save to observers. fetchProfile adds the
 * repository's LiveData as a source of one shared MediatorLiveData, so every fetch reports into
 * the stream also returned by getProfileResult. saveUserAsync writes the user off the main thread
 * and signals success through userSaved.
 */
package com.elterix.apexconsumer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.apexconsumer.network.api.AwsService;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.network.response.AwsProfileResponse;
import com.elterix.apexconsumer.repository.UserRepository;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AwsProfileViewModel extends ViewModel {

    private AwsService repository = new UserRepository();
    private MediatorLiveData<AwsProfileResponse> profileResult = new MediatorLiveData<>();

    private MutableLiveData<Boolean> userSaved = new MutableLiveData<>();


    public LiveData<AwsProfileResponse> getProfileResult() {
        return this.profileResult;
    }


    public LiveData<AwsProfileResponse> fetchProfile(JSONObject user, String sessionToken) {
        LiveData<AwsProfileResponse> source = repository.getProfile(sessionToken, user);
        // updateProfile copies each emission into profileResult; the mediator only forwards while
        // it has an active observer.
        profileResult.addSource(source, this::updateProfile);
        return profileResult;
    }
    private void updateProfile(AwsProfileResponse data) {
        profileResult.setValue(data);
    }

    public LiveData<Boolean> getUserSaved() {
        return userSaved;
    }

    public void saveUserAsync(User user) {
        // Each call creates a new single-thread executor, so the save never runs on the caller's
        // thread.
        Executors.newSingleThreadExecutor().submit(() -> {
            saveUser(user);
        });
    }

    private void saveUser(User user) {
        long result = repository.saveUser(user);
        // A zero result counts as failure: nothing is posted and observers of userSaved see no
        // change. postValue is needed because this runs on the background thread.
        if (result != 0L) {
            userSaved.postValue(true);
        }
    }
}
