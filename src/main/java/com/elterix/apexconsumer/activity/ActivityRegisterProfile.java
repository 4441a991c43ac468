/*
 * Collects a new user's profile during registration through picker dialogs, checks it and sends it
 * to a view model together with a session token. Each picker writes its choice into a text field
 * and into a private field such as weight, heightUnit, dateOfBirth or proGroupJson, and
 * buildUserJson later reads those fields into the request body. Choosing a date, a sport or a
 * gender calls updateFieldVisibility. Depending on the default club partnership, that method shows
 * benchmark fields and starts authenticated Volley requests whose results fill proGroups,
 * academyGroups or academyBenchmarks, the lists behind the benchmark pickers. On submit the flow
 * is validateForm, then buildUserJson, then submitRegistration. After that, the view model's two
 * LiveData streams drive onRegistrationResponse and routeAfterRegistration.
 */
package com.elterix.apexconsumer.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.parsers.UserParser;
import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.ui_model.BenchmarkGroup;
import com.elterix.apexconsumer.network.response.AwsRegistrationResponse;
import com.elterix.apexconsumer.network.response.GetAcademyBenchmarkDataResponse;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.UnitConverter;
import com.elterix.apexconsumer.viewmodel.AwsRegistrationViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides serving as the listener for a platform date dialog, onDateSet is called directly by
 * onDateConfirmed from the custom date dialog built in showDatePicker.
 */
