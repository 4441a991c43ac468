package com.elterix.apexconsumer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.constraints.PitchPositions;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.dialogs.AgePickerDialog;
import com.elterix.apexconsumer.dialogs.SquadPickerDialog;
import com.elterix.apexconsumer.model.APEXRawDataParsers;
import com.elterix.apexconsumer.model.Drill;
import com.elterix.apexconsumer.model.MetricCalculator;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.Split;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.bus.ReturnToSessionRecapEvent;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.InputValidator;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.viewmodel.PersonalBestsViewModel;
import com.elterix.apexconsumer.viewmodel.SessionViewModel;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ActivitySessionEditor extends ActivityBase {

  private static final String TAG = ActivitySessionEditor.class.getSimpleName();

  //Binded Elements
  @BindView(R.id.mainRoot) RelativeLayout mainParent;
  @BindView(R.id.sessionTypeHint) TextView squadOrPersonalHint;
  @BindView(R.id.eta_practice_name) EditText etaPracticeName;
  @BindView(R.id.registration_segmented_control_practice) LinearLayout segmentedPractice;
  @BindView(R.id.registration_segmented_control_matchday) LinearLayout segmentedMatch;
  @BindView(R.id.eta_practice_start_time) EditText etaPracticeStartTime;
  @BindView(R.id.eta_practice_end_time) EditText etaPracticeEndTime;
  @BindView(R.id.eta_practice_position) EditText etaPracticePosition;
  @BindView(R.id.eta_squad_name) EditText squadName;
  @BindView(R.id.eta_game_day_end_time) EditText etaMatchdayEndTime;
  @BindView(R.id.eta_game_day_start_time) EditText etaMatchdayStartTime;
  @BindView(R.id.eta_game_day_second_start_time) EditText etaMatchdaySecondStartTime;
  @BindView(R.id.eta_game_day_second_end_time) EditText etaMatchdaySecondEndTime;
  @BindView(R.id.eta_game_day_name) EditText etaMatchName;
  @BindView(R.id.eta_game_day_position) EditText etaMatchDayPosition;
  @BindView(R.id.sp_sport) Spinner spSport;
  @BindView(R.id.toolbar_title) TextView tvToolbarTitle;
  /**
   * Its visibility gates saving: onSaveClicked does nothing unless this container is not
   * INVISIBLE. Every time dialog also clears its child views before building its own view.
   */
  @BindView(R.id.session_editor_ll_dialog_container) LinearLayout llDialogContainer;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.btn_save) Button btnSave;
  /**
   * Its visibility doubles as state: onSaveClicked reads it to decide whether the user must first
   * pick an upcoming session, and updateSelectDifferentSessionVisibility shows it only when the
   * selected squad has upcoming sessions.
   */
  @BindView(R.id.btnSelectDifferentSession) RelativeLayout btnSelectDifferentSession;
  @BindView(R.id.btnProPlayerSelection) RelativeLayout btnProPlayerSelection;
  /**
   * Its visibility is the main mode flag of this screen. readIntentExtras makes it VISIBLE unless
   * this is a first sync, and running or live sessions hide it. isPitchMappingHidden returns true
   * while it is VISIBLE, and that result decides squad writing, position loading and whether the
   * pitch editor opens.
   */
  @BindView(R.id.btnUpdatePitchBoundaries) RelativeLayout rlBtnUpdatePitchMapping;
  @BindView(R.id.gameTypePicker) LinearLayout llMatchPracticePicker;
  /**
   * Exactly one of the game-day and practice panels is visible after setMatchPracticeSegment, and
   * applySessionFormToModel picks MATCHDAY or PRACTICE by checking whether the game-day panel is
   * VISIBLE.
   */
  @BindView(R.id.ll_game_day) LinearLayout llGameDay;
  @BindView(R.id.ll_practice_day) LinearLayout llPracticeDay;
  // Squad or Personal tabs
  @BindView(R.id.squad_session_type) LinearLayout segmentedSquad;
  @BindView(R.id.personal_session_type) LinearLayout segmentedPersonal;
  /**
   * updateSelectDifferentSessionVisibility treats this container being VISIBLE as "squad tab is
   * active".
   */
  @BindView(R.id.squad_input_container) LinearLayout segmentedInputContainer;
  @BindView(R.id.personal_squadLayout) LinearLayout squadTabsLayout;
  // Text input layouts
  @BindView(R.id.til_practice_start_time) TextInputLayout tilPracticeStartTime;
  @BindView(R.id.til_practice_end_time) TextInputLayout tilPracticeEndTime;
  @BindView(R.id.til_practice_name) TextInputLayout til_practice_name;
  @BindView(R.id.til_practice_position) TextInputLayout tilPracticePosition;
  @BindView(R.id.til_game_day_name) TextInputLayout tilMatchDayName;
  @BindView(R.id.til_game_day_start_time) TextInputLayout tilMatchDayStartTime;
  @BindView(R.id.til_game_day_end_time) TextInputLayout tilMatchDayEndTime;
  @BindView(R.id.til_game_day_position) TextInputLayout tilMatchDayPosition;
  @BindView(R.id.til_game_day_second_start_time) TextInputLayout tilMatchDaySecondStartTime;
  @BindView(R.id.til_game_day_second_end_time) TextInputLayout tilMatchDaySecondEndTime;
  @BindView(R.id.til_squad_name) TextInputLayout tilSquadName;

  // View-models & data holders
  private SessionViewModel sessionViewModel;
  private PersonalBestsViewModel userDataViewModel;
  /**
   * Working copy of the session, set only by the SessionViewModel observer. It stays null during
   * onCreate, because LiveData delivers values only once the activity is started, so code that
   * runs from onCreate checks it for null.
   */
  private Session session;
  /**
   * The session exactly as read from the intent extra. The sport spinner listener compares against
   * its sport, and position results are saved to preferences under its sport when it is present.
   */
  private Session originalSession;
  /**
   * Created only by setupSquadSelector when at least one non-pending squad exists; otherwise it
   * stays null.
   */
  private SquadPickerDialog squadSelector = null;
  private User user;
  /**
   * Replaced only by a non-empty list, so an empty load keeps any earlier value.
   */
  private List<PersonalBests> personalBests;

  // State and flags
  private String fieldPositionId;
  private List<String> sportNames = new ArrayList<>();
  /**
   * Holds only the squads from the intent whose getInPending() is false, as filtered in
   * readIntentExtras.
   */
  private List<SquadResponse> squads = new ArrayList<>();
  private List<UpcomingSession> upcomingSessions = new ArrayList<>();
  /**
   * The value "unscheduledSessionsSelected" means no upcoming session is linked. Any other value
   * is the id of the upcoming session chosen on the selection screen or stored on the session.
   */
  private String selectedSessionId = "unscheduledSessionsSelected";
  private UpcomingSession selectedUpcomingSession;
  private boolean isPersonalMode = true;
  /**
   * Set by onSaveClicked when the save has to wait for an upcoming-session choice. The
   * request-code 3 result then completes the save instead of just filling the form.
   */
  private boolean pendingUpcomingSelection = false;
  /**
   * Read from the "SESSION_FIRST_SYNC" extra. When true, the save button reads "next", the
   * pitch-mapping button is hidden, the sport spinner is set up, and the running or live save path
   * skips processSession.
   */
  private boolean firstSyncPending = false;

  private void onSquadTabClicked(View view) {
    setSquadPersonalSegment(1);
    // Called again after the tab switch because setSquadMode checks the squad container before
    // setSquadPersonalSegment makes it visible. That earlier check can hide the button even when
    // the squad has upcoming sessions.
    updateSelectDifferentSessionVisibility();
  }

  private void startProPlayerSelection() {
    Intent intent = new Intent(this, ActivityProPlayerSelection.class);
    startActivityForResult(intent, 4);
  }

  /**
   * Copies the form into session first, so the pro-player and pitch-editor steps that follow work
   * on current values.
   */
  private void saveAndStartProPlayerSelection() {
    applySessionFormToModel();
    startProPlayerSelection();
  }

  /**
   * Handles the save button and picks one of several paths. Running or live sessions are finalised
   * here at once. Otherwise, when the pitch-mapping button is not VISIBLE, the session goes on to
   * the pitch editor or pro player selection and is finished later in onActivityResult. When the
   * button is VISIBLE, the user may first be asked to pick an upcoming session; if not, the
   * session is stored and returned right away.
   */
  private void onSaveClicked(View view) {
    final SportEnum sportEnum = session.getSessionSport();

    // Only the exact INVISIBLE state triggers this early pitch-editor hand-off;
    // setPitchMappingVisible uses VISIBLE or GONE, so neither of those does. The method carries on
    // after it.
    if (rlBtnUpdatePitchMapping.getVisibility() == View.INVISIBLE) {
      saveAndOpenPitchEditor();
    }

    // Nothing at all happens on save while the dialog container is INVISIBLE.
    if (llDialogContainer.getVisibility() != View.INVISIBLE) {
      // Because && binds tighter than ||, a running session passes even with an empty or
      // placeholder position. Every other sport needs a non-empty position that is not "Position",
      // compared ignoring case.
      if (!etaPracticePosition.getText().toString().isEmpty()
          && !etaPracticePosition.getText().toString().equalsIgnoreCase("Position")
          || sportEnum == SportEnum.RUNNING) {

        applySessionFormToModel();

        // Live or running sessions have no pitch to map. Metrics and splits are computed here
        // before the session is stored and returned.
        if (session.getSessionDataSource() == SessionDataSourceEnum.LIVE
            || session.getSessionSport() == SportEnum.RUNNING) {
          sessionViewModel.calculateMetrics(session);
          computeSessionSplits();
          // On a first sync the session is returned without processSession; the caller receives it
          // through the result intent.
          if (!firstSyncPending) {
            sessionViewModel.processSession(session);
          }
          postReturnToRecapEvent();
          // The personal-bests screen is only started when the list is loaded.
          // returnResultAndFinish below runs straight after in either case.
          if (session.getSessionSport() == SportEnum.RUNNING
              && hasPersonalBestImproved(session.getSessionSport())) {
            openPersonalBests(session, personalBests, user);
          }
          returnResultAndFinish(session);
          // The return keeps the pitch-mapping and squad branches below from also running for this
          // session.
          return;
        }
        // Not VISIBLE is the state readIntentExtras sets on a first sync. Under the ATHLETE_Series
        // partnership the pitch editor opens directly. Otherwise pro player selection opens first,
        // and its result (code 4) then opens the pitch editor.
        if (!isPitchMappingHidden()) {
          if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            saveAndOpenPitchEditor();
          } else {
            saveAndStartProPlayerSelection();
          }
        } else {
          // With the button visible and nothing chosen yet, the save is parked. The code-3 result
          // handler sees pendingUpcomingSelection and finishes the save.
          if (btnSelectDifferentSession.getVisibility() == View.VISIBLE
              && selectedUpcomingSession == null) {
            // If button is visible, wait for session selection before proceeding.
            pendingUpcomingSelection = true;
            openUpcomingSessionSelection();
          } else {
            // Tells a recap screen listening on the event bus to return, then stores the session
            // and closes with it as the result.
            postReturnToRecapEvent();
            saveAndFinish();
          }
        }
      } else {
        // Reached when a non-running sport has an empty or placeholder position.
        showAlertDialog("Attention", "Please select field position");
      }
    }
  }

  private void onPracticeSegmentClicked(View view) {
    setMatchPracticeSegment(0);
  }

  private void onMatchSegmentClicked(View view) {
    setMatchPracticeSegment(1);
  }

  /**
   * Segment 0 shows the practice panel and 1 the match panel, swapping the left and right segment
   * backgrounds to match.
   */
  private void setMatchPracticeSegment(int segment) {
    if (segment == 0) {
      segmentedMatch.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_unselected, getApplicationContext().getTheme()));
      segmentedPractice.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_selected, getApplicationContext().getTheme()));
      // The name is copied only when the target panel was hidden, so moving from match to practice
      // carries the typed title across, and re-selecting the current tab leaves it alone.
      if(llPracticeDay.getVisibility() == View.GONE) {
        etaPracticeName.setText(etaMatchName.getText().toString());
      }
      llGameDay.setVisibility(View.GONE);
      llPracticeDay.setVisibility(View.VISIBLE);
    } else {
      segmentedMatch.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_selected, getApplicationContext().getTheme()));
      segmentedPractice.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_unselected, getApplicationContext().getTheme()));
      if(llGameDay.getVisibility() == View.GONE) {
        etaMatchName.setText(etaPracticeName.getText().toString());
      }
      llGameDay.setVisibility(View.VISIBLE);
      llPracticeDay.setVisibility(View.GONE);
      // The match panel reads drills 0 and 1 as first and second half. A session with a null or
      // empty drill list gets two default halves; an existing list is shown as is.
      if((session.getSessionDrills() !=  null && session.getSessionDrills().size() == 0) || session.getSessionDrills() ==  null) {
        createDefaultDrills(session);
      } else {
        populateDrillTimes();
      }
    }
  }

  /**
   * The mode setters run before the squad input container changes visibility, so setSquadMode sees
   * the old visibility when it updates the select-session button.
   */
  private void setSquadPersonalSegment(int segment) {
    if (segment == 0) {
      setPersonalMode();
      segmentedSquad.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_unselected,
        getApplicationContext().getTheme()));
      segmentedPersonal.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_selected,
        getApplicationContext().getTheme()));
      segmentedInputContainer.setVisibility(View.GONE);
      TransitionManager.beginDelayedTransition(mainParent);
    } else {
      setSquadMode();
      segmentedSquad.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_selected,
        getApplicationContext().getTheme()));
      segmentedPersonal.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_unselected,
        getApplicationContext().getTheme()));
      segmentedInputContainer.setVisibility(View.VISIBLE);
      TransitionManager.beginDelayedTransition(mainParent);
    }
  }

  private void onPersonalSegmentClicked(View view) {
    setSquadPersonalSegment(0);
  }

  /**
   * Request code 2; the result carries the chosen position name and id. The sport value tells the
   * selector which pitch to offer.
   */
  private void openPitchPositionSelector(View view) {
    Intent activity = new Intent(this, ActivitySessionEditorPitchSelector.class);
    activity.putExtra("CONST_SPORT", session.getSessionSport().getValue());
    startActivityForResult(activity, 2);
  }

  private void openMatchPositionSelector(View view) {
    Intent activity = new Intent(this, ActivitySessionEditorPitchSelector.class);
    activity.putExtra("CONST_SPORT", session.getSessionSport().getValue());
    startActivityForResult(activity, 2);
  }

  private void onSquadNameClicked(View view) {
    squadSelector.show();
  }

  /**
   * Picking a squad drops any upcoming-session link, because that link belonged to the previous
   * squad, and re-enables the name fields.
   */
  private void onSquadItemSelected(View view) {
    squadName.setText(squadSelector.getSelectedSquad().getSquadName());
    updateSelectDifferentSessionVisibility();
    selectedSessionId = "unscheduledSessionsSelected";
    setNameInputsEnabled(true);
  }

  private void onSelectDifferentSessionClicked(View view) {
    openUpcomingSessionSelection();
  }

  private void onProPlayerClicked(View view) {
    startProPlayerSelection();
  }

  /**
   * The keyboard is hidden before the date picker opens; after a date is picked, a time picker
   * follows through onSessionTimeSet.
   */
  private void onSessionStartClicked(View view) {
    hideKeyboard();
    openSessionDateDialog(Boolean.TRUE);
  }

  private void onSessionEndClicked(View view) {
    hideKeyboard();
    openSessionDateDialog(Boolean.FALSE);
  }

  private void onMatchStartClicked(View view) {
    hideKeyboard();
    openHalfStartTimeDialog(Boolean.TRUE);
  }

  private void onMatchSecondStartClicked(View view) {
    hideKeyboard();
    openHalfStartTimeDialog(Boolean.FALSE);
  }

  /**
   * Assumes drills 0 and 1 exist, which setMatchPracticeSegment(1) ensures before the match panel
   * becomes visible.
   */
  private void onMatchEndClicked(View view) {
    hideKeyboard();
    showHalfDurationDialog(session.getSessionDrills().get(0), true);
  }

  private void onMatchSecondEndClicked(View view) {
    hideKeyboard();
    showHalfDurationDialog(session.getSessionDrills().get(1), false);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_session_editor);

    // ButterKnife binding
    ButterKnife.bind(this);

    // Initialise view-models
    sessionViewModel = ViewModelProviders.of(this).get(SessionViewModel.class);
    userDataViewModel = ViewModelProviders.of(this).get(PersonalBestsViewModel.class);

    sportNames.addAll(Arrays.asList(getResources().getStringArray(R.array.sportTypes)));

    // Load passed-in session and setup UI
    readIntentExtras(getIntent());
    setupToolbar();
    bindClickListeners();
    observeViewModels();

    // At this point session is still null, so initSquadSelection falls back to the first squad.
    // The session observer later calls restoreSquadSelection to select the session's own squad.
    setupSquadSelector();
  }

  @Override protected void onResume() {
    super.onResume();

    trackScreenView();
  }

  private void trackScreenView() {
    ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Session Editor", null);
  }

  /**
   * The squad-name and select-different-session listeners are not set here. setupSquadSelector
   * attaches them only when a squad selector exists.
   */
  private void bindClickListeners() {
    btnSave.setOnClickListener(this::onSaveClicked);
    etaPracticePosition.setOnClickListener(this::openPitchPositionSelector);
    etaMatchDayPosition.setOnClickListener(this::openMatchPositionSelector);
    etaPracticeStartTime.setOnClickListener(this::onSessionStartClicked);
    etaPracticeEndTime.setOnClickListener(this::onSessionEndClicked);
    etaMatchdayStartTime.setOnClickListener(this::onMatchStartClicked);
    etaMatchdayEndTime.setOnClickListener(this::onMatchEndClicked);
    etaMatchdaySecondStartTime.setOnClickListener(this::onMatchSecondStartClicked);
    etaMatchdaySecondEndTime.setOnClickListener(this::onMatchSecondEndClicked);
    segmentedPractice.setOnClickListener(this::onPracticeSegmentClicked);
    segmentedMatch.setOnClickListener(this::onMatchSegmentClicked);
    rlBtnUpdatePitchMapping.setOnClickListener(this::onPitchMappingClicked);
    btnProPlayerSelection.setOnClickListener(this::onProPlayerClicked);
    segmentedPersonal.setOnClickListener(this::onPersonalSegmentClicked);
    segmentedSquad.setOnClickListener(this::onSquadTabClicked);
  }

  private void onPitchMappingClicked(View view) {
    saveAndOpenPitchEditor();
  }

  private void showProPlayerButton(){
    btnProPlayerSelection.setVisibility(View.VISIBLE);
  }

  /**
   * Request codes in use: 1 pitch editor, 2 position selector, 3 upcoming session selection, 4 pro
   * player selection, 5 new personal bests. Each block checks its own code, so exactly one block
   * runs for a result.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Result from pitch mapper
    if (requestCode == 1) {
      if (resultCode == RESULT_OK && session != null) {
        // The flag is copied only when the pitch editor sent it; the true default is never used,
        // since hasExtra is checked first.
        if (data.hasExtra("SESSION_IS_FIRST_HALF_TOP")) {
          boolean isFirstHalfTop =
              data.getBooleanExtra("SESSION_IS_FIRST_HALF_TOP", true);
          session.setFirstHalfPositionTop(isFirstHalfTop);
        }

        SessionFieldCoordinates fieldCoordinates = null;

        // A wrong serialized type is logged and treated like a missing extra, leaving the
        // session's coordinates unchanged.
        try {
          fieldCoordinates =
              (SessionFieldCoordinates) data.getSerializableExtra("PITCH_COORDINATES");
        } catch (ClassCastException e) {
          Log.e(TAG, e.toString());
        }

        if (fieldCoordinates != null) {
          session.setSessionFieldCoordinates(fieldCoordinates);
        }
      }

      // This part runs whatever the result code, including a cancelled editor. With the
      // pitch-mapping button VISIBLE (editor opened from that button) the session is stored and
      // the screen stays open. Otherwise the save chain ends here: the session is stored, the
      // recap event posted, and either the personal-bests screen opens (match sessions that beat a
      // best) or the screen closes.
      if(isPitchMappingHidden()){
        sessionViewModel.processSession(session);
      } else {
        sessionViewModel.processSession(session);
        postReturnToRecapEvent();

        if (session.getSessionType() == SessionTypeEnum.MATCHDAY &&
            hasPersonalBestImproved(session.getSessionSport())) {
          openPersonalBests(session, personalBests, user);
        } else {
          returnResultAndFinish(session);
        }
      }
    }

    // Result from personal bests
    if (requestCode == 5) {
      returnResultAndFinish(session);
    }

    // Position Result
    if(requestCode == 2 && resultCode == RESULT_OK) {
      final String positionName = data.getStringExtra("CONST_POSITION_NAME");
      fieldPositionId  = data.getStringExtra("CONST_POSITION_ID");
      // Prefer the sport of the session passed in the intent
      if(originalSession != null) {
        savePositionName(originalSession.getSessionSport().getValue(), positionName);
      } else {
        savePositionName(session.getSessionSport().getValue(), positionName);
      }

      etaPracticePosition.setText(positionName);
      etaMatchDayPosition.setText(positionName);
    }

    // Upcoming session result
    if (requestCode == 3 && resultCode == RESULT_OK) {
      if (data.hasExtra("BUNDLE_SESSION_SELECTED")) {
        UpcomingSession sessionSelected = data.getParcelableExtra("BUNDLE_SESSION_SELECTED");

        selectedUpcomingSession = sessionSelected;
        selectedSessionId = selectedUpcomingSession.getSessionId();


        if (!selectedSessionId.equals("unscheduledSessionsSelected")) {
          // The upcoming session's type is compared with the PRACTICE enum's numeric value; any
          // other value selects the match tab.
          if (selectedUpcomingSession.getSessionType() == SessionTypeEnum.PRACTICE.getValue()) {
            setMatchPracticeSegment(0);
            etaPracticeName.setText(selectedUpcomingSession.getSessionTitle());
          } else {
            setMatchPracticeSegment(1);
            etaMatchName.setText(selectedUpcomingSession.getSessionTitle());
          }
          setNameInputsEnabled(false);
        } else {
          // Builds "<session title word> <day> <month name>". Calendar.MONTH is zero-based, so it
          // is shifted by one: a start in March gives MONTH 2, and getMonthName receives 3.
          final Calendar calendar = Calendar.getInstance();
          calendar.setTime(session.getSessionStartTime());
          String description = getApplication().getResources().getString(R.string.session_title_case) + " "
            + calendar.get(Calendar.DAY_OF_MONTH) + " "
            + DateUtils2.getMonthName(getResources(), calendar.get(Calendar.MONTH) + 1);
          etaPracticeName.setText(description);
          etaMatchName.setText(description);
          setMatchPracticeSegment(0);
          setNameInputsEnabled(true);
        }

        // Completes a save that onSaveClicked parked while waiting for this choice.
        if (pendingUpcomingSelection) {
          applySessionFormToModel();
          postReturnToRecapEvent();
          saveAndFinish();
        }
      }
    }

    // Pro-player result
    if (requestCode == 4 && resultCode == RESULT_OK) {
      if (data.hasExtra("BUNDLE_PRO_PLAYER_SELECTION")) {
        String proPlayerId = data.getStringExtra("BUNDLE_PRO_PLAYER_SELECTION");

        Log.i(TAG, "------- Got pro player ID ------- " + proPlayerId);
        session.setProPlayerId(proPlayerId);

        if (!isPitchMappingHidden()) {
          openPitchEditor();
        }
      }
    }
  }

  /**
   * Does nothing when either the session or the personal-bests list is null, so a caller that
   * finishes right after still works.
   */
  private void openPersonalBests(Session currentSession,
                                 List<PersonalBests> personalBests,
                                 User userId) {
    if (currentSession != null && personalBests != null) {
      Intent intent = new Intent(this, ActivityNewPersonalBest.class);
      intent.putExtra("SESSION", currentSession);
      intent.putExtra("PERSONAL_BESTS", (Serializable) personalBests);
      intent.putExtra("USER_ID", userId);
      startActivityForResult(intent, 5);
    }
  }

  /**
   * Ignores null or empty lists so an earlier loaded list is not lost.
   */
  private void onPersonalBestsLoaded(List<PersonalBests> personalBests) {
    if (personalBests != null && personalBests.size() > 0) {
      this.personalBests = personalBests;
    }
  }

  // True if the session beats any stored personal best of the given sport
  private boolean hasPersonalBestImproved(SportEnum sportEnum) {
    if (personalBests != null) {
      for (PersonalBests personalBest : personalBests) {
        if (personalBest.getSportEnum().equals(sportEnum)) {
          switch (personalBest.getMetricName()) {
            case "distancePerMinute":
              if (session.getSessionMetricData().getDistancePerMinute() > personalBest.getMetricValue()) {
                return true;
              }
              break;
            case "totalDistance":
              if (session.getSessionMetricData().getTotalDistance() > personalBest.getMetricValue()) {
                return true;
              }
              break;
            case "maxSpeed":
              if (session.getSessionMetricData().getMaxSpeed() > personalBest.getMetricValue()) {
                return true;
              }
              break;
            case "highSpeedRunning":
              if (session.getSessionMetricData().getHighSpeedRunning() > personalBest.getMetricValue()) {
                return true;
              }
              break;
            case "highMetabolicLoadDistance":
              if (session.getSessionMetricData().getHighMetabolicLoadDistance() > personalBest.getMetricValue()) {
                return true;
              }
              break;
            default:
              break;
          }
        }
      }
    }
    return false;
  }

  /**
   * Personal bests can only be requested once a user id is known, so this chains the second load
   * off the first.
   */
  private void onUserLoaded(User user) {
    this.user = user;

    if (user != null) {
      userDataViewModel.loadPersonalBests(user.getUserId())
          .observe(this, this::onPersonalBestsLoaded);
    }
  }

  /**
   * Broadcasts on the default event bus; the true flag is passed unchanged to whatever subscriber
   * handles ReturnToSessionRecapEvent.
   */
  private void postReturnToRecapEvent() {
    EventBus.getDefault().post(new ReturnToSessionRecapEvent(true));
  }

  private void openPitchEditor() {
    Intent intent = new Intent(this, ActivityPitchEditor.class);
    intent.putExtra("SESSION", session);
    startActivityForResult(intent, 1);
  }

  /**
   * The caller receives the edited session under "SESSION" and a "sessionSaved" flag of true with
   * RESULT_OK.
   */
  private void returnResultAndFinish(Session session) {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("SESSION", session);
    resultIntent.putExtra("sessionSaved", true);
    setResult(RESULT_OK, resultIntent);
    finish();
  }

  private void saveAndFinish() {
    sessionViewModel.processSession(session);
    returnResultAndFinish(session);
  }

  /**
   * Running and live sessions get the form applied but no pitch editor, so for them this call only
   * updates the model.
   */
  private void saveAndOpenPitchEditor() {
    applySessionFormToModel();
    // Don't map running or live sessions
    if (session.getSessionDataSource() != SessionDataSourceEnum.LIVE
        && session.getSessionSport() != SportEnum.RUNNING) {
      openPitchEditor();
    }
  }

  /**
   * Locking the segments too stops a session linked to an upcoming session from changing type as
   * well as title.
   */
  private void setNameInputsEnabled(boolean enabled) {
    etaPracticeName.setEnabled(enabled);
    etaMatchName.setEnabled(enabled);
    segmentedMatch.setEnabled(enabled);
    segmentedPractice.setEnabled(enabled);
  }

  private void setPracticePositionVisible(boolean visible) {
    if(!visible) {
      llMatchPracticePicker.setVisibility(View.GONE);
      tilPracticePosition.setVisibility(View.GONE);
    } else {
      llMatchPracticePicker.setVisibility(View.VISIBLE);
      llMatchPracticePicker.setVisibility(View.VISIBLE);
      tilPracticePosition.setVisibility(View.VISIBLE);
    }
  }

  private void setPitchMappingVisible(boolean visible) {
    if (visible) {
      rlBtnUpdatePitchMapping.setVisibility(View.VISIBLE);
    } else {
      rlBtnUpdatePitchMapping.setVisibility(View.GONE);
    }
  }

  /**
   * The session observer rebuilds the whole form from each session value it receives; the user
   * observer starts the personal-bests load.
   */
  private void observeViewModels() {

    Observer<Session> sessionObserver = new Observer<Session>() {
      @Override public void onChanged(Session session) {
        if (session != null) {
          ActivitySessionEditor.this.session = session;

          // Running and live sessions have no pitch mapping or position picker
          if (session.getSessionSport() == SportEnum.RUNNING
              || session.getSessionDataSource() == SessionDataSourceEnum.LIVE) {
            setPitchMappingVisible(false);
            setPracticePositionVisible(false);
          }

          // The segment is chosen from the stored type. Choosing match creates default halves when
          // the session has no drills.
          if (session.getSessionType() == SessionTypeEnum.PRACTICE) {
            setMatchPracticeSegment(0);
          } else if (session.getSessionType() == SessionTypeEnum.MATCHDAY) {
            setMatchPracticeSegment(1);
          }

          // Spinner rows are matched by the sport's toString() text against the sportTypes array
          // entries.
          spSport.setSelection(sportNames.indexOf(session.getSessionSport().toString()));

          etaPracticeStartTime.setText(
              DateUtils2.formatDateTimeLong(ActivitySessionEditor.this,
                  session.getSessionStartTime()
                      .getTime()));

          etaPracticeEndTime.setText(
              DateUtils2.formatDateTimeLong(ActivitySessionEditor.this,
                  session.getSessionEndTime()
                      .getTime()));

          etaPracticeName.setText(session.getSessionTitle());
          etaMatchName.setText(session.getSessionTitle());
          if (session.getSessionFieldPosition() != null) {
            etaPracticePosition.setText(session.getSessionFieldPosition());
            etaMatchDayPosition.setText(session.getSessionFieldPosition());
          }

          // Live match sessions and sessions without exactly two drills skip this; for other match
          // sessions setMatchPracticeSegment(1) has already filled the half fields when drills
          // existed.
          if (session.getSessionType() == SessionTypeEnum.MATCHDAY && session.getSessionDataSource() != SessionDataSourceEnum.LIVE && session.getSessionDrills() != null && session.getSessionDrills().size() == 2 ){
            populateDrillTimes();
          }

          // Loads the saved position for the sport only when the pitch-mapping button is not
          // VISIBLE, overwriting the position just taken from the session.
          refreshPositions();

          // If name was set by upcoming session, don't allow editing
          boolean enableNames = (session.getSessionManagementId() == null ||
                                 session.getSessionManagementId().trim().isEmpty());
          etaPracticeName.setEnabled(enableNames);
          etaMatchName.setEnabled(enableNames);
          segmentedPractice.setEnabled(enableNames);
          segmentedMatch.setEnabled(enableNames);

          // Sessions linked to a squad or upcoming session cannot be switched to running
          if (session.getSessionManagementId() != null ||
              session.getSessionSquadId() != null) {
            // Under the same not-VISIBLE condition, running is removed from the sport names.
            // setupSportSpinner(false) then leaves the spinner untouched, because that method only
            // acts when its flag is true.
            if (!isPitchMappingHidden()) {
              sportNames.remove(getString(R.string.running));
              setupSportSpinner(false);
            }
          }

          // Initialise squad and session-selection status
          restoreSquadSelection();
        }
      }
    };

    sessionViewModel.getSession().observe(this, sessionObserver);
    // Starts the user load for the signed-in id; onUserLoaded then requests the personal bests.
    userDataViewModel.loadUser(AuthManager.getInstance().getUserId())
        .observe(this, this::onUserLoaded);
  }

  /**
   * Selects the session's squad only if it is among the loaded squads; otherwise the first squad
   * is selected. For example, a session squad id that is not in squads leaves sessionSquadId empty
   * and picks index 0.
   */
  private void initSquadSelection() {
    // Try to select the squad currently assigned to the session
    String sessionSquadId = "";

    if (session != null && session.getSessionSquadId() != null) {
      for (int i = 0; i < squads.size(); i++) {
        if (squads.get(i).getSquadId().equals(session.getSessionSquadId())) {
          sessionSquadId = session.getSessionSquadId();
          break;
        }
      }
    }

    // A found squad also switches to the squad tab and refreshes the select-session button, in
    // that order, so the refresh sees the squad container visible.
    if (!sessionSquadId.trim().isEmpty()) {
      setSquadPersonalSegment(1);
      squadSelector.selectSquadById(sessionSquadId);
      updateSelectDifferentSessionVisibility();
    } else {
      squadSelector.setSelectedIndex(0);
    }

    // A pending selected squad is displayed by the first squad's name instead.
    if (squadSelector.getSelectedSquad().getInPending())
      squadName.setText(squadSelector.getFirstSquadName());
    else
      squadName.setText(squadSelector.getSelectedSquad().getSquadName());
  }

  /**
   * Re-applies stored links once the real session arrives. A non-blank management id locks the
   * name inputs and becomes selectedSessionId, and a non-blank squad id switches to the squad tab
   * and selects that squad. Without a squad selector, only the tab switch happens.
   */
  private void restoreSquadSelection() {
    if (session != null) {
      // First try to see if we have a record of the session selection
      if (session.getSessionManagementId() != null &&
          !session.getSessionManagementId().trim().isEmpty()) {
        setNameInputsEnabled(false);
        selectedSessionId = session.getSessionManagementId();
      }

      // Then try to select the assigned squad
      if (session.getSessionSquadId() != null &&
          !session.getSessionSquadId().trim().isEmpty()) {
        setSquadPersonalSegment(1);

        if (squadSelector != null) {
          squadSelector.selectSquadById(session.getSessionSquadId());

          updateSelectDifferentSessionVisibility();

          // A pending squad is replaced in the picker by index 0 as well as in the displayed name.
          if (squadSelector.getSelectedSquad().getInPending()) {
            squadName.setText(squadSelector.getFirstSquadName());
            squadSelector.setSelectedIndex(0);
          } else {
            squadName.setText(squadSelector.getSelectedSquad().getSquadName());
          }
        }
      }
    }
  }

  /**
   * The spinner is positioned by the sport's enum value. A value that is at or beyond the number
   * of sport names falls back to SOCCER's value: with 4 names, a value of 5 selects SOCCER's
   * index.
   */
  private void onSportLoaded(User user) {
    if (user != null) {
      int sportValue = session.getSessionSport().getValue();

      if(sportValue >= sportNames.size()) {
        sportValue = SportEnum.SOCCER.getValue();
      }

      session.setSessionSport(session.getSessionSport());

      spSport.setSelection(sportValue);
    }
  }

  /**
   * Filters the upcoming sessions passed in the intent to those whose squad id equals the selected
   * squad's id. Requires squadSelector to exist.
   */
  private ArrayList<UpcomingSession> getUpcomingSessionsForSquad() {
    ArrayList<UpcomingSession> squadSessions = new ArrayList<>();
    String squadId = squadSelector.getSelectedSquad().getSquadId();

    for (UpcomingSession upcomingSession: upcomingSessions) {
      if (upcomingSession.getSessionSquadId().equals(squadId)) {
        squadSessions.add(upcomingSession);
      }
    }

    return squadSessions;
  }

  /**
   * Acts only under the ATHLETE_Series partnership and when showSport is true; otherwise the
   * spinner keeps its layout state and gets no adapter or listener.
   */
  private void setupSportSpinner(boolean showSport) {
    // Sports Spinner data setup

    if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series && showSport) {
      spSport.setVisibility(View.VISIBLE);
      ArrayAdapter<String> aa =
          new ArrayAdapter<>(this, R.layout.cell_sport_spinner, sportNames);
      aa.setDropDownViewResource(R.layout.cell_sport_spinner);
      spSport.setAdapter(aa);


      // The user's sport is observed only when the pitch-mapping button is not VISIBLE, the state
      // used on a first sync.
      if (!isPitchMappingHidden()) {
        DashboardViewModel viewModel =
          ViewModelProviders.of(this)
            .get(DashboardViewModel.class);

        viewModel.getUserLiveData()
          .observe(this, this::onSportLoaded);
      }

      spSport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // If the sport is not the same as the original session, set the position text to 'Position'
          if(position != originalSession.getSessionSport().getValue()) {
            etaPracticePosition.setText(getString(R.string.position));
            etaMatchDayPosition.setText(getString(R.string.position));
          }

          // Running, or any live session, forces the practice tab and hides the position and
          // pitch-mapping controls. Other sports show the position picker again but leave the
          // pitch-mapping button as it was.
          if (sportNames.get(position).equals(SportEnum.RUNNING.toString())
              || session.getSessionDataSource().equals(SessionDataSourceEnum.LIVE)) {
            setMatchPracticeSegment(0);
            setPracticePositionVisible(false);
            setPitchMappingVisible(false);
          } else {
            setPracticePositionVisible(true);
          }

          // SportEnum.valueOf throws IllegalArgumentException unless the spinner text matches an
          // enum constant name exactly.
          session.setSessionSport(SportEnum.valueOf(sportNames.get(position)));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      });
    }
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    tvToolbarTitle.setText(getResources().getString(R.string.session_editor));
    toolbar.setNavigationOnClickListener(this::onNavigateUpClicked);
  }

  private void onNavigateUpClicked(View view) {
    onBackPressed();
  }

  /**
   * Picks a date first, seeded with the current start or end; the end picker also passes the
   * session start to limitMaxDate.
   */
  private void openSessionDateDialog(final Boolean isStart) {
    final AgePickerDialog agePicker;
    if (isStart) {
      agePicker = new AgePickerDialog(this, session.getSessionStartTime().getTime(),
        getResources().getString(R.string.session_start_time));
    } else {
      agePicker = new AgePickerDialog(this, session.getSessionEndTime()
        .getTime(),
        getResources().getString(R.string.session_end_time));
      agePicker.limitMaxDate(session.getSessionStartTime()
        .getTime());
    }

    agePicker.setNextClickListener(v -> onSessionTimeSet(isStart, agePicker, v));
    agePicker.show();
  }

  /**
   * Keeps the time of day from the existing start or end and replaces only year, month and day
   * with the picked date, then asks for the time.
   */
  private void onSessionTimeSet(Boolean isStart, AgePickerDialog agePicker, View view) {
    final Calendar calendar = Calendar.getInstance();
    if (isStart) {
      calendar.setTime(session.getSessionStartTime());
    } else {
      calendar.setTime(session.getSessionEndTime());
    }

    calendar.set(Calendar.YEAR, agePicker.getSelectedYear());
    calendar.set(Calendar.MONTH, agePicker.getSelectedMonth());
    calendar.set(Calendar.DAY_OF_MONTH, agePicker.getSelectedDay());

    showSessionTimeDialog(calendar.getTime(), isStart);
  }

  /**
   * Whole seconds between two instants, truncated toward zero, so 1,500 ms gives 1. The result is
   * negative when end is before start.
   */
  private long getDurationSeconds(Date start, Date end) {
    long duration = end.getTime() - start.getTime();

    return TimeUnit.MILLISECONDS.toSeconds(duration);
  }

  /**
   * Adds seconds to the instant. The UTC zone only affects field arithmetic; for seconds the
   * result is the same instant in any zone.
   */
  private Date addSeconds(Date date, int seconds) {
    Calendar c = Calendar.getInstance();
    c.setTimeZone(TimeZone.getTimeZone("UTC"));
    c.setTime(date);

    c.add(Calendar.SECOND, seconds);
    return c.getTime();
  }

  /**
   * Second step of setting the session start or end. The hour and minute pickers are filled from
   * the date chosen in step one, and Done checks the result against the current opposite bound and
   * against the recording's own times parsed from the raw summary data.
   */
  private void showSessionTimeDialog(Date date, final boolean isStart) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    if (llDialogContainer.getVisibility() == View.VISIBLE) {
      llDialogContainer.removeAllViews();
    }
    final View dialogLayout = LayoutInflater.from(this)
      .inflate(R.layout.dialog_time, null, false);
    builder.setView(dialogLayout);
    TextView timePickerTitle = (TextView) dialogLayout.findViewById(R.id.tv_time_picker_title);
    if (isStart) {
      timePickerTitle.setText(getResources().getText(R.string.session_start_time));
    } else {
      timePickerTitle.setText(getResources().getText(R.string.session_end_time));
    }

    NumberPicker npHour = (NumberPicker) dialogLayout.findViewById(R.id.session_editor_dialog_hour);
    npHour.setMinValue(0);
    npHour.setMaxValue(23);
    npHour.setValue(0);
    npHour.setFormatter(new NumberPicker.Formatter() {
      @Override
      public String format(int value) {
        return String.format("%02d", value);
      }
    });
    setPickerDividerColor(npHour, getColor(R.color.divider_background));

    NumberPicker npMinute =
      (NumberPicker) dialogLayout.findViewById(R.id.session_editor_dialog_minute);
    npMinute.setMinValue(0);
    npMinute.setMaxValue(59);
    npMinute.setValue(0);
    npMinute.setFormatter(new NumberPicker.Formatter() {
      @Override
      public String format(int value) {
        return String.format("%02d", value);
      }
    });
    setPickerDividerColor(npMinute, getColor(R.color.divider_background));
    // The dialog is shown before the listeners and picker values are set; the final lines move the
    // pickers to the chosen date's hour and minute.
    final AlertDialog dialog = builder.show();


    ((TextView) dialogLayout.findViewById(R.id.session_editor_dialog_btn_cancel)).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
        }
      });

    ((TextView) dialogLayout.findViewById(R.id.session_editor_dialog_btn_done)).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          calendar.set(Calendar.HOUR_OF_DAY, npHour.getValue());
          calendar.set(Calendar.MINUTE, npMinute.getValue());
          // Seconds are reset because this picker has no seconds column.
          calendar.set(Calendar.SECOND, 0);
          // The recorded start and end come from the raw summary data, not from the editable
          // session times, so edits are bounded by what was actually recorded.
          APEXRawDataParsers.SummaryObject summaryObject =
              new APEXRawDataParsers.SummaryObject(session.getSessionRawSummaryData()).parseSummaryObject();

          final Date startSession =
              DateUtils2.parseDateTime(summaryObject.getSessionStartTime(),
                  summaryObject.getSessionStartDate());

          final Date endSession =
              DateUtils2.parseDateTime(summaryObject.getSessionEndTime(),
                  summaryObject.getSessionEndDate());

          final Date dateOnlySession =
              DateUtils2.parseDateMinutes(summaryObject.getSessionStartTime(),
                  summaryObject.getSessionStartDate());

          if (isStart) {
            // If the new 'start' of session is after the 'end', then throw an error and don't set the time.
            Date sessionEndTime = new Date(session.getSessionEndTime().getTime());
            // A start after the current end is refused. Otherwise it is accepted only if it is
            // after the recorded start or equal to DateUtils2.parseDateMinutes' value for it. For
            // example, with a recorded start of 10:00:20, choosing 10:00 is accepted only through
            // that equality check.
            if (InputValidator.isStartAfterEnd(calendar.getTime(), sessionEndTime)) {
              showAlertDialog(getResources().getString(R.string.str_session_time_error),
                  getResources().getString(R.string.str_session_start_time_after_end_time));
            } else if (calendar.getTime()
                .after(startSession)
                || calendar.getTime()
                .equals(dateOnlySession)) {
              session.setSessionStartTime(calendar.getTime());
              etaPracticeStartTime.setText(DateUtils2.formatDateTimeLong(
                  ActivitySessionEditor.this,
                  session.getSessionStartTime()
                      .getTime()));
            } else {
              showAlertDialog(getResources().getString(R.string.str_session_time_error),
                  getResources().getString(R.string.str_session_start_time_before_session_start_time));
            }
          } else {
            // An end before the current start is refused. Otherwise it must be strictly before the
            // recorded end, so choosing the recorded end minute itself is refused unless the
            // recording ended later within that minute.
            Date sessionStartTime = new Date(session.getSessionStartTime().getTime());
            // If the new 'end' of session is before the 'start', then throw an error and don't set the time.
            if (InputValidator.isEndBeforeStart(sessionStartTime, calendar.getTime())) {
              showAlertDialog(getResources().getString(R.string.str_session_time_error),
                  getResources().getString(R.string.str_session_end_time_before_start_time));
            } else if (calendar.getTime()
                .before(endSession)) {
              session.setSessionEndTime(calendar.getTime());
              etaPracticeEndTime.setText(DateUtils2.formatDateTimeLong(
                  ActivitySessionEditor.this,
                  session.getSessionEndTime()
                      .getTime()));
            } else {
              showAlertDialog(getResources().getString(R.string.str_session_time_error),
                  getResources().getString(R.string.str_session_end_time_after_end_time));
            }
          }

          dialog.dismiss();
        }
      });

    // Done reads these values, so they start at the chosen time; without this both pickers would
    // stay at 00:00.
    npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
    npMinute.setValue(calendar.get(Calendar.MINUTE));
  }

  /**
   * Only the flag is set here; the squad tab visuals are handled by setSquadPersonalSegment.
   */
  private void setSquadMode() {
    isPersonalMode = false;

    updateSelectDifferentSessionVisibility();
  }

  /**
   * Leaving squad mode drops any upcoming-session link and unlocks the name fields, so a personal
   * session keeps no squad session id.
   */
  private void setPersonalMode() {
    isPersonalMode = true;

    btnSelectDifferentSession.setVisibility(View.GONE);
    selectedSessionId = "unscheduledSessionsSelected";
    selectedUpcomingSession = null;

    setNameInputsEnabled(true);
  }

  /**
   * The button is shown when the squad tab is active and at least one upcoming session belongs to
   * the selected squad; in every other case it is hidden.
   */
  private void updateSelectDifferentSessionVisibility() {
    boolean foundSessions = false;

    // Make it visible only if there is any session in current squad.
    if (segmentedInputContainer.getVisibility() == View.VISIBLE) {
      for (UpcomingSession upcomingSession : upcomingSessions) {
        if (squadSelector.getSelectedSquad().getSquadId().equals(upcomingSession.getSessionSquadId())) {
          btnSelectDifferentSession.setVisibility(View.VISIBLE);
          foundSessions = true;
        }
      }
    }

    if (!foundSessions) {
      btnSelectDifferentSession.setVisibility(View.GONE);
    }
  }

  /**
   * Remembers the chosen position per sport in app preferences. Only soccer, rugby, hockey and GAA
   * are stored; other sport values are ignored.
   */
  private void savePositionName(int sportValue, String position) {
    AppPreferences appPreferences = new AppPreferences();
    if (sportValue == SportEnum.SOCCER.getValue()) {
      appPreferences.setSessionSoccerPosition(this, position);
    } else if (sportValue == SportEnum.RUGBY.getValue()) {
      appPreferences.setSessionRugbyPosition(this, position);
    } else if (sportValue == SportEnum.HOCKEY.getValue()) {
      appPreferences.setSessionHockeyPosition(this, position);
    } else if (sportValue == SportEnum.GAA.getValue()) {
      appPreferences.setSessionGaaPosition(this, position);
    }
  }

  /**
   * Reads the remembered position for the same four sports, sets fieldPositionId from it and shows
   * it in both position fields. Other sports leave the fields and id unchanged.
   */
  private void loadPositionsForSport(int sportValue) {
    AppPreferences appPreferences = new AppPreferences();
    if (sportValue == SportEnum.SOCCER.getValue()) {
      String position = appPreferences.getSessionSoccerPosition(this);
      fieldPositionId = PitchPositions.getSoccerPositionId(position);

      // Load and display the relevant position
      etaPracticePosition.setText(position);
      etaMatchDayPosition.setText(position);
    } else if (sportValue == SportEnum.RUGBY.getValue()) {
      String position = appPreferences.getSessionRugbyPosition(this);
      fieldPositionId = PitchPositions.getRugbyPositionId(position);

      // Load and display the relevant position
      etaPracticePosition.setText(position);
      etaMatchDayPosition.setText(position);
    } else if (sportValue == SportEnum.HOCKEY.getValue()) {
      String position = appPreferences.getSessionHockeyPosition(this);
      fieldPositionId = PitchPositions.getHockeyPositionId(position);

      // Load and display the relevant position
      etaPracticePosition.setText(position);
      etaMatchDayPosition.setText(position);
    } else if (sportValue == SportEnum.GAA.getValue()) {
      String position = appPreferences.getSessionGaaPosition(this);
      fieldPositionId = PitchPositions.getGaaPositionId(position);

      // Load and display the relevant position
      etaPracticePosition.setText(position);
      etaMatchDayPosition.setText(position);
    }
  }

  /**
   * Applies the remembered position only while the pitch-mapping button is not VISIBLE.
   */
  private void refreshPositions() {
    if (!isPitchMappingHidden()) {
      loadPositionsForSport(session.getSessionSport().getValue());
    }
  }

  /**
   * Only created when squads has a non-pending entry. initSquadSelection runs before
   * restoreSquadSelection, so the picker has a default before any stored squad is applied.
   */
  private void setupSquadSelector() {
    if (hasActiveSquad()) {
      squadSelector = new SquadPickerDialog(this, squads);

      squadTabsLayout.setVisibility(View.VISIBLE);

      initSquadSelection();
      restoreSquadSelection();

      squadName.setOnClickListener(this::onSquadNameClicked);
      squadSelector.setNextListener(this::onSquadItemSelected);
      btnSelectDifferentSession.setOnClickListener(this::onSelectDifferentSessionClicked);
    }
  }

  /**
   * Request code 3; only the selected squad's upcoming sessions are offered.
   */
  private void openUpcomingSessionSelection() {
    Intent intent = new Intent(this, ActivityUpcomingSessionSelection.class);
    intent.putParcelableArrayListExtra("BUNDLE_UPCOMING_SESSIONS",
      getUpcomingSessionsForSquad());
    startActivityForResult(intent, 3);
  }

  /**
   * First step of setting a half's start: a date picker seeded from that half's drill start. For
   * the second half, the first half's start is passed to limitMaxDate.
   */
  private void openHalfStartTimeDialog(final Boolean isFirstHalf){
    final AgePickerDialog agePicker;
    if(isFirstHalf) {
      agePicker = new AgePickerDialog(this, session.getSessionDrills().get(0).getStartTime().getTime(), getResources().getString(R.string.first_half_start_time));
    } else {
      agePicker = new AgePickerDialog(this, session.getSessionDrills().get(1).getStartTime().getTime(), getResources().getString(R.string.second_half_start_time));
      agePicker.limitMaxDate(session.getSessionDrills().get(0).getStartTime().getTime());
    }
    agePicker.setNextClickListener(v -> onHalfStartTimeSet(isFirstHalf, agePicker, v));
    agePicker.show();
  }

  /**
   * Works on a fresh Drill built from the chosen half's fields, so the picked date changes only
   * that copy; session drills change only when the time dialog's Done passes validation.
   */
  private void onHalfStartTimeSet(Boolean isFirstHalf, AgePickerDialog agePicker, View view){
    int drillId;
    if(isFirstHalf) {
      drillId = 0;
    } else {
      drillId = 1;
    }
    Drill drill = new Drill(session.getSessionDrills().get(drillId).getId(), session.getSessionDrills().get(drillId).getSessionId(),
            session.getSessionDrills().get(drillId).getTitle(),session.getSessionDrills().get(drillId).getStartTime(),
            session.getSessionDrills().get(drillId).getEndTime());
    final Calendar calendar = Calendar.getInstance();
    calendar.setTime(drill.getStartTime()); //get all data of the coresponding drill

    calendar.set(Calendar.YEAR, agePicker.getSelectedYear()); // change all data from the changed ones at date picker
    calendar.set(Calendar.MONTH, agePicker.getSelectedMonth());
    calendar.set(Calendar.DAY_OF_MONTH, agePicker.getSelectedDay());
    drill.setStartTime(calendar.getTime());

    showHalfStartTimeDialog(drill, isFirstHalf);
  }

  /**
   * Second step of setting a half's start, with hour, minute and second pickers seeded from the
   * chosen date. Done validates against the other half, the session end and the recorded times,
   * then stores the start and may push the end out.
   */
  private void showHalfStartTimeDialog(Drill drill, final boolean isFirstHalf) {
    final Calendar calendar = Calendar.getInstance();
    calendar.setTime(drill.getStartTime());
    if (llDialogContainer.getVisibility() == View.VISIBLE) {
      llDialogContainer.removeAllViews();
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final View dialogLayout = LayoutInflater.from(this)
            .inflate(R.layout.dialog_time, null, false);
    builder.setView(dialogLayout);
    TextView timePickerTitle = dialogLayout.findViewById(R.id.tv_time_picker_title);
    if(isFirstHalf) {
      timePickerTitle.setText(getResources().getText(R.string.first_half_start_time));
    } else {
      timePickerTitle.setText(getResources().getText(R.string.second_half_start_time));
    }

    final NumberPicker npHour = dialogLayout.findViewById(R.id.session_editor_dialog_hour);
    npHour.setMinValue(0);
    npHour.setMaxValue(23);
    npHour.setValue(0);
    npHour.setFormatter(new NumberPicker.Formatter() {
      @Override
      public String format(int value) {
        return String.format("%02d", value);
      }
    });
    setPickerDividerColor(npHour, getColor(R.color.divider_background));

    final NumberPicker npMinute =
            dialogLayout.findViewById(R.id.session_editor_dialog_minute);
    npMinute.setMinValue(0);
    npMinute.setMaxValue(59);
    npMinute.setValue(0);
    npMinute.setFormatter(new NumberPicker.Formatter() {
      @Override
      public String format(int value) {
        return String.format("%02d", value);
      }
    });
    setPickerDividerColor(npMinute, getColor(R.color.divider_background));

    final NumberPicker npSecond =
            dialogLayout.findViewById(R.id.session_editor_dialog_second);
    npSecond.setMinValue(0);
    npSecond.setMaxValue(59);
    npSecond.setValue(0);
    npSecond.setFormatter(new NumberPicker.Formatter() {
      @Override
      public String format(int value) {
        return String.format("%02d", value);
      }
    });
    setPickerDividerColor(npSecond, getColor(R.color.divider_background));

    final AlertDialog dialog = builder.show();

    ((TextView) dialogLayout.findViewById(R.id.session_editor_dialog_btn_cancel)).setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                llDialogContainer.removeAllViews();
                dialog.dismiss();
              }
            });

    ((TextView) dialogLayout.findViewById(R.id.session_editor_dialog_btn_done)).setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                calendar.set(Calendar.HOUR_OF_DAY, npHour.getValue());
                calendar.set(Calendar.MINUTE, npMinute.getValue());
                calendar.set(Calendar.SECOND, npSecond.getValue());

                APEXRawDataParsers.SummaryObject summaryObject =
                  new APEXRawDataParsers.SummaryObject(session.getSessionRawSummaryData()).parseSummaryObject();

                final Date startSession =
                  DateUtils2.parseDateTime(summaryObject.getSessionStartTime(),
                    summaryObject.getSessionStartDate());

                final Date endSession =
                  DateUtils2.parseDateTime(summaryObject.getSessionEndTime(),
                    summaryObject.getSessionEndDate());

                final Date dateOnlySession =
                  DateUtils2.parseDateMinutes(summaryObject.getSessionStartTime(),
                    summaryObject.getSessionStartDate());

                // The first-half start must be strictly before the second half's start, after the
                // recorded start (or equal to its parseDateMinutes value), and strictly before the
                // session end.
                if(isFirstHalf) {
                  Date secondHalfStartTime = new Date(session.getSessionDrills().get(1).getStartTime().getTime());
                  Date sessionEndTime = new Date(session.getSessionEndTime().getTime());
                  // Converts the half's original length back to milliseconds, whole seconds only,
                  // before the start is changed.
                  long duration = (long) Math.ceil(getDurationSeconds(session.getSessionDrills().get(0).getStartTime(), session.getSessionDrills().get(0).getEndTime()) * 1000);
                  if(!(calendar.getTime().after(secondHalfStartTime)) && !calendar.getTime().equals(secondHalfStartTime)) {
                   if(calendar.getTime().after(startSession) || calendar.getTime().equals(dateOnlySession)) {

                      if(calendar.getTime().before(sessionEndTime) ) {
                        etaMatchdayStartTime.setText(DateUtils2.formatDateTimeLong(
                                ActivitySessionEditor.this,
                                calendar.getTime().getTime()));
                        session.getSessionDrills().get(0).setStartTime(calendar.getTime());
                        // If the new start reaches or passes the half's end, the end moves by the
                        // old length. For example, a half 10:00 to 10:45 (2,700,000 ms) with a new
                        // start of 10:50 gets an end of 11:30; a zero-length half ends at its new
                        // start instead.
                        if (session.getSessionDrills().get(0)
                                .getStartTime()
                                .after(session.getSessionDrills().get(0)
                                        .getEndTime()) || session.getSessionDrills().get(0)
                                .getStartTime()
                                .equals(session.getSessionDrills().get(0)
                                        .getEndTime())) {

                          if (duration > 0 &&
                                  !session.getSessionDrills().get(0).getStartTime().equals(session.getSessionDrills().get(0).getEndTime())) {
                            session.getSessionDrills().get(0)
                                    .setEndTime(new Date(session.getSessionDrills().get(0)
                                            .getEndTime()
                                            .getTime() + duration));
                          } else {
                            session.getSessionDrills().get(0)
                                    .setEndTime(session.getSessionDrills().get(0)
                                            .getStartTime());
                          }
                        }
                        etaMatchdayEndTime.setText(DateUtils2.elapsedHms(
                                session.getSessionDrills().get(0)
                                        .getStartTime(),
                                session.getSessionDrills().get(0)
                                        .getEndTime()));
                      } else {
                        // After this error the pickers are reset to the stored start, but the
                        // dialog still closes below.
                        showAlertDialog("", "First half end time must be before session end time");
                        calendar.setTime(session.getSessionDrills().get(0).getStartTime());
                        npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
                        npMinute.setValue(calendar.get(Calendar.MINUTE));
                      }


                    } else {
                      showAlertDialog("", "First half start time must be after session start time");
                      calendar.setTime(session.getSessionDrills().get(0).getStartTime());
                      npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
                      npMinute.setValue(calendar.get(Calendar.MINUTE));
                    }
                  } else {
                    // Only this error returns before dismiss, so the dialog stays open with the
                    // user's values.
                    showAlertDialog("", "First half start time must be before second half start time.");
                    return;
                  }
                } else {
                  // The second-half start must be strictly after the first half's end and strictly
                  // before the recorded end.
                  Date firstHalfEndTime = new Date(session.getSessionDrills().get(0).getEndTime().getTime());
                  long duration = (long) Math.ceil(getDurationSeconds(session.getSessionDrills().get(1).getStartTime(), session.getSessionDrills().get(1).getEndTime()) * 1000);

                  // A start equal to the first half's end is refused as well, since that is not
                  // after it.
                  if (!(calendar.getTime().after(firstHalfEndTime))) {
                    showAlertDialog("","Second half start time must be after the first half end time");
                    calendar.setTime(session.getSessionDrills().get(1).getStartTime());
                    npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
                    npMinute.setValue(calendar.get(Calendar.MINUTE));
                  } else if(!(calendar.getTime().after(endSession)) && !calendar.getTime().equals(endSession) ) {
                    // Stores the new second-half start and shows it.
                    etaMatchdaySecondStartTime.setText(DateUtils2.formatDateTimeLong(
                            ActivitySessionEditor.this,
                            calendar.getTime().getTime()));
                    session.getSessionDrills().get(1).setStartTime(calendar.getTime());
                    if (session.getSessionDrills().get(1)
                            .getStartTime()
                            .after(session.getSessionDrills().get(1)
                                    .getEndTime())
                            || session.getSessionDrills().get(1)
                            .getStartTime()
                            .equals(session.getSessionDrills().get(1)
                                    .getEndTime())) {
                      // Same rule as the first half: a start at or past the end pushes the end by
                      // the old length, and a zero-length half ends at its new start.
                      if (duration > 0 &&
                              !session.getSessionDrills().get(1)
                                      .getStartTime()
                                      .equals(session.getSessionDrills().get(1)
                                              .getEndTime())) {
                        session.getSessionDrills().get(1)
                                .setEndTime(new Date(session.getSessionDrills().get(1)
                                        .getEndTime()
                                        .getTime() + duration));
                      } else {
                        session.getSessionDrills().get(1)
                                .setEndTime(session.getSessionDrills().get(1)
                                        .getStartTime());
                      }
                    }
                    etaMatchdaySecondEndTime.setText(DateUtils2.elapsedHms(
                            session.getSessionDrills().get(1)
                                    .getStartTime(),
                            session.getSessionDrills().get(1)
                                    .getEndTime()));
                  } else {
                    showAlertDialog("", "Second half start time must be before session end time");
                    calendar.setTime(session.getSessionDrills().get(1).getStartTime());
                    npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
                    npMinute.setValue(calendar.get(Calendar.MINUTE));
                  }
                }
                dialog.dismiss();
              }
            });

    npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
    npMinute.setValue(calendar.get(Calendar.MINUTE));
    npSecond.setValue(calendar.get(Calendar.SECOND));
  }

  /**
   * Sets a half's length as hours, minutes and seconds added to its start. The first half's change
   * also moves the second half to begin where the first now ends. The whole session length is
   * split into h:m:s only for the error messages.
   */
  private void showHalfDurationDialog(Drill drill, boolean isFirstHalf) {
    final NumberPicker npHour;
    final NumberPicker npMinute;

    final Calendar calendar = Calendar.getInstance();
    calendar.setTime(drill.getStartTime());
    long duration = getDurationSeconds(session.getSessionStartTime(), session.getSessionEndTime());

    // duration is cast to int before dividing. For a 5,430-second session: 1 hour, (5430 − 3600) /
    // 60 = 30 minutes, and 5430 − 3600 − 1800 = 30 seconds.
    int diffInHours = (int) duration / 3600;
    int diffInMinutes = (int) (duration - diffInHours * 3600) / 60;
    int diffInSeconds = (int) (duration  - diffInHours * 3600 - diffInMinutes * 60) ;

    if (llDialogContainer.getVisibility() == View.VISIBLE) {
      llDialogContainer.removeAllViews();
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final View dialogLayout = LayoutInflater.from(this)
            .inflate(R.layout.dialog_time, null, false);
    builder.setView(dialogLayout);
    TextView timePickerTitle = dialogLayout.findViewById(R.id.tv_time_picker_title);

    if(isFirstHalf) {
      timePickerTitle.setText(getResources().getText(R.string.first_half_duration));
    } else {
      timePickerTitle.setText(getResources().getText(R.string.second_half_duration));
    }

    npHour = dialogLayout.findViewById(R.id.session_editor_dialog_hour);
    npHour.setMinValue(0);
    npHour.setMaxValue(23);
    setPickerDividerColor(npHour, getColor(R.color.divider_background));

    npMinute = dialogLayout.findViewById(R.id.session_editor_dialog_minute);
    npMinute.setMinValue(0);
    npMinute.setMaxValue(59);
    setPickerDividerColor(npMinute, getColor(R.color.divider_background));

    final View secondsLayout = dialogLayout.findViewById(R.id.session_editor_dialog_seconds_layout);
    secondsLayout.setVisibility(View.VISIBLE);
    final NumberPicker npSecond =
            dialogLayout.findViewById(R.id.session_editor_dialog_second);
    npSecond.setMinValue(0);
    npSecond.setMaxValue(59);
    setPickerDividerColor(npSecond, getColor(R.color.divider_background));

    int drillId;
    if(isFirstHalf) {
      drillId = 0;
    } else {
      drillId = 1;
    }

    // The pickers are filled only when the elapsed text splits into exactly three parts on ":";
    // otherwise they keep their default values.
    String timeSeparatedBySemicolon = DateUtils2.elapsedHms(session.getSessionDrills().get(drillId).getStartTime(), session.getSessionDrills().get(drillId).getEndTime());
    String[] timeSplit = timeSeparatedBySemicolon.split(":");

    if(timeSplit.length == 3) {
      npHour.setValue(Integer.parseInt(timeSplit[0]));
      npMinute.setValue(Integer.parseInt(timeSplit[1]));
      npSecond.setValue(Integer.parseInt(timeSplit[2]));
    }

    final AlertDialog dialog = builder.show();


    ((TextView) dialogLayout.findViewById(R.id.session_editor_dialog_btn_cancel)).setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                llDialogContainer.removeAllViews();
                dialog.dismiss();
              }
            });

    ((TextView) dialogLayout.findViewById(R.id.session_editor_dialog_btn_done)).setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // calendar starts at the half's start, so adding the picked values gives the
                // half's new end.
                calendar.add(Calendar.HOUR, npHour.getValue());
                calendar.add(Calendar.MINUTE, npMinute.getValue());
                calendar.add(Calendar.SECOND, npSecond.getValue());

                if(isFirstHalf) {
                  // Refuses a zero first half when the second half already shows zero, so both
                  // halves cannot be set to zero length.
                  if(npHour.getValue() == 0 && npMinute.getValue() == 0 && npSecond.getValue() == 0 && etaMatchdaySecondEndTime.getText().toString().equals("00:00:00")) {
                    showAlertDialog("", getResources().getString(R.string.both_halves_zero));
                    return;
                  } else {
                    // An end up to and including the session end is accepted. The second half is
                    // then re-anchored: it starts at the new first-half end and ends at the
                    // session end. For example, a session 10:00 to 11:30 with 0:45:00 picked gives
                    // halves 10:00 to 10:45 and 10:45 to 11:30.
                    if (calendar.getTime().before(session.getSessionEndTime()) || calendar.getTime().equals(session.getSessionEndTime())) {
                      etaMatchdayEndTime.setText(DateUtils2.elapsedHms(session.getSessionDrills().get(0).getStartTime(),calendar.getTime()));
                      session.getSessionDrills().get(0).setEndTime(calendar.getTime());

                      etaMatchdaySecondStartTime.setText(DateUtils2.formatDateTimeLong(
                              ActivitySessionEditor.this,
                              calendar.getTime().getTime()));
                      session.getSessionDrills().get(1).setStartTime(calendar.getTime());
                      etaMatchdaySecondEndTime.setText(DateUtils2.elapsedHms(calendar.getTime(),session.getSessionEndTime()));
                      session.getSessionDrills().get(1).setEndTime(session.getSessionEndTime());
                    } else {
                      showAlertDialog("", "First half session duration must be less than total session time\n" + "The total session time was- " + diffInHours + ":" + diffInMinutes + ":" + diffInSeconds);
                    }
                  }
                } else {
                  if (npHour.getValue() == 0 && npMinute.getValue() == 0 && npSecond.getValue() == 0 && etaMatchdayEndTime.getText().toString().equals("00:00:00")) {
                    showAlertDialog("", getResources().getString(R.string.both_halves_zero));
                    return;
                  } else {
                    // The second half's new end may equal the session end but not pass it; the
                    // first half is left unchanged.
                    if (calendar.getTime().before(session.getSessionEndTime()) || calendar.getTime().equals(session.getSessionEndTime())) {
                      etaMatchdaySecondEndTime.setText(DateUtils2.elapsedHms(session.getSessionDrills().get(1).getStartTime(), calendar.getTime()));
                      session.getSessionDrills().get(1).setEndTime(calendar.getTime());
                    } else {
                      showAlertDialog("", "Second half end time must be less than the total session length\n" + "The total session time was- " + diffInHours + ":" + diffInMinutes + ":" + diffInSeconds);
                    }
                  }
                }
                dialog.dismiss();
              }
            });
  }

  /**
   * Splits the session into two equal halves using whole seconds. A 5,400-second session gives two
   * 2,700-second halves. Integer division drops an odd second, so a 5,401-second session's second
   * half ends one second before the session end.
   */
  private void createDefaultDrills(Session sessionForDrills){
    int drillLength = (int) getDurationSeconds(sessionForDrills.getSessionStartTime(), sessionForDrills.getSessionEndTime()) / 2;
    Date firstHalfEndTime = addSeconds(sessionForDrills.getSessionStartTime(), drillLength);
    Date secondHalfEndTime = addSeconds(firstHalfEndTime, drillLength);

    Drill firstDrill = new Drill(getApplication().getResources().getString(R.string.first_half), sessionForDrills.getSessionStartTime(), firstHalfEndTime);
    Drill secondDrill = new Drill(getApplication().getResources().getString(R.string.second_half), firstHalfEndTime, secondHalfEndTime);
    sessionForDrills.addToDrillList(firstDrill);
    sessionForDrills.addToDrillList(secondDrill);
    populateDrillTimes();
  }

  /**
   * Fills the four match fields from drills 0 and 1: each half's start as a date-time and its
   * length as elapsed text.
   */
  private void populateDrillTimes(){
    etaMatchdayStartTime.setText(DateUtils2.formatDateTimeLong(
            ActivitySessionEditor.this,
            session.getSessionDrills().get(0).getStartTime().getTime()));
    etaMatchdayEndTime.setText(DateUtils2.elapsedHms(session.getSessionDrills().get(0).getStartTime(),session.getSessionDrills().get(0).getEndTime()));

    etaMatchdaySecondStartTime.setText(DateUtils2.formatDateTimeLong(
            ActivitySessionEditor.this,
            session.getSessionDrills().get(1).getStartTime().getTime()));
    etaMatchdaySecondEndTime.setText(DateUtils2.elapsedHms(session.getSessionDrills().get(1).getStartTime(),session.getSessionDrills().get(1).getEndTime()));
  }

  /**
   * Recolours the picker's divider by setting NumberPicker's private "mSelectionDivider" field
   * through reflection. If the field is not found, the loop ends without changes; access errors
   * are only printed.
   */
  private void setPickerDividerColor(final NumberPicker picker, final int color) {
    final Field[] pickerFields = NumberPicker.class.getDeclaredFields();

    for (final Field pf : pickerFields) {
      if (pf.getName().equals("mSelectionDivider")) {
        pf.setAccessible(true);
        try {
          pf.set(picker, new ColorDrawable(color));
        } catch (final IllegalArgumentException e) {
          e.printStackTrace();
        } catch (final Resources.NotFoundException e) {
          e.printStackTrace();
        } catch (final IllegalAccessException e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

  /**
   * Uses the window token of the content root, so no particular focused view is needed.
   */
  private void hideKeyboard() {
    View view = this.findViewById(android.R.id.content);
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  /**
   * Copies the form into session. The visible panel decides type, title and position, with an
   * empty position stored as the "no position set" text. Squad fields are written only while the
   * pitch-mapping button is VISIBLE; when it is not, the session's squad links are left as they
   * were.
   */
  private void applySessionFormToModel() {
    session.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());
    if (llGameDay.getVisibility() == View.VISIBLE) {
      session.setSessionType(SessionTypeEnum.MATCHDAY);
      session.setSessionTitle(etaMatchName.getText().toString());
      session.setSessionLocationName(getString(R.string.no_location_set));
      // The position id is written only with a real position name, so an empty field keeps any
      // earlier id on the session.
      if (etaMatchDayPosition.getText().toString().equals("")) {
        session.setSessionFieldPosition(getString(R.string.no_position_set));
      } else {
        session.setSessionFieldPosition(etaMatchDayPosition.getText().toString());
        if (fieldPositionId != null && !fieldPositionId.isEmpty()) {
          session.setSessionUserFieldPositionId(fieldPositionId);
        }
      }
    } else {
      session.setSessionType(SessionTypeEnum.PRACTICE);
      session.setSessionTitle(etaPracticeName.getText().toString());
      session.setSessionLocationName(getString(R.string.no_location_set));
      if (etaPracticePosition.getText().toString().equals("")) {
        session.setSessionFieldPosition(getString(R.string.no_position_set));
      } else {
        session.setSessionFieldPosition(etaPracticePosition.getText().toString());
        if (fieldPositionId != null && !fieldPositionId.isEmpty()) {
          session.setSessionUserFieldPositionId(fieldPositionId);
        }
      }
    }
    // Apply basic squad properties from the squad selector
    if (!squads.isEmpty() && isPitchMappingHidden()) {
      // Squad mode links the session to the selected squad and, if an upcoming session is chosen,
      // to that session too; personal mode clears all three squad fields.
      if (!isPersonalMode) {
        if (!selectedSessionId.equals("unscheduledSessionsSelected")) {
          // Link the session to the selected upcoming session
          session.setSessionManagementId(selectedSessionId);
          // The boolean tells calculateCoachMetrics whether the session is linked to an upcoming
          // session; with false, the upcoming session passed may be null.
          sessionViewModel.calculateCoachMetrics(selectedUpcomingSession, session, true);
        } else {
          // Clear out any upcoming session linking
          session.setSessionManagementId(null);
          sessionViewModel.calculateCoachMetrics(selectedUpcomingSession, session, false);
        }

        session.setSessionSquadName(squadSelector.getSelectedSquad().getSquadName());
        session.setSessionSquadId(squadSelector.getSelectedSquad().getSquadId());
      } else {
        clearSquadFields();
      }
    } else if (isPitchMappingHidden()) {
      // No squads loaded but the button visible: squad links are cleared, so the session is saved
      // as personal.
      clearSquadFields();
    }
  }

  private void clearSquadFields() {
    session.setSessionManagementId(null);
    session.setSessionSquadName(null);
    session.setSessionSquadId(null);
  }

  /**
   * True while the pitch-mapping button is VISIBLE. Callers use it as the flag for the normal
   * editing mode, as opposed to the first-sync mode where readIntentExtras hides the button.
   */
  private boolean isPitchMappingHidden() {
    return rlBtnUpdatePitchMapping.getVisibility() == View.VISIBLE;
  }

  /**
   * True when any squad is not pending. Since readIntentExtras only keeps non-pending squads, this
   * matches squads being non-empty.
   */
  private boolean hasActiveSquad() {
    for (int i = 0; i < squads.size(); i++) {
      if (!squads.get(i).getInPending()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Reads all extras in a fixed order: first-sync flag, session, session id, sport picker flag,
   * then squads and upcoming sessions. Each extra is optional, and a missing one is only logged.
   */
  private void readIntentExtras(Intent intent) {
    firstSyncPending = false;

    if (intent != null && intent.hasExtra("SESSION_FIRST_SYNC")) {
      firstSyncPending = intent.getBooleanExtra("SESSION_FIRST_SYNC", false);
    }

    // The first-sync mode hides the pitch-mapping button, which every isPitchMappingHidden check
    // later reads as "not VISIBLE".
    if (firstSyncPending) {
      btnSave.setText(getString(R.string.next));
      setPitchMappingVisible(false);
      setupSportSpinner(true);
    } else {
      btnSave.setText(getString(R.string.save));
      setPitchMappingVisible(true);
    }

    // A wrongly typed extra is logged and leaves originalSession null, which later code that reads
    // originalSession does not check for.
    if (intent != null && intent.hasExtra("SESSION")) {
      try {
        originalSession = (Session) intent.getSerializableExtra("SESSION");
        sessionViewModel.setSession(originalSession);
        loadPositionsForSport(originalSession.getSessionSport().getValue());
      } catch (ClassCastException e) {
        Log.e(TAG, e.toString());
      }
    } else {
      Log.e(TAG, "Session not found");
    }

    // Also asks the view model to load the session by id, with −1 when the extra has no int value.
    // The pro player button appears only outside the ATHLETE_Series partnership.
    if (intent != null && intent.hasExtra("SESSION_ID")) {
      try {
        int sessionId = intent.getIntExtra("SESSION_ID", -1);
        sessionViewModel.loadSession(sessionId);
        if (ClubPartnershipDefaults.getDefaultPartnership() != ClubPartnershipEnum.ATHLETE_Series) {
          showProPlayerButton();
        }
      } catch (ClassCastException e) {
        Log.e(TAG, e.toString());
      }
    } else {
      Log.e(TAG, "Session ID not found");
    }

    // With the picker shown, the remembered position for the intent session's sport is loaded
    // again, after the spinner is set up.
    if (intent != null && intent.hasExtra("SHOW SPORT PICKER")) {
      boolean showSportPicker = intent.getBooleanExtra("SHOW SPORT PICKER", false);
      setupSportSpinner(showSportPicker);
      if (showSportPicker) {
        this.loadPositionsForSport(originalSession.getSessionSport().getValue());
      }
    } else {
      Log.e(TAG, "Show sport picker value not found");
    }

    if (intent != null && intent.hasExtra("BUNDLE_SQUAD_DATA")) {
      ArrayList<SquadResponse> parcelableSquadArrayList =
          intent.getParcelableArrayListExtra("BUNDLE_SQUAD_DATA");

      // Pending squads are dropped here, so the rest of the screen never sees them in squads.
      for (SquadResponse squadResponse : parcelableSquadArrayList) {
        if (!squadResponse.getInPending()) {
          squads.add(squadResponse);
        }
      }
      if (firstSyncPending) {
        btnSave.setText(getString(R.string.next));
      } else {
        btnSave.setText(getString(R.string.save));
      }

      // Upcoming sessions are read only when squad data is present, since they are only offered
      // per squad.
      if (intent.hasExtra("BUNDLE_UPCOMING_SESSIONS")) {
        upcomingSessions = intent.getParcelableArrayListExtra("BUNDLE_UPCOMING_SESSIONS");
      }
    }
  }

  /**
   * Builds splits from the session's raw metric data with MetricCalculator.
   */
  private void computeSessionSplits() {
    // Prepare splits object
    APEXRawDataParsers.MetricsObject metricsObject =
      new APEXRawDataParsers.MetricsObject(session.getSessionRawMetricData()).parseMetricsObject();
    List<Split> splits = new ArrayList<>();

    // Calculate splits using MetricCalculator
    splits = new MetricCalculator().createSessionSplitsForMetricObject(session, metricsObject);

    // If we have computed new splits, append them into the session
    if (!splits.isEmpty()) {
      // An empty result keeps whatever splits the session already had, rather than wiping them.
      session.setSessionSplits(splits);
    }
  }

}
