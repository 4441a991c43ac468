/*
 * Provides the signed-in user's record, looked up by identifier, as a LiveData created on the
 * first request and reused afterwards.
 */
package com.elterix.apexconsumer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.UserRepository;

public class UserLookupViewModel extends ViewModel {

    private UserRepository userRepository;
    private LiveData<User> user;

    public UserLookupViewModel() {
        userRepository = new UserRepository();
    }

    private String currentUserId() {
        return AuthManager.getCurrentUser() != null ? AuthManager.getCurrentUser().getUserId() : "";
    }

    public LiveData<User> getUser() {
        if (user == null) {
            // An empty id is passed when nobody is signed in, and the id is fixed at the first
            // call.
            user = userRepository.observeUserByIdentifier(currentUserId());
        }
        return user;
    }
}
