/*
 * Walks a user through pairing setup: when the arguments say an apex is connected, it shows an
 * editable apex name, then a sprint entry speed step, then a max heart rate step, and finally asks
 * the listener to resync with the collected values. The current step is not kept in a field but
 * read from the text of btnScanForApex and metricButton (the next or finish strings) and from view
 * visibility, so each handler compares that text to pick its action. Arguments are read in
 * onCreate before the views are bound in onCreateView, and the user arrives later through the view
 * model's LiveData; the speed and heart rate steps both read that user. Picker dialogs write their
 * choice back into etMetric, which the metric button then parses into sprintEntrySpeed or
 * maxHeartRate. When no apex is connected, the scan button only asks the listener to go back.
 */
package com.elterix.apexconsumer.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.util.UserAgeRating;
import com.elterix.apexconsumer.viewmodel.UserLookupViewModel;
import com.elterix.apexconsumer.model.User;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class FragmentApexScan extends Fragment {
    /**
     * Stays false when the CONNECTED_TO_APEX argument is absent, which keeps the layout's defaults
     * and makes the scan button call onBackRequested.
     */
    private boolean connectedToApex = false;
    private String defaultApexName;
    private View rootView;

    /**
     * Null until the LiveData emits a non-null user; showSprintEntryStep and calculateMaxHeartRate
     * read it, so those steps need the user to have arrived first.
     */
    private User user;
    private UserLookupViewModel viewModel;
    /**
     * Set only by onMetricNextClicked, sprintEntrySpeed on the next step and maxHeartRate on the
     * finish step; both are then passed to onResyncRequested.
     */
    private int maxHeartRate;
    private double sprintEntrySpeed;

    @BindView(R.id.ll_apex_name)
    LinearLayout llApexName;
    @BindView(R.id.et_apex_name)
    EditText etApexName;
    @BindView(R.id.tv_connected_to_msg)
    TextView tvConnectedToMsg;
    @BindView(R.id.tv_apex_name)
    TextView tvApexName;
    @BindView(R.id.btn_scan_for_apex)
    Button btnScanForApex;
    @BindView(R.id.tv_skip_apex_pairing)
    TextView tvSkipApexPairing;
    @BindView(R.id.tv_skip_message)
    TextView tvSkipMsg;

    // metric entry controls
    @BindView(R.id.incl_sprintentry_heartrate_view)
    View setUpView;
    /**
     * This single field holds the sprint entry speed or the max heart rate, depending on which
     * text metricButton shows.
     */
    @BindView(R.id.et_metric)
    EditText etMetric;
    @BindView(R.id.metric_button)
    Button metricButton;
    @BindView(R.id.metric_title)
    TextView metricTitle;
    @BindView(R.id.metric_name)
    TextView metricName;
    @BindView(R.id.metric_unit)
    TextView metricUnit;
    @BindView(R.id.metric_explanation)
    TextView metricExplanation;
    @BindView(R.id.metric_explanation_two)
    TextView metricExplanationTwo;
    @BindView(R.id.metric_icon)
    ImageView ivMetricIcon;

    // progress view
    @BindView(R.id.include_progress_overlay)
    View connectingProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgressText;

    /**
     * May be null; every call on it is guarded, so without setListener the skip, back and resync
     * requests are dropped.
     */
    private ApexScanListener listener;

    /**
     * Factory to create a new apex scan fragment
     */
    public static FragmentApexScan newInstance(boolean connectedToApex, String apexName) {
        FragmentApexScan fragment = new FragmentApexScan();

        // Send properties to fragment as arguments
        Bundle args = new Bundle();
        // These keys must match the ones readArguments checks; the arguments bundle is kept by the
        // framework when the fragment is recreated.
        args.putBoolean("CONNECTED_TO_APEX", connectedToApex);
        args.putString("DEFAULT_APEX_NAME", apexName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ApexScanListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model outlives configuration changes; observeUser
        // dereferences viewModel and must run after this line.
        viewModel = ViewModelProviders.of(this).get(UserLookupViewModel.class);

        observeUser();
        // Runs before onCreateView, which needs defaultApexName and connectedToApex already set.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apex_scan, container,
                false);

        // Every @BindView field is null until this call, so it has to come before the setup calls
        // below.
        ButterKnife.bind(this, rootView);
        etApexName.setText(defaultApexName);
        applyConnectedLayout();
        setupListeners();

        return rootView;
    }

    /**
     * Update layout depending on if the user has connected to an apex or not
     */
    private void applyConnectedLayout() {
        if (connectedToApex) {
            tvSkipApexPairing.setVisibility(View.INVISIBLE);
            tvSkipApexPairing.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSkipMsg.setVisibility(View.INVISIBLE);
            // Putting the next string on the scan button is what onEditorAction and handleBack
            // later compare against to recognise the connected flow.
            btnScanForApex.setText(getActivity().getResources().getString(R.string.next));
            showApexNameStep();
        }
    }

    /**
     * Set all onClickListeners for this fragment
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // Returns true whenever an activity is attached, so the root view consumes the touch after
        // hiding the keyboard.
        rootView.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        tvSkipApexPairing.setOnClickListener(view -> onSkipPairing(view));
        btnScanForApex.setOnClickListener(view -> onScanClicked(view));
        etMetric.setOnClickListener(view -> onMetricClicked(view));
        metricButton.setOnClickListener(view -> onMetricNextClicked(view));
        etApexName.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Handler for when the done button on the keyboard is pressed on the edit text
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_UNSPECIFIED has the value 0, the same as IME_NULL, so an Enter key press on
        // the name field is treated like the done action.
        if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
            if (connectedToApex && btnScanForApex.getText().equals(getActivity().getResources().getString(R.string.next))) {
                toggleKeyboard(false);
                showSprintEntryStep();
            }
            // Returns true even when the step did not advance, marking the action as handled.
            return true;
        }
        return false;
    }

    /**
     * Handler for click events for btnMetricNext
     */
    private void onMetricNextClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        // The button text marks the step: next means the sprint speed step, finish means the heart
        // rate step.
        if (metricButton.getText().equals(getActivity().getResources().getString(R.string.next))) {
            // parseDouble needs a decimal string; the picker writes one, e.g. whole 6 and decimal
            // 5 give "6.5" and thus 6.5.
            sprintEntrySpeed = Double.parseDouble(etMetric.getText().toString());
            showMaxHeartRateStep();
        } else if (metricButton.getText().equals(getActivity().getResources().getString(R.string.finish))) {
            maxHeartRate = Integer.parseInt(etMetric.getText().toString());
            // The panel is hidden before startResync, so it stays hidden even when an empty apex
            // name stops the resync.
            setUpView.setVisibility(View.GONE);
            startResync();
        }
    }

    /**
     * Handler for clicks on the metric entry box, to open the appropriate picker
     */
    private void onMetricClicked(View view) {
        // Opens the picker that matches the current step; when the button shows neither string,
        // the click does nothing.
        if (metricButton.getText().equals(getActivity().getResources().getString(R.string.next))) {
            showSprintEntryPicker();
        } else if (metricButton.getText().equals(getActivity().getResources().getString(R.string.finish))) {
            showMaxHeartRatePicker();
        }
    }

    /**
     * Handle clicks on the btnScanForApex button
     */
    private void onScanClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        // The scan button goes through handleBack, which chooses between handing control back and
        // moving to the next step.
        handleBack();
    }

    /**
     * Handle clicks on the skipApexPairing link
     */
    private void onSkipPairing(View view) {
        if (listener != null) {
            listener.onSkipPairing();
        }
    }

    /**
     * Reads the fragment arguments
     */
    private void readArguments() {
        // Absent arguments or keys leave the field defaults: not connected and a null name.
        if (getArguments() != null) {
            Bundle args = getArguments();

            // is there an active apex?
            if (args.containsKey("CONNECTED_TO_APEX")) {
                connectedToApex = args.getBoolean("CONNECTED_TO_APEX");
            }

            if (args.containsKey("DEFAULT_APEX_NAME")) {
                defaultApexName = args.getString("DEFAULT_APEX_NAME");
            }
        }
    }

    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Show the pairing steps based on the connection status
     */
    private void showApexNameStep() {
        // Shows the editable name row and hides the read-only name label; handleBack checks
        // etApexName's visibility to tell which step comes next.
        if (connectedToApex) {
            tvConnectedToMsg.setVisibility(View.INVISIBLE);
            llApexName.setVisibility(View.VISIBLE);
            tvApexName.setVisibility(View.GONE);
            // The font is loaded from the app's assets on every call.
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/play_bold.ttf");

            btnScanForApex.setText(getActivity().getResources().getString(R.string.next));
            btnScanForApex.setTypeface(font);
        }
    }

    /**
     * Update the visual content of this view to show the sprint entry speed option
     */
    @SuppressLint("StringFormatInvalid")
    private void showSprintEntryStep() {
        // Reuses the shared metric panel, filling it with the sprint speed labels and setting the
        // button to next so the handlers take the speed branch.
        setUpView.setVisibility(View.VISIBLE);
        ivMetricIcon.setImageResource(R.drawable.img_tip_sd_icon);
        metricTitle.setText("SET YOUR SPRINT ENTRY SPEED");
        metricName.setText(getActivity().getResources().getString(R.string.sprint_entry_speed));
        metricUnit.setText(getActivity().getResources().getString(R.string.metersPerSec));
        metricExplanation.setText(getActivity().getResources().getString(R.string.sprint_entry_speed_explanation));
        metricExplanationTwo.setText(getActivity().getResources().getString(R.string.sprint_entry_speed_change_sprint_recommendation));
        etMetric.setText("6.0");
        metricButton.setText(getActivity().getResources().getString(R.string.next));

        // The field ends up holding UserAgeRating's multiplier for the user, replacing the 6.0 set
        // above, and the same number fills the format placeholder in the recommendation string.
        etMetric.setText(Double.toString(UserAgeRating.getAgeMultiplier(user)));
        metricExplanationTwo.setText(String.format(
                getResources().getString(
                        R.string.sprint_entry_speed_change_sprint_recommendation), UserAgeRating.getAgeMultiplier(user)));
    }

    /**
     * Update the visual content of this view to show the max heart rate option
     */
    private void showMaxHeartRateStep() {
        // Turns the same panel into the heart rate step; the button text finish is what sends
        // later clicks to the heart rate picker and to startResync.
        setUpView.setVisibility(View.VISIBLE);
        ivMetricIcon.setImageResource(R.drawable.img_tip_avg_hr);

        metricTitle.setText("SET YOUR MAX HEART RATE");
        metricName.setText(getActivity().getResources().getString(R.string.max_heart_rate));
        metricUnit.setText(getActivity().getResources().getString(R.string.bpm));
        metricExplanation.setText(getActivity().getResources().getString(R.string.max_heart_rate_explanation));
        metricExplanationTwo.setText(getActivity().getResources().getString(R.string.max_heart_rate_change));
        // The 200 here is replaced straight away by the estimate that calculateMaxHeartRate
        // writes.
        etMetric.setText("200");
        etMetric.getText().toString();
        metricButton.setText(getActivity().getResources().getString(R.string.finish));
        calculateMaxHeartRate();
    }

    /**
     * Estimates the max heart rate as 220 minus the user's age in years and puts it in the metric field
     */
    private int calculateMaxHeartRate() {
        // Only calendar years are compared, so the month of birth does not matter: a birth year 30
        // years before the current one gives 220 - 30 = 190.
        Calendar dob = Calendar.getInstance();
        dob.setTime(new Date(user.getUserDOB()));
        int year = dob.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int nowYear = now.get(Calendar.YEAR);
        int age = 220 - (nowYear - year);
        etMetric.setText(Integer.toString(age));

        // The caller ignores this return; what counts is the text already written into etMetric.
        return age;
    }

    /**
     * Both branches act on etApexName and do nothing when no activity is attached.
     */
    private void toggleKeyboard(boolean showKeyboard) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if (showKeyboard) {
                imm.showSoftInput(etApexName, 0);
            } else {
                imm.hideSoftInputFromWindow(etApexName.getWindowToken(), 0);
            }
        }
    }

    /**
     * Display the sprint entry picker dialog
     */
    public void showSprintEntryPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View customView = inflater.inflate(R.layout.dialog_sprint_entry_picker, null, false);
        builder.setView(customView);

        // The current text seeds the two pickers by splitting on the dot, e.g. "6.5" becomes {"6",
        // "5"}.
        String[] initialNums = {"0", "0"};
        if (etMetric.getText() != null){
            String initialValue = etMetric.getText().toString();
            initialNums = initialValue.split("\\.");
        }

        NumberPicker nbrSprintEntryWholeNumber = customView.findViewById(R.id.pkr_sprint_entry_whole_number);
        // Each picker holds one digit from 0 to 9, so the chosen speed runs from 0.0 to 9.9 in
        // steps of 0.1.
        nbrSprintEntryWholeNumber.setMinValue(0);
        nbrSprintEntryWholeNumber.setMaxValue(9);
        nbrSprintEntryWholeNumber.setValue(Integer.parseInt(initialNums[0]));
        setDividerColor(nbrSprintEntryWholeNumber);

        NumberPicker nbrSprintEntryDecimalNumber = customView.findViewById(R.id.pkr_sprint_entry_decimal_number);
        nbrSprintEntryDecimalNumber.setMinValue(0);
        nbrSprintEntryDecimalNumber.setMaxValue(9);
        nbrSprintEntryDecimalNumber.setValue(Integer.parseInt(initialNums[1]));
        setDividerColor(nbrSprintEntryDecimalNumber);

        // show() builds and displays the dialog; the Next handler is attached afterwards because
        // it needs this dialog in order to dismiss it.
        final AlertDialog dialog = builder.show();

        TextView btnNext = customView.findViewById(R.id.tv_btn_sprint_entry_next);
        btnNext.setOnClickListener(view -> onSprintEntrySelected(nbrSprintEntryWholeNumber, nbrSprintEntryDecimalNumber, dialog, view));
    }

    private void onSprintEntrySelected(
            NumberPicker nbrSprintEntryWholeNumber, NumberPicker nbrSprintEntryDecimalNumber, AlertDialog dialog, View v) {
        // Joins the digits as whole.decimal, e.g. 7 and 3 give "7.3", the form onMetricNextClicked
        // parses.
        etMetric.setText(nbrSprintEntryWholeNumber.getValue() + "." + nbrSprintEntryDecimalNumber.getValue());
        dialog.dismiss();
    }

    /**
     * Set divider color of number picker
     */
    private static void setDividerColor(NumberPicker numberPicker) {
        // Reflects on NumberPicker's private mSelectionDivider field to swap in a ColorDrawable of
        // the divider_background color.
        if (numberPicker == null) {
            return;
        }

        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                Field dividerField = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(numberPicker.getResources().getColor(R.color.divider_background));
                dividerField.set(numberPicker, colorDrawable);
                numberPicker.invalidate();
            } catch (Exception e) {
                // If the field is missing or cannot be set, the exception is logged and the picker
                // keeps its own divider.
                Log.w("setDividerColor", e);
            }
        }
    }

    /**
     * Display the max heart rate picker dialog
     */
    private void showMaxHeartRatePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View customView = inflater.inflate(R.layout.dialog_max_heart_rate_picker, null, false);
        builder.setView(customView);

        String initialValue = new String();
        if (etMetric.getText().toString() != null){
            initialValue = etMetric.getText().toString();
        }

        NumberPicker nbrMaxHeartRateWholeNumber = customView.findViewById(R.id.pkr_max_heart_rate_whole_number);
        // Allows 40 to 230 bpm; the field's text, normally the estimate from
        // calculateMaxHeartRate, is parsed as a whole number to seed the picker.
        nbrMaxHeartRateWholeNumber.setMinValue(40);
        nbrMaxHeartRateWholeNumber.setMaxValue(230);
        nbrMaxHeartRateWholeNumber.setValue(Integer.parseInt(initialValue));

        // As with the speed picker, the dialog must exist before the Next handler that dismisses
        // it is attached.
        final AlertDialog dialog = builder.show();

        TextView btnNext = customView.findViewById(R.id.max_heart_rate_next);
        btnNext.setOnClickListener(view -> onMaxHeartRateSelected(nbrMaxHeartRateWholeNumber, dialog, view));
    }

    /**
     * Handler for when the user selects the max heart rate and confirms it
     * @param mNbrMaxHeartRateWholeNumber picker
     */
    private void onMaxHeartRateSelected(NumberPicker mNbrMaxHeartRateWholeNumber, AlertDialog dialog, View v) {
        // Writes the chosen whole number back to the field, where the finish button parses it into
        // maxHeartRate.
        etMetric.setText(Integer.toString(mNbrMaxHeartRateWholeNumber.getValue()));
        dialog.dismiss();
    }

    /**
     * Callbacks the host implements: the skip link calls onSkipPairing, the scan button calls
     * onBackRequested when not connected, and the finish step calls onResyncRequested, always with
     * isScanRequired false.
     */
    public interface ApexScanListener {
        /**
         * Called when the user skips pairing the apex
         */
        void onSkipPairing();

        /**
         * Called to trigger attempting or re-attempting to resync
         *
         * @param name Apex name to use
         * @param sd Sprint entry speed to use
         * @param maxHR Max heart rate to use
         */
        void onResyncRequested(String name, double sd, int maxHR, boolean isScanRequired);

        /**
         * Called when the scan button is pressed while no apex is connected
         */
        void onBackRequested();
    }

    public void showProgressView(boolean show) {
        Log.e("BleTest", "showProgressView2: " + show);
        // The overlay change is posted to the UI thread, so callers on other threads can use this;
        // it needs an attached activity.
        getActivity().runOnUiThread(() -> showConnectingProgress(show));
    }

    private void startResync() {
        // An empty apex name stops the resync, and three short toasts follow one another about the
        // name, the speed and the heart rate.
        if (!etApexName.getText().toString().equals("")) {
            Log.e("BleTest", "resyncApex");
            // The progress overlay is shown before the listener is told, so it appears even when
            // no listener is set.
            showProgressView(true);
            if (listener != null) {
                listener.onResyncRequested(etApexName.getText().toString(), sprintEntrySpeed, maxHeartRate, false);
            }
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.invalid_apex_name_msg), Toast.LENGTH_SHORT).show();
            Toast.makeText(getContext(), getResources().getString(R.string.invalid_sprint_entry_speed), Toast.LENGTH_SHORT).show();
            Toast.makeText(getContext(), getResources().getString(R.string.invalid_max_heart_rate), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the pairing flow on to its next step, or hands back to the listener when no apex is connected
     */
    private void handleBack() {
        // The branches are tried in order: not connected goes back; otherwise a next label on the
        // scan button shows the name step if etApexName is hidden or the speed step if it is
        // visible; then metricButton's next or finish label moves to the heart rate step or the
        // resync.
        if (!connectedToApex) {
            if (listener != null) {
                listener.onBackRequested();
            }
        } else if (connectedToApex && btnScanForApex.getText().equals(getActivity().getResources().getString(R.string.next))
                && etApexName.getVisibility() == View.GONE) {
            showApexNameStep();
        } else if (connectedToApex && btnScanForApex.getText().equals(getActivity().getResources().getString(R.string.next))
                && etApexName.getVisibility() == View.VISIBLE) {
            showSprintEntryStep();
        } else if (connectedToApex && metricButton.getText().equals(getActivity().getResources().getString(R.string.next))
                && etMetric.getVisibility() == View.VISIBLE) {
            showMaxHeartRateStep();
        } else if (connectedToApex && metricButton.getText().equals(getActivity().getResources().getString(R.string.finish))
                && etMetric.getVisibility() == View.VISIBLE){
            startResync();
        }
    }

    private void showConnectingProgress(boolean show) {
        // Showing sets the configuring text and starts the pulse on the overlay's icon; hiding
        // only sets the overlay to GONE, without stopping the animation.
        if (show) {
            tvProgressText.setText(getActivity().getResources().getString(R.string.configuring));
            connectingProgress.setVisibility(View.VISIBLE);
            ImageView icon = connectingProgress.findViewById(R.id.iv_hr_connecting_icon);
            Animation pulse = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse);
            icon.startAnimation(pulse);
        } else {
            connectingProgress.setVisibility(View.GONE);
        }
    }

    private void observeUser() {
        // The fragment is the lifecycle owner, so updates are delivered only while it is active
        // and stop once it is destroyed.
        viewModel.getUser().observe(this, it -> setUser(it));
    }

    private void setUser(User user) {
        // Null emissions are ignored, so a user received earlier is kept.
        if (user != null) {
            this.user = user;
        }
    }
}
