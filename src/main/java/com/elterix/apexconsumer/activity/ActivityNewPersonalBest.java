/*
 * Shows the personal bests that a finished session has just beaten and stores the updated bests.
 * onCreate binds the views, gets the PersonalBestsViewModel, reads a Session, a list of
 * PersonalBests and a User from the launching intent into fields, then calls setupRecyclerView.
 * For each best of the session's sport under one of five metric names, buildPersonalBestRecords
 * compares the session's value with the stored value. When the session is higher, it adds a
 * display card in the user's chosen unit and overwrites that best in place. The whole list is then
 * handed to savePersonalBests, and the cards are shown in a horizontal RecyclerView with a
 * CenterSnapHelper.
 */
package com.elterix.apexconsumer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterNewPersonalBestCards;
import com.elterix.apexconsumer.util.CenterSnapHelper;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.viewmodel.PersonalBestsViewModel;
import com.elterix.apexconsumer.model.NewPersonalBestsRecord;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;

import java.util.ArrayList;
import java.util.List;

public class ActivityNewPersonalBest extends AppCompatActivity {

    /**
     * Log tag for the errors raised while reading the intent extras.
     */
    private static final String logTag = ActivityNewPersonalBest.class.getSimpleName();

    @BindView(R.id.toolbar_close)
    ImageView ivToolbarClose;
    /**
     * Holds the record cards. setupRecyclerView gives it a horizontal LinearLayoutManager and
     * attaches a CenterSnapHelper, but only when at least one record was built.
     */
    @BindView(R.id.activity_new_personal_best_view_pager)
    @SuppressLint("NonConstantResourceId")
    RecyclerView recyclerView;

    /**
     * Created only when buildPersonalBestRecords returns at least one record, so it stays null
     * when nothing was beaten.
     */
    private AdapterNewPersonalBestCards adapter;
    /**
     * Obtained in onCreate before setupRecyclerView, which uses it to save the updated bests.
     */
    private PersonalBestsViewModel viewModel;
    /**
     * Filled from the SESSION extra and null if that extra is missing or of the wrong type. Its id
     * is passed to DateUtils2.secondsToDate to build the date shown on each card.
     */
    private Session session;
    /**
     * Filled from the PERSONAL_BESTS extra. buildPersonalBestRecords changes its elements in
     * place, and the same list is then saved.
     */
    private List<PersonalBests> personalBests;
    /**
     * Filled from the USER_ID extra. Its distance and speed unit settings are stored as ints and
     * compared against enum ordinals.
     */
    private User user;

    /* private methods */