public class ActivityRegisterProfile extends ActivityBase implements DatePickerDialog.OnDateSetListener {
    /**
     * Views are injected by ButterKnife.bind in onCreate and stay null before that call, so no
     * method below may run earlier.
     */
    @BindView(R.id.reg_pro_eta_first_name)
    EditText etaName;
    @BindView(R.id.reg_pro_eta_surname)
    EditText etaSurname;
    @BindView(R.id.reg_pro_eta_date_of_birth)
    EditText etaDateOfBirth;
    @BindView(R.id.reg_pro_eta_sport)
    EditText etaSport;
    @BindView(R.id.reg_pro_eta_weight)
    EditText etaWeight;
    @BindView(R.id.reg_pro_eta_height)
    EditText etaHeight;
    @BindView(R.id.reg_pro_eta_metric_units)
    EditText etaMetricUnits;
    /**
     * The pro, academy and club academy fields have no keyboard input in this code; they are
     * filled only from picker dialogs whose entries come from benchmark requests.
     */
    @BindView(R.id.registration_eta_pro_data)
    EditText etaProData;
    @BindView(R.id.registration_eta_academy_data)
    EditText etaAcademy;
    @BindView(R.id.registration_et_cp_academy_data)
    EditText etCpAcademyData;
    @BindView(R.id.registration_segmented_control_female)
    LinearLayout llGenderFemale;
    @BindView(R.id.registration_segmented_control_male)
    LinearLayout llGenderMale;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Besides real errors, the error line of the three benchmark layouts carries a helper message,
     * and validateForm uses these layouts' visibility to decide which benchmark fields are
     * required.
     */
    @BindView(R.id.registration_til_first_name)
    TextInputLayout tilEtaName;
    @BindView(R.id.registration_til_surname)
    TextInputLayout tilEtaSurname;
    @BindView(R.id.registration_til_date_of_birth)
    TextInputLayout tilDateOfBirth;
    @BindView(R.id.registration_til_sport)
    TextInputLayout tilSport;
    @BindView(R.id.registration_til_weight)
    TextInputLayout tilWeight;
    @BindView(R.id.registration_til_height)
    TextInputLayout tilHeight;
    @BindView(R.id.registration_til_metric_units)
    TextInputLayout tilMetricUnit;
    @BindView(R.id.registration_til_pro_data)
    TextInputLayout tilProData;
    @BindView(R.id.registration_til_academy_data)
    TextInputLayout tilAcademy;
    @BindView(R.id.registration_til_cp_academy_data)
    TextInputLayout tlCpAcademyData;
    /**
     * Read from preferences in onCreate, then sent in the registration JSON and set again on the
     * saved User by prepareUser.
     */
    private String email;
    /**
     * weightUnit is the index chosen in the weight unit picker (0 or 1), and weight is the picked
     * "whole.decimal" value in that same unit.
     */
    private int weightUnit = 0;
    private double weight = 0;
    /**
     * heightUnit is the height unit picker index; height holds the picked whole value for unit 0,
     * or the result of UnitConverter.feetInchesToCm for unit 1.
     */
    private int heightUnit = 0;
    private double height = 0;
    /**
     * Index 0 to 3 of the distance unit picker.
     */
    private int distanceUnit = 0;
    /**
     * Whole years set by computeAge; it stays 0 until a date is confirmed, which makes
     * validateForm's age < 5 check fail.
     */
    private int age = 0;
    /**
     * 1 matches the male segment and 0 the female one; it starts at 1, and the value is sent both
     * in benchmark requests and in the profile.
     */
    private int gender = 1;
    /**
     * Index 0 to 4 of the sports array; updateFieldVisibility gives the indexes 1 to 4 special
     * handling.
     */
    private int sportType = 0;
    /**
     * Epoch milliseconds of the chosen day at 01:01:01 local time, set in onDateSet.
     */
    private long dateOfBirth = 0;
    private AwsRegistrationViewModel viewModel;
    /**
     * academyGroupJson and proGroupJson stay null until a group is picked; updateFieldVisibility
     * sets academyGroupJson back to null whenever it hides the academy field.
     */
    private JSONObject academyGroupJson;
    /**
     * Both lists are cleared and refilled by parseBenchmarkGroups, and their order must match the
     * picker rows built from them; updateFieldVisibility can set proGroups to null, and
     * parseBenchmarkGroups creates it again.
     */
    private ArrayList<BenchmarkGroup> academyGroups = new ArrayList<>();
    private ArrayList<BenchmarkGroup> proGroups = new ArrayList<>();
    /**
     * Null until a club academy list response is parsed; it can hold several entries with the same
     * academy name.
     */
    private List<AcademyBenchmarkData> academyBenchmarks;
    private JSONObject proGroupJson;
    private JSONObject clubAcademyJson;
    /**
     * Both flags must be true before updateFieldVisibility shows or loads benchmarks for the
     * athlete series partnership; dateSelected also makes the date picker reopen at the stored
     * date.
     */
    private boolean sportSelected = false;
    private boolean dateSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_profile);
        // Binding comes first because updateSportFieldVisibility, setupListeners and the observers
        // all touch the bound views.
        ButterKnife.bind(this);
        loadEmail();
        updateSportFieldVisibility();
        setupListeners();
        // Observers are registered last, when every view they update is already bound and
        // configured.
        initViewModel();
    }

    private void loadEmail() {
        email = new AppPreferences().getRegistrationUserEmail(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is reported again, not only the
        // first display.
        trackScreen();
    }

    private void setupListeners() {
        btnSubmit.setOnClickListener(this::onSubmitClicked);
        llGenderMale.setOnClickListener(this::onMaleClicked);
        llGenderFemale.setOnClickListener(this::onFemaleClicked);
        etaSport.setOnClickListener(this::onSportClicked);
        etaDateOfBirth.setOnClickListener(this::onDateOfBirthClicked);
        etaWeight.setOnClickListener(this::onWeightClicked);
        etaHeight.setOnClickListener(this::onHeightClicked);
        etaMetricUnits.setOnClickListener(this::onMetricUnitClicked);
        etCpAcademyData.setOnClickListener(this::onClubAcademyDataClicked);
        etaAcademy.setOnClickListener(this::onAcademyClicked);
        etaProData.setOnClickListener(this::onProDataClicked);
        // The error slot is used as a permanent helper line: it gets a non-error colour and the
        // floating hint is turned off until a value is picked, when the pick handlers turn the
        // hint back on.
        tilProData.setError("Compare your data against the Pros with our benchmarks. Choose your level to compare against.");
        tilProData.setErrorTextColor(ColorStateList.valueOf(getColor(R.color.apex_blue_dark)));
        tilProData.setHintEnabled(false);
        tilAcademy.setError("Compare your data against youth academies. Select your age range and see how you match up!");
        tilAcademy.setErrorTextColor(ColorStateList.valueOf(getColor(R.color.apex_blue_dark)));
        tilAcademy.setHintEnabled(false);
        // Unlike the two fields above, the club academy helper uses the hint colour.
        tlCpAcademyData.setError("Compare your data against youth academies. Select your age range and see how you match up!");
        tlCpAcademyData.setErrorTextColor(ColorStateList.valueOf(getColor(R.color.text_hint_color)));
        tlCpAcademyData.setHintEnabled(false);
    }

    private void onProDataClicked(View view) {
        showProDataPicker();
    }

    private void onAcademyClicked(View view) {
        showAcademyPicker();
    }

    private void onClubAcademyDataClicked(View view) {
        showClubAcademyDataPicker();
    }

    /**
     * The picker row index maps straight to proGroups because showProDataPicker built its strings
     * from proGroups in the same order; if proGroups were refilled while the dialog is open, the
     * index could point at a different group.
     */
    private void onProDataSelected(String[] strings, NumberPicker npSport, AlertDialog alertDialog, View view) {
        etaProData.setText(strings[npSport.getValue()]);
        setFieldValid(etaProData, true);
        setProGroup(proGroups.get(npSport.getValue()));
        alertDialog.dismiss();
        // Unlike the sport and date handlers, which disable the error, these benchmark handlers
        // keep the error slot enabled.
        tilProData.setErrorEnabled(true);
        tilProData.setHintEnabled(true);
    }

    /**
     * The picker row index maps straight to academyGroups, since showAcademyPicker built the row
     * strings from that list in order.
     */
    private void pickAcademy(String[] strings, NumberPicker npSport, AlertDialog alertDialog, View view) {
        etaAcademy.setText(strings[npSport.getValue()]);
        setFieldValid(etaAcademy, true);
        setAcademyGroup(academyGroups.get(npSport.getValue()));
        alertDialog.dismiss();
        tilAcademy.setErrorEnabled(true);
        tilAcademy.setHintEnabled(true);
    }

    /**
     * strings holds each academy name once, so the chosen name is looked up in the full
     * academyBenchmarks list.
     */
    private void pickClubAcademyData(String[] strings, NumberPicker npSport, AlertDialog alertDialog, View view) {
        etCpAcademyData.setText(strings[npSport.getValue()]);
        setFieldValid(etCpAcademyData, true);
        // Objects.equals tolerates null names. The first entry with the chosen name wins, and if
        // none matches, clubAcademyJson keeps its previous value.
        for (AcademyBenchmarkData academyBenchmarkData : academyBenchmarks) {
            if (Objects.equals(strings[npSport.getValue()], academyBenchmarkData.getAcademyName())) {
                setClubAcademyData(academyBenchmarkData);
                break;
            }
        }
        alertDialog.dismiss();
        tlCpAcademyData.setErrorEnabled(true);
        tlCpAcademyData.setHintEnabled(true);
    }

    /**
     * Stores the group id in preferences as the pro id, then replaces proGroupJson with a new
     * object holding the id and name; a JSONException is only printed.
     */
    private void setProGroup(BenchmarkGroup benchmarkGroup) {
        AppPreferences appPreferences = new AppPreferences();
        appPreferences.setProId(this, benchmarkGroup.getBenchmarkGroupId());
        proGroupJson = new JSONObject();
        try {
            proGroupJson.put("benchmarkGroupId", benchmarkGroup.getBenchmarkGroupId());
            proGroupJson.put("benchmarkGroupName", benchmarkGroup.getBenchmarkGroupName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setProGroup, except the id is stored as the community id and the object goes to
     * academyGroupJson.
     */
    private void setAcademyGroup(BenchmarkGroup benchmarkGroup) {
        AppPreferences appPreferences = new AppPreferences();
        appPreferences.setCommunityId(this, benchmarkGroup.getBenchmarkGroupId());
        academyGroupJson = new JSONObject();
        try {
            academyGroupJson.put("benchmarkGroupId", benchmarkGroup.getBenchmarkGroupId());
            academyGroupJson.put("benchmarkGroupName", benchmarkGroup.getBenchmarkGroupName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the academy name is kept; buildUserJson copies this single value into the top-level
     * clubPartnershipAcademyName key.
     */
    private void setClubAcademyData(AcademyBenchmarkData academyBenchmarkData) {
        clubAcademyJson = new JSONObject();
        try {
            clubAcademyJson.put("clubPartnershipAcademyName", academyBenchmarkData.getAcademyName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs at least one group because the picker's maximum is size - 1. Rows are built in
     * proGroups order so that row i corresponds to proGroups.get(i) in onProDataSelected.
     */
    private void showProDataPicker() {
        if (proGroups != null && proGroups.size() >= 1) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sport_picker, null, false);

            alertDialogBuilder.setView(dialogView);
            NumberPicker npSport = dialogView.findViewById(R.id.registration_np_sport);
            List<String> stringList = new ArrayList<>();
            for (int index = 0; index < proGroups.size(); index++) {
                stringList.add(proGroups.get(index).getBenchmarkGroupName());
            }
            final String[] strings = stringList.toArray(new String[0]);

            // findViewById with the same id returns the same NumberPicker as npSport, so the range
            // set here applies to the picker that shows the strings.
            NumberPicker npSport2 = dialogView.findViewById(R.id.registration_np_sport);
            npSport2.setMinValue(0);
            npSport2.setMaxValue(stringList.size() - 1);

            npSport.setDisplayedValues(strings);
            // Colour 0 gives a fully transparent drawable, so the selection divider lines are not
            // visible.
            setNumberPickerDivider(npSport, 0);
            TextView tvNext = dialogView.findViewById(R.id.register_dialog_btn_next);
            TextView textHeader = dialogView.findViewById(R.id.picker_title);
            textHeader.setText("Select Pro Data");
            alertDialogBuilder.setView(dialogView);
            // The Next control is a view inside the inflated layout, not a dialog button, so its
            // listener is attached after show() returns the dialog it must dismiss.
            final AlertDialog alertDialog = alertDialogBuilder.show();
            tvNext.setOnClickListener(v -> onProDataSelected(strings, npSport, alertDialog, v));
        } else {
            System.out.println("Fix This");
        }

    }

    /**
     * Same dialog as the pro picker, fed from academyGroups; row i corresponds to
     * academyGroups.get(i) in pickAcademy.
     */
    private void showAcademyPicker() {
        if (academyGroups != null && academyGroups.size() >= 1) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sport_picker, null, false);

            alertDialogBuilder.setView(dialogView);
            List<String> stringList = new ArrayList<>();
            for (int index = 0; index < academyGroups.size(); index++) {
                stringList.add(academyGroups.get(index).getBenchmarkGroupName());
            }
            final String[] strings = stringList.toArray(new String[0]);

            NumberPicker npSport = dialogView.findViewById(R.id.registration_np_sport);
            npSport.setMinValue(0);
            npSport.setMaxValue(stringList.size() - 1);
            npSport.setDisplayedValues(strings);
            setNumberPickerDivider(npSport, 0);
            TextView tvNext = dialogView.findViewById(R.id.register_dialog_btn_next);
            TextView textHeader = dialogView.findViewById(R.id.picker_title);
            textHeader.setText("Select Academy");
            alertDialogBuilder.setView(dialogView);
            final AlertDialog alertDialog = alertDialogBuilder.show();
            tvNext.setOnClickListener(v -> pickAcademy(strings, npSport, alertDialog, v));
        } else {
            System.out.println("Fix This");
        }
    }

    /**
     * Names are made unique before display, so rows no longer line up with academyBenchmarks
     * indexes; pickClubAcademyData therefore finds the entry by name. For example, entries named
     * A, A, B give rows A and B with a maximum value of 1.
     */
    private void showClubAcademyDataPicker() {
        if (academyBenchmarks != null && academyBenchmarks.size() > 0) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sport_picker, null, false);

            alertDialogBuilder.setView(dialogView);
            List<String> stringList = new ArrayList<>();
            for (int index = 0; index < academyBenchmarks.size(); index++) {
                if (!stringList.contains(academyBenchmarks.get(index).getAcademyName())) {
                    stringList.add(academyBenchmarks.get(index).getAcademyName());
                }
            }
            final String[] strings = stringList.toArray(new String[0]);

            NumberPicker npSport = dialogView.findViewById(R.id.registration_np_sport);
            npSport.setMinValue(0);
            npSport.setMaxValue(stringList.size() - 1);
            npSport.setDisplayedValues(strings);
            // This picker alone uses setDividerColor, which paints the divider with the
            // divider_background colour instead of hiding it.
            setDividerColor(npSport);
            TextView tvNext = dialogView.findViewById(R.id.register_dialog_btn_next);
            TextView textHeader = dialogView.findViewById(R.id.picker_title);
            textHeader.setText("Select Academy Data");
            alertDialogBuilder.setView(dialogView);
            final AlertDialog alertDialog = alertDialogBuilder.show();
            tvNext.setOnClickListener(v -> pickClubAcademyData(strings, npSport, alertDialog, v));
        }
    }

    /**
     * Looks up the platform's internal "day", "month" and "year" ids, which exist only when the
     * DatePicker shows its spinner pickers. A picker that is not found comes back null and is
     * skipped by setDividerColor.
     */
    public static void styleDatePicker(DatePicker datePicker) {
        Resources system = Resources.getSystem();
        int dayId = system.getIdentifier("day", "id", "android");
        int monthId = system.getIdentifier("month", "id", "android");
        int yearId = system.getIdentifier("year", "id", "android");

        NumberPicker dayPicker = datePicker.findViewById(dayId);
        NumberPicker monthPicker = datePicker.findViewById(monthId);
        NumberPicker yearPicker = datePicker.findViewById(yearId);

        setDividerColor(dayPicker);
        setDividerColor(monthPicker);
        setDividerColor(yearPicker);
    }

    /**
     * Replaces the private mSelectionDivider drawable through reflection. getDeclaredField on
     * getClass() finds it only when the runtime class declares that field, and any failure is
     * logged as a warning with the picker left unchanged.
     */
    private static void setDividerColor(NumberPicker picker) {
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
                Log.w("setDividerColor", e);
            }
        }
    }

    private void onMetricUnitClicked(View view) {
        showMetricUnitPicker();
    }

    private void onDateOfBirthClicked(View view) {
        showDatePicker();
    }

    private void onHeightClicked(View view) {
        showHeightPicker();
    }

    private void onWeightClicked(View view) {
        showWeightPicker();
    }

    /**
     * Opens at the stored birth date once one was confirmed, otherwise at today minus 13 years.
     * The maximum date is exactly 13 years before now, so later dates cannot be chosen.
     */
    private void showDatePicker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_age_picker, null, false);
        alertDialogBuilder.setView(dialogView);

        Date currentDate = new Date();
        int day;
        int month;
        int year;
        // When dateSelected is false, cal2 holds today and the year is lowered by 13 further down;
        // for day D of month M in year Y the picker opens at D, M, Y-13.
        Calendar cal2 = Calendar.getInstance();
        if (dateSelected) {
            cal2.setTimeInMillis(dateOfBirth);
        } else {
            cal2.setTime(currentDate);
        }

        month = cal2.get(Calendar.MONTH);
        day = cal2.get(Calendar.DAY_OF_MONTH);
        year = cal2.get(Calendar.YEAR);


        Calendar minDate = Calendar.getInstance();
        minDate.setTime(currentDate);
        minDate.add(Calendar.YEAR, -13);
        DatePicker datePicker = dialogView.findViewById(R.id.datePicker);
        datePicker.setMaxDate(minDate.getTimeInMillis());
        if (dateSelected) {
            datePicker.updateDate(year, month, day);
        } else {
            datePicker.updateDate(year - 13, month, day);
        }
        // Divider styling is done before the dialog is shown.
        styleDatePicker(datePicker);
        final AlertDialog alertDialog = alertDialogBuilder.show();

        TextView tvNext = dialogView.findViewById(R.id.register_dialog_btn_next);
        tvNext.setOnClickListener(v -> onDateConfirmed(datePicker, alertDialog, v));

    }

    /**
     * Two-part picker: unit index 0 uses a whole range of 100 to 215, starting at 152, with the
     * second part fixed at 0; unit index 1 uses 3 to 7, starting at 5, with a second part of 0 to
     * 11. The layout reuses the weight picker ids.
     */
    private void showHeightPicker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_height_picker, null, false);
        alertDialogBuilder.setView(dialogView);

        NumberPicker npWeight = dialogView.findViewById(R.id.registration_np_weight);
        npWeight.setMinValue(100);
        npWeight.setMaxValue(215);
        npWeight.setValue(152);
        setNumberPickerDivider(npWeight, 0);

        NumberPicker npWeightDecimal = dialogView.findViewById(R.id.registration_np_weight_decimal);
        npWeightDecimal.setMinValue(0);
        npWeightDecimal.setMaxValue(0);
        setNumberPickerDivider(npWeightDecimal, 0);

        NumberPicker npHeightUnit = dialogView.findViewById(R.id.registration_np_weight_local);
        npHeightUnit.setMinValue(0);
        npHeightUnit.setMaxValue(1);
        final String[] heightArray = getResources().getStringArray(R.array.str_registration_array_height_units);
        npHeightUnit.setDisplayedValues(heightArray);
        setNumberPickerDivider(npHeightUnit, 0);

        // Every unit switch resets both number pickers to the ranges and start values of the new
        // unit, so a value picked before switching is dropped.
        npHeightUnit.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            if (newVal == 0) {
                npWeight.setMinValue(100);
                npWeight.setMaxValue(215);
                npWeight.setValue(152);
                npWeightDecimal.setMinValue(0);
                npWeightDecimal.setMaxValue(0);
            } else {
                npWeight.setMinValue(3);
                npWeight.setMaxValue(7);
                npWeight.setValue(5);
                npWeightDecimal.setMinValue(0);
                npWeightDecimal.setMaxValue(11);
            }
        });
        final AlertDialog alertDialog = alertDialogBuilder.show();

        TextView tvNext = dialogView.findViewById(R.id.register_dialog_btn_next);
        tvNext.setOnClickListener(v -> onHeightConfirmed(npHeightUnit, heightArray, npWeight, npWeightDecimal, alertDialog, v));
    }

    /**
     * Unit index 0 gives whole values 70 to 290, starting at 125, with the decimal fixed at 0;
     * unit index 1 gives 32 to 130, starting at 55, with a decimal of 0 to 9.
     */
    private void showWeightPicker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_weight_picker, null, false);
        alertDialogBuilder.setView(dialogView);

        NumberPicker npWeight = dialogView.findViewById(R.id.registration_np_weight);
        npWeight.setMinValue(70);
        npWeight.setMaxValue(290);
        npWeight.setValue(125);
        setNumberPickerDivider(npWeight, 0);

        NumberPicker npWeightDecimal = dialogView.findViewById(R.id.registration_np_weight_decimal);
        npWeightDecimal.setMinValue(0);
        npWeightDecimal.setMaxValue(0);
        setNumberPickerDivider(npWeightDecimal, 0);

        NumberPicker npWeightUnit = dialogView.findViewById(R.id.registration_np_weight_local);
        npWeightUnit.setMinValue(0);
        npWeightUnit.setMaxValue(1);
        final String[] weightArray = getResources().getStringArray(R.array.str_registration_array_weight_units);
        npWeightUnit.setDisplayedValues(weightArray);
        setNumberPickerDivider(npWeightUnit, 0);

        // Switching units resets the range and the start value, so the previous pick is not
        // carried over or converted.
        npWeightUnit.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            if (newVal == 0) {
                npWeight.setMinValue(70);
                npWeight.setMaxValue(290);
                npWeight.setValue(125);
                npWeightDecimal.setMinValue(0);
                npWeightDecimal.setMaxValue(0);
            } else {
                npWeight.setMinValue(32);
                npWeight.setMaxValue(130);
                npWeight.setValue(55);
                npWeightDecimal.setMinValue(0);
                npWeightDecimal.setMaxValue(9);
            }
        });
        final AlertDialog alertDialog = alertDialogBuilder.show();

        TextView tvNext = dialogView.findViewById(R.id.register_dialog_btn_next);
        tvNext.setOnClickListener(v -> onWeightConfirmed(npWeightUnit, weightArray, npWeight, npWeightDecimal, alertDialog, v));
    }

    /**
     * Reuses the sport picker layout. NumberPicker.setDisplayedValues throws if the array has
     * fewer entries than the range, so user_profile_array_distance_units must hold at least 4
     * strings for the 0 to 3 range.
     */
    private void showMetricUnitPicker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView2 = LayoutInflater.from(this).inflate(R.layout.dialog_sport_picker, null, false);
        TextView textHeader2 = dialogView2.findViewById(R.id.picker_title);
        textHeader2.setText(getResources().getString(R.string.str_registration_picker_metric_unit));
        alertDialogBuilder.setView(dialogView2);
        final String[] stringsUnit = getResources().getStringArray(R.array.user_profile_array_distance_units);
        NumberPicker npDistanceUnit = dialogView2.findViewById(R.id.registration_np_sport);
        npDistanceUnit.setMinValue(0);
        npDistanceUnit.setMaxValue(3);

        npDistanceUnit.setDisplayedValues(stringsUnit);
        setNumberPickerDivider(npDistanceUnit, 0);
        TextView tvNext = dialogView2.findViewById(R.id.register_dialog_btn_next);
        alertDialogBuilder.setView(dialogView2);

        final AlertDialog alertDialog2 = alertDialogBuilder.show();
        tvNext.setOnClickListener(v -> onMetricUnitSelected(stringsUnit, npDistanceUnit, alertDialog2, v));
    }

    private void onSportClicked(View view) {
        showSportPicker();
    }

    /**
     * onDateSet runs updateFieldVisibility before dateSelected becomes true, so on the first pick
     * it is the second call here that can reveal the benchmark fields. An exception is only
     * printed, and the dialog still closes with dateSelected set.
     */
    private void onDateConfirmed(DatePicker datePicker, AlertDialog alertDialog, View view) {
        try {
            onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateSelected = true;
        alertDialog.dismiss();
        tilDateOfBirth.setErrorEnabled(false);
        updateFieldVisibility();
    }

    /**
     * sportType is the picker index itself, so the order of the sports array decides which index
     * updateFieldVisibility treats specially.
     */
    private void onSportSelected(String[] strings, NumberPicker npSport, AlertDialog alertDialog, View view) {
        etaSport.setText(strings[npSport.getValue()]);
        sportType = npSport.getValue();
        setFieldValid(etaSport, true);
        sportSelected = true;
        alertDialog.dismiss();
        tilSport.setErrorEnabled(false);
        updateFieldVisibility();
    }

    /**
     * The fixed range 0 to 4 needs the sports array to have at least 5 entries, or
     * setDisplayedValues throws.
     */
    private void showSportPicker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sport_picker, null, false);
        alertDialogBuilder.setView(dialogView);
        final String[] strings = getResources().getStringArray(R.array.str_registration_array_sports);
        NumberPicker npSport = dialogView.findViewById(R.id.registration_np_sport);
        npSport.setMinValue(0);
        npSport.setMaxValue(4);
        npSport.setDisplayedValues(strings);
        setNumberPickerDivider(npSport, 0);
        TextView tvNext = dialogView.findViewById(R.id.register_dialog_btn_next);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = alertDialogBuilder.show();
        tvNext.setOnClickListener(v -> onSportSelected(strings, npSport, alertDialog, v));
    }

    /**
     * Gender 1 matches the male segment and gender 0 the female one.
     */
    private void onMaleClicked(View view) {
        setGender(1);
    }

    private void onFemaleClicked(View view) {
        setGender(0);
    }

    /**
     * Nothing is sent when validation fails. The JSON is built from the current field values
     * before the progress dialog appears, and the dialog is hidden again in onUserProfileLoaded or
     * onRegistrationError.
     */
    private void onSubmitClicked(View view) {
        if (validateForm()) {
            JSONObject jsonObject = buildUserJson();
            showCustomDialog();
            submitRegistration(jsonObject);
        }
    }

    private void trackScreen() {
        // The cast requires the application class to be App.
        App app = (App) getApplication();
        app.getAnalytics().setCurrentScreen(this, "Register Profile", null);
    }

    // Replaces the picker's private selection divider drawable via reflection.
    private void setNumberPickerDivider(NumberPicker np, int color) {
        // Searching NumberPicker.class, not np's runtime class, finds the private field even when
        // np is a subclass. The loop stops at the first match, and if the field is absent nothing
        // changes.
        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (final Field pf : pickerFields) {

            if (("mSelectionDivider").equals(pf.getName())) {

                pf.setAccessible(true);

                try {

                    // A new ColorDrawable is created per picker; with color 0 it is transparent.
                    pf.set(np, new ColorDrawable(color));


                } catch (IllegalArgumentException e) {

                    e.printStackTrace();

                } catch (Resources.NotFoundException e) {

                    e.printStackTrace();

                } catch (IllegalAccessException e) {

                    e.printStackTrace();

                }

                break;

            }

        }

    }

    /**
     * 0 selects the female segment and any other value is stored as 1. updateFieldVisibility
     * follows because the benchmark request bodies include gender, so the lists can be fetched
     * again.
     */
    private void setGender(int genderValue) {
        if (genderValue == 0) {
            gender = 0;
            llGenderFemale.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_selected, getApplicationContext().getTheme()));
            llGenderMale.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_unselected, getApplicationContext().getTheme()));
        } else {
            gender = 1;
            llGenderFemale.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_unselected, getApplicationContext().getTheme()));
            llGenderMale.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_selected, getApplicationContext().getTheme()));
        }
        updateFieldVisibility();
    }

    /**
     * Shows a tick or a cross at the end of the field; it never touches the TextInputLayout error.
     */
    private void setFieldValid(EditText editText, boolean isValid) {
        if (isValid) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_eta_tick), null);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.img_eta_cross), null);
        }
    }

    /**
     * Every check runs, none returns early, so each invalid field is marked on one submit. Names
     * need at least 2 characters, so "A" fails and "Al" passes.
     */
    private boolean validateForm() {
        boolean isValid = true;
        if (etaName.getText().toString().length() < 2) {
            setFieldValid(etaName, false);
            tilEtaName.setError(getResources().getString(R.string.str_registration_firstname_invalid));
            // On a failed check a watcher is attached so the field re-checks itself as the user
            // types.
            watchNameField();
            isValid = false;
        }
        if (etaSurname.getText().toString().length() < 2) {
            setFieldValid(etaSurname, false);
            tilEtaSurname.setError(getResources().getString(R.string.str_registration_surname_invalid));
            watchSurnameField();
            isValid = false;
        }
        if (etaDateOfBirth.getText().toString().isEmpty()) {
            setFieldValid(etaDateOfBirth, false);
            tilDateOfBirth.setError(getResources().getString(R.string.str_registration_dob_required));

            isValid = false;
        }
        // age is 0 until a date is confirmed, so this check also fails when no date was ever
        // picked, in addition to the empty text check above.
        if (age < 5) {
            setFieldValid(etaDateOfBirth, false);
            tilDateOfBirth.setError(getResources().getString(R.string.str_registration_corrent_age));

            isValid = false;
        }
        if (etaWeight.getText().toString().isEmpty()) {
            setFieldValid(etaWeight, false);
            tilWeight.setError(getResources().getString(R.string.str_registration_weight_required));

            isValid = false;
        }
        if (etaHeight.getText().toString().isEmpty()) {
            setFieldValid(etaHeight, false);
            tilHeight.setError(getResources().getString(R.string.str_registration_height_required));

            isValid = false;
        }
        // Sport is required only for the athlete series partnership, the only case in which
        // updateSportFieldVisibility shows the sport field.
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            if (etaSport.getText().toString().isEmpty()) {
                setFieldValid(etaSport, false);
                tilSport.setError(getResources().getString(R.string.str_registration_sport_select));
                isValid = false;
            }
        }
        if (etaMetricUnits.getText().toString().isEmpty()) {
            setFieldValid(etaMetricUnits, false);
            tilMetricUnit.setError(getResources().getString(R.string.str_registration_distance_unit_required));
            isValid = false;
        }
        // Benchmark fields count only while their layout is visible, so fields hidden by
        // updateFieldVisibility never block submission.
        if (tilProData.getVisibility() == View.VISIBLE && etaProData.getText().toString().isEmpty()) {
            setFieldValid(etaProData, false);
            tilProData.setError("Select pro data for benchmarking");
            isValid = false;
        }
        if (tilAcademy.getVisibility() == View.VISIBLE && etaAcademy.getText().toString().isEmpty()) {
            setFieldValid(etaAcademy, false);
            tilAcademy.setError("Select community data for benchmarking");
            isValid = false;
        }
        if (tlCpAcademyData.getVisibility() == View.VISIBLE && etCpAcademyData.getText().toString().isEmpty()) {
            setFieldValid(etCpAcademyData, false);
            tlCpAcademyData.setError("Select community data for benchmarking");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Called at submit and again in onUserProfileLoaded, so the saved User reflects the form
     * values at the moment the response arrives. A JSONException is printed, and the object is
     * returned with the keys put so far.
     */
    private JSONObject buildUserJson() {
        AppPreferences appPreferences = new AppPreferences();
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
            // First name and surname are joined with one space, for example "Ann" and "Lee" become
            // "Ann Lee".
            json.put("userName", etaName.getText().toString() + " " + etaSurname.getText().toString());
            json.put("userPlatform", "Android");
            // The region uses the resource configuration's display country name, while the
            // language uses the default locale's toString form.
            json.put("userRegion", getResources().getConfiguration().locale.getDisplayCountry());
            json.put("userLang", Locale.getDefault().toString());
            json.put("userProfileVisibility", 1);
            json.put("userSprintEntrySpeed", getResources().getString(R.string.default_sprint_entry_speed));
            json.put("userType", 0);
            json.put("userLocationName", "null");
            json.put("userMarketingMaterialOptIn", appPreferences.isMarketingOptIn(this));
            json.put("userRegistrationType", "Email");
            json.put("userGender", gender);
            json.put("userDOB", dateOfBirth);
            json.put("userWeightUnit", weightUnit);
            json.put("userWeight", weight);
            json.put("userHeightUnit", heightUnit);
            json.put("userHeight", height);
            json.put("userDistanceUnit", distanceUnit);
            // Outside the athlete series partnership the sport is always sent as 0, whatever
            // sportType holds.
            if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
                json.put("userSportType", sportType);
            } else {
                json.put("userSportType", 0);
            }
            if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
                // The group objects are sent as JSON text inside a string value, not as nested
                // objects.
                if (academyGroupJson != null)
                    json.put("userAcadamy", academyGroupJson.toString());
                if (proGroups != null && proGroups.size() > 0)
                    json.put("userProData", proGroupJson.toString());
            } else {
                if (clubAcademyJson != null)
                    json.put("clubPartnershipAcademyName", clubAcademyJson.get("clubPartnershipAcademyName"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Only onSuccess continues the flow. onFailure reports the error; the other callbacks are
     * left empty.
     */
    private void submitRegistration(final JSONObject json) {
        // AuthManager is initialised with the application context before each use of its instance.
        AuthManager.init(App.getAppContext());
        AuthManager.getInstance().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                // The ID token's JWT string, not the access token, is what the view model
                // receives.
                String authToken = cognitoUserSession.getIdToken().getJWTToken();
                viewModel.register(authToken, json);
            }

            @Override
            public void onFailure(Exception e) {
                onRegistrationError(e);
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
            }
        });
    }

    /**
     * Reads the user id that onUserProfileLoaded stores in preferences before it calls
     * saveUserAsync.
     */
    private String fetchUserId() {
        AppPreferences appPreferences = new AppPreferences();
        return appPreferences.getCognitoUserId(this);
    }


    private void onMetricUnitSelected(String[] units, NumberPicker npMetricUnit, AlertDialog alertDialog, View v) {
        etaMetricUnits.setText(units[npMetricUnit.getValue()]);
        setFieldValid(etaMetricUnits, true);
        // The stored unit is the picker index; the displayed text comes from the same array
        // position.
        distanceUnit = npMetricUnit.getValue();
        alertDialog.dismiss();
        tilMetricUnit.setErrorEnabled(false);
    }

    /**
     * Whole and second picker values are shown as "whole.second" followed by the unit label. For
     * unit 1 with 5 and 11, the field shows "5.11" and height becomes feetInchesToCm(5, 11); for
     * unit 0 with 180 and 0, height becomes 180.
     */
    private void onHeightConfirmed(NumberPicker npHeightUnit, String[] heightArray, NumberPicker npHeight, NumberPicker npHeight2, AlertDialog alertDialog, View v) {
        try {
            String unit;
            if (npHeightUnit.getValue() == 0) {
                unit = " " + heightArray[0];
                heightUnit = 0;
                height = npHeight.getValue();
            } else {
                unit = " " + heightArray[1];
                heightUnit = 1;
                height = UnitConverter.feetInchesToCm(npHeight.getValue(), npHeight2.getValue());
                UnitConverter.feetInchesToCm(npHeight.getValue(), npHeight2.getValue());
            }
            etaHeight.setText(npHeight.getValue() + "." + npHeight2.getValue() + " " + unit);
            setFieldValid(etaHeight, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.dismiss();
        tilHeight.setErrorEnabled(false);
    }

    /**
     * weight is parsed from the same "whole.decimal" text that is shown, for example 55 and 3 give
     * 55.3 and 125 and 0 give 125.0, and it stays in the chosen unit, with weightUnit recording
     * which one.
     */
    private void onWeightConfirmed(NumberPicker npWeightUnit, String[] weighArray, NumberPicker npWeight, NumberPicker npWeight2, AlertDialog alertDialog, View v) {
        String unit;
        if (npWeightUnit.getValue() == 0) {
            unit = " " + weighArray[0];
            weightUnit = 0;
        } else {
            unit = " " + weighArray[1];
            weightUnit = 1;
        }
        etaWeight.setText(npWeight.getValue() + "." + npWeight2.getValue() + " " + unit);
        setFieldValid(etaWeight, true);
        weight = Double.parseDouble(npWeight.getValue() + "." + npWeight2.getValue());
        alertDialog.dismiss();
        tilWeight.setErrorEnabled(false);
    }

    /**
     * After each edit, a name longer than 2 characters gets a tick and a cleared error; anything
     * shorter gets the error text and a cross.
     */
    private void watchNameField() {
        etaName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etaName.getText().toString().length() > 2) {
                    Drawable icTick = getResources().getDrawable(R.drawable.img_eta_tick);
                    etaName.setCompoundDrawablesWithIntrinsicBounds(null, null, icTick, null);
                    tilEtaName.setErrorEnabled(false);
                } else {
                    tilEtaName.setError(getResources().getString(R.string.str_registration_firstname_invalid));
                    Drawable icCross = getResources().getDrawable(R.drawable.img_eta_cross);
                    etaName.setCompoundDrawablesWithIntrinsicBounds(null, null, icCross, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Same rule as watchNameField, applied to the surname field and its layout.
     */
    private void watchSurnameField() {
        etaSurname.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etaSurname.getText().toString().length() > 2) {
                    Drawable icTick = getResources().getDrawable(R.drawable.img_eta_tick);
                    etaSurname.setCompoundDrawablesWithIntrinsicBounds(null, null, icTick, null);
                    tilEtaSurname.setErrorEnabled(false);
                } else {
                    tilEtaSurname.setError(getResources().getString(R.string.str_registration_surname_invalid));
                    Drawable icCross = getResources().getDrawable(R.drawable.img_eta_cross);
                    etaSurname.setCompoundDrawablesWithIntrinsicBounds(null, null, icCross, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * A non-null error takes priority, even when a profile is also present.
     */
    private void onRegistrationResponse(final AwsRegistrationResponse response) {
        if (response.getError() != null) {
            onRegistrationError(response.getError());
        } else {
            onUserProfileLoaded(response.getUserProfile());
        }
    }

    /**
     * The progress dialog is hidden first, so a null profile ends silently with the form still
     * open. Otherwise the User is rebuilt from the form JSON, given the server's user id and
     * default settings, stored, and saved through the view model.
     */
    private void onUserProfileLoaded(final User userProfile) {
        hideCustomDialog();
        if (userProfile != null) {
            User user = UserParser.parseUser(buildUserJson());
            user.setUserId(userProfile.getUserId());
            prepareUser(user);
            // The id is stored before saveUserAsync, so fetchUserId can read it when routing
            // afterwards.
            new AppPreferences().setCognitoUserId(this, user.getUserId());
            viewModel.saveUserAsync(user);
            logRegistrationEvent(user.getUserSportType(), user.getUserGender(), getResources().getConfiguration().locale.getDisplayCountry(), age);
        }
    }

    /**
     * Only sport, gender and age go into the event bundle.
     */
    private void logRegistrationEvent(int userSportType, int userGender, String countryCode, int age) {
        Bundle params = new Bundle();
        params.putInt("User_Sport", userSportType);
        params.putInt("User_Gender", userGender);
        params.putInt("User_Age", age);
        App.analytics.logEvent("register_profile", params);
    }

    /**
     * Mutates the given User and returns the same object: all four notification flags on, the form
     * email, and the current time in milliseconds as the registration date.
     */
    private User prepareUser(User user) {
        user.setUserNotificationComments(true);
        user.setUserNotificationFriendRequests(true);
        user.setUserNotificationLeagueInvites(true);
        user.setUserNotificationLikes(true);
        user.setUserEmail(email);
        user.setUserRegistrationDate(System.currentTimeMillis());
        return user;
    }

    /**
     * finish() removes this screen, so navigating back from the next screen does not return to the
     * form.
     */
    private void openDeviceAuthentication(final String userId) {
        final Intent intent = new Intent(this, ActivityDeviceAuthentication.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isUserRegistering", true);
        startActivity(intent);
        finish();
    }

    private void openRegistrationComplete() {
        final Intent intent = new Intent(getApplicationContext(), ActivityRegistrationComplete.class);
        startActivity(intent);
        finish();
    }

    /**
     * ViewModelProviders.of(this) keeps the same view model across configuration changes. The
     * observers are bound to this activity's lifecycle, so they receive values only while it is
     * started and are removed when it is destroyed.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AwsRegistrationViewModel.class);
        viewModel.getRegistrationResult().observe(this, registrationResponse -> {
            ActivityRegisterProfile.this.onRegistrationResponse(registrationResponse);
        });
        viewModel.getRegisteredUserId().observe(this, userId -> {
            routeAfterRegistration(userId);
        });
    }

    /**
     * The athlete series partnership goes to the completion screen; every other partnership goes
     * to device authentication with the id read from preferences.
     */
    private void routeAfterRegistration(Long userId) {
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            openRegistrationComplete();
        } else {
            openDeviceAuthentication(fetchUserId());
        }
    }

    /**
     * Hides the progress dialog and logs the error; the user stays on the form and can submit
     * again.
     */
    private void onRegistrationError(final Throwable error) {
        hideCustomDialog();
        Log.e("TAG", "error occured: " + error.toString());
    }

    /**
     * Takes the 0-based month used by Calendar and DatePicker: 0 gives "Jan" and 11 gives "Dec";
     * any other value gives an empty string.
     */
    private String monthName(int monthNumber) {
        String month = "";
        if (monthNumber == 0) {
            month = "Jan";

        } else if (monthNumber == 1) {
            month = "Feb";

        } else if (monthNumber == 2) {
            month = "Mar";


        } else if (monthNumber == 3) {
            month = "Apr";

        } else if (monthNumber == 4) {
            month = "May";

        } else if (monthNumber == 5) {
            month = "Jun";

        } else if (monthNumber == 6) {
            month = "Jul";

        } else if (monthNumber == 7) {
            month = "Aug";

        } else if (monthNumber == 8) {
            month = "Sep";

        } else if (monthNumber == 9) {
            month = "Oct";

        } else if (monthNumber == 10) {
            month = "Nov";

        } else if (monthNumber == 11) {
            month = "Dec";

        }
        return month;
    }

    /**
     * Shows the date as "Mon D, YYYY", for example month 2, day 7 shows "Mar 7, " followed by the
     * year, then computes age and stores the day as epoch milliseconds at 01:01:01.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        setFieldValid(etaDateOfBirth, true);
        etaDateOfBirth.setText(monthName(monthOfYear) + " " + dayOfMonth + ", " + year);

        computeAge(year, monthOfYear, dayOfMonth);
        final Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth, 1, 1, 1);
        this.dateOfBirth = c.getTimeInMillis();
        updateFieldVisibility();
    }

    /**
     * Date.getMonth is 0-based and getYear counts from 1900, hence the +1 and +1900. A year is
     * subtracted when the birthday has not yet come this year: with today on day 15 of month 6 and
     * a birth on day 20 of month index 5, 20 years apart, age is 20 - 1 = 19.
     */
    private void computeAge(int year, int monthOfYear, int dayOfMonth) {
        Date currentDate = new Date();
        int currentMonth = currentDate.getMonth() + 1;
        int currentYear = currentDate.getYear() + 1900;
        int currentDay = currentDate.getDate();
        int selectedMonth = monthOfYear + 1;
        this.age = currentYear - year;
        if (selectedMonth > currentMonth) {
            age = age - 1;
        } else if (selectedMonth == currentMonth) {
            if (dayOfMonth > currentDay) {
                age = age - 1;
            }
        }
    }

    /**
     * Left empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * The body carries only the partnership's value as cpFlag; the response is routed to
     * parseAcademyData by the endpoint check in fetchBenchmarks.
     */
    private void loadClubAcademyBenchmarks() {
        JSONObject postData = new JSONObject();

        try {
            postData.put("cpFlag", ClubPartnershipDefaults.getDefaultPartnership().getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fetchBenchmarks("benchmarks/academy/list", postData);
    }

    /**
     * userProfessionalData is the string "false"; parseBenchmarkGroups reads this flag back from
     * the same postData object to fill academyGroups.
     */
    private void loadJuniorBenchmarks() {

        JSONObject postData = new JSONObject();
        try {
            postData.put("userRegion", "en_UK");
            postData.put("userGender", gender);
            postData.put("userSportType", sportType);
            postData.put("userProfessionalData", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fetchBenchmarks("benchmarks/junior/list", postData);
    }

    /**
     * Uses the same endpoint as loadJuniorBenchmarks; only the "true" flag makes
     * parseBenchmarkGroups fill proGroups instead of academyGroups.
     */
    private void loadProBenchmarks() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("userRegion", "en_UK");
            postData.put("userGender", gender);
            postData.put("userSportType", sportType);
            postData.put("userProfessionalData", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fetchBenchmarks("benchmarks/junior/list", postData);
    }


    /**
     * Gets a session first and then dispatches on the endpoint string; an endpoint other than the
     * two checked here does nothing. A failed session is only printed.
     */
    private void fetchBenchmarks(String api, JSONObject postData) {
        AuthManager.init(App.getAppContext());
        AuthManager.getInstance().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                if (api.equalsIgnoreCase("benchmarks/junior/list")) {
                    fetchJuniorList(cognitoUserSession.getIdToken().getJWTToken(), api, postData);
                }
                if (api.equalsIgnoreCase("benchmarks/academy/list")) {
                    fetchAcademyList(cognitoUserSession.getIdToken().getJWTToken(), api, postData);
                }
            }

            @Override
            public void onFailure(Exception e) {
                System.out.println("HEre");
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {

            }
        });

    }

    private void fetchJuniorList(final String authToken, final String api, final JSONObject postData) {
        RequestQueue requestQueue = VolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        String url = ConstraintsApi.getBaseUrl() + api;
        // With a non-null body, Volley's JsonObjectRequest sends a POST. postData is passed to the
        // listener so the parser knows which list the response belongs to, and errors are only
        // logged.
        Request<JSONObject> request = new JsonObjectRequest(url, postData, response -> onJuniorBenchmarksLoaded(postData, response), error -> VolleyLog.e("Error: ", error.getMessage())) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                // The raw ID token is sent as the header value, with no scheme prefix.
                params.put("Authorization", authToken);
                params.put("Cache-Control", "no-cache");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Caching is off both in Volley and through the Cache-Control header, so each call goes to
        // the server.
        request.setShouldCache(false);
        // Volley delivers the response on the main thread, which lets the parser update views
        // directly.
        requestQueue.add(request);
    }

    private void onJuniorBenchmarksLoaded(JSONObject postData, JSONObject response) {
        parseBenchmarkGroups(response, postData);
    }

    private void fetchAcademyList(final String authToken, final String api, final JSONObject postData) {
        RequestQueue requestQueue = VolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        String url = ConstraintsApi.getBaseUrl() + api;
        // Same request setup as fetchJuniorList, but the response goes to parseAcademyData.
        Request<JSONObject> request = new JsonObjectRequest(url, postData, response -> onAcademyBenchmarksLoaded(postData, response), error -> VolleyLog.e("Error: ", error.getMessage())) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", authToken);
                params.put("Cache-Control", "no-cache");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    private void onAcademyBenchmarksLoaded(JSONObject postData, JSONObject response) {
        parseAcademyData(response, postData);
    }


    /**
     * Gson maps the whole response, and the benchmark list replaces academyBenchmarks entirely.
     */
    private void parseAcademyData(JSONObject response, JSONObject postData) {
        GetAcademyBenchmarkDataResponse getAcademyBenchmarkDataResponse = new Gson().fromJson(response.toString(), GetAcademyBenchmarkDataResponse.class);
        academyBenchmarks = getAcademyBenchmarkDataResponse.getBenchmarks();

    }

    /**
     * For athlete series: with date and sport both chosen, pro data shows; academy data shows only
     * when age is 18 or under; sport index 4 hides both; indexes 1 to 3 hide academy. For example,
     * age 16 with sport 0 loads both lists, while age 16 with sport 2 loads only pro data.
     */
    private void updateFieldVisibility() {
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            tlCpAcademyData.setVisibility(View.GONE);
            if (dateSelected && sportSelected) {
                tilProData.setVisibility(View.VISIBLE);
                if (age > 18) {
                    tilAcademy.setVisibility(View.GONE);
                } else {
                    tilAcademy.setVisibility(View.VISIBLE);
                }
                if (sportType == 4) {

                    tilProData.setVisibility(View.GONE);
                    tilAcademy.setVisibility(View.GONE);
                    // Hiding a field also drops the matching selection, so buildUserJson cannot
                    // send a value for a field that is no longer shown.
                    academyGroupJson = null;
                    proGroups = null;
                }
                if (sportType == 1 || sportType == 2 || sportType == 3) {

                    tilAcademy.setVisibility(View.GONE);
                    academyGroupJson = null;

                }

                // Each call that reaches here fetches again, and parseBenchmarkGroups then clears
                // the chosen text, so the user picks again after a date, sport or gender change.
                if (tilAcademy.getVisibility() == View.VISIBLE) {
                    loadJuniorBenchmarks();
                }
                if (tilProData.getVisibility() == View.VISIBLE) {
                    loadProBenchmarks();
                }
            }
        } else {
            // Other partnerships show the club academy field and load its list once; later calls
            // find it already visible and skip the request.
            if (tlCpAcademyData.getVisibility() != View.VISIBLE) {
                tlCpAcademyData.setVisibility(View.VISIBLE);
                loadClubAcademyBenchmarks();
            }
        }
    }

    /**
     * The flag stored in postData picks the target list, which is cleared (or created if null) and
     * whose text field is emptied before new rows are added. Each data item needs benchmarkGroupId
     * and benchmarkGroupName strings; a JSONException stops parsing and leaves the rows added so
     * far.
     */
    private void parseBenchmarkGroups(JSONObject response, JSONObject postData) {

        JSONArray data = new JSONArray();
        try {
            // The empty array set above is replaced here; a missing "data" key jumps to the catch
            // before any list is cleared.
            data = response.getJSONArray("data");
            if (postData.getString("userProfessionalData").equalsIgnoreCase("false")) {
                if (academyGroups != null)
                    academyGroups.clear();
                else {
                    academyGroups = new ArrayList<>();
                }
                etaAcademy.setText("");
            }
            if (postData.getString("userProfessionalData").equalsIgnoreCase("true")) {
                if (proGroups != null) {
                    proGroups.clear();
                } else {
                    proGroups = new ArrayList<>();
                }
                etaProData.setText("");
            }
            for (int index = 0; index < data.length(); index++) {
                if (postData.getString("userProfessionalData").equalsIgnoreCase("false")) {
                    academyGroups.add(new BenchmarkGroup(data.getJSONObject(index).getString("benchmarkGroupId"), data.getJSONObject(index).getString("benchmarkGroupName")));
                } else {
                    proGroups.add(new BenchmarkGroup(data.getJSONObject(index).getString("benchmarkGroupId"), data.getJSONObject(index).getString("benchmarkGroupName")));

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once from onCreate, so the sport field's visibility follows the default partnership for
     * the life of this screen.
     */
    private void updateSportFieldVisibility() {
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            tilSport.setVisibility(View.VISIBLE);
        } else {
            tilSport.setVisibility(View.GONE);
        }
    }

}
