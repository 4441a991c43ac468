/*
 * Gives the UI the signed-in user's profile and the benchmark list. The user LiveData is cached
 * after the first request. Profile changes go to UserRepository: saveUserAsync runs them on a
 * single background thread, and updateUser runs them on the caller's thread.
 */
package com.elterix.apexconsumer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.repository.BenchmarkRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.User;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UserViewModel2 extends ViewModel {

    private final Executor executor = Executors.newSingleThreadExecutor();

    private UserRepository repository;
    private BenchmarkRepository benchmarkRepository;

    private LiveData<User> currentUser;

    public UserViewModel2(){

        repository = new UserRepository();
        benchmarkRepository = BenchmarkRepository.getInstance();
    }

    private String currentUserId(){

        // Unlike the session view model, there is no null check, so this throws if no user is
        // signed in.
        return AuthManager.getCurrentUser().getUserId();
    }

    private void saveUser(User user){

        repository.updateUserAndUpload(user);
    }
    public LiveData<List<Benchmark>> getBenchmarks(){

        return benchmarkRepository.getAllBenchmarks();
    }


    public LiveData<User> getCurrentUser(){

        // Cached, so the identifier is read only on the first call; a later sign-in change is not
        // picked up.
        if(currentUser == null){

            currentUser = repository.observeUserByIdentifier(currentUserId());
        }

        return currentUser;
    }

    public void saveUserAsync(User user){

        // Saves queue on one thread and run in submission order.
        executor.execute(() -> saveUser(user));
    }

    public void updateUser(User user, String identifier){

        repository.syncUserProfile(user, identifier);
    }
}
