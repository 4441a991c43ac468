package com.elterix.apexconsumer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.apexconsumer.repository.ProPlayerBenchmarkRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.enums.PositionEnum;

import java.util.List;

/**
 * BenchmarkViewModel is a ViewModel class for managing the benchmarks data for professional players.
 * It provides a way to interact with the ProPlayerBenchmarkRepository and expose the data in the
 * form of LiveData objects.
 *
 * This ViewModel class is responsible for fetching the professional players benchmarks based on
 * their position and making them available to the related UI components.
 *
 * @see ProPlayerBenchmarkRepository
 * @see LiveData
 */
public class BenchmarkViewModel extends ViewModel {

    private ProPlayerBenchmarkRepository benchmarkRepository;
    /**
     * The LiveData object that holds a list of ProPlayerBenchmarkData objects.
     */
    private LiveData<List<ProPlayerBenchmarkData>> proPlayerBenchmarks;

    /**
     * Constructor for the BenchmarkViewModel class.
     */
    public BenchmarkViewModel() {
        // Takes the shared repository instance. No Application is passed in, unlike the other
        // ViewModels here.
        benchmarkRepository = ProPlayerBenchmarkRepository.getInstance();
    }

    /**
     * Returns the LiveData object holding a list of ProPlayerBenchmarkData objects.
     * If the data is not loaded yet, it initializes the LiveData object and fetches
     * the data from the ProPlayerBenchmarkRepository based on the provided position.
     *
     * @param position The position of the professional players.
     * @return LiveData<List<ProPlayerBenchmarkData>> containing the list of ProPlayerBenchmarkData objects.
     */
    public LiveData<List<ProPlayerBenchmarkData>> getProPlayerBenchmarks(PositionEnum position) {
        // Loaded once per ViewModel. The position given on the first call decides the data, and
        // later calls return that same LiveData whatever position they pass.
        if (proPlayerBenchmarks == null) {
            // The partnership always comes from ClubPartnershipDefaults, not from the caller.
            proPlayerBenchmarks = benchmarkRepository.getProPlayerBenchmarks(ClubPartnershipDefaults.getDefaultPartnership(), position);
        }
        return proPlayerBenchmarks;
    }
}
