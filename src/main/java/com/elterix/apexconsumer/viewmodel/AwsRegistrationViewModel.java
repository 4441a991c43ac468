/*
 * Runs a registration request and a local user save for the UI. register adds the repository's
 * LiveData as a source of the shared registrationResult mediator. saveUserAsync stores the user on
 * a fresh background thread and publishes the id it returns through registeredUserId.
 */
package com.elterix.apexconsumer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.apexconsumer.network.api.AwsService;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.network.response.AwsRegistrationResponse;
import com.elterix.apexconsumer.repository.UserRepository;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AwsRegistrationViewModel extends ViewModel {
    private MediatorLiveData<AwsRegistrationResponse> registrationResult;
    private AwsService repository;
    private MutableLiveData<Long> registeredUserId = new MutableLiveData<>();

    public AwsRegistrationViewModel() {
        new User();
        registrationResult = new MediatorLiveData<>();
        repository = new UserRepository();
        new MediatorLiveData<>();
    }

    public LiveData<AwsRegistrationResponse> getRegistrationResult() {
        return this.registrationResult;
    }

    public LiveData<Long> getRegisteredUserId() {
        return this.registeredUserId;
    }

    public LiveData<AwsRegistrationResponse> register(String token, JSONObject body) {
        LiveData<AwsRegistrationResponse> source = repository.registerUser(token, body);
        // updateResult relays each response, and setValue is allowed there because mediator source
        // callbacks run on the main thread.
        registrationResult.addSource(source, this::updateResult);
        return registrationResult;
    }

    private void updateResult(AwsRegistrationResponse response) {
        registrationResult.setValue(response);
    }

    public void saveUserAsync(User user) {
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // This runs on the executor thread, hence postValue below. The id is posted
                // whatever its value, including 0, so observers must judge success themselves.
                long userId = repository.saveUser(user);
                registeredUserId.postValue(userId);
            }
        });
    }
}