    private List<NewPersonalBestsRecord> buildPersonalBestRecords() {
        // Builds one card per beaten best and overwrites that best with the session's value, so
        // each call both reads and changes personalBests. It relies on session and user being
        // non-null, which setupRecyclerView checks before calling.
        List<NewPersonalBestsRecord> records = new ArrayList<>();
        // A null list gives an empty result.
        if (personalBests != null) {
            for (PersonalBests personalBest : personalBests) {
                // Bests of another sport are skipped and left unchanged.
                if (personalBest.getSportEnum().equals(session.getSessionSport())) {
                    // Metric names other than the five cases fall through with no card and no
                    // change. The name must not be null, because a Java switch on a null String
                    // throws NullPointerException.
                    switch (personalBest.getMetricName()) {
                        case "totalDistance":
                            // maximum distance in one session
                            if (session.getSessionMetricData().getTotalDistance() > personalBest.getMetricValue()) {
                                // The comparison is strict: a session value equal to the best,
                                // e.g. 5000 against 5000, builds no card and keeps the old best.
                                NewPersonalBestsRecord record = new NewPersonalBestsRecord();
                                // type of record
                                record.setBackgroundImage(R.drawable.img_pb_total_distance_background);
                                record.setMetricImage(R.drawable.img_pb_total_distance);
                                record.setMetricTitle("TOTAL DIST");
                                // date of record
                                record.setSessionDate(DateUtils.formatDateTime(this,
                                        DateUtils2.secondsToDate(session.getSessionId()).getTime(),
                                        DateUtils.FORMAT_SHOW_TIME
                                                | DateUtils.FORMAT_SHOW_WEEKDAY
                                                | DateUtils.FORMAT_SHOW_DATE
                                                | DateUtils.FORMAT_ABBREV_WEEKDAY));
                                // value of record
                                if (user.getUserDistanceUnit() == DistanceUnitsEnum.METERS.ordinal()) {
                                    // The unit is chosen by matching the stored int against enum
                                    // ordinals, so reordering DistanceUnitsEnum changes which
                                    // branch matches. The increase is the raw difference between
                                    // the session value and the old best, converted the same way
                                    // as the value: a session of 5200 against a best of 5000
                                    // passes 200. If no branch matches, the card is still added,
                                    // with unit, value and increase never set here.
                                    record.setMetricUnit("M");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getTotalDistance(), DistanceUnitsEnum.METERS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getTotalDistance() - personalBest.getMetricValue(), DistanceUnitsEnum.METERS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.KILOMETERS.ordinal()) {
                                    record.setMetricUnit("KM");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getTotalDistance(), DistanceUnitsEnum.KILOMETERS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getTotalDistance() - personalBest.getMetricValue(), DistanceUnitsEnum.KILOMETERS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.MILES.ordinal()) {
                                    record.setMetricUnit("MI");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getTotalDistance(), DistanceUnitsEnum.MILES));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getTotalDistance() - personalBest.getMetricValue(), DistanceUnitsEnum.MILES));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.YARDS.ordinal()) {
                                    record.setMetricUnit("YD");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getTotalDistance(), DistanceUnitsEnum.YARDS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getTotalDistance() - personalBest.getMetricValue(), DistanceUnitsEnum.YARDS));
                                }
                                // add to list
                                records.add(record);
                                // save updated record
                                personalBest.setSessionId(String.valueOf(session.getSessionId()));
                                // These writes must stay after the increase computation above,
                                // which reads the old metric value. Moving them earlier would make
                                // every increase zero.
                                personalBest.setSessionTitle(session.getSessionTitle());
                                personalBest.setMetricValue(session.getSessionMetricData().getTotalDistance());
                                // The stored date is the session start time in milliseconds
                                // divided down to whole seconds, e.g. 12345678 ms becomes 12345.
                                // The card date, by contrast, comes from the session id.
                                personalBest.setDateRecorded(session.getSessionStartTime().getTime() / 1000);
                            }
                            // Without this break, control would fall into the distancePerMinute
                            // case and compare the same best against a second metric.
                            break;
                        case "distancePerMinute":
                            // maximum distance in one minute
                            if (session.getSessionMetricData().getDistancePerMinute() > personalBest.getMetricValue()) {
                                // Same pattern as the distance case: compare, build the card, then
                                // overwrite the best.
                                NewPersonalBestsRecord record = new NewPersonalBestsRecord();
                                // type of record
                                record.setBackgroundImage(R.drawable.img_pb_dpm_background);
                                record.setMetricImage(R.drawable.img_pb_dpm);
                                record.setMetricTitle("DIST/MIN");
                                // date of record
                                record.setSessionDate(DateUtils.formatDateTime(this,
                                        DateUtils2.secondsToDate(session.getSessionId()).getTime(),
                                        DateUtils.FORMAT_SHOW_TIME
                                                | DateUtils.FORMAT_SHOW_WEEKDAY
                                                | DateUtils.FORMAT_SHOW_DATE
                                                | DateUtils.FORMAT_ABBREV_WEEKDAY));
                                // value of record
                                if (user.getUserDistanceUnit() == DistanceUnitsEnum.METERS.ordinal()) {
                                    // This metric uses only two output units. Kilometre users get
                                    // metres, and mile users get yards, with each label matching
                                    // the enum passed to the converter.
                                    record.setMetricUnit("M");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getDistancePerMinute(), DistanceUnitsEnum.METERS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getDistancePerMinute() - personalBest.getMetricValue(), DistanceUnitsEnum.METERS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.KILOMETERS.ordinal()) {
                                    record.setMetricUnit("M");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getDistancePerMinute(), DistanceUnitsEnum.METERS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getDistancePerMinute() - personalBest.getMetricValue(), DistanceUnitsEnum.METERS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.MILES.ordinal()) {
                                    record.setMetricUnit("YD");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getDistancePerMinute(), DistanceUnitsEnum.YARDS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getDistancePerMinute() - personalBest.getMetricValue(), DistanceUnitsEnum.YARDS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.YARDS.ordinal()) {
                                    record.setMetricUnit("YD");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getDistancePerMinute(), DistanceUnitsEnum.YARDS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getDistancePerMinute() - personalBest.getMetricValue(), DistanceUnitsEnum.YARDS));
                                }
                                // add to list
                                records.add(record);
                                // save updated record
                                personalBest.setSessionId(String.valueOf(session.getSessionId()));
                                personalBest.setSessionTitle(session.getSessionTitle());
                                // The new best stores the raw session value, not the converted
                                // display value.
                                personalBest.setMetricValue(session.getSessionMetricData().getDistancePerMinute());
                                personalBest.setDateRecorded(session.getSessionStartTime().getTime() / 1000);
                            }
                            break;
                        case "highSpeedRunning":
                            // maximum High Speed Running distance in one session
                            if (session.getSessionMetricData().getHighSpeedRunning() > personalBest.getMetricValue()) {
                                // High speed running follows the same compare, build and overwrite
                                // steps.
                                NewPersonalBestsRecord record = new NewPersonalBestsRecord();
                                // type of record
                                record.setBackgroundImage(R.drawable.img_pb_hsr_background);
                                record.setMetricImage(R.drawable.img_pb_hsr);
                                record.setMetricTitle("HSR");
                                // date of record
                                record.setSessionDate(DateUtils.formatDateTime(this,
                                        DateUtils2.secondsToDate(session.getSessionId()).getTime(),
                                        DateUtils.FORMAT_SHOW_TIME
                                                | DateUtils.FORMAT_SHOW_WEEKDAY
                                                | DateUtils.FORMAT_SHOW_DATE
                                                | DateUtils.FORMAT_ABBREV_WEEKDAY));
                                // value of record
                                if (user.getUserDistanceUnit() == DistanceUnitsEnum.METERS.ordinal()) {
                                    // The unit mapping matches distancePerMinute: metre and
                                    // kilometre users see metres, and mile and yard users see
                                    // yards.
                                    record.setMetricUnit("M");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning(), DistanceUnitsEnum.METERS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning() - personalBest.getMetricValue(), DistanceUnitsEnum.METERS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.KILOMETERS.ordinal()) {
                                    record.setMetricUnit("M");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning(), DistanceUnitsEnum.METERS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning() - personalBest.getMetricValue(), DistanceUnitsEnum.METERS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.MILES.ordinal()) {
                                    record.setMetricUnit("YD");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning(), DistanceUnitsEnum.YARDS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning() - personalBest.getMetricValue(), DistanceUnitsEnum.YARDS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.YARDS.ordinal()) {
                                    record.setMetricUnit("YD");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning(), DistanceUnitsEnum.YARDS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning() - personalBest.getMetricValue(), DistanceUnitsEnum.YARDS));
                                }
                                // add to list
                                records.add(record);
                                // save updated record
                                personalBest.setSessionId(String.valueOf(session.getSessionId()));
                                personalBest.setSessionTitle(session.getSessionTitle());
                                personalBest.setMetricValue(session.getSessionMetricData().getHighSpeedRunning());
                                personalBest.setDateRecorded(session.getSessionStartTime().getTime() / 1000);
                            }
                            break;
                        case "highMetabolicLoadDistance":
                            // maximum high metabolic load distance in one session
                            if (session.getSessionMetricData().getHighMetabolicLoadDistance() > personalBest.getMetricValue()) {
                                // High metabolic load distance follows the same compare, build and
                                // overwrite steps.
                                NewPersonalBestsRecord record = new NewPersonalBestsRecord();
                                // type of record
                                record.setBackgroundImage(R.drawable.img_pb_hmld_background);
                                record.setMetricImage(R.drawable.img_pb_hmld);
                                record.setMetricTitle("HMLD");
                                // date of record
                                record.setSessionDate(DateUtils.formatDateTime(this,
                                        DateUtils2.secondsToDate(session.getSessionId()).getTime(),
                                        DateUtils.FORMAT_SHOW_TIME
                                                | DateUtils.FORMAT_SHOW_WEEKDAY
                                                | DateUtils.FORMAT_SHOW_DATE
                                                | DateUtils.FORMAT_ABBREV_WEEKDAY));
                                // value of record
                                if (user.getUserDistanceUnit() == DistanceUnitsEnum.METERS.ordinal()) {
                                    // The unit mapping matches distancePerMinute and
                                    // highSpeedRunning.
                                    record.setMetricUnit("M");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance(), DistanceUnitsEnum.METERS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance() - personalBest.getMetricValue(), DistanceUnitsEnum.METERS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.KILOMETERS.ordinal()) {
                                    record.setMetricUnit("M");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance(), DistanceUnitsEnum.METERS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance() - personalBest.getMetricValue(), DistanceUnitsEnum.METERS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.MILES.ordinal()) {
                                    record.setMetricUnit("YD");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance(), DistanceUnitsEnum.YARDS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance() - personalBest.getMetricValue(), DistanceUnitsEnum.YARDS));
                                } else if (user.getUserDistanceUnit() == DistanceUnitsEnum.YARDS.ordinal()) {
                                    record.setMetricUnit("YD");
                                    record.setMetricValue(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance(), DistanceUnitsEnum.YARDS));
                                    record.setMetricIncrease(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance() - personalBest.getMetricValue(), DistanceUnitsEnum.YARDS));
                                }
                                // add to list
                                records.add(record);
                                // save updated record
                                personalBest.setSessionId(String.valueOf(session.getSessionId()));
                                personalBest.setSessionTitle(session.getSessionTitle());
                                personalBest.setMetricValue(session.getSessionMetricData().getHighMetabolicLoadDistance());
                                personalBest.setDateRecorded(session.getSessionStartTime().getTime() / 1000);
                            }
                            break;
                        case "maxSpeed":
                            // maximum speed in one session
                            if (session.getSessionMetricData().getMaxSpeed() > personalBest.getMetricValue()) {
                                // Max speed is the only case here that uses the speed unit setting
                                // and convertSpeed instead of the distance conversion.
                                NewPersonalBestsRecord record = new NewPersonalBestsRecord();
                                // type of record
                                record.setBackgroundImage(R.drawable.img_pb_max_speed_background);
                                record.setMetricImage(R.drawable.img_pb_max_speed);
                                record.setMetricTitle("MAX SPEED");
                                // date of record
                                record.setSessionDate(DateUtils.formatDateTime(this,
                                        DateUtils2.secondsToDate(session.getSessionId()).getTime(),
                                        DateUtils.FORMAT_SHOW_TIME
                                                | DateUtils.FORMAT_SHOW_WEEKDAY
                                                | DateUtils.FORMAT_SHOW_DATE
                                                | DateUtils.FORMAT_ABBREV_WEEKDAY));
                                // value of record
                                if (user.getUserSpeedUnit() == SpeedUnitsEnum.METERS_PER_SECOND.ordinal()) {
                                    // The branch is chosen by matching the user's speed unit int
                                    // against SpeedUnitsEnum ordinals. If none of the four
                                    // matches, the card is added without unit or values.
                                    record.setMetricUnit("M/S");
                                    record.setMetricValue(UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed(), SpeedUnitsEnum.METERS_PER_SECOND));
                                    record.setMetricIncrease(UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed() - personalBest.getMetricValue(), SpeedUnitsEnum.METERS_PER_SECOND));
                                } else if (user.getUserSpeedUnit() == SpeedUnitsEnum.KILOMETERS_PER_HOUR.ordinal()) {
                                    record.setMetricUnit("KM/H");
                                    record.setMetricValue(UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed(), SpeedUnitsEnum.KILOMETERS_PER_HOUR));
                                    record.setMetricIncrease(UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed() - personalBest.getMetricValue(), SpeedUnitsEnum.KILOMETERS_PER_HOUR));
                                } else if (user.getUserSpeedUnit() == SpeedUnitsEnum.MILES_PER_HOUR.ordinal()) {
                                    record.setMetricUnit("MPH");
                                    record.setMetricValue(UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed(), SpeedUnitsEnum.MILES_PER_HOUR));
                                    record.setMetricIncrease(UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed() - personalBest.getMetricValue(), SpeedUnitsEnum.MILES_PER_HOUR));
                                } else if (user.getUserSpeedUnit() == SpeedUnitsEnum.YARDS_PER_SECOND.ordinal()) {
                                    record.setMetricUnit("YD/S");
                                    record.setMetricValue(UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed(), SpeedUnitsEnum.YARDS_PER_SECOND));
                                    record.setMetricIncrease(UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed() - personalBest.getMetricValue(), SpeedUnitsEnum.YARDS_PER_SECOND));
                                }
                                // add to list
                                records.add(record);
                                // save updated record
                                personalBest.setSessionId(String.valueOf(session.getSessionId()));
                                personalBest.setSessionTitle(session.getSessionTitle());
                                // As in the distance cases, the raw session speed replaces the old
                                // best only after the increase has been computed from it.
                                personalBest.setMetricValue(session.getSessionMetricData().getMaxSpeed());
                                personalBest.setDateRecorded(session.getSessionStartTime().getTime() / 1000);
                            }
                            break;
                    }
                }
            }
        }
        // The result holds cards in the order the matching bests appear in personalBests, and it
        // is empty when nothing was beaten.
        return records;
    }

    /**
     * Each extra is optional. A missing extra, or one of the wrong type, is logged and leaves its
     * field null.
     */
    private void readIntentExtras(Intent intent) {
        // session
        if (intent != null && intent.hasExtra("SESSION")) {
            // A value of another type throws ClassCastException, which is logged, and session
            // stays null.
            try {
                session = (Session) intent.getSerializableExtra("SESSION");
            } catch (ClassCastException e) {
                Log.e(logTag, e.toString());
            }
        } else {
            // This branch also runs when the intent itself is null.
            Log.e(logTag, "Session not found");
        }
        //personal bests
        if (intent != null && intent.hasExtra("PERSONAL_BESTS")) {
            try {
                // The cast checks only that the value is a List. Because of erasure, its element
                // type is not checked here, so a wrong element type would fail later when the loop
                // reads it. A missing PERSONAL_BESTS extra is not logged.
                personalBests = (List<PersonalBests>) intent.getSerializableExtra("PERSONAL_BESTS");
            } catch (ClassCastException e) {
                Log.e(logTag, "No personal bests found");
            }
        }
        // user
        if (intent != null && intent.hasExtra("USER_ID")) {
            try {
                // The User object is read from the extra named USER_ID.
                user = (User) intent.getSerializableExtra("USER_ID");
            } catch (ClassCastException e) {
                Log.e(logTag, "No user found");
            }
        }
    }

    // click listeners

    private void onCloseClicked(View view) {
        // The bests were already saved during onCreate, so closing discards nothing.
        finish();
    }

    /* initializers */

    private void setupCloseButton() {
        // Uses a method reference, so onCloseClicked receives the clicked view, which it ignores.
        ivToolbarClose.setOnClickListener(this::onCloseClicked);
    }

    private void setupRecyclerView() {
        // Records are built only when there is a session, a user and at least one best. Otherwise
        // buildPersonalBestRecords never runs and the bests keep their values.
        if (session != null && user != null && (personalBests != null && personalBests.size() > 0)) {
            // Records must be built before the save below, because building is what updates the
            // beaten bests.
            List<NewPersonalBestsRecord> records = buildPersonalBestRecords();
            // Saved after buildPersonalBestRecords has updated the beaten bests in place.
            viewModel.savePersonalBests(personalBests);
            // buildPersonalBestRecords never returns null. With no records, no adapter is set and
            // the list shows nothing.
            if (records != null && records.size() > 0) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerView.setHasFixedSize(false);
                recyclerView.setLayoutManager(layoutManager);
                // This replaces the vertical manager set just above, so the list ends up
                // horizontal and not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                adapter = new AdapterNewPersonalBestCards(this, records);
                new CenterSnapHelper().attachToRecyclerView(recyclerView);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /* lifecycle methods */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_personal_best);
        // Must follow setContentView so the bound views exist, and must precede setupCloseButton,
        // which uses ivToolbarClose.
        ButterKnife.bind(this);
        // Tied to this activity's lifecycle. It must be set before setupRecyclerView calls
        // savePersonalBests.
        viewModel = ViewModelProviders.of(this).get(PersonalBestsViewModel.class);
        setupCloseButton();
        // Must run before setupRecyclerView, which needs the session, the bests and the user.
        readIntentExtras(getIntent());
        setupRecyclerView();
    }

}
