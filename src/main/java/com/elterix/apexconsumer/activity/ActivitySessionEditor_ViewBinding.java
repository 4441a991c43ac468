/*
 * Binds the views of ActivitySessionEditor by resource id, casting each to its field's type and
 * throwing IllegalStateException if a view is absent or of another type. The lookups fall into
 * groups: the toolbar, the sport spinner, the practice/match picker with its two day panels, the
 * text fields of each panel, the action views, and personal/squad controls that reuse ids from the
 * session type screen's layout. ButterKnife finds this class by the target's class name.
 */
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

public class ActivitySessionEditor_ViewBinding implements Unbinder {
    /**
     * All lookups happen in this constructor. Their order only decides which missing view is
     * reported first.
     */
    public ActivitySessionEditor_ViewBinding(ActivitySessionEditor target, View source) {
        // Toolbar and title use the same ids as in ActivitySessionEditorType's binding.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.spSport = Utils.findRequiredViewAsType(source, R.id.sp_sport, "field 'spSport'", Spinner.class);
        // Container ids for the practice/match picker and for the practice and game day panels.
        target.llMatchPracticePicker = Utils.findRequiredViewAsType(source, R.id.gameTypePicker, "field 'llMatchPracticePicker'", LinearLayout.class);
        target.llPracticeDay = Utils.findRequiredViewAsType(source, R.id.ll_practice_day, "field 'llPracticeDay'", LinearLayout.class);
        target.llGameDay = Utils.findRequiredViewAsType(source, R.id.ll_game_day, "field 'llGameDay'", LinearLayout.class);
        target.segmentedPractice = Utils.findRequiredViewAsType(source, R.id.registration_segmented_control_practice, "field 'segmentedPractice'", LinearLayout.class);
        target.segmentedMatch = Utils.findRequiredViewAsType(source, R.id.registration_segmented_control_matchday, "field 'segmentedMatch'", LinearLayout.class);
        // Practice fields come as TextInputLayout and EditText pairs whose ids share a suffix,
        // such as til_practice_name and eta_practice_name. tilSquadName's matching eta_squad_name
        // is bound at the end as squadName.
        target.tilPracticePosition = Utils.findRequiredViewAsType(source, R.id.til_practice_position, "field 'tilPracticePosition'", TextInputLayout.class);
        target.til_practice_name = Utils.findRequiredViewAsType(source, R.id.til_practice_name, "field 'til_practice_name'", TextInputLayout.class);
        target.tilSquadName = Utils.findRequiredViewAsType(source, R.id.til_squad_name, "field 'tilSquadName'", TextInputLayout.class);
        target.tilPracticeStartTime = Utils.findRequiredViewAsType(source, R.id.til_practice_start_time, "field 'tilPracticeStartTime'", TextInputLayout.class);
        target.tilPracticeEndTime = Utils.findRequiredViewAsType(source, R.id.til_practice_end_time, "field 'tilPracticeEndTime'", TextInputLayout.class);
        target.etaPracticeName = Utils.findRequiredViewAsType(source, R.id.eta_practice_name, "field 'etaPracticeName'", EditText.class);
        target.etaPracticePosition = Utils.findRequiredViewAsType(source, R.id.eta_practice_position, "field 'etaPracticePosition'", EditText.class);
        target.etaPracticeStartTime = Utils.findRequiredViewAsType(source, R.id.eta_practice_start_time, "field 'etaPracticeStartTime'", EditText.class);
        target.etaPracticeEndTime = Utils.findRequiredViewAsType(source, R.id.eta_practice_end_time, "field 'etaPracticeEndTime'", EditText.class);
        // Match-day fields use the game_day ids and add a second start/end pair, giving six
        // TextInputLayouts and six EditTexts in all.
        target.tilMatchDayName = Utils.findRequiredViewAsType(source, R.id.til_game_day_name, "field 'tilMatchDayName'", TextInputLayout.class);
        target.tilMatchDayPosition = Utils.findRequiredViewAsType(source, R.id.til_game_day_position, "field 'tilMatchDayPosition'", TextInputLayout.class);
        target.tilMatchDayStartTime = Utils.findRequiredViewAsType(source, R.id.til_game_day_start_time, "field 'tilMatchDayStartTime'", TextInputLayout.class);
        target.tilMatchDayEndTime = Utils.findRequiredViewAsType(source, R.id.til_game_day_end_time, "field 'tilMatchDayEndTime'", TextInputLayout.class);
        target.tilMatchDaySecondStartTime = Utils.findRequiredViewAsType(source, R.id.til_game_day_second_start_time, "field 'tilMatchDaySecondStartTime'", TextInputLayout.class);
        target.tilMatchDaySecondEndTime = Utils.findRequiredViewAsType(source, R.id.til_game_day_second_end_time, "field 'tilMatchDaySecondEndTime'", TextInputLayout.class);
        target.etaMatchName = Utils.findRequiredViewAsType(source, R.id.eta_game_day_name, "field 'etaMatchName'", EditText.class);
        target.etaMatchDayPosition = Utils.findRequiredViewAsType(source, R.id.eta_game_day_position, "field 'etaMatchDayPosition'", EditText.class);
        target.etaMatchdayStartTime = Utils.findRequiredViewAsType(source, R.id.eta_game_day_start_time, "field 'etaMatchdayStartTime'", EditText.class);
        target.etaMatchdayEndTime = Utils.findRequiredViewAsType(source, R.id.eta_game_day_end_time, "field 'etaMatchdayEndTime'", EditText.class);
        target.etaMatchdaySecondStartTime = Utils.findRequiredViewAsType(source, R.id.eta_game_day_second_start_time, "field 'etaMatchdaySecondStartTime'", EditText.class);
        target.etaMatchdaySecondEndTime = Utils.findRequiredViewAsType(source, R.id.eta_game_day_second_end_time, "field 'etaMatchdaySecondEndTime'", EditText.class);
        // rlBtnUpdatePitchMapping, btnProPlayerSelection and btnSelectDifferentSession are
        // RelativeLayouts, and only btnSave is a Button. The layout must use these types, or
        // binding throws.
        target.rlBtnUpdatePitchMapping = Utils.findRequiredViewAsType(source, R.id.btnUpdatePitchBoundaries, "field 'rlBtnUpdatePitchMapping'", RelativeLayout.class);
        target.btnProPlayerSelection = Utils.findRequiredViewAsType(source, R.id.btnProPlayerSelection, "field 'btnProPlayerSelection'", RelativeLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.llDialogContainer = Utils.findRequiredViewAsType(source, R.id.session_editor_ll_dialog_container, "field 'llDialogContainer'", LinearLayout.class);
        target.btnSelectDifferentSession = Utils.findRequiredViewAsType(source, R.id.btnSelectDifferentSession, "field 'btnSelectDifferentSession'", RelativeLayout.class);
        // Same ids as the personal/squad segment in ActivitySessionEditorType
        // (personal_session_type, squad_session_type, squad_input_container, eta_squad_name,
        // sessionTypeHint), plus the surrounding personal_squadLayout.
        target.squadTabsLayout = Utils.findRequiredViewAsType(source, R.id.personal_squadLayout, "field 'squadTabsLayout'", LinearLayout.class);
        target.segmentedPersonal = Utils.findRequiredViewAsType(source, R.id.personal_session_type, "field 'segmentedPersonal'", LinearLayout.class);
        target.segmentedSquad = Utils.findRequiredViewAsType(source, R.id.squad_session_type, "field 'segmentedSquad'", LinearLayout.class);
        target.segmentedInputContainer = Utils.findRequiredViewAsType(source, R.id.squad_input_container, "field 'segmentedInputContainer'", LinearLayout.class);
        // Here mainParent comes from mainRoot and is a RelativeLayout, whereas the session type
        // screen binds it as a ConstraintLayout. The same field name therefore has a different
        // type in each activity.
        target.mainParent = Utils.findRequiredViewAsType(source, R.id.mainRoot, "field 'mainParent'", RelativeLayout.class);
        target.squadName = Utils.findRequiredViewAsType(source, R.id.eta_squad_name, "field 'squadName'", EditText.class);
        target.squadOrPersonalHint = Utils.findRequiredViewAsType(source, R.id.sessionTypeHint, "field 'squadOrPersonalHint'", TextView.class);
    }

    /**
     * Empty: no listeners were attached here, and the fields stay set.
     */
    @Override
    public void unbind() {
    }
}
