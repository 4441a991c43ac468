package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.repository.PersonalBestsRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * SportPersonalBestsViewModel is a ViewModel class responsible for fetching and managing
 * personal bests data for a specific sport. It loads personal bests and user information
 * from the repository and provides LiveData for observing changes in the data.
 */
public class SportPersonalBestsViewModel extends AndroidViewModel {

    private PersonalBestsRepository personalBestsRepository;
    private UserRepository userRepository;
    private LiveData<List<PersonalBests>> personalBests;
    private LiveData<User> user;

    /**
     * Constructs a new SportPersonalBestsViewModel instance.
     *
     * @param application the application context
     */
    public SportPersonalBestsViewModel(Application application) {
        super(application);
        Executors.newSingleThreadExecutor();
        // The repository is the shared instance from getInstance, while the UserRepository is a
        // new instance per ViewModel.
        personalBestsRepository = PersonalBestsRepository.getInstance();
        userRepository = new UserRepository();
    }

    /**
     * Loads personal bests data for a specific user and sport.
     *
     * @param userId the ID of the user
     * @param sport  the sport for which personal bests are to be loaded
     * @return LiveData containing the personal bests data
     */
    public LiveData<List<PersonalBests>> loadPersonalBests(String userId, SportEnum sport) {
        // Each call replaces the field with a LiveData for this user and sport. LiveData objects
        // returned by earlier calls are left unchanged.
        this.personalBests = this.personalBestsRepository.observePersonalBestsBySport(userId, sport);
        return this.personalBests;
    }

    /**
     * Loads user data for a specific user ID.
     *
     * @param userId the ID of the user to be loaded
     * @return LiveData containing the user data
     */
    public LiveData<User> loadUser(String userId) {
        // Each call replaces the field. A LiveData returned earlier still refers to the earlier
        // user ID.
        this.user = this.userRepository.observeUserById(userId);
        return this.user;
    }
}
