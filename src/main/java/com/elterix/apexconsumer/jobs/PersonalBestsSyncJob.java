/*
 * Downloads the player's personal bests for each sport and merges them into
 * PersonalBestsRepository under playerId. For each sport entry the local rows of that sport are
 * loaded. Rows named after one of five known metrics get their value, session id, title, date and
 * sport overwritten from the response. Any of those five metrics present in the response but
 * without a local row is inserted as a new row. Overwriting at least one existing row sets
 * NEW_PERSONAL_BEST in the default shared preferences, and failures thrown from onRun() are
 * retried with exponential backoff.
 */
package com.elterix.apexconsumer.jobs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.response.PlayerPassportResponseAllSports;
import com.elterix.apexconsumer.network.response.UserPlayerPassportResponse;
import com.elterix.apexconsumer.repository.PersonalBestsRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalBestsSyncJob extends Job {
    /**
     * Key for the local lookup and for every newly inserted row. The passport request itself
     * carries no player id.
     */
    private String playerId;

    public PersonalBestsSyncJob(String playerId) {
        super(createParams());
        this.playerId = playerId;
    }

    private static Params createParams() {
        // Priority 1, needs a network, and persisted across restarts.
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Exponential backoff from a 300000 ms base.
        RetryConstraint result = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000);
        result.setApplyNewDelayToGroup(true);
        return result;
    }

    @Override public void onRun() throws Throwable {

        Call<List<PlayerPassportResponseAllSports>> call = ApiServiceFactory.createApiService().getPlayerPassport();
        // execute() runs synchronously on the calling thread, and an IOException propagates out of
        // onRun().
        Response<List<PlayerPassportResponseAllSports>> response = call.execute();
        // Set only when an existing local row is overwritten, never by the inserts further down.
        // It is not reset between sports, so once true it stays true for the rest of the loop.
        boolean shouldSendExtras = false;

        // body() is null for a non-2xx response. In that case all work is skipped and the job
        // finishes without a retry.
        List<PlayerPassportResponseAllSports> playerPassportResponseAllSports = response.body();
        if(playerPassportResponseAllSports != null) {
            for (PlayerPassportResponseAllSports playerPassportResponse : playerPassportResponseAllSports) {
                // getPbObject() is dereferenced without a check in both steps below, so each
                // entry must carry a non-null personal-best object.
                UserPlayerPassportResponse personalBests = playerPassportResponse.getPbObject();
                SportEnum sportEnum = playerPassportResponse.getSportNumber();
                PersonalBestsRepository personalBestsRepository = PersonalBestsRepository.getInstance();
                // Local rows are looked up per player and sport. A null or empty result counts as
                // no local records, so every metric of the response is inserted.
                List<PersonalBests> result = personalBestsRepository.getPersonalBests(playerId, sportEnum);
                if (result != null && result.size() > 0) {
                    for (PersonalBests personalBest : result) {
                        // Rows are matched by exact metric name, and a row with any other name has
                        // no case and is left untouched. Each local row needs a non-null metric
                        // name, because switch on a null String throws NullPointerException.
                        switch (personalBest.getMetricName()) {
                            case "totalDistance" : {
                                // If the response has no totalDistance, the local row keeps its
                                // old values and does not set shouldSendExtras.
                                if (personalBests.getTotalDistance() != null) {
                                    personalBest.setMetricValue(personalBests.getTotalDistance().getMetricValue());
                                    personalBest.setSessionId(personalBests.getTotalDistance().getSessionId());
                                    personalBest.setSessionTitle(personalBests.getTotalDistance().getSessionTitle());
                                    personalBest.setDateRecorded(personalBests.getTotalDistance().getDateRecorded());
                                    personalBest.setSportEnum(sportEnum);
                                    // The modified row object is passed back to addPersonalBests
                                    // to store the overwrite.
                                    personalBestsRepository.addPersonalBests(personalBest);
                                    shouldSendExtras = true;
                                }
                                break;
                            }
                            // The remaining cases repeat the totalDistance steps with their own
                            // getter. Each case string is the same literal that the insert branch
                            // below stores as the metric name, so rows written there are found
                            // here on the next run.
                            case "highSpeedRunning" : {
                                if (personalBests.getHighSpeedRunning() != null) {
                                    personalBest.setMetricValue(personalBests.getHighSpeedRunning().getMetricValue());
                                    personalBest.setSessionId(personalBests.getHighSpeedRunning().getSessionId());
                                    personalBest.setSessionTitle(personalBests.getHighSpeedRunning().getSessionTitle());
                                    personalBest.setDateRecorded(personalBests.getHighSpeedRunning().getDateRecorded());
                                    personalBest.setSportEnum(sportEnum);
                                    personalBestsRepository.addPersonalBests(personalBest);
                                    shouldSendExtras = true;
                                }
                                break;
                            }
                            case "highMetabolicLoadDistance" : {
                                if (personalBests.getHighMetabolicLoadDistance() != null) {
                                    personalBest.setMetricValue(personalBests.getHighMetabolicLoadDistance().getMetricValue());
                                    personalBest.setSessionId(personalBests.getHighMetabolicLoadDistance().getSessionId());
                                    personalBest.setSessionTitle(personalBests.getHighMetabolicLoadDistance().getSessionTitle());
                                    personalBest.setDateRecorded(personalBests.getHighMetabolicLoadDistance().getDateRecorded());
                                    personalBest.setSportEnum(sportEnum);
                                    personalBestsRepository.addPersonalBests(personalBest);
                                    shouldSendExtras = true;
                                }
                                break;
                            }
                            case "distancePerMinute" : {
                                if (personalBests.getDistancePerMinute() != null) {
                                    personalBest.setMetricValue(personalBests.getDistancePerMinute().getMetricValue());
                                    personalBest.setSessionId(personalBests.getDistancePerMinute().getSessionId());
                                    personalBest.setSessionTitle(personalBests.getDistancePerMinute().getSessionTitle());
                                    personalBest.setDateRecorded(personalBests.getDistancePerMinute().getDateRecorded());
                                    personalBest.setSportEnum(sportEnum);
                                    personalBestsRepository.addPersonalBests(personalBest);
                                    shouldSendExtras = true;
                                }
                                break;
                            }
                            case "maxSpeed" : {
                                if (personalBests.getMaxSpeed() != null) {
                                    personalBest.setMetricValue(personalBests.getMaxSpeed().getMetricValue());
                                    personalBest.setSessionId(personalBests.getMaxSpeed().getSessionId());
                                    personalBest.setSessionTitle(personalBests.getMaxSpeed().getSessionTitle());
                                    personalBest.setDateRecorded(personalBests.getMaxSpeed().getDateRecorded());
                                    personalBest.setSportEnum(sportEnum);
                                    personalBestsRepository.addPersonalBests(personalBest);
                                    shouldSendExtras = true;
                                }
                                break;
                            }
                        }
                    }
                }
                //Metrics with no local record yet
                if (personalBests.getTotalDistance() != null && !hasMetric(result, "totalDistance")) {
                    personalBestsRepository.addPersonalBests(new PersonalBests(playerId, "totalDistance",
                            personalBests.getTotalDistance().getMetricValue(),
                            personalBests.getTotalDistance().getSessionId(),
                            personalBests.getTotalDistance().getSessionTitle(),
                            personalBests.getTotalDistance().getDateRecorded(),
                            sportEnum));
                }
                // Example: local rows are totalDistance and maxSpeed, and the response has
                // totalDistance, highSpeedRunning and maxSpeed. The switch overwrote the two
                // existing rows, the totalDistance and maxSpeed inserts are skipped, and only
                // highSpeedRunning is inserted here.
                if (personalBests.getHighSpeedRunning() != null && !hasMetric(result, "highSpeedRunning")) {
                    personalBestsRepository.addPersonalBests(new PersonalBests(playerId, "highSpeedRunning",
                            personalBests.getHighSpeedRunning().getMetricValue(),
                            personalBests.getHighSpeedRunning().getSessionId(),
                            personalBests.getHighSpeedRunning().getSessionTitle(),
                            personalBests.getHighSpeedRunning().getDateRecorded(),
                            sportEnum));
                }
                if (personalBests.getHighMetabolicLoadDistance() != null && !hasMetric(result, "highMetabolicLoadDistance")) {
                    personalBestsRepository.addPersonalBests(new PersonalBests(playerId, "highMetabolicLoadDistance",
                            personalBests.getHighMetabolicLoadDistance().getMetricValue(),
                            personalBests.getHighMetabolicLoadDistance().getSessionId(),
                            personalBests.getHighMetabolicLoadDistance().getSessionTitle(),
                            personalBests.getHighMetabolicLoadDistance().getDateRecorded(),
                            sportEnum));
                }
                if (personalBests.getDistancePerMinute() != null && !hasMetric(result, "distancePerMinute")) {
                    personalBestsRepository.addPersonalBests(new PersonalBests(playerId, "distancePerMinute",
                            personalBests.getDistancePerMinute().getMetricValue(),
                            personalBests.getDistancePerMinute().getSessionId(),
                            personalBests.getDistancePerMinute().getSessionTitle(),
                            personalBests.getDistancePerMinute().getDateRecorded(),
                            sportEnum));
                }
                if (personalBests.getMaxSpeed() != null && !hasMetric(result, "maxSpeed")) {
                    personalBestsRepository.addPersonalBests(new PersonalBests(playerId, "maxSpeed",
                            personalBests.getMaxSpeed().getMetricValue(),
                            personalBests.getMaxSpeed().getSessionId(),
                            personalBests.getMaxSpeed().getSessionTitle(),
                            personalBests.getMaxSpeed().getDateRecorded(),
                            sportEnum));
                }
                // Checked once per sport after both passes. Because the flag is never cleared,
                // each later sport writes it again. apply() updates the in-memory preferences at
                // once and writes to disk asynchronously.
                if (shouldSendExtras) {
                    SharedPreferences shdPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    shdPrefs.edit().putBoolean("NEW_PERSONAL_BEST", true).apply();
                }
            }
        }
    }

    /**
     * Linear scan over the rows. A null list counts as no match, and because metricName is the
     * receiver of equals(), rows with a null name simply do not match.
     */
    private static boolean hasMetric(List<PersonalBests> rows, String metricName) {
        if (rows == null) return false;
        for (PersonalBests row : rows) {
            if (metricName.equals(row.getMetricName())) return true;
        }
        return false;
    }

    @Override
    public void onAdded() {}

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}
