/*
 * Holds activation-code state for the UI. getActivationCode keeps the repository's LiveData from
 * its first call, while checkActivationCodeAsync saves a code on a new background thread and posts
 * the long returned by the save to codeCount.
 */
package com.elterix.apexconsumer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.apexconsumer.model.UserActivationCode;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.repository.UserActivationCodeRepository;

import java.util.concurrent.Executors;

public class ActivationCodeViewModel extends ViewModel {



    private LiveData<UserActivationCode> activationCodeLiveData;

    private UserActivationCodeRepository repository;

    private MutableLiveData<Long> codeCount;


    public ActivationCodeViewModel() {

        repository = UserActivationCodeRepository.getInstance();
        codeCount = new MutableLiveData<>();
    }

    private void lookupCodeCount(UserActivationCode code ){
        long count = repository.saveUserActivationCode(code);
        // postValue is needed because this runs on the executor thread, not the main thread.
        codeCount.postValue(count);
    }

    public LiveData<Long> getCodeCount(){
        return codeCount;
    }

    public LiveData<UserActivationCode> getActivationCode(String code, ClubPartnershipEnum partnership){

        // Only the first call's code and partnership reach the repository; later calls return the
        // same LiveData whatever they pass.
        if (activationCodeLiveData == null) {
            activationCodeLiveData = repository.getUserActivationCode(code, partnership);
        }

        return activationCodeLiveData;
    }

    public void checkActivationCodeAsync(UserActivationCode code) {

        Executors.newSingleThreadExecutor().execute(() -> lookupCodeCount(code));
    }
}
