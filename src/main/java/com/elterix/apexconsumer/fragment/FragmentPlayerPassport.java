/*
 * Shows a player passport screen: the signed-in user's photo, name, birth date and sport, and five
 * best-session metrics (total distance, high speed running, high metabolic load distance, distance
 * per minute and max speed). The metrics come from a UserPlayerPassportResponse stored in the
 * fragment arguments under "BUNDLE_PLAYER_PASSPORT". Two observers on the view model's user
 * LiveData, registered in onCreate, fill in the profile and show a first-visit tutorial. The
 * metrics are bound from both onViewCreated and the profile observer, because binding needs the
 * user's unit choices and the no-data screen needs the sport type; when any of the five session
 * ids is blank, the no-data layout replaces the scroll view. The share icon saves the metrics
 * container as a JPEG in the cache directory and offers it through a chooser using a FileProvider
 * URI.
 */
package com.elterix.apexconsumer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityDashboard;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.dialogs.TutorialDialog;
import com.elterix.apexconsumer.listeners.BackPressListener;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.util.UnitLabels;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.views.ContainerAnimator;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.response.UserPlayerPassportResponse;
import com.elterix.apexconsumer.network.response.UserPlayerPassportValuesResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FragmentPlayerPassport extends Fragment {

    private DashboardViewModel viewModel;
    /**
     * Set in onAttach and cleared in onDetach. showNoData, the tutorial dialog, the unit labels
     * and the screenshot and share methods all read it, so those must run while the fragment is
     * attached.
     */
    private Context context;
    /**
     * Set in onCreate only when the activity implements BackPressListener. The toolbar navigation
     * listener that calls it is installed only for an ActivityDashboard host.
     */
    private BackPressListener host;
    /**
     * Set to true in onCreateView only when the hosting activity is ActivityDashboard. It is otherwise false
     * unless setFromDashboard changes it.
     */
    private Boolean fromDashboard = false;
    /**
     * Read from the arguments in loadPassport. It stays null when there are no arguments or
     * nothing is stored under that key, and hasAllSessionIds treats null as no data.
     */
    private UserPlayerPassportResponse passportResponse;
    /**
     * Stays -1 until bindUserProfile receives a user. loadPassport uses the negative value to hold
     * back the no-data screen until the sport type is known, so that the sport-specific
     * description can be chosen.
     */
    private  int sportType = -1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvaToolbarTitle;
    @BindView(R.id.playerPassport_userProfileImage)
    CircleImageView ivCircleImageView;
    @BindView(R.id.playerPassport_userBirthDay)
    TextView tvBirthDate;
    @BindView(R.id.playerPassport_sportType)
    TextView tvaSportType;
    @BindView(R.id.playerPassport_userFullName)
    TextView tvUserName;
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
    @BindView(R.id.playerPassport_shareIconImage)
    ImageView ivShareScreenshot;
    @BindView(R.id.playerPassport_container)
    LinearLayout llContainer;
    @BindView(R.id.activity_player_passport_main_layout)
    ConstraintLayout containerToAnimate;
    @BindView(R.id.playerPassport_noDataLayout) ConstraintLayout noDataLayout;
    @BindView(R.id.playerPassport_scrollView)
    ScrollView scrollViewMainLayout;
    @BindView(R.id.playerPassport_progressbarLayout)
    FrameLayout loaderLayout;
    @BindView(R.id.noPlayerPassport_description)
    TextView tvaNoDataDescription;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BackPressListener) this.host = (BackPressListener) getActivity();
        // ViewModelProviders.of(this) scopes the view model to this fragment, not the activity.
        // Both observers use the same LiveData and the fragment's own lifecycle, so they get
        // updates only while the fragment is started, which is after onCreateView has bound the
        // views.
        viewModel = androidx.lifecycle.ViewModelProviders.of(this).get(DashboardViewModel.class);
        observeUserProfile();
        observeUserPrefs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set the app theme
        if(getContext() != null)
            getContext().getTheme().applyStyle(R.style.AppThemeLight, true);

        // The style is applied to the context's theme with force set to true before inflating, so
        // the inflated views resolve their attributes against AppThemeLight.
        View view = inflater.inflate(R.layout.activity_player_passport, container, false);
        // Runs FragmentPlayerPassport_ViewBinding, which assigns every @BindView field. The
        // animation, toolbar and share setup below depend on those fields.
        ButterKnife.bind(this, view);

        // Only an ActivityDashboard host gets the enter animation and has fromDashboard set. Any
        // other host leaves fromDashboard at its earlier value.
        if(getActivity() != null && getActivity() instanceof  ActivityDashboard) {
            ContainerAnimator.animateIn(containerToAnimate, getActivity().getWindowManager());
            fromDashboard = true;
        }
        setupToolbar();
        setupShareButton();

        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views exist. If the user LiveData has no value
        // yet, bindPassport draws nothing, and the profile observer repeats the binding once a
        // user arrives.
        loadPassport();
    }

    @Override
    public void onDetach() {
        // The exit animation starts before super.onDetach runs. The context is cleared only after that.
        if(getActivity() != null)
            ContainerAnimator.animateOut(containerToAnimate, getActivity().getWindowManager());
        super.onDetach();
        context = null;
    }

    /**
     * Swaps the scroll view for the no-data layout. INVISIBLE keeps the scroll view's space in the
     * layout instead of removing it. The background color is read through the context field, so
     * this must run while the fragment is attached.
     */
    private void showNoData(int sportType) {
        if(getContext() != null)
            tvaToolbarTitle.setTextColor(getContext().getColor(android.R.color.black));

        toolbar.setNavigationIcon(com.elterix.apexconsumer.R.drawable.img_icon_custom_back);
        scrollViewMainLayout.setVisibility(View.INVISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
        containerToAnimate.setBackgroundColor(context.getColor(android.R.color.white));

        setNoDataDescription(sportType);
    }

    private void observeUserPrefs() {
        // Runs on every user update, but the preference check shows the dialog only for a user id
        // that has not yet been recorded.
        viewModel.getUserLiveData().observe(this, user -> {
            syncUserPrefs(user);
        });
    }

    private void loadPassport() {
        if(getArguments() != null)
            passportResponse = getArguments().getParcelable("BUNDLE_PLAYER_PASSPORT");

        if (hasAllSessionIds()) {
            bindPassport(passportResponse);
        } else {
            // While sportType is still -1 nothing is shown here; bindUserProfile calls showNoData
            // once the sport is known.
            if(sportType >= 0) showNoData(sportType);
        }
    }

    private void observeUserProfile() {
        viewModel.getUserLiveData().observe(this, user -> {
            bindUserProfile(user);
        });
    }

    /**
     * Whitespace-only ids count as missing because of trim. Once passportResponse is non-null, the
     * five sub-responses and their session ids are dereferenced directly, so each must be non-null
     * or a NullPointerException is thrown.
     */
    private boolean hasAllSessionIds() {
       return passportResponse != null &&
               !passportResponse.getDistancePerMinute().getSessionId().trim().isEmpty() &&
               !passportResponse.getHighMetabolicLoadDistance().getSessionId().trim().isEmpty() &&
               !passportResponse.getHighSpeedRunning().getSessionId().trim().isEmpty() &&
               !passportResponse.getMaxSpeed().getSessionId().trim().isEmpty() &&
               !passportResponse.getTotalDistance().getSessionId().trim().isEmpty();
    }

    private void syncUserPrefs(User user) {
        if(user != null) {
            AppPreferences appPreferences = new AppPreferences();

            // The viewed flag is recorded before the dialog is shown, so later user updates for
            // the same id skip the dialog even while this one is still open.
            if (!appPreferences.isTutorialPlayerPassportViewed(getContext(), user.getUserId())) {
                appPreferences.addTutorialPlayerPassportViewed(getContext(), user.getUserId());

                TutorialDialog tutorialDialog = new TutorialDialog(context);
                tutorialDialog.setCloseListeners();
                tutorialDialog.show();
            }
        }
    }

    private void bindUserProfile(User userProfile) {
        if (userProfile != null) {
            // NO_CACHE skips Picasso's memory cache lookup for this request. The placeholder
            // drawable shows while the image loads.
            RequestCreator requestCreator = Picasso.get().load
                    (userProfile.getUserProfileImageUrl());

            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestCreator.placeholder(R.drawable.person_placeholder);
            requestCreator.into(ivCircleImageView);

            tvUserName.setText(userProfile.getUserName().toUpperCase());
            tvBirthDate.setText(String.format(getString(R.string.str_date_of_birth),
                    DateUtils2.formatShortDate(userProfile.getUserDOB())));

            String[] sports = getResources().getStringArray(R.array.str_registration_array_sports);

            // The sport type is an index into the registration sports array. A value at or beyond
            // the array length leaves the label unchanged, but sportType is still stored.
            if (userProfile.getUserSportType() < sports.length)
                tvaSportType.setText(sports[userProfile.getUserSportType()]);

            sportType = userProfile.getUserSportType();

            // Repeats the binding from loadPassport, because the passport may have been read
            // before any user was available. Every later user update rebinds the metrics or shows
            // the no-data layout again.
            if (hasAllSessionIds()) {
                bindPassport(passportResponse);
            } else {
                showNoData(sportType);
            }
        }
    }

    private void onShareClicked(View view) {
        captureView(llContainer);
    }

    private void onNavigationClicked(View view) {
        host.onBackPressed();
    }

    private void saveScreenshot(Bitmap bitmap)
    {
        // Initialize an image file.
        File imgFile = new File(context.getCacheDir(), "screenshot.jpg");
        try
        {
            // Create the necessary directories.
            imgFile.getParentFile().mkdirs();

            // Create a new image file.
            if (!imgFile.exists())
            {
                imgFile.createNewFile();
            }

            // The same cache file name is reused and FileOutputStream truncates it, so each share
            // replaces the previous screenshot.
            FileOutputStream fileOutputStream = new FileOutputStream(imgFile.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();

            // Sharing starts only after the file is written and closed. On an IOException,
            // FileNotFoundException included, the error is logged and no chooser opens.
            shareFile(imgFile);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            Log.e("GREC", e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.e("GREC", e.getMessage(), e);
        }
    }

    private void setupShareButton() {
        // Each tap captures llContainer, writes the file and opens the share chooser, all on the
        // main thread.
        ivShareScreenshot.setOnClickListener(view -> onShareClicked(view));
    }

    private void setupToolbar() {
        androidx.fragment.app.FragmentActivity activity = getActivity();

        // The toolbar becomes the action bar, and the back navigation listener is installed, only
        // for an ActivityDashboard host. The built-in title is hidden because the layout has its
        // own title view.
        if(activity instanceof  ActivityDashboard) {
            ActivityDashboard h_activity = ((ActivityDashboard) activity);

            h_activity.setSupportActionBar(toolbar);

            if (h_activity.getSupportActionBar() != null) {
                h_activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                h_activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
        }
    }

    private void shareFile(File file) {
        // The authority must match a FileProvider declared in the app manifest, and the file must
        // lie in a directory that provider exposes; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.elterix.apexconsumer.provider", file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        // Gives the app picked in the chooser temporary read access to the content URI; without
        // this flag the receiver cannot open the file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "send"));
    }

    private void captureView(View view) {
        // The share icon is set to GONE while the drawing cache is built and made visible again
        // afterwards, so it is not drawn into the image.
        ivShareScreenshot.setVisibility(View.GONE);

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The bitmap is taken before the drawing cache is disabled, because disabling it destroys
        // the cache.
        Bitmap croppedBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        ivShareScreenshot.setVisibility(View.VISIBLE);

        saveScreenshot(croppedBitmap);
    }

    /**
     * Kilometers or meters as the user's unit give a display in meters; any other unit gives
     * yards. The converted value is cast to int, which truncates rather than rounds, so 123.9
     * shows as 123.
     */
    private void bindDistancePerMinute(UserPlayerPassportValuesResponse response,
                                DistanceUnitsEnum distanceUnitLabel) {
        if (distanceUnitLabel == DistanceUnitsEnum.KILOMETERS ||
                distanceUnitLabel == DistanceUnitsEnum.METERS) {
            tvDistMinValue.setText(String.format("%s %s",
                    (int) UnitConverter2.convertDistanceValue(response.getMetricValue(),
                            DistanceUnitsEnum.METERS), UnitLabels.getShortLabel(DistanceUnitsEnum.METERS, context)));
        } else {
            tvDistMinValue.setText(String.format("%s %s",
                    (int) UnitConverter2.convertDistanceValue(response.getMetricValue(),
                            DistanceUnitsEnum.YARDS), UnitLabels.getShortLabel(DistanceUnitsEnum.YARDS, context)));
        }

        tvDistMinSessionName.setText(response.getSessionTitle());
        // The date is multiplied by 1000, so the stored value is taken as seconds and passed on as
        // milliseconds. A zero or negative date leaves the date view's current text.
        if (response.getDateRecorded() > 0) {
            tvDistMinDateRecorded.setText(DateUtils2.formatShortDate(response.getDateRecorded() * 1000));
        }
    }

    /**
     * Follows the same unit and truncation rule as bindDistancePerMinute.
     */
    private void bindHighMetabolicLoadDistance(UserPlayerPassportValuesResponse response,
                                      DistanceUnitsEnum unitLabel) {

        if (unitLabel == DistanceUnitsEnum.KILOMETERS ||
                unitLabel == DistanceUnitsEnum.METERS) {
            tvHmldValue.setText(String.format("%s %s",
                    (int) UnitConverter2.convertDistanceValue(response.getMetricValue(),
                            DistanceUnitsEnum.METERS), UnitLabels.getShortLabel(DistanceUnitsEnum.METERS, context)));
        } else {
            tvHmldValue.setText(String.format("%s %s",
                    (int) UnitConverter2.convertDistanceValue(response.getMetricValue(),
                            DistanceUnitsEnum.YARDS), UnitLabels.getShortLabel(DistanceUnitsEnum.YARDS, context)));
        }

        tvHmldSessionName.setText(response.getSessionTitle());
        if (response.getDateRecorded() > 0) {
            tvHmldDateRecorded.setText(DateUtils2.formatShortDate(response.getDateRecorded() * 1000));
        }
    }

    /**
     * Follows the same unit and truncation rule as bindDistancePerMinute.
     */
    private void bindHighSpeedRunning(UserPlayerPassportValuesResponse response,
                                                DistanceUnitsEnum unitLabel) {
        if (unitLabel == DistanceUnitsEnum.KILOMETERS ||
                unitLabel == DistanceUnitsEnum.METERS) {
            tvHsrValue.setText(String.format("%s %s",
                    (int) UnitConverter2.convertDistanceValue(response.getMetricValue(),
                            DistanceUnitsEnum.METERS), UnitLabels.getShortLabel(DistanceUnitsEnum.METERS, context)));
        } else {
            tvHsrValue.setText(String.format("%s %s",
                    (int) UnitConverter2.convertDistanceValue(response.getMetricValue(),
                            DistanceUnitsEnum.YARDS), UnitLabels.getShortLabel(DistanceUnitsEnum.YARDS, context)));
        }

        tvHsrSessionName.setText(response.getSessionTitle());
        if (response.getDateRecorded() > 0) {
            tvHsrDateRecorded.setText(DateUtils2.formatShortDate(response.getDateRecorded() * 1000));
        }
    }

    /**
     * The speed is converted to the user's speed unit and printed with %s, so no rounding happens
     * here and the text shows whatever convertSpeed returns.
     */
    private void bindMaxSpeed(UserPlayerPassportValuesResponse response, SpeedUnitsEnum speedUnit) {
        tvMaxSpeedValue.setText(String.format("%s %s",
                UnitConverter2.convertSpeed(response.getMetricValue(), speedUnit), UnitLabels.getSpeedLabel(speedUnit, context)));
        tvMaxSpeedSessionName.setText(response.getSessionTitle());

        if (response.getDateRecorded() > 0) {
            tvMaxSpeedDateRecorded.setText(DateUtils2.formatShortDate(response.getDateRecorded() * 1000));
        }
    }

    /**
     * A sport type that matches none of these five leaves the description's current text in place.
     */
    private void setNoDataDescription(int sportType) {
        if (sportType == SportEnum.SOCCER.getValue()) {
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_soccer));
        } else if (sportType == SportEnum.RUGBY.getValue()) {
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_rugby));
        } else if (sportType == SportEnum.GAA.getValue()) {
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_gaa));
        } else if (sportType == SportEnum.HOCKEY.getValue()) {
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_hockey));
        } else if (sportType == SportEnum.RUNNING.getValue()) {
            tvaNoDataDescription.setText(getString(R.string.str_no_player_passport_running));
        }
    }

    /**
     * The user's unit preferences are ordinals into the enum values. An out-of-range index throws
     * ArrayIndexOutOfBoundsException. If viewModel.getUserLiveData().getValue() is null, nothing is bound.
     */
    private void bindPassport(UserPlayerPassportResponse passportResponse) {
        if (viewModel.getUserLiveData().getValue() != null) {
            DistanceUnitsEnum unitLabel = DistanceUnitsEnum.values()[viewModel.getUserLiveData().getValue().getUserDistanceUnit()];
            SpeedUnitsEnum speedUnit = SpeedUnitsEnum.values()[viewModel.getUserLiveData().getValue().getUserSpeedUnit()];

            // Total distance uses the chosen unit directly; the other three distance metrics use
            // it only to choose between meters and yards.
            bindTotalDistance(passportResponse.getTotalDistance(), unitLabel);
            bindHighSpeedRunning(passportResponse.getHighSpeedRunning(), unitLabel);
            bindHighMetabolicLoadDistance(passportResponse.getHighMetabolicLoadDistance(), unitLabel);
            bindDistancePerMinute(passportResponse.getDistancePerMinute(), unitLabel);
            bindMaxSpeed(passportResponse.getMaxSpeed(), speedUnit);
        }
    }

    private void bindTotalDistance(UserPlayerPassportValuesResponse response,
                                   DistanceUnitsEnum unitLabel) {
        // Kilometers and miles keep the fraction as Double.toString prints it, for example 5.25.
        // Meters and yards are truncated to int, so 1234.7 shows as 1234.
        double convertedDistance = UnitConverter2.convertDistanceValue(response.getMetricValue(), unitLabel);

        if (unitLabel == DistanceUnitsEnum.KILOMETERS || unitLabel == DistanceUnitsEnum.MILES) {
            tvTotalDistanceValue.setText(String.format("%s %s",
                    convertedDistance,
                    UnitLabels.getShortLabel(unitLabel, context)));
        } else {
            tvTotalDistanceValue.setText(String.format("%s %s",
                    (int) convertedDistance,
                    UnitLabels.getShortLabel(unitLabel, context)));
        }

        tvTotalDistanceSessionName.setText(response.getSessionTitle());

        if (response.getDateRecorded() > 0) {
            tvTotalDistanceDateRecorded.setText(DateUtils2.formatShortDate(response.getDateRecorded() * 1000));
        }
    }

    public Boolean getFromDashboard() {
        return fromDashboard;
    }

    /**
     * onCreateView sets the field to true for an ActivityDashboard host, replacing any value set
     * here before the view is created. For other hosts the value set here remains.
     */
    public void setFromDashboard(Boolean fromDashboard) {
        this.fromDashboard = fromDashboard;
    }
}
