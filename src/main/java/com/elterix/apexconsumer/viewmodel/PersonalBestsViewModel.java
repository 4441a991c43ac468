package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.repository.PersonalBestsRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.User;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * PersonalBestsViewModel is a ViewModel class that manages the user interface related data
 * and operations for PersonalBests in a lifecycle-aware manner. It provides methods to load
 * PersonalBests and User data from their respective repositories and expose them to the UI.
 */
public class PersonalBestsViewModel extends AndroidViewModel {

    /**
     * A single thread, so saves are applied one at a time in call order.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    private PersonalBestsRepository personalBestsRepository;

    private UserRepository userRepository;

    private LiveData<List<PersonalBests>> personalBests;

    private LiveData<User> storedPersonalBests;

    /**
     * Constructor for the PersonalBestsViewModel.
     * Initializes the repositories for PersonalBests and User.
     *
     * @param application The Application instance to pass to the superclass constructor.
     */
    public PersonalBestsViewModel(Application application) {
        super(application);

        this.personalBestsRepository = PersonalBestsRepository.getInstance();
        this.userRepository = new UserRepository();
    }

    /**
     * Stores the list of PersonalBests in the repository.
     *
     * @param bests The list of PersonalBests to be stored.
     */
    private void storePersonalBests(List<PersonalBests> bests) {
        personalBestsRepository.savePersonalBestsList(bests);
    }

    /**
     * Loads the PersonalBests for the given user ID.
     *
     * @param userId The user ID for which to load the PersonalBests.
     * @return A LiveData object containing the List of PersonalBests.
     */
    public LiveData<List<PersonalBests>> loadPersonalBests(String userId) {
        // Each call replaces the stored LiveData. A LiveData returned by an earlier call is not
        // redirected to the new user ID.
        this.personalBests = personalBestsRepository.observePersonalBests(userId);
        return personalBests;
    }

    /**
     * Loads the User for the given user ID.
     *
     * @param userId The user ID for which to load the User data.
     * @return A LiveData object containing the User.
     */
    public LiveData<User> loadUser(String userId) {
        // Each call replaces the stored LiveData. Observers of a LiveData returned earlier keep
        // watching the earlier user ID.
        this.storedPersonalBests = userRepository.observeUserById(userId);
        return storedPersonalBests;
    }

    /**
     * Saves the given list of PersonalBests asynchronously using an executor.
     *
     * @param personalBests The list of PersonalBests to be saved.
     */
    public void savePersonalBests(List<PersonalBests> personalBests) {
        // Returns before the save finishes. Callers that need the stored result must observe the
        // repository's LiveData instead.
        executor.execute(() -> this.storePersonalBests(personalBests));
    }
}
