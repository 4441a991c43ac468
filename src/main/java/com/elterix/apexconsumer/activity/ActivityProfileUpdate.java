/*
 * Lets a user view and edit their profile (avatar, name, gender, birth date, height, weight,
 * sport, distance and speed units, federation records and academy or benchmark-group choices) and
 * save it through UserViewModel2. onCreate binds the views, picks the visible sections from the
 * default club partnership, wires click handlers and text watchers, and observes the view model.
 * onUserLoaded fills the screen and keeps the User in the user field, which every picker callback
 * then changes in place, so the pickers assume a user has already loaded. Each picker builds an
 * AlertDialog around a NumberPicker or DatePicker, writes the choice to a TextView and to user,
 * and reveals the save button. onSaveClick checks the Select placeholders under ATHLETE_Series
 * before saveAndExit saves asynchronously and finishes, while a new avatar is sent at once through
 * updateUser.
 */
package com.elterix.apexconsumer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import net.alhazmy13.mediapicker.Image.ImagePicker;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.sync.TaskQueue;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.PermissionUtils;
import com.elterix.apexconsumer.util.UnitConverter;
import com.elterix.apexconsumer.viewmodel.UserViewModel2;
import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.GenderEnum;
import com.elterix.apexconsumer.model.enums.HeightUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.enums.WeightUnitsEnum;
import com.elterix.apexconsumer.model.ui_model.BenchmarkGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProfileUpdate extends ActivityBase {

    private static final String TAG = ActivityProfileUpdate.class.getSimpleName();
    /**
     * Last object built by selectAcademy, holding benchmarkGroupId and benchmarkGroupName; its
     * string form is what setUserAcadamy receives and what onUserLoaded parses back for the
     * community label.
     */
    JSONObject academyJson;
    /**
     * Same shape as academyJson but built by selectProData and stored through setUserProData, so
     * onUserLoaded can read benchmarkGroupName for the pro label.
     */
    JSONObject proDataJson;

    /**
     * Refreshed by pickProfileImage from PermissionUtils.hasPermission for CAMERA each time the
     * avatar is tapped.
     */
    public boolean cameraPermissionGranted = false;
    /**
     * Set by pickProfileImage: true on Android R and later without a check, otherwise it reflects
     * whether WRITE_EXTERNAL_STORAGE is granted.
     */
    public boolean storagePermissionGranted = false;

    // Unit label shown after the weight value
    private String weightUnitLabel = null;
    /**
     * Only the metric branch of onUserLoaded sets this to cm; the feet-and-inches branch builds
     * its own text and leaves it as it was.
     */
    private String heightUnitLabel = null;
    private List<String> federationIdPair = Arrays.asList(null, null);
    private List<String> federationNamePair = Arrays.asList(null, null);
    /**
     * Written by onCommunityPicked and onAcademyPicked; in the academy picker path the same name
     * is also stored on user as its academy.
     */
    private String selectedAcademyName = "";

    /**
     * Rebuilt by showCommunityPicker in the same order as the names it shows, so the picker index
     * chosen in onCommunityPicked selects the matching group.
     */
    ArrayList<BenchmarkGroup> academyGroups = new ArrayList<>();
    /**
     * Parallel to the pro picker's names, rebuilt by showProPicker, and indexed by onProPicked
     * with the picker value.
     */
    ArrayList<BenchmarkGroup> proGroups = new ArrayList<>();

    // Models

    private User user;
    /**
     * Stays null until the view model emits a non-null list; the community and pro pickers open
     * nothing while it is null or empty.
     */
    private List<Benchmark> benchmarkGroups = null;
    /**
     * Read by showCpAcademyPicker, which opens only when this list holds at least one entry.
     */
    private List<AcademyBenchmarkData> academyBenchmarks;

    // Data

    private String profileImageBase64;

    // ViewModels

    private UserViewModel2 viewModel;

    // UI Components

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    /**
     * Holds the user name; the watcher set in bindListeners writes each edit straight into user.
     */
    @BindView(R.id.etv_username)
    TextView etvUsername;

    @BindView(R.id.tv_user_email)
    TextView tvUserEmail;

    @BindView(R.id.cv_user_img)
    CircleImageView ivCircleImageView;

    /**
     * Both federation id fields get the same stored id on load, but saveAndExit reads only this
     * one.
     */
    @BindView(R.id.tv_federation_value)
    EditText etvFederations;

    /**
     * Both federation name fields get the same stored name on load, but saveAndExit reads only
     * this one.
     */
    @BindView(R.id.tv_federation_name_value)
    EditText etvFederationName;

    /**
     * Shown only when toggleFederationDetails has expanded the second federation block.
     */
    @BindView(R.id.tv_federation_value_2)
    EditText etvFederationId2;

    @BindView(R.id.tv_federation_name_value_2)
    EditText etvFederationName2;

    @BindView(R.id.tv_gender_value)
    TextView tvGender;

    @BindView(R.id.tv_birthdate_value)
    TextView tvBirthdate;

    @BindView(R.id.tv_height_value)
    TextView tvHeight;

    @BindView(R.id.tv_weight_value)
    TextView tvWeight;

    @BindView(R.id.tv_sport_value)
    TextView tvSport;

    @BindView(R.id.tv_cp_academy_value)
    TextView tvCpAcademyValue;

    @BindView(R.id.tv_distance_unit_value)
    TextView tvDistanceUnitOfMeasure;

    @BindView(R.id.tv_speed_unit_value)
    TextView tvSpeedUnitOfMeasure;

    @BindView(R.id.tv_signup_date)
    TextView tvSignupDate;

    @BindView(R.id.ll_btn_gender)
    LinearLayout llBtnGender;

    @BindView(R.id.ll_btn_height)
    LinearLayout llBtnHeight;

    @BindView(R.id.ll_btn_weight)
    LinearLayout llBtnWeight;

    @BindView(R.id.ll_btn_birthdate)
    LinearLayout llBtnBirthDate;

    /**
     * The height, distance and speed callbacks pass their dialog root view to removeView on this
     * container after a choice.
     */
    @BindView(R.id.edit_profile_ll_dialog_container)
    LinearLayout llDialogContainer;

    @BindView(R.id.ll_btn_sport)
    LinearLayout llBtnSport;

    @BindView(R.id.ll_btn_notifications)
    LinearLayout llBtnNotifications;

    @BindView(R.id.ll_btn_privacy_settings)
    LinearLayout llBtnPrivacy;

    /**
     * Made visible by showSaveButton whenever a picker or watcher changes a field.
     */
    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.ll_btn_speed_unit)
    RelativeLayout llBtnSpeedUnit;

    @BindView(R.id.ll_btn_distance_unit)
    RelativeLayout llBtnDistanceUnit;

    @BindView(R.id.ll_federation_details_title)
    LinearLayout llAddFederationRecord;

    /**
     * Swapped between the plus and minus drawables by toggleFederationDetails to match whether the
     * second block is open.
     */
    @BindView(R.id.federation_add_remove)
    ImageView ivFedAddRemoveIcon;

    @BindView(R.id.ll_divider_line)
    LinearLayout llDivideLine;

    /**
     * Starts as whatever the layout sets; toggleFederationDetails treats GONE as closed and
     * anything else as open.
     */
    @BindView(R.id.ll_federation_details_2)
    LinearLayout llFederationDetails2;

    @BindView(R.id.ll_btn_federation)
    LinearLayout llBtnFederation;

    /**
     * Visible only for partnerships other than ATHLETE_Series, as set by setupSectionVisibility.
     */
    @BindView(R.id.ll_btn_cp_academy_data)
    LinearLayout llClubPartnershipAcademyData;

    /**
     * Visibility is set by setupSectionVisibility and then refined per sport and age by
     * refreshProgramSections.
     */
    @BindView(R.id.ll_btn_community_data)
    LinearLayout llCommunityData;

    @BindView(R.id.ll_btn_pro_data)
    LinearLayout llProData;


    /**
     * Holds the chosen community group name, or the text Select, which onSaveClick treats as no
     * choice made.
     */
    @BindView(R.id.tv_community_value)
    TextView tvCommunity;

    /**
     * Holds the chosen pro group name, or Select, which the save validation treats as missing.
     */
    @BindView(R.id.tv_pro_value)
    TextView tvPro;




    // Listeners

    private void bindListeners() {
        // onUserLoaded sets this field to the upper-cased name, which fires the watcher too; the
        // case-insensitive compare below keeps that load from revealing the save button.
        etvUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a change beyond letter case reveals save, but the text is copied into user
                // on every edit either way, so user must already be loaded when the field changes.
                if (!user.getUserName().equalsIgnoreCase(etvUsername.getText().toString())) {
                    showSaveButton();
                }
                user.setUserName(etvUsername.getText().toString());
            }
        });
        // Each row only forwards its click to a handler that opens the matching dialog or screen.
        this.llBtnGender.setOnClickListener(view -> onGenderClick(view));
        this.llBtnBirthDate.setOnClickListener(view -> onBirthDateClick(view));
        this.llBtnHeight.setOnClickListener(view -> onHeightClick(view));
        this.llBtnWeight.setOnClickListener(view -> onWeightClick(view));
        this.llBtnSport.setOnClickListener(view -> onSportClick(view));
        this.llBtnSpeedUnit.setOnClickListener(view -> onSpeedUnitClick(view));
        this.llBtnDistanceUnit.setOnClickListener(view -> onDistanceUnitClick(view));
        this.llBtnNotifications.setOnClickListener(view -> onNotificationsClick(view));
        this.llBtnPrivacy.setOnClickListener(view -> onPrivacyClick(view));
        this.ivCircleImageView.setOnClickListener(view -> onAvatarClick(view));
        // The federation title row opens or closes the second federation block instead of opening
        // a dialog.
        this.llAddFederationRecord.setOnClickListener(view -> toggleFederationDetails(view));
        this.llClubPartnershipAcademyData.setOnClickListener(view -> onAcademyClick(view));
        this.llCommunityData.setOnClickListener(view -> onCommunityClick(view));
        this.llProData.setOnClickListener(view -> onProClick(view));
        this.btnSave.setOnClickListener(view -> onSaveClick(view));


    }

    // View Model

    private void observeViewModel() {
        // Both LiveData streams use the activity as lifecycle owner, so callbacks arrive only
        // while it is active and stop once it is destroyed.
        viewModel.getBenchmarks().observe(this, list -> onBenchmarksLoaded(list));
        // The lambda parameter has the same name as the user field; onUserLoaded is what assigns
        // the field.
        viewModel.getCurrentUser().observe(this, user -> onUserLoaded(user));
    }

    /**
     * The action bar title is hidden and the title is shown in the custom toolbar TextView
     * instead.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText(getResources().getString(R.string.str_update_profile_title));
        // The up arrow runs onBackPressed, so leaving this way discards unsaved edits to user.
        toolbar.setNavigationOnClickListener(view -> onNavigateUp(view));
    }

    /**
     * Under ATHLETE_Series the community, pro and sport rows are shown and the club academy row
     * hidden; every other partnership gets the reverse. refreshProgramSections narrows the
     * community and pro rows further once a user is loaded.
     */
    private void setupSectionVisibility() {
        if(ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            llCommunityData.setVisibility(View.VISIBLE);
            llProData.setVisibility(View.VISIBLE);
            llBtnSport.setVisibility(View.VISIBLE);
            llClubPartnershipAcademyData.setVisibility(View.GONE);
        } else {
            llCommunityData.setVisibility(View.GONE);
            llProData.setVisibility(View.GONE);
            llBtnSport.setVisibility(View.GONE);
            llClubPartnershipAcademyData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null emission is ignored, so the previous user and screen values stay in place.
     */
    private void onUserLoaded(User user) {
        if (user != null) {
            this.user = user;
            // Caching is off in memory and on the network, so an avatar uploaded to the same URL
            // is fetched again instead of served stale.
            RequestCreator requestCreator = Picasso.get().load(this.user.getUserProfileImageUrl());
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
            requestCreator.into(this.ivCircleImageView);
            // Gender is stored as a GenderEnum ordinal; any value other than the FEMALE ordinal is
            // shown as male.
            if (this.user.getUserGender() == GenderEnum.FEMALE.ordinal()) {
                tvGender.setText(getResources().getString(R.string.str_registration_dialog_gender_female_lowercase));
            } else {
                tvGender.setText(getResources().getString(R.string.str_registration_dialog_gender_male_lowercase));
            }

            // Any unit value other than the KILOGRAMS ordinal is labelled lb; showWeightPicker
            // later splits this text on spaces to preset its pickers.
            if (this.user.getUserWeightUnit() == WeightUnitsEnum.KILOGRAMS.ordinal()) {
                weightUnitLabel = "kg";
                tvWeight.setText(this.user.getUserWeight() + " " + weightUnitLabel);
            } else {
                weightUnitLabel = "lb";
                tvWeight.setText(this.user.getUserWeight() + " " + weightUnitLabel);
            }

            // Feet-and-inches users see the stored centimetre height split by UnitConverter into a
            // feet part and an inch part.
            if (this.user.getUserHeightUnit() == HeightUnitsEnum.FT_IN.ordinal()) {
                tvHeight.setText(UnitConverter.cmToFeet(this.user.getUserHeight()) + " ft " + UnitConverter.cmToInches(this.user.getUserHeight()) + " in");
            } else {
                heightUnitLabel = "cm";
                tvHeight.setText(this.user.getUserHeight() + " " + heightUnitLabel);
            }

            String[] sports = getResources().getStringArray(R.array.str_registration_array_sports);
            // The stored sport type is used directly as an index into the sports array, so it must
            // lie within that array.
            tvSport.setText(sports[this.user.getUserSportType()]);
            this.tvBirthdate.setText(DateUtils2.formatMediumDate(this.user.getUserDOB()));
            this.etvUsername.setText(this.user.getUserName().toUpperCase());
            // The registration date is shown as month and year after the member-since string.
            this.tvSignupDate.setText(String.format(this.getString(R.string.member_since) + " " + DateUtils2.formatMonthYear(this.user.getUserRegistrationDate())));
            this.tvUserEmail.setText(this.user.getUserEmail());

            // Distance units map by DistanceUnitsEnum ordinal to fixed names; an unknown value
            // leaves the label as the layout set it.
            if(this.user.getUserDistanceUnit() == DistanceUnitsEnum.METERS.ordinal()) {
                this.tvDistanceUnitOfMeasure.setText("Meters");
            } else if(this.user.getUserDistanceUnit() == DistanceUnitsEnum.KILOMETERS.ordinal()) {
                this.tvDistanceUnitOfMeasure.setText("Kilometers");
            } else if(this.user.getUserDistanceUnit() == DistanceUnitsEnum.MILES.ordinal()) {
                this.tvDistanceUnitOfMeasure.setText("Miles");
            } else if(this.user.getUserDistanceUnit() == DistanceUnitsEnum.YARDS.ordinal()) {
                this.tvDistanceUnitOfMeasure.setText("Yards");
            }

            // Speed units map by SpeedUnitsEnum ordinal to short labels in the same way; an
            // unknown value leaves the label unchanged.
            if(this.user.getUserSpeedUnit() == SpeedUnitsEnum.METERS_PER_SECOND.ordinal()) {
                this.tvSpeedUnitOfMeasure.setText("m/s");
            } else if(this.user.getUserSpeedUnit() == SpeedUnitsEnum.KILOMETERS_PER_HOUR.ordinal()) {
                this.tvSpeedUnitOfMeasure.setText("km/h");
            } else if(this.user.getUserSpeedUnit() == SpeedUnitsEnum.MILES_PER_HOUR.ordinal()) {
                this.tvSpeedUnitOfMeasure.setText("mph");
            } else if(this.user.getUserSpeedUnit() == SpeedUnitsEnum.YARDS_PER_SECOND.ordinal()) {
                this.tvSpeedUnitOfMeasure.setText("yd/s");
            }

            // Both a real null and the literal text null mean no federation id; otherwise both id
            // fields get the same value.
            if (!(this.user.getUserAssociatedFederationId() == null) && !this.user.getUserAssociatedFederationId().equalsIgnoreCase("null")) {
                etvFederations.setText(this.user.getUserAssociatedFederationId());
                etvFederationId2.setText(this.user.getUserAssociatedFederationId());
            }

            if (!(this.user.getUserAssociatedFederation() == null) && !this.user.getUserAssociatedFederation().equalsIgnoreCase("null")) {
                etvFederationName.setText(this.user.getUserAssociatedFederation());
                etvFederationName2.setText(this.user.getUserAssociatedFederation());
            }

            if(ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
                // Under ATHLETE_Series the academy is stored as a JSON string; a parse error or a
                // missing benchmarkGroupName is logged and leaves the community label as it was.
                if (!(this.user.getUserAcadamy() == null) && !this.user.getUserAcadamy().equalsIgnoreCase("null")) {
                    try {
                        JSONObject academyJOSN = new JSONObject(this.user.getUserAcadamy());
                        tvCommunity.setText(academyJOSN.getString("benchmarkGroupName"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The pro choice is stored as JSON the same way, and the same failures leave the
                // pro label as it was.
                if (!(this.user.getUserProData() == null) && !this.user.getUserProData().equalsIgnoreCase("null")) {
                    try {
                        JSONObject proDataJSON = new JSONObject(this.user.getUserProData());
                        tvPro.setText(proDataJSON.getString("benchmarkGroupName"));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Passing false keeps the names just shown instead of resetting them to Select
                // while sport and age decide which rows appear.
                refreshProgramSections(false);

            } else {
                // Other partnerships show the club partnership academy name only when it is
                // non-null and non-empty.
                if (!(this.user.getClubPartnershipAcademyName() == null) && !this.user.getClubPartnershipAcademyName().equals("")) {
                    tvCpAcademyValue.setText(this.user.getClubPartnershipAcademyName());
                }
            }
        }
    }

    /**
     * The raw List from the view model is kept as-is; null lists are ignored so a previous list
     * stays usable by the pickers.
     */
    private void onBenchmarksLoaded(List benchmarks) {
        if (benchmarks != null) {
            benchmarkGroups = benchmarks;
        }
    }

    // Dialogs

    private void onGenderClick(View view) {
        showGenderPicker();
    }

    // Form Handling

    private void saveAndExit() {
        // Federation values are read from the first id and name fields only at save time, since
        // their watchers just reveal the save button.
        this.user.setUserAssociatedFederationId(etvFederations.getText().toString());
        this.user.setUserAssociatedFederation(etvFederationName.getText().toString());
        // The save runs asynchronously and the activity finishes at once, without waiting for the
        // save to complete.
        viewModel.saveUserAsync(this.user);
        this.finish();
    }

    // Utilities

    private static void setDividerResColor(NumberPicker picker) {
        // A null picker arrives when the DatePicker has no child with one of the system ids looked
        // up in styleDatePickerDividers.
        if (picker == null)
            return;

        final int count = picker.getChildCount();

        for (int i = 0; i < count; i++) {
            try {
                Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(picker.getResources().getColor(R.color.divider_background));
                dividerField.set(picker, colorDrawable);
                picker.invalidate();

            } catch (Exception e) {
                Log.w(TAG, "setDividerColor " + e);

            }
        }
    }

    /**
     * Searches NumberPicker's declared fields for mSelectionDivider and replaces it with a
     * ColorDrawable of the given colour. Every caller here passes 0, which as an ARGB int is fully
     * transparent, so the dividers disappear.
     */
    private void setDividerColor(NumberPicker picker, int color) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();

        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first matching field because only one divider field is replaced.
                break;
            }
        }
    }

    /**
     * Looks up the day, month and year spinners by their android system ids and styles each one's
     * divider; a lookup that finds nothing gives a null picker, which setDividerResColor skips.
     */
    public static void styleDatePickerDividers(DatePicker datePicker) {
        Resources systemResources = Resources.getSystem();
        // system ids of the date picker's inner number pickers
        int dayPickerId = systemResources.getIdentifier("day", "id", "android");
        int monthPickerId = systemResources.getIdentifier("month", "id", "android");
        int yearPickerId = systemResources.getIdentifier("year", "id", "android");
        NumberPicker dayNumberPicker = (NumberPicker) datePicker.findViewById(dayPickerId);
        NumberPicker monthNumberPicker = (NumberPicker) datePicker.findViewById(monthPickerId);
        NumberPicker yearNumberPicker = (NumberPicker) datePicker.findViewById(yearPickerId);


        setDividerResColor(dayNumberPicker);
        setDividerResColor(monthNumberPicker);
        setDividerResColor(yearNumberPicker);
    }

    /**
     * Expects a zero-based month as Calendar and DatePicker use, so 2 gives Mar and 11 gives Dec;
     * any other value gives an empty string.
     */
    private static String getMonthAbbreviation(int month) {
        if (month == 0) {
            return "Jan";
        } else if (month == 1) {
            return "Feb";
        } else if (month == 2) {
            return "Mar";
        } else if (month == 3) {
            return "Apr";
        } else if (month == 4) {
            return "May";
        } else if (month == 5) {
            return "Jun";
        } else if (month == 6) {
            return "Jul";
        } else if (month == 7) {
            return "Aug";
        } else if (month == 8) {
            return "Sep";
        } else if (month == 9) {
            return "Oct";
        } else if (month == 10) {
            return "Nov";
        } else if (month == 11) {
            return "Dec";
        }

        return "";
    }

    /**
     * Writes the birth date as month abbreviation, day, comma, year; for year y, month 2 and day 7
     * that is Mar 7, y, which the MMM dd, yyyy parser in showBirthDatePicker can read back when
     * the default locale uses English month names.
     */
    private void showBirthDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        tvBirthdate.setText(getMonthAbbreviation(monthOfYear) + " " + dayOfMonth + ", " + "" + year);
    }

    /**
     * Takes a zero-based month, so it adds one before comparing with the one-based current month.
     * The age is the year difference, less one if the birth month is later than this month, or if
     * it is this month and the birth day is later than today.
     */
    private int calculateAge(int year, int month, int day) {
        Date currentDate = new Date();
        int currentMonth = currentDate.getMonth() + 1;
        int currentYear = currentDate.getYear() + 1900;
        int age = currentYear - year;

        // Birthday not reached yet this year
        int ddmmonth = month + 1;
        int ddmday = day;
        if(ddmmonth>currentMonth){
            age--;
        }else if(ddmmonth==currentMonth){
            int currentDay = currentDate.getDate();
            if(ddmday>currentDay){
                age--;
            }
        }
        return age;
    }

    private void showSaveButton() {
        btnSave.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the normal back action, so edits not yet saved are dropped.
     */
    private void onNavigateUp(View view) {
        onBackPressed();
    }

    // Methods and Views

    private void showGenderPicker() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_sport_picker, null, false);
        dialogBuilder.setView(dialogView);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.picker_title);
        tvTitle.setText("SELECT GENDER");

        final String[] genderSpec = getResources().getStringArray(R.array.str_array_gender_array);

        NumberPicker sportPicker = (NumberPicker) dialogView.findViewById(R.id.registration_np_sport);
        sportPicker.setMinValue(0);
        sportPicker.setMaxValue(1);
        sportPicker.setDisplayedValues(genderSpec);
        sportPicker.setValue(this.user.getUserGender());
        setDividerColor(sportPicker, 0);

        TextView nextButton = (TextView) dialogView.findViewById(R.id.register_dialog_btn_next);

        dialogBuilder.setView(dialogView);
        // The dialog is shown before the button listener is set so the listener can capture the
        // dialog and dismiss it.
        AlertDialog dialog = dialogBuilder.show();
        nextButton.setOnClickListener(view -> onGenderPicked(genderSpec, sportPicker, dialog, view));
    }

    /**
     * Picker value 1 stores the MALE ordinal and any other value the FEMALE ordinal; the label
     * from the array is then replaced by the lowercase resource string.
     */
    private void onGenderPicked(String[] genderSpec, NumberPicker sportPicker, AlertDialog dialog, View view) {
        String gender = genderSpec[sportPicker.getValue()];
        tvGender.setText(gender);
        if (sportPicker.getValue() == 1) {
            this.user.setUserGender(GenderEnum.MALE.ordinal());
            tvGender.setText(getResources().getString(R.string.str_registration_dialog_gender_male_lowercase));
        } else {
            this.user.setUserGender(GenderEnum.FEMALE.ordinal());
            tvGender.setText(getResources().getString(R.string.str_registration_dialog_gender_female_lowercase));
        }
        showSaveButton();
        dialog.dismiss();
    }

    /**
     * The height dialog reuses the weight picker ids: a whole-number picker, a decimal picker and
     * a two-entry unit picker. Centimetre defaults are 100 to 215 starting at 152, with the
     * decimal fixed at 0.
     */
    private void showHeightPicker() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_height_picker, null, false);
        dialogBuilder.setView(dialogView);

        NumberPicker whole = dialogView.findViewById(R.id.registration_np_weight);
        whole.setMinValue(100);
        whole.setMaxValue(215);
        whole.setValue(152);
        setDividerColor(whole, 0);

        NumberPicker decimal = dialogView.findViewById(R.id.registration_np_weight_decimal);
        decimal.setMinValue(0);
        decimal.setMaxValue(0);
        setDividerColor(decimal, 0);

        NumberPicker numberPicker = dialogView.findViewById(R.id.registration_np_weight_local);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(1);
        String[] weightSpec = getResources().getStringArray(R.array.str_registration_array_height_units);
        numberPicker.setDisplayedValues(weightSpec);
        setDividerColor(numberPicker, 0);

        // Presets from the label: index 0 is chosen when the second token contains the first unit
        // name, otherwise 1, and setHeightRanges resets the ranges. Only text with a dot overrides
        // the numbers, so a label of 5.8 ft, in gives whole 5 and decimal 8.
        String heightString = tvHeight.getText().toString();
        String[] heightSplit = heightString.split(" ");
        if (heightSplit.length > 0) {
            if (heightSplit.length >= 2) {
                int heightUnit = heightSplit[1].toLowerCase().contains(weightSpec[0].toLowerCase()) ? 0 : 1;
                numberPicker.setValue(heightUnit);
                setHeightRanges(whole, decimal, heightUnit);
            }
            String[] numberSplit = heightSplit[0].split("\\.");
            if (numberSplit.length > 1) {
                whole.setValue(Integer.valueOf(numberSplit[0]));
                decimal.setValue(Integer.valueOf(numberSplit[1]));
            }
        }
        // Changing the unit resets both ranges and the default value through setHeightRanges.
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onHeightUnitChanged(whole, decimal, picker, oldVal, newVal));

        AlertDialog dialog = dialogBuilder.show();
        TextView btnNext = (TextView) dialogView.findViewById(R.id.register_dialog_btn_next);
        btnNext.setOnClickListener(view -> onHeightPicked(numberPicker, whole, decimal, dialogView, dialog, view));
    }

    private void onHeightUnitChanged(NumberPicker whole, NumberPicker decimal, NumberPicker picker, int oldVal, int newVal) {
        setHeightRanges(whole, decimal, newVal);
    }

    /**
     * Unit 0 stores whole.decimal as centimetres (152 and 0 give 152.0); otherwise the feet and
     * inch values go through UnitConverter.feetInchesToCm. Any exception is logged, and the dialog
     * is still dismissed.
     */
    private void onHeightPicked(NumberPicker numberPicker, NumberPicker whole, NumberPicker decimal, View viewToRemove, AlertDialog dialog, View view) {
        try {
            String unitLabel = (numberPicker.getValue() == 0) ? "cm" : "ft, in";
            tvHeight.setText(whole.getValue() + "." + decimal.getValue() + " " + unitLabel);
            if (numberPicker.getValue() == 0) {
                this.user.setUserHeight(Double.parseDouble(whole.getValue() + "." + decimal.getValue()));
            } else {
                int heightCm = UnitConverter.feetInchesToCm(whole.getValue(), decimal.getValue());
                this.user.setUserHeight(heightCm);
            }
            this.user.setUserHeightUnit(numberPicker.getValue());
            showSaveButton();
            llDialogContainer.removeView(viewToRemove);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }

    /**
     * Index 0 gives centimetres 100 to 215 starting at 152 with no decimal; any other index gives
     * feet 3 to 7 starting at 5 and inches 0 to 11 in the decimal picker.
     */
    private void setHeightRanges(NumberPicker whole, NumberPicker decimal, int val) {
        if (val == 0) {
            whole.setMinValue(100);
            whole.setMaxValue(215);
            whole.setValue(152);
            decimal.setMinValue(0);
            decimal.setMaxValue(0);
        } else {
            whole.setMinValue(3);
            whole.setMaxValue(7);
            whole.setValue(5);
            decimal.setMinValue(0);
            decimal.setMaxValue(11);
        }
    }

    /**
     * PNG is lossless, so Android ignores the quality value of 40; Base64.DEFAULT breaks the
     * encoded text into lines.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int quality = 40;
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * A null bitmap from a failed decode is skipped; otherwise the image is shown and uploaded
     * right away, separately from the save button.
     */
    private void onProfileImageReady(Bitmap bitmap) {
        if (bitmap != null) {
            profileImageBase64 = bitmapToBase64(bitmap);
            ivCircleImageView.setImageBitmap(bitmap);
            uploadProfileImage(profileImageBase64);
        }
    }

    /**
     * Reads the list stored under EXTRA_IMAGE_PATH and decodes only its first path, matching the
     * single-image setting in pickProfileImage.
     */
    private void onImagePicked(Intent data) {
        List imagePaths = (List) data.getSerializableExtra("EXTRA_IMAGE_PATH");
        String filePath = (String) imagePaths.get(0);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        onProfileImageReady(bitmap);
    }

    /**
     * Sends the current user together with the encoded image through the view model at once,
     * without waiting for the save button.
     */
    private void uploadProfileImage(String base64File) {
        viewModel.updateUser(this.user, base64File);

    }

    private void onCommunityClick(View view) {
        showCommunityPicker();
    }

    private void onProClick(View view) {
        showProPicker();
    }

    private void onAvatarClick(View view) {
        pickProfileImage();
    }

    private void onHeightClick(View view) {
        showHeightPicker();
    }

    private void onWeightClick(View view) {
        showWeightPicker();
    }

    private void onSportClick(View view) {
        showSportPicker();
    }

    /**
     * The picker index refers both to the shown name and to academyGroups, because
     * showCommunityPicker fills the two lists in the same loop.
     */
    private void onCommunityPicked(String[] genderSpec, NumberPicker sportPicker, AlertDialog dialog, View view) {
        String academy = (String) genderSpec[sportPicker.getValue()];
        tvCommunity.setText(academy);
        selectedAcademyName = genderSpec[sportPicker.getValue()];
        selectAcademy(academyGroups.get(sportPicker.getValue()));
        dialog.dismiss();

    }

    /**
     * proGroups is indexed the same way as the names showProPicker displayed.
     */
    private void onProPicked(String[] genderSpec, NumberPicker sportPicker, AlertDialog dialog, View view) {
        String academy = (String) genderSpec[sportPicker.getValue()];
        tvPro.setText(academy);
        selectProData(proGroups.get(sportPicker.getValue()));
        dialog.dismiss();

    }

    private void onAcademyClick(View view) {
        showCpAcademyPicker();
    }

    /**
     * In the club academy path the plain academy name is stored on user, unlike the JSON string
     * used by selectAcademy.
     */
    private void onAcademyPicked(List genderSpec, NumberPicker sportPicker, AlertDialog dialog, View view) {
        String academy = (String) genderSpec.get(sportPicker.getValue());
        tvCpAcademyValue.setText(academy);
        selectedAcademyName = (String) genderSpec.get(sportPicker.getValue());
        this.user.setUserAcadamy(selectedAcademyName);
        dialog.dismiss();
    }

    /**
     * The birth date is stored as epoch milliseconds at local midnight of the chosen day, from
     * GregorianCalendar; a failure is logged and the dialog still closes.
     */
    private void onBirthDatePicked(DatePicker datePicker, AlertDialog dialog, View view) {
        try {
            showBirthDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

            Calendar calendar = new GregorianCalendar(datePicker.getYear(),
                    datePicker.getMonth(),
                    datePicker.getDayOfMonth());

            int age = calculateAge(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

            long seconds = calendar.getTimeInMillis();
            this.user.setUserDOB(seconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new birth date can move the user across age 18, which changes which program rows show,
        // so the rows are recomputed while the current names are kept.
        refreshProgramSections(false);
        showSaveButton();
        dialog.dismiss();
    }

    /**
     * Picker indices are used as DistanceUnitsEnum ordinals; the label from the array is replaced
     * by the fixed English name for that ordinal.
     */
    private void onDistanceUnitPicked(AlertDialog dialog, String[] genderSpec, NumberPicker sportPicker, View viewToRemove, View view) {
        dialog.dismiss();
        showSaveButton();
        tvDistanceUnitOfMeasure.setText(genderSpec[sportPicker.getValue()]);
        if(sportPicker.getValue() == DistanceUnitsEnum.METERS.ordinal()) {         // Meters
            tvDistanceUnitOfMeasure.setText("Meters");

        } else if(sportPicker.getValue() == DistanceUnitsEnum.KILOMETERS.ordinal()) {  // Kilometers
            tvDistanceUnitOfMeasure.setText("Kilometers");

        } else if(sportPicker.getValue() == DistanceUnitsEnum.MILES.ordinal()) {       // Miles
            tvDistanceUnitOfMeasure.setText("Miles");

        }  else if(sportPicker.getValue() == DistanceUnitsEnum.YARDS.ordinal()) {      // Yards
            tvDistanceUnitOfMeasure.setText("Yards");

        }

        this.user.setUserDistanceUnit(sportPicker.getValue());
        showSaveButton();
        sportPicker.setValue(Arrays.asList(genderSpec).indexOf(this.user.getUserDistanceUnit()));

        llDialogContainer.removeView(viewToRemove);
        // Puts the picker back on the stored unit after the choice is saved to user.
        sportPicker.setValue((int)this.user.getUserDistanceUnit());
    }

    /**
     * Gives the upper-case display name for each listed sport; a constant not listed gives an
     * empty string.
     */
    private String sportName(SportEnum sport) {
        String name = "";
        switch (sport) {
            case SOCCER:
                name = "SOCCER";
                break;
            case RUGBY:
                name = "RUGBY";
                break;
            case GAA:
                name = "GAA";
                break;
            case HOCKEY:
                name = "HOCKEY";
                break;
            case RUNNING:
                name = "RUNNING";
                break;
        }
        return name;
    }

    /**
     * Offers five sports, indices 0 to 4, which onSportPicked also uses as SportEnum ordinals; no
     * value is preset, so the picker opens on index 0.
     */
    private void showSportPicker() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_sport_picker, null, false);
        dialogBuilder.setView(dialogView);

        String[] sportSpecs = getResources().getStringArray(R.array.str_registration_array_sports);

        NumberPicker sportPicker = (NumberPicker) dialogView.findViewById(R.id.registration_np_sport);
        sportPicker.setMinValue(0);
        sportPicker.setMaxValue(4);
        sportPicker.setDisplayedValues(sportSpecs);
        setDividerColor(sportPicker, 0);

        TextView nextButton = (TextView) dialogView.findViewById(R.id.register_dialog_btn_next);

        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.show();
        nextButton.setOnClickListener(view -> onSportPicked(sportPicker, dialog, view));
    }

    /**
     * Opens only when benchmark groups have loaded, then lists the non-pro groups whose sport
     * matches the user's sport; if none match it returns without showing a dialog.
     */
    private void showCommunityPicker() {

        if (benchmarkGroups != null && benchmarkGroups.size() >= 1) {
            academyGroups.clear();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_sport_picker, null, false);
            dialogBuilder.setView(dialogView);


            List<String> filteredGroups = new ArrayList<>();

            for (int i = 0; i < benchmarkGroups.size(); i++) {
                if (!(benchmarkGroups.get(i).isBenchmarkGroupIsPro()) && benchmarkGroups.get(i).getBenchmarkGroupSport() == user.getUserSportType()) {
                    filteredGroups.add(benchmarkGroups.get(i).getBenchmarkGroupName());
                    BenchmarkGroup group = new BenchmarkGroup(benchmarkGroups.get(i).getBenchmarkGroupId(), benchmarkGroups.get(i).getBenchmarkGroupName());
                    academyGroups.add(group);
                }

            }
            // genderSpec holds the group names in the same order as academyGroups, so one picker
            // index works for both.
            String[] genderSpec = filteredGroups.toArray(new String[0]);

            NumberPicker sportPicker = (NumberPicker) dialogView.findViewById(R.id.registration_np_sport);
            if (filteredGroups.isEmpty()) {
                return;
            }
            sportPicker.setMinValue(0);
            sportPicker.setMaxValue(filteredGroups.size() - 1);
            sportPicker.setDisplayedValues(genderSpec);
            setDividerColor(sportPicker, 0);

            TextView nextButton = (TextView) dialogView.findViewById(R.id.register_dialog_btn_next);
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.picker_title);
            tvTitle.setText("Select Academy");
            dialogBuilder.setView(dialogView);

            // Preselects the entry that matches the current label ignoring case; the Select
            // placeholder matches nothing, so the picker stays at 0.
            for (int i = 0; i < genderSpec.length; i++) {
                if (genderSpec[i].toLowerCase().equals(tvCommunity.getText().toString().toLowerCase())) {
                    sportPicker.setValue(i);
                    break;
                }
            }

            AlertDialog dialog = dialogBuilder.show();
            nextButton.setOnClickListener(view -> onCommunityPicked(genderSpec, sportPicker, dialog, view));
        } else {
            System.out.println("Fix This");
        }

    }

    /**
     * Same flow as showCommunityPicker but keeps only pro groups for the user's sport and fills
     * proGroups.
     */
    private void showProPicker() {

        if (benchmarkGroups != null && benchmarkGroups.size() >= 1) {
            proGroups.clear();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_sport_picker, null, false);
            dialogBuilder.setView(dialogView);

            NumberPicker sportPicker = (NumberPicker) dialogView.findViewById(R.id.registration_np_sport);

            List<String> filteredGroups = new ArrayList<>();

            for (int i = 0; i < benchmarkGroups.size(); i++) {
                if (benchmarkGroups.get(i).isBenchmarkGroupIsPro() && benchmarkGroups.get(i).getBenchmarkGroupSport() == user.getUserSportType()) {
                    filteredGroups.add(benchmarkGroups.get(i).getBenchmarkGroupName());
                    BenchmarkGroup group = new BenchmarkGroup(benchmarkGroups.get(i).getBenchmarkGroupId(), benchmarkGroups.get(i).getBenchmarkGroupName());
                    proGroups.add(group);
                }

            }
            String[] genderSpec = filteredGroups.toArray(new String[0]);

            // Looks up the same view id again, so sportPicker2 and sportPicker are the same
            // NumberPicker.
            NumberPicker sportPicker2 = (NumberPicker) dialogView.findViewById(R.id.registration_np_sport);
            if (filteredGroups.isEmpty()) {
                return;
            }
            sportPicker2.setMinValue(0);
            sportPicker2.setMaxValue(filteredGroups.size() - 1);
            sportPicker.setDisplayedValues(genderSpec);
            setDividerColor(sportPicker, 0);

            TextView nextButton = (TextView) dialogView.findViewById(R.id.register_dialog_btn_next);
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.picker_title);
            tvTitle.setText("Select Pro Data");
            dialogBuilder.setView(dialogView);


            for (int i = 0; i < genderSpec.length; i++) {
                if (genderSpec[i].toLowerCase().equals(tvPro.getText().toString().toLowerCase())) {
                    sportPicker2.setValue(i);
                    break;
                }
            }

            AlertDialog dialog = dialogBuilder.show();
            nextButton.setOnClickListener(view -> onProPicked(genderSpec, sportPicker, dialog, view));
        } else {
            System.out.println("Fix This");
        }

    }

    /**
     * Saves the community id in AppPreferences, queues a fetch of that group's data, and stores
     * the group id and name as JSON on user in the form onUserLoaded reads.
     */
    private void selectAcademy(BenchmarkGroup data) {
        new AppPreferences().setCommunityId(this, data.getBenchmarkGroupId());
        TaskQueue.fetchCommunityData(data.getBenchmarkGroupId());

        try {
            academyJson = new JSONObject();
            academyJson.put("benchmarkGroupId", data.getBenchmarkGroupId());
            academyJson.put("benchmarkGroupName", data.getBenchmarkGroupName());
            this.user.setUserAcadamy(academyJson.toString());
            showSaveButton();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Saves the pro id in AppPreferences and queues the same TaskQueue fetch with this group's id,
     * then stores the group as JSON on user.
     */
    private void selectProData(BenchmarkGroup data) {
        new AppPreferences().setProId(this, data.getBenchmarkGroupId());
        TaskQueue.fetchCommunityData(data.getBenchmarkGroupId());

        try {
            proDataJson = new JSONObject();
            proDataJson.put("benchmarkGroupId", data.getBenchmarkGroupId());
            proDataJson.put("benchmarkGroupName", data.getBenchmarkGroupName());
            this.user.setUserProData(proDataJson.toString());
            showSaveButton();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Removes duplicate academy names while keeping their first-seen order, so entries A, B, A
     * show as A then B; contains is a linear scan, giving quadratic work in the list size.
     */
    private void showCpAcademyPicker() {
        if (academyBenchmarks != null && academyBenchmarks.size() > 0) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_sport_picker, null, false);
            dialogBuilder.setView(dialogView);

            List<String> GroupNames = new ArrayList<>();

            for (int i = 0; i < academyBenchmarks.size(); i++) {
                if (!GroupNames.contains(academyBenchmarks.get(i).getAcademyName())) {
                    GroupNames.add(academyBenchmarks.get(i).getAcademyName());
                }

            }


            NumberPicker sportPicker = (NumberPicker) dialogView.findViewById(R.id.registration_np_sport);
            sportPicker.setMinValue(0);
            sportPicker.setMaxValue(GroupNames.size() - 1);
            sportPicker.setDisplayedValues(GroupNames.toArray(new String[0]));
            setDividerColor(sportPicker, 0);

            TextView nextButton = (TextView) dialogView.findViewById(R.id.register_dialog_btn_next);
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.picker_title);
            tvTitle.setText("Select Academy");
            dialogBuilder.setView(dialogView);
            // The current academy label, compared ignoring case, chooses the starting entry; with
            // no match the picker stays at 0.
            for (int i = 0; i < GroupNames.size(); i++) {
                if (GroupNames.get(i).toLowerCase().equals(tvCpAcademyValue.getText().toString().toLowerCase())) {
                    sportPicker.setValue(i);
                    break;
                }
            }

            AlertDialog dialog = dialogBuilder.show();
            nextButton.setOnClickListener(view -> onAcademyPicked(GroupNames, sportPicker, dialog, view));
        }
    }

    /**
     * Parses the current birth date label with the MMM dd, yyyy pattern to preset the picker and
     * caps the selectable date at 13 years before today.
     */
    private void showBirthDatePicker() {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_age_picker, null, false);
        dialogBuilder.setView(view);

        Date yourDate = new Date();

        final DatePicker datePicker = view.findViewById(R.id.datePicker);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            String dateString = tvBirthdate.getText().toString();
            Date date = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            Calendar endDate = (Calendar) calendar.clone();
            endDate.add(Calendar.YEAR, -13);
            // The cap is set inside the try, so when the label cannot be parsed neither the cap
            // nor the preset date is applied.
            datePicker.setMaxDate(endDate.getTimeInMillis());
            calendar.setTimeInMillis(date.getTime());
            datePicker.updateDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        styleDatePickerDividers(datePicker);
        AlertDialog dialog = dialogBuilder.show();
        TextView nextButton = (TextView) view.findViewById(R.id.register_dialog_btn_next);
        nextButton.setOnClickListener(view2 -> onBirthDatePicked(datePicker, dialog, view2));
    }

    /**
     * Offers four distance units, indices 0 to 3, read as DistanceUnitsEnum ordinals on pick; no
     * value is preset.
     */
    private void showDistanceUnitPicker() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_sport_picker, null, false);
        dialogBuilder.setView(dialogView);

        String[] genderSpec = getResources().getStringArray(R.array.user_profile_array_distance_units);

        NumberPicker sportPicker = (NumberPicker) dialogView.findViewById(R.id.registration_np_sport);
        sportPicker.setMinValue(0);
        sportPicker.setMaxValue(3);
        sportPicker.setDisplayedValues(genderSpec);
        setDividerColor(sportPicker, 0);

        TextView nextButton = (TextView) dialogView.findViewById(R.id.register_dialog_btn_next);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.picker_title);
        tvTitle.setText("SELECT DISTANCE UNIT");
        dialogBuilder.setView(dialogView);

        AlertDialog dialog = dialogBuilder.show();
        nextButton.setOnClickListener(view -> onDistanceUnitPicked(dialog, genderSpec, sportPicker, dialogView, view));
    }

    /**
     * Picker indices are used as SpeedUnitsEnum ordinals, each shown with a fixed short label
     * before the index is stored on user.
     */
    private void onSpeedUnitPicked(AlertDialog dialog, NumberPicker sportPicker, String[] genderSpec, View viewToRemove, View view) {
        dialog.dismiss();
        showSaveButton();
        if(sportPicker.getValue() == SpeedUnitsEnum.METERS_PER_SECOND.ordinal()) {         // Meters per second
            tvSpeedUnitOfMeasure.setText("m/s");

        } else if(sportPicker.getValue() == SpeedUnitsEnum.KILOMETERS_PER_HOUR.ordinal()) {  // Kilometres per hour
            tvSpeedUnitOfMeasure.setText("km/h");

        } else if(sportPicker.getValue() == SpeedUnitsEnum.MILES_PER_HOUR.ordinal()) {       // Miles per hour
            tvSpeedUnitOfMeasure.setText("mph");

        }  else if(sportPicker.getValue() == SpeedUnitsEnum.YARDS_PER_SECOND.ordinal()) {    // Yards per second
            tvSpeedUnitOfMeasure.setText("yd/s");

        }

        this.user.setUserSpeedUnit(sportPicker.getValue());
        showSaveButton();
        sportPicker.setValue(Arrays.asList(genderSpec).indexOf(this.user.getUserSpeedUnit()));
        llDialogContainer.removeView(viewToRemove);
    }

    private void onSpeedUnitClick(View view) {
        showSpeedUnitPicker();
    }

    /**
     * Offers four speed units, indices 0 to 3, with no preset value.
     */
    private void showSpeedUnitPicker() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_sport_picker, null, false);
        dialogBuilder.setView(dialogView);

        final String[] genderSpec = getResources().getStringArray(R.array.user_profile_array_speed_units);

        NumberPicker sportPicker = (NumberPicker) dialogView.findViewById(R.id.registration_np_sport);
        sportPicker.setMinValue(0);
        sportPicker.setMaxValue(3);
        sportPicker.setDisplayedValues(genderSpec);
        setDividerColor(sportPicker, 0);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.picker_title);
        tvTitle.setText("SELECT SPEED UNIT");

        TextView nextButton = (TextView) dialogView.findViewById(R.id.register_dialog_btn_next);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.show();
        nextButton.setOnClickListener(view -> onSpeedUnitPicked(dialog, sportPicker, genderSpec, dialogView, view));
    }

    private void onDistanceUnitClick(View view) {
        showDistanceUnitPicker();
    }

    private void onNotificationsClick(View view) {
        openNotificationSettings();
    }

    private void onPrivacyClick(View view) {
        openPrivacySettings();
    }

    /**
     * Opens the notification settings screen; nothing from this screen is passed along or saved.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent(this, ActivityProfileUpdateNotifications.class);
        startActivity(intent);
    }

    /**
     * Opens the privacy settings screen the same way, with no data passed.
     */
    private void openPrivacySettings() {
        Intent intent = new Intent(this, ActivityProfileUpdatePrivacy.class);
        startActivity(intent);
    }

    private void onBirthDateClick(View view) {
        showBirthDatePicker();
    }

    /**
     * The picker index becomes both the stored sport type and a SportEnum ordinal. Passing true
     * resets visible community and pro labels to Select, because groups are filtered by sport and
     * the old choice may not apply.
     */
    private void onSportPicked(NumberPicker sportPicker, AlertDialog dialog, View view) {
        this.user.setUserSportType(sportPicker.getValue());
        tvSport.setText(sportName(SportEnum.values()[this.user.getUserSportType()]));
        dialog.dismiss();
        refreshProgramSections(true);
        showSaveButton();
    }

    /**
     * Builds the weight dialog with index-0 defaults of 70 to 290 starting at 125 and no decimal.
     */
    private void showWeightPicker() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_weight_picker, null, false);
        dialogBuilder.setView(dialogView);

        NumberPicker whole = dialogView.findViewById(R.id.registration_np_weight);
        whole.setMinValue(70);
        whole.setMaxValue(290);
        whole.setValue(125);
        setDividerColor(whole, 0);

        NumberPicker decimal = dialogView.findViewById(R.id.registration_np_weight_decimal);
        decimal.setMinValue(0);
        decimal.setMaxValue(0);
        setDividerColor(decimal, 0);

        NumberPicker numberPicker = dialogView.findViewById(R.id.registration_np_weight_local);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(1);
        String[] weightSpec = getResources().getStringArray(R.array.str_registration_array_weight_units);
        numberPicker.setDisplayedValues(weightSpec);
        setDividerColor(numberPicker, 0);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onWeightUnitChanged(whole, decimal, picker, oldVal, newVal));

        AlertDialog dialog = dialogBuilder.show();
        TextView btnNext = (TextView) dialogView.findViewById(R.id.register_dialog_btn_next);
        btnNext.setOnClickListener(view -> onWeightPicked(numberPicker, whole, decimal, dialog, view));

        // After showing, the pickers start at the stored weight truncated to an int and the stored
        // unit; the label parsing below can then override both.
        whole.setValue((int)this.user.getUserWeight());
        numberPicker.setValue(this.user.getUserWeightUnit());

        String weightString = tvWeight.getText().toString();
        String[] weightSplit = weightString.split(" ");
        if (weightSplit.length > 0) {
            if (weightSplit.length >= 2) {
                // Unit index 0 is chosen when the label's second token contains the first unit
                // name, otherwise 1, and setWeightRanges then resets the ranges and default value.
                int weightUnit = weightSplit[1].toLowerCase().contains(weightSpec[0].toLowerCase()) ? 0 : 1;
                numberPicker.setValue(weightUnit);
                setWeightRanges(whole, decimal, weightUnit);
            }
            String[] numberSplit = weightSplit[0].split("\\.");
            if (numberSplit.length > 1) {
                whole.setValue(Integer.valueOf(numberSplit[0]));
                decimal.setValue(Integer.valueOf(numberSplit[1]));
            }
        }
    }

    private void onWeightUnitChanged(NumberPicker whole, NumberPicker decimal, NumberPicker picker, int oldVal, int newVal) {
        setWeightRanges(whole, decimal, newVal);
    }

    /**
     * Index 0 is labelled lb and index 1 kg; the weight is whole.decimal as a double, so 125 and 0
     * store 125.0, and the index is stored as the unit.
     */
    private void onWeightPicked(NumberPicker numberPicker, NumberPicker whole, NumberPicker decimal, AlertDialog dialog, View view) {
        String unitLabel = (numberPicker.getValue() == 0) ? "lb" : "kg";
        tvWeight.setText(whole.getValue() + "." + decimal.getValue() + " " + unitLabel);

        this.user.setUserWeight(Double.parseDouble(whole.getValue() + "." + decimal.getValue()));
        this.user.setUserWeightUnit(numberPicker.getValue());

        showSaveButton();
        dialog.dismiss();
    }

    /**
     * Index 0 gives 70 to 290 starting at 125 with no decimal; any other index gives 32 to 130
     * starting at 55 with one decimal digit from 0 to 9.
     */
    private void setWeightRanges(NumberPicker whole, NumberPicker decimal, int val) {
        if (val == 0) {
            whole.setMinValue(70);
            whole.setMaxValue(290);
            whole.setValue(125);
            decimal.setMinValue(0);
            decimal.setMaxValue(0);
        } else {
            whole.setMinValue(32);
            whole.setMaxValue(130);
            whole.setValue(55);
            decimal.setMinValue(0);
            decimal.setMaxValue(9);
        }
    }

    /**
     * Applies only under ATHLETE_Series. Soccer over 18 shows only the pro row, soccer under 18
     * shows both, rugby, GAA and hockey show only pro, and running shows neither. A soccer player
     * of exactly 18 matches no rule, so the rows keep their previous visibility.
     */
    private void refreshProgramSections(boolean revertAcademyText) {

        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            if (this.user.getUserSportType() == SportEnum.SOCCER.ordinal() && getAgeFromMillis(this.user.getUserDOB()) > 18) {
                llCommunityData.setVisibility(View.GONE);
                llProData.setVisibility(View.VISIBLE);

            }
            if (this.user.getUserSportType() == SportEnum.SOCCER.ordinal() && getAgeFromMillis(this.user.getUserDOB()) < 18) {
                llCommunityData.setVisibility(View.VISIBLE);
                llProData.setVisibility(View.VISIBLE);

            }
            if (this.user.getUserSportType() == SportEnum.RUGBY.ordinal()
                    || this.user.getUserSportType() == SportEnum.GAA.ordinal()
                    || this.user.getUserSportType() == SportEnum.HOCKEY.ordinal()) {
                llCommunityData.setVisibility(View.GONE);
                llProData.setVisibility(View.VISIBLE);

            }
            if (this.user.getUserSportType() == SportEnum.RUNNING.ordinal()) {
                llCommunityData.setVisibility(View.GONE);
                llProData.setVisibility(View.GONE);

            }
            // When true, each visible row goes back to the Select placeholder that onSaveClick
            // rejects until a new choice is made.
            if (revertAcademyText) {
                if (llCommunityData.getVisibility() == View.VISIBLE) {
                    tvCommunity.setText("Select");
                }
                if (llProData.getVisibility() == View.VISIBLE) {
                    tvPro.setText("Select");
                }
            }
        }
    }

    /**
     * Splits the milliseconds into local calendar fields with a zero-based month, which is the
     * form calculateAge expects.
     */
    private int getAgeFromMillis(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        return calculateAge(year, month, day);
    }

    /**
     * Storage counts as granted on Android R and later. If storage or camera is missing, all three
     * permissions are requested with code 101; otherwise the picker opens for camera or gallery,
     * one PNG scaled to 600 by 600, with its result delivered to onActivityResult.
     */
    private void pickProfileImage() {
        isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        storagePermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cameraPermissionGranted = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);

        String[] requiredPermissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (!storagePermissionGranted || !cameraPermissionGranted || !cameraPermissionGranted) {
            requestAppPermissions(this, requiredPermissions, 101);
        } else {
            ImagePicker.Builder mediaPicker = new ImagePicker.Builder(this);
            mediaPicker.mode(ImagePicker.Mode.CAMERA_AND_GALLERY);
            mediaPicker.compressLevel(ImagePicker.ComperesLevel.MEDIUM);
            mediaPicker.directory(ImagePicker.Directory.DEFAULT);
            mediaPicker.extension(ImagePicker.Extension.PNG);
            mediaPicker.scale(600, 600);
            mediaPicker.allowMultipleImages(false);
            mediaPicker.enableDebuggingMode(true);
            mediaPicker.build();
        }
    }

    /**
     * Treats a GONE second block as closed: opening shows the divider, the block and the minus
     * icon, and closing hides them and shows the plus icon.
     */
    private void toggleFederationDetails(View view) {
        if (this.llFederationDetails2.getVisibility() == View.GONE) {
            llDivideLine.setVisibility(View.VISIBLE);
            llFederationDetails2.setVisibility(View.VISIBLE);
            ivFedAddRemoveIcon.setImageResource(R.drawable.img_toolbar_icon_minus);
        } else {
            llDivideLine.setVisibility(View.GONE);
            llFederationDetails2.setVisibility(View.GONE);
            ivFedAddRemoveIcon.setImageResource(R.drawable.img_toolbar_icon_plus);
        }
    }

    /**
     * Any change to either federation id field reveals the save button; the setText calls in
     * onUserLoaded fire these watchers too, so a user with a stored id loads with the button
     * shown.
     */
    private void addFederationIdWatchers() {
        etvFederations.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        showSaveButton();
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }
                });

        etvFederationId2.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        showSaveButton();
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }
                });


    }

    /**
     * Federation name edits work the same way; loading a stored name also reveals the save button
     * through these watchers.
     */
    private void addFederationNameWatchers() {
        etvFederationName.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        showSaveButton();
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }
                });

        etvFederationName2.addTextChangedListener(
                new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        showSaveButton();
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }
                });

    }

    /**
     * Compares the context's current permission state with PERMISSION_GRANTED.
     */
    private boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests through this activity's requestPermissions, so the result arrives in
     * onRequestPermissionsResult with the same request code.
     */
    private void requestAppPermissions(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code pickProfileImage uses; on success pickProfileImage runs again
        // and repeats its own checks before opening the picker.
        if (requestCode == 101) {
            // The first result, for CAMERA in the order requested, and the storage state that
            // pickProfileImage checks must both allow the picker before it is retried.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    || isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                pickProfileImage();
            }
        }
    }

    private void showValidationError() {

        // The OK button's listener does nothing, so tapping it only closes the dialog.
        DialogInterface.OnClickListener dialogInterface = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme);
        // The combined message is checked first because the else-if chain would otherwise report
        // only one missing choice when both the community and pro rows still show Select.
        if(llCommunityData.getVisibility() == View.VISIBLE && tvCommunity.getText().equals("Select")
                && llProData.getVisibility() == View.VISIBLE && tvPro.getText().equals("Select")){
            builder.setMessage(R.string.str_update_pro_and_acd_validation);
            builder.setPositiveButton("Ok", dialogInterface);
            builder.show();
        } else if (llProData.getVisibility() == View.VISIBLE && tvPro.getText().equals("Select")) {
            builder.setMessage(R.string.str_update_pro_validation);
            builder.setPositiveButton("OK", dialogInterface);
            builder.show();

        } else if (llCommunityData.getVisibility() == View.VISIBLE && tvCommunity.getText().equals("Select")) {
            builder.setMessage(R.string.str_update_acd_validation);
            builder.setPositiveButton("OK", dialogInterface);
            builder.show();

        }
    }

    /**
     * Under ATHLETE_Series saving needs each visible community and pro row to hold a real choice
     * instead of Select; other partnerships save without checks.
     */
    private void onSaveClick(View view) {

        if(ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            boolean proData_ValidationPass = true;
            boolean acdData_ValidationPass = true;


            if (llCommunityData.getVisibility() == View.VISIBLE && tvCommunity.getText().equals("Select")) {
                acdData_ValidationPass = false;

            }
            if (llProData.getVisibility() == View.VISIBLE && tvPro.getText().equals("Select")) {
                proData_ValidationPass = false;

            }
            if (proData_ValidationPass && acdData_ValidationPass) {
                saveAndExit();
            } else {
                showValidationError();
            }
        }else {
            saveAndExit();
        }
    }

    // Lifecycle

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 42141 && resultCode == RESULT_OK) {
            onImagePicked(data);
        }
    }

    /**
     * ButterKnife.bind must run after setContentView and before any method that touches the bound
     * views, and the view model must exist before observeViewModel registers its observers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = ViewModelProviders.of(this).get(UserViewModel2.class);
        setContentView(R.layout.activity_profile_update);
        ButterKnife.bind(this);
        setupSectionVisibility();
        setupToolbar();
        bindListeners();
        observeViewModel();
        addFederationIdWatchers();
        addFederationNameWatchers();
    }

    /**
     * The screen view is reported on every resume, including returns from the settings screens and
     * the image picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.trackScreenView();
    }

    // Reporting

    private void trackScreenView() {
        ((App)this.getApplication()).getAnalytics().setCurrentScreen(this, "Profile Update", null);
    }
}
