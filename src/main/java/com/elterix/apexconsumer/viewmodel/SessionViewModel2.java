/*
 * Loads the signed-in user's session summaries and rewrites their distances and top speeds into
 * the chosen units on a background thread. The results reach observers through LiveData, together
 * with the matching unit labels. applyUnitsAsync queues convertUnits, which reads the tuples from
 * SessionRepository, changes them in place and posts the list and labels so observers get them on
 * the main thread. getSessionHistory and getSpeedDistanceUnits hand back repository LiveData
 * directly. selectedUnits is only stored and returned for callers.
 */
package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.util.UnitLabels;
import com.elterix.apexconsumer.model.SessionTuple;
import com.elterix.apexconsumer.model.SpeedDistanceUnitTuple;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SessionViewModel2 extends AndroidViewModel {

    private MutableLiveData<String> distanceLabel;
    private MutableLiveData<String> speedLabel;
    private MutableLiveData<List<SessionTuple>> sessions;
    private SessionRepository sessionRepository;

    private SpeedDistanceUnitTuple selectedUnits;
    private LiveData<SpeedDistanceUnitTuple> speedDistanceUnits;

    private UserRepository unitRepository;

    /**
     * One worker thread runs queued conversions one after another in submission order, never two
     * at once.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    public SessionViewModel2(Application app){
        super(app);

        distanceLabel = new MutableLiveData<>();
        speedLabel = new MutableLiveData<>();
        sessions = new MutableLiveData<>();
        sessionRepository = SessionRepository.getInstance();
        unitRepository = new UserRepository();
    }

    private String getUserId(){

        // When no user is signed in, an empty identifier is passed on to the repositories.
        return AuthManager.getCurrentUser() != null ? AuthManager.getCurrentUser().getUserId() : "";
    }

    // Converts the session totals and max speeds to the given units and publishes the result.
    // Kilometre totals below 1 are shown in metres, other metric totals of 1000 or more in kilometres.
    private void convertUnits(DistanceUnitsEnum distanceUnit, SpeedUnitsEnum speedUnit){

        // Runs on the executor thread, because the only caller is applyUnitsAsync, so a blocking
        // repository read stays off the main thread.
        List<SessionTuple> tuples = sessionRepository.getSessionTuples(getUserId());

        if(distanceUnit != null) {

            distanceLabel.postValue(UnitLabels.getShortLabel(distanceUnit, getApplication()));

            if(tuples != null) {

                for (SessionTuple tuple : tuples) {

                    // The per-minute distance always uses the chosen unit, but each branch below
                    // overwrites the tuple's unit, so the final unit describes the total.
                    tuple.setDistancePerMinute(UnitConverter2.convertDistanceValue(tuple.getDistancePerMinute(), distanceUnit));
                    tuple.setDistanceUnit(distanceUnit);

                    // Yard totals are shown in miles as well.
                    if(distanceUnit == DistanceUnitsEnum.MILES || distanceUnit == DistanceUnitsEnum.YARDS){

                        tuple.setTotalDistance(UnitConverter2.convertDistanceValue(tuple.getTotalDistance(), DistanceUnitsEnum.MILES));
                        tuple.setDistanceUnit(DistanceUnitsEnum.MILES);

                    }else if(distanceUnit == DistanceUnitsEnum.KILOMETERS){

                        tuple.setTotalDistance(UnitConverter2.convertDistanceValue(tuple.getTotalDistance(),
                                DistanceUnitsEnum.KILOMETERS));

                        if(tuple.getTotalDistance() < 1){

                            // Scales to thousandths and rounds to a whole number before converting
                            // as metres; for example a converted total of 0.4372 gives 437.
                            tuple.setTotalDistance(UnitConverter2.convertDistanceValue(Math.round(tuple.getTotalDistance() /
                                            0.001), DistanceUnitsEnum.METERS));

                            tuple.setDistanceUnit(DistanceUnitsEnum.METERS);

                        }else{

                            tuple.setDistanceUnit(distanceUnit);
                        }

                    }else if(tuple.getTotalDistance() >= 1000){

                        tuple.setTotalDistance(UnitConverter2.convertDistanceValue(tuple.getTotalDistance(), DistanceUnitsEnum.KILOMETERS));
                        tuple.setDistanceUnit(DistanceUnitsEnum.KILOMETERS);

                    }else{

                        tuple.setTotalDistance(UnitConverter2.convertDistanceValue(Math.round(tuple.getTotalDistance()), DistanceUnitsEnum.METERS));
                        tuple.setDistanceUnit(DistanceUnitsEnum.METERS);
                    }
                }
            }
        }

        // Speed is handled separately; a null speed unit leaves the label and the top speeds
        // untouched, but the list is still posted below.
        if(speedUnit != null) {

            speedLabel.postValue(UnitLabels.getSpeedLabel(speedUnit, getApplication()));

            if(tuples != null){

                for(SessionTuple tuple : tuples){

                    tuple.setSpeedUnit(speedUnit);
                    tuple.setMaxSpeed(UnitConverter2.convertSpeed(tuple.getMaxSpeed(), speedUnit));
                }
            }

        }

        // Posted even when tuples is null; if several posts happen before the main thread runs,
        // observers receive only the last one.
        sessions.postValue(tuples);
    }

    public void applyUnitsAsync(DistanceUnitsEnum distance, SpeedUnitsEnum speed){

        executor.execute(() -> convertUnits(distance, speed));
    }

    public LiveData<List<SessionTuple>> getSessions(){

        return this.sessions;
    }

    public LiveData<List<SessionTuple>> getSessionHistory(){

        return sessionRepository.observeSessionTuples(getUserId());
    }

    public SpeedDistanceUnitTuple getSelectedUnits(){
        return selectedUnits;
    }

    public LiveData<SpeedDistanceUnitTuple> getSpeedDistanceUnits(){

        // Each call asks the repository for fresh LiveData and overwrites the stored field, so
        // observers should keep the returned object.
        return speedDistanceUnits = unitRepository.observeSpeedDistanceUnit(getUserId());
    }

    /**
     * Only stored; convertUnits does not read this value.
     */
    public void setSelectedUnits(SpeedDistanceUnitTuple tuple){

        this.selectedUnits = tuple;
    }
}
