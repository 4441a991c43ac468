/*
 * Looks up the signed-in user's record by id and returns it as LiveData.
 */
package com.elterix.apexconsumer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.UserRepository;

public class UserViewModel extends ViewModel {

    private UserRepository repository;

    public UserViewModel() {
        repository = new UserRepository();
    }


    public LiveData<User> loadUser() {
        // Stays empty when nobody is signed in. Nothing is cached, so each call returns a new
        // LiveData from the repository.
        String apexUserId = "";
        if (AuthManager.getCurrentUser() != null) {
            apexUserId = AuthManager.getCurrentUser().getUserId();
        }

        return repository.observeUserById(apexUserId);

    }
}
