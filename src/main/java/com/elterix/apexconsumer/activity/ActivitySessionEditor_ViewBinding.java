package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;

/**
 * Connects ActivitySessionEditor's view fields to views in source. Each id must be present in the
 * layout, and the class passed with it must be assignable to the target field.
 */
public class ActivitySessionEditor_ViewBinding implements Unbinder {
    public ActivitySessionEditor_ViewBinding(ActivitySessionEditor target, View source) {
        target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.c(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.spSport = Utils.c(source, R.id.sp_sport, "field 'spSport'", Spinner.class);
        target.llMatchPracticePicker = Utils.c(source, R.id.gameTypePicker, "field 'llMatchPracticePicker'", LinearLayout.class);
        target.llPracticeDay = Utils.c(source, R.id.ll_practice_day, "field 'llPracticeDay'", LinearLayout.class);
        target.llGameDay = Utils.c(source, R.id.ll_game_day, "field 'llGameDay'", LinearLayout.class);
        target.segmentedPractice = Utils.c(source, R.id.registration_segmented_control_practice, "field 'segmentedPractice'", LinearLayout.class);
        target.segmentedMatch = Utils.c(source, R.id.registration_segmented_control_matchday, "field 'segmentedMatch'", LinearLayout.class);
        target.tilPracticePosition = Utils.c(source, R.id.til_practice_position, "field 'tilPracticePosition'", TextInputLayout.class);
        target.til_practice_name = Utils.c(source, R.id.til_practice_name, "field 'til_practice_name'", TextInputLayout.class);
        target.tilSquadName = Utils.c(source, R.id.til_squad_name, "field 'tilSquadName'", TextInputLayout.class);
        target.tilPracticeStartTime = Utils.c(source, R.id.til_practice_start_time, "field 'tilPracticeStartTime'", TextInputLayout.class);
        target.tilPracticeEndTime = Utils.c(source, R.id.til_practice_end_time, "field 'tilPracticeEndTime'", TextInputLayout.class);
        target.etaPracticeName = Utils.c(source, R.id.eta_practice_name, "field 'etaPracticeName'", EditText.class);
        target.etaPracticePosition = Utils.c(source, R.id.eta_practice_position, "field 'etaPracticePosition'", EditText.class);
        target.etaPracticeStartTime = Utils.c(source, R.id.eta_practice_start_time, "field 'etaPracticeStartTime'", EditText.class);
        target.etaPracticeEndTime = Utils.c(source, R.id.eta_practice_end_time, "field 'etaPracticeEndTime'", EditText.class);
        target.tilMatchDayName = Utils.c(source, R.id.til_game_day_name, "field 'tilMatchDayName'", TextInputLayout.class);
        target.tilMatchDayPosition = Utils.c(source, R.id.til_game_day_position, "field 'tilMatchDayPosition'", TextInputLayout.class);
        target.tilMatchDayStartTime = Utils.c(source, R.id.til_game_day_start_time, "field 'tilMatchDayStartTime'", TextInputLayout.class);
        target.tilMatchDayEndTime = Utils.c(source, R.id.til_game_day_end_time, "field 'tilMatchDayEndTime'", TextInputLayout.class);
        // Only the game-day form has second start and end time fields. The practice form has a
        // single start and end pair.
        target.tilMatchDaySecondStartTime = Utils.c(source, R.id.til_game_day_second_start_time, "field 'tilMatchDaySecondStartTime'", TextInputLayout.class);
        target.tilMatchDaySecondEndTime = Utils.c(source, R.id.til_game_day_second_end_time, "field 'tilMatchDaySecondEndTime'", TextInputLayout.class);
        target.etaMatchName = Utils.c(source, R.id.eta_game_day_name, "field 'etaMatchName'", EditText.class);
        target.etaMatchDayPosition = Utils.c(source, R.id.eta_game_day_position, "field 'etaMatchDayPosition'", EditText.class);
        target.etaMatchdayStartTime = Utils.c(source, R.id.eta_game_day_start_time, "field 'etaMatchdayStartTime'", EditText.class);
        target.etaMatchdayEndTime = Utils.c(source, R.id.eta_game_day_end_time, "field 'etaMatchdayEndTime'", EditText.class);
        target.etaMatchdaySecondStartTime = Utils.c(source, R.id.eta_game_day_second_start_time, "field 'etaMatchdaySecondStartTime'", EditText.class);
        target.etaMatchdaySecondEndTime = Utils.c(source, R.id.eta_game_day_second_end_time, "field 'etaMatchdaySecondEndTime'", EditText.class);
        // These three controls are bound as RelativeLayout, not Button, so the target fields must
        // use a layout type.
        target.rlBtnUpdatePitchMapping = Utils.c(source, R.id.btnUpdatePitchBoundaries, "field 'rlBtnUpdatePitchMapping'", RelativeLayout.class);
        target.btnProPlayerSelection = Utils.c(source, R.id.btnProPlayerSelection, "field 'btnProPlayerSelection'", RelativeLayout.class);
        target.btnSave = Utils.c(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.llDialogContainer = Utils.c(source, R.id.session_editor_ll_dialog_container, "field 'llDialogContainer'", LinearLayout.class);
        target.btnSelectDifferentSession = Utils.c(source, R.id.btnSelectDifferentSession, "field 'btnSelectDifferentSession'", RelativeLayout.class);
        // The squad toggle reuses ids personal_session_type, squad_session_type,
        // squad_input_container, eta_squad_name and sessionTypeHint, which
        // ActivitySessionEditorType also binds. Renaming one of these ids affects both bindings.
        target.squadTabsLayout = Utils.c(source, R.id.personal_squadLayout, "field 'squadTabsLayout'", LinearLayout.class);
        target.segmentedPersonal = Utils.c(source, R.id.personal_session_type, "field 'segmentedPersonal'", LinearLayout.class);
        target.segmentedSquad = Utils.c(source, R.id.squad_session_type, "field 'segmentedSquad'", LinearLayout.class);
        target.segmentedInputContainer = Utils.c(source, R.id.squad_input_container, "field 'segmentedInputContainer'", LinearLayout.class);
        // Unlike ActivitySessionEditorType, mainParent here comes from id mainRoot and is bound as
        // a RelativeLayout, not a ConstraintLayout.
        target.mainParent = Utils.c(source, R.id.mainRoot, "field 'mainParent'", RelativeLayout.class);
        target.squadName = Utils.c(source, R.id.eta_squad_name, "field 'squadName'", EditText.class);
        target.squadOrPersonalHint = Utils.c(source, R.id.sessionTypeHint, "field 'squadOrPersonalHint'", TextView.class);
    }
}
