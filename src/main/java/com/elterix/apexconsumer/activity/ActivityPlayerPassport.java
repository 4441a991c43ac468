/*
 * Shows the signed-in user's personal-best metrics for their sport and lets them share a
 * screenshot of the card. onCreate binds views, gets the view model, starts a device sync and
 * subscribes to the user. Once a non-null user arrives, onUserLoaded subscribes to that user's
 * personal bests, and onPersonalBestsLoaded chooses between populateViews and showNoData. The user
 * and personalBests fields hold the latest delivered values for those later steps, so bests are
 * only handled after a user has been stored. The share icon captures the container into a bitmap,
 * writes it as a JPEG in the cache directory and opens a share chooser through a FileProvider URI.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.sync.TaskQueue;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.util.UnitLabels;
import com.elterix.apexconsumer.viewmodel.SportPersonalBestsViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ActivityPlayerPassport extends AppCompatActivity {
    private static final String TAG = ActivityPlayerPassport.class.getSimpleName();
    @BindView(R.id.playerPassport_userProfileImage)
    CircleImageView ivCircleImageView;
    @BindView(R.id.playerPassport_userBirthDay)
    TextView tvBirthDate;
    @BindView(R.id.toolbar_title)
    TextView tvaToolbarTitle;
    @BindView(R.id.playerPassport_sportType)
    TextView tvaSportType;

    @BindView(R.id.playerPassport_userFullName)
    TextView tvUserName;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.playerPassport_progressbarLayout)
    FrameLayout loaderLayout;

    @BindView(R.id.playerPassport_scrollView)
    ScrollView scrollViewMainLayout;

    @BindView(R.id.playerPassport_noDataLayout)
    ConstraintLayout noDataLayout;

    @BindView(R.id.noPlayerPassport_description)
    TextView tvaNoDataDescription;

    @BindView(R.id.totalDistance_metricValue)
    TextView tvTotalDistanceValue;
    @BindView(R.id.playerPassport_totalDistance_dateRecorded)
    TextView tvTotalDistanceDateRecorded;
    @BindView(R.id.playerPassport_totalDistance_sessionName)
    TextView tvTotalDistanceSessionName;

    @BindView(R.id.playerPassport_HighSpeedRunning_metricValue)
    TextView tvHsrValue;
    @BindView(R.id.playerPassport_HighSpeedRunning_dateRecorded)
    TextView tvHsrDateRecorded;
    @BindView(R.id.playerPassport_HighSpeedRunning_sessionName)
    TextView tvHsrSessionName;

    @BindView(R.id.playerPassport_highMetabolicLoadDistance_metricValue)
    TextView tvHmldValue;
    @BindView(R.id.playerPassport_highMetabolicLoadDistance_dateRecorded)
    TextView tvHmldDateRecorded;
    @BindView(R.id.playerPassport_highMetabolicLoadDistance_sessionName)
    TextView tvHmldSessionName;

    @BindView(R.id.playerPassport_distancePerMinute_metricValue)
    TextView tvDistMinValue;
    @BindView(R.id.playerPassport_distancePerMinute_dateRecorded)
    TextView tvDistMinDateRecorded;
    @BindView(R.id.playerPassport_distancePerMinute_sessionName)
    TextView tvDistMinSessionName;

    @BindView(R.id.playerPassport_maxSpeed_metricValue)
    TextView tvMaxSpeedValue;
    @BindView(R.id.playerPassport_maxSpeed_dateRecorded)
    TextView tvMaxSpeedDateRecorded;
    @BindView(R.id.playerPassport_maxSpeed_sessionName)
    TextView tvMaxSpeedSessionName;
    /**
     * Share icon; takeScreenshot hides it during capture so it does not appear in the shared
     * image.
     */
    @BindView(R.id.playerPassport_shareIconImage)
    ImageView ivShareScreenshot;

    /**
     * The view drawn into the shared screenshot, so only its contents end up in the image.
     */
    @BindView(R.id.playerPassport_container)
    LinearLayout llContainer;

    /**
     * Root layout whose background showNoData sets to white.
     */
    @BindView(R.id.activity_player_passport_main_layout)
    ConstraintLayout containerToAnimate;

    /**
     * Obtained in onCreate; every load request goes through it.
     */
    private SportPersonalBestsViewModel viewModel = null;
    /**
     * Set by onUserLoaded and read by populateViews and showNoData, which run only after it is
     * set.
     */
    private User user = null;
    /**
     * Latest non-empty list delivered, iterated by hasPersonalBests and populateViews.
     */
    private List<PersonalBests> personalBests = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_passport);

        // initialize butter knife
        ButterKnife.bind(this);

        // Scoped to this activity through ViewModelProviders, so the same instance is returned
        // across configuration changes.
        viewModel = ViewModelProviders.of(this).get(SportPersonalBestsViewModel.class);
        TaskQueue.syncUserDevices();
        // setupToolbar installs the support action bar that showNoData reconfigures later, once
        // the observers deliver.
        setupToolbar();
        observeUser();
        setupShareButton();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so each return to this screen records another screen view and
        // another Personal_Bests event.
        super.onResume();

        // track the screen
        trackScreen();

        // log Personal_Bests event
        logPersonalBestsScreen();
    }

    private void observeUser() {
        Observer<User> observer = user -> onUserLoaded(user);

        // Observed with the activity as lifecycle owner, so updates arrive only while it is active
        // and stop when it is destroyed.
        viewModel.loadUser(AuthManager.getInstance().getUserId()).observe(this, observer);
    }

    /**
     * A null user is ignored and the screen stays as laid out. The stored sport type is used as an
     * index into SportEnum.values(): a value of 0 picks the first constant, and an index outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    private void onUserLoaded(User user) {
        if (user != null) {
            this.user = user;
            Observer<List<PersonalBests>> observer = personalBests -> onPersonalBestsLoaded(personalBests);
            viewModel.loadPersonalBests(user.getUserId(), SportEnum.values()[this.user.getUserSportType()]).observe(this, observer);
        }
    }

    /**
     * A null or empty list shows the no-data state. A non-empty list whose values are all zero or
     * below shows it too: three entries with metricValue 0 make hasPersonalBests return false, so
     * showNoData runs. user is non-null here because bests are only requested after a user
     * arrived.
     */
    private void onPersonalBestsLoaded(List<PersonalBests> personalBests) {
        if (personalBests != null && personalBests.size() > 0) {
            this.personalBests = personalBests;
            if (hasPersonalBests()) {
                populateViews();
            } else
                showNoData(SportEnum.values()[user.getUserSportType()]);
        } else
            showNoData(SportEnum.values()[user.getUserSportType()]);
    }

    /**
     * Returns true at the first metric strictly above zero. An empty list returns false.
     */
    private boolean hasPersonalBests() {
        for (PersonalBests personalBest : personalBests) {
            if (personalBest.getMetricValue() > 0)
                return true;
        }
        return false;
    }

    private void populateViews() {
        scrollViewMainLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // MemoryPolicy.NO_CACHE skips Picasso's memory cache for both reading and writing, so a
        // changed image at the same URL is fetched again. The placeholder shows until the load
        // finishes.
        RequestCreator requestCreator = Picasso.get().load(user.getUserProfileImageUrl());
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.placeholder(R.drawable.person_placeholder);
        requestCreator.into(ivCircleImageView);
        tvUserName.setText(user.getUserName());
        // The birth date is passed to the formatter unscaled, while each dateRecorded below is
        // multiplied by 1000 first.
        tvBirthDate.setText(DateUtils2.formatShortDate(user.getUserDOB()));
        tvaSportType.setText(SportEnum.values()[user.getUserSportType()].name());

        // Entries are matched by exact metric name. Names other than these five are ignored. A
        // repeated name overwrites the earlier one, so the last entry wins, and a metric with no
        // entry leaves its views at their layout text.
        for (PersonalBests personalBest : personalBests) {
            if (personalBest.getMetricName().equals("totalDistance")) {
                // Total distance follows the user's own distance unit. Kilometres and miles print
                // the full double, so 12.5 km shows as "12.5" plus the short label. Any other unit
                // drops the fraction through the int cast, so 12500.7 shows as "12500".
                double metricValue = UnitConverter2.convertDistanceValue(personalBest.getMetricValue(),
                        DistanceUnitsEnum.values()[user.getUserDistanceUnit()]);
                if (DistanceUnitsEnum.values()[user.getUserDistanceUnit()] == DistanceUnitsEnum.KILOMETERS ||
                        DistanceUnitsEnum.values()[user.getUserDistanceUnit()] == DistanceUnitsEnum.MILES)
                    tvTotalDistanceValue.setText(String.format("%s %s",
                            metricValue,
                            UnitLabels.getShortLabel(DistanceUnitsEnum.values()[user.getUserDistanceUnit()], this)));
                else
                    tvTotalDistanceValue.setText(String.format("%s %s",
                            (int) metricValue,
                            UnitLabels.getShortLabel(DistanceUnitsEnum.values()[user.getUserDistanceUnit()], this)));

                tvTotalDistanceSessionName.setText(personalBest.getSessionTitle());
                // A dateRecorded of zero or below leaves the date view unchanged.
                if (personalBest.getDateRecorded() > 0)
                    tvTotalDistanceDateRecorded.setText(DateUtils2.formatShortDate(personalBest.getDateRecorded() * 1000));
            }

            if (personalBest.getMetricName().equals("highSpeedRunning")) {

                // High-speed running is never shown in kilometres or miles. Users on kilometres or
                // metres see metres, and everyone else sees yards, truncated to a whole number: a
                // converted 123.9 shows as "123".
                if (DistanceUnitsEnum.values()[user.getUserDistanceUnit()] == DistanceUnitsEnum.KILOMETERS ||
                        DistanceUnitsEnum.values()[user.getUserDistanceUnit()] == DistanceUnitsEnum.METERS)
                    tvHsrValue.setText(String.format("%s %s",
                            (int) UnitConverter2.convertDistanceValue(personalBest.getMetricValue(),
                                    DistanceUnitsEnum.METERS),
                            UnitLabels.getShortLabel(DistanceUnitsEnum.METERS, this)));
                else

                    tvHsrValue.setText(String.format("%s %s",
                            (int) UnitConverter2.convertDistanceValue(personalBest.getMetricValue(),
                                    DistanceUnitsEnum.YARDS),
                            UnitLabels.getShortLabel(DistanceUnitsEnum.YARDS, this)));

                tvHsrSessionName.setText(personalBest.getSessionTitle());
                if (personalBest.getDateRecorded() > 0)
                    tvHsrDateRecorded.setText(DateUtils2.formatShortDate(personalBest.getDateRecorded() * 1000));
            }

            if (personalBest.getMetricName().equals("highMetabolicLoadDistance")) {
                // Same unit rule as high-speed running: metres for kilometre or metre users, yards
                // otherwise, with the fraction dropped.
                if (DistanceUnitsEnum.values()[user.getUserDistanceUnit()] == DistanceUnitsEnum.KILOMETERS ||
                        DistanceUnitsEnum.values()[user.getUserDistanceUnit()] == DistanceUnitsEnum.METERS)
                    tvHmldValue.setText(String.format("%s %s",
                            (int) UnitConverter2.convertDistanceValue(personalBest.getMetricValue(),
                                    DistanceUnitsEnum.METERS),
                            UnitLabels.getShortLabel(DistanceUnitsEnum.METERS, this)));
                else

                    tvHmldValue.setText(String.format("%s %s",
                            (int) UnitConverter2.convertDistanceValue(personalBest.getMetricValue(),
                                    DistanceUnitsEnum.YARDS),
                            UnitLabels.getShortLabel(DistanceUnitsEnum.YARDS, this)));

                tvHmldSessionName.setText(personalBest.getSessionTitle());
                if (personalBest.getDateRecorded() > 0)
                    tvHmldDateRecorded.setText(DateUtils2.formatShortDate(personalBest.getDateRecorded() * 1000));
            }

            if (personalBest.getMetricName().equals("distancePerMinute")) {

                // Same unit rule again: a distance-per-minute value is shown in metres or yards,
                // truncated. The label is only the distance label, with no per-minute part.
                if (DistanceUnitsEnum.values()[user.getUserDistanceUnit()] == DistanceUnitsEnum.KILOMETERS ||
                        DistanceUnitsEnum.values()[user.getUserDistanceUnit()] == DistanceUnitsEnum.METERS)

                    tvDistMinValue.setText(String.format("%s %s",
                            (int) UnitConverter2.convertDistanceValue(personalBest.getMetricValue(),
                                    DistanceUnitsEnum.METERS),
                            UnitLabels.getShortLabel(DistanceUnitsEnum.METERS, this)));
                else
                    tvDistMinValue.setText(String.format("%s %s",
                            (int) UnitConverter2.convertDistanceValue(personalBest.getMetricValue(),
                                    DistanceUnitsEnum.YARDS),
                            UnitLabels.getShortLabel(DistanceUnitsEnum.YARDS, this)));

                tvDistMinSessionName.setText(personalBest.getSessionTitle());
                if (personalBest.getDateRecorded() > 0)
                    tvDistMinDateRecorded.setText(DateUtils2.formatShortDate(personalBest.getDateRecorded() * 1000));
            }

            if (personalBest.getMetricName().equals("maxSpeed")) {

                // Max speed uses the user's chosen speed unit and is printed without truncation,
                // unlike the distance metrics.
                tvMaxSpeedValue.setText(String.format("%s %s",
                        UnitConverter2.convertSpeed(personalBest.getMetricValue(),
                                SpeedUnitsEnum.values()[user.getUserSpeedUnit()]),
                        UnitLabels.getSpeedLabel(SpeedUnitsEnum.values()[user.getUserSpeedUnit()], this)));

                tvMaxSpeedSessionName.setText(personalBest.getSessionTitle());
                if (personalBest.getDateRecorded() > 0)
                    tvMaxSpeedDateRecorded.setText(DateUtils2.formatShortDate(personalBest.getDateRecorded() * 1000));
            }
        }
    }

    private void showNoData(SportEnum sportType) {
        // In the ATHLETE_Series partnership this replaces the colours setupToolbar applied with a
        // white bar, black title and the dark back icon, to match the white background set below.
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            toolbar.setBackgroundColor(getColor(R.color.primary_color_white));
            tvaToolbarTitle.setTextColor(getColor(R.color.primary_color_black));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.img_icon_custom_back);
        }
        // INVISIBLE rather than GONE keeps the scroll view's space in the layout while the no-data
        // panel is shown.
        scrollViewMainLayout.setVisibility(View.INVISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
        containerToAnimate.setBackgroundColor(getColor(android.R.color.white));
        setNoDataDescription(sportType);
    }

    private void setNoDataDescription(SportEnum sport) {
        // A sport outside these five leaves the description text as laid out.
        if (sport == SportEnum.SOCCER)
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_soccer));
        else if (sport == SportEnum.RUGBY)
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_rugby));
        else if (sport == SportEnum.GAA)
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_gaa));
        else if (sport == SportEnum.HOCKEY)
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_hockey));
        else if (sport == SportEnum.RUNNING)
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_running));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The white back icon is used only on the ATHLETE_Series toolbar, whose background is set
        // to the passport colour below. Other partnerships get the dark icon.
        if (ClubPartnershipDefaults.getDefaultPartnership() != ClubPartnershipEnum.ATHLETE_Series)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.img_icon_custom_back);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.img_icon_custom_back_white);

        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            toolbar.setBackgroundColor(getColor(R.color.player_passport_window_background));
            tvaToolbarTitle.setTextColor(getColor(R.color.primary_color_white));
        }
        // The up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    private void setupShareButton() {
        ivShareScreenshot.setOnClickListener(v -> onShareClicked(v));
    }

    private void onShareClicked(View v) {
        takeScreenshot(llContainer);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    private void takeScreenshot(View view) {
        // The share icon is hidden before the drawing cache is built, so it is excluded from the
        // capture.
        ivShareScreenshot.setVisibility(View.GONE);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        // The cache bitmap is copied before the drawing cache is disabled on the next line, which
        // releases the cached bitmap.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ivShareScreenshot.setVisibility(View.VISIBLE);
        // saveScreenshot catches its own I/O errors, so the share event below is logged even when
        // nothing was shared.
        saveScreenshot(b);

        // log Personal_Bests_Shared event
        logShareEvent();
    }

    private void saveScreenshot(Bitmap bitmap) {
        // Always the same file name, so each share overwrites the previous screenshot in the app's
        // cache directory.
        File imagePath = new File(getCacheDir(), "screenshot.jpg");
        FileOutputStream fos;
        try {
            imagePath.getParentFile().mkdirs();
            if (!imagePath.exists())
                imagePath.createNewFile();
            fos = new FileOutputStream(imagePath.getPath());
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Reached only after the file has been written and closed. On any IOException the
            // error is logged and no chooser opens.
            shareImage(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private void shareImage(File file) {
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under a path that provider exposes, or getUriForFile throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(this,
                "com.elterix.apexconsumer.provider",
                file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/jpeg");
        // Grants the receiving app read access to the content URI, so the private cache file is
        // not exposed directly.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "send"));
    }

    private void logPersonalBestsScreen() {
        Bundle params = new Bundle();
        // Sends the event name with an empty parameter bundle.
        App.analytics.logEvent("Personal_Bests", params);
    }

    /**
     * Track the Personal Bests screen view
     */
    private void trackScreen() {
        ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Personal Bests", null);
    }

    private void logShareEvent() {
        Bundle params = new Bundle();
        // Logged from takeScreenshot after each capture attempt.
        App.analytics.logEvent("Personal_Bests_Shared", params);
    }
}
