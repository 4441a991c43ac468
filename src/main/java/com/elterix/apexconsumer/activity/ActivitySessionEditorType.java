/*
 * Lets the user choose whether a session is recorded as personal or for one of their squads, then
 * hands the session to the next screen. onCreate reads the Session and the squad list from the
 * launching intent and wires the views. For a personal session, Next opens ActivitySessionEditor
 * directly. For a squad session, it fetches that month's upcoming sessions through
 * UpcomingSessionsViewModel; the LiveData observer then opens ActivitySelectSession if any fall on
 * the same day for that squad, and the editor otherwise. Deletion runs over EventBus: a
 * DeleteSessionEvent is posted, and progress, failure and completion events come back to the
 * @Subscribe methods.
 */
package com.elterix.apexconsumer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.dialogs.SquadPickerDialog;
import com.elterix.apexconsumer.model.CalendarSessionsModel;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.bus.DeleteSessionEvent;
import com.elterix.apexconsumer.model.bus.deleteSession.DeleteSessionCompletedEvent;
import com.elterix.apexconsumer.model.bus.deleteSession.DeleteSessionProgressEvent;
import com.elterix.apexconsumer.model.bus.deleteSession.FailedDeleteSessionEvent;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;
import com.elterix.apexconsumer.viewmodel.SessionImportViewModel;
import com.elterix.apexconsumer.viewmodel.UpcomingSessionsViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivitySessionEditorType extends ActivityBase {
    private static final String TAG = ActivitySessionEditorType.class.getSimpleName();
    @BindView(R.id.tv_download_progress_bar)
    TextView tvDownloadProgress;
    @BindView(R.id.incl_download_progress_overlay)
    View downloadProgressBarView;
    @BindView(R.id.progress_bar)
    RoundCornerProgressBar downloadProgressBar;
    @BindView(R.id.eta_squad_name)
    EditText squadName;
    @BindView(R.id.sessionTypeHint)
    TextView squadOrPersonalHint;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar_delete_session)
    TextView tvToolbarDeleteBtn;
    @BindView(R.id.personal_session_type)
    LinearLayout segmentedPersonal;
    @BindView(R.id.squad_session_type)
    LinearLayout segmentedSquad;
    @BindView(R.id.squad_input_container)
    LinearLayout segmentedInputContainer;
    @BindView(R.id.mainParent)
    ConstraintLayout mainParent;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Created on the first tap on the squad name. While it is null, the squad is read from
     * squadResponses at selectedSquadIndex instead of from the dialog.
     */
    private SquadPickerDialog squadPicker;
    /**
     * Holds the names in the same order as squadResponses, so an index into one list is valid for
     * the other.
     */
    private ArrayList<String> squadNames = new ArrayList<>();
    /**
     * Same-day sessions of the chosen squad, collected by filterUpcomingSessions. That method only
     * appends, so onResume empties this list before another pass through Next.
     */
    private ArrayList<UpcomingSession> upcomingSessions = new ArrayList<>();
    private ArrayList<SquadResponse> squadResponses = new ArrayList<>();
    /**
     * Overwritten in onCreate by showInitialSquadName with the last squad's index, and after that
     * by each pick in the squad dialog.
     */
    private int selectedSquadIndex = 0;
    /**
     * Taken from the incoming Session, replaced by the id passed to deleteSession, and returned as
     * BUNDLE_SQUAD_ID after a delete.
     */
    private int sessionId = 0;
    /**
     * True until the squad segment is tapped. Decides whether Next clears the squad fields or
     * looks for upcoming squad sessions.
     */
    private boolean personalSelected = true;
    private UpcomingSessionsViewModel upcomingViewModel;
    private Session session;

    /**
     * Called once the delete completion event arrives. Reports RESULT_OK with the deleted id and
     * sessionDeleted=true, then closes this screen.
     */
    private void returnDeleteResult() {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_SQUAD_ID", sessionId);
        intent.putExtra("sessionDeleted", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A missing extra or a ClassCastException is only logged. In that case session stays null, or
     * squadResponses stays the initial empty list.
     */
    private void parseIntentExtras(Intent intent) {
        if (intent != null && intent.hasExtra("SESSION")) {
            try {
                Session session = (Session) intent.getSerializableExtra("SESSION");
                sessionId = session.getSessionId();
                this.session = session;
            } catch (ClassCastException ex) {
                Log.e(TAG, ex.toString());
            }
        } else {
            Log.e(TAG, "Session not found");
        }

        if (intent != null && intent.hasExtra("BUNDLE_SQUAD_DATA")) {
            try {
                squadResponses = getIntent().getParcelableArrayListExtra("BUNDLE_SQUAD_DATA");
                for (SquadResponse squadResponse : squadResponses) {
                    this.squadNames.add(squadResponse.getSquadName());
                }
            } catch (ClassCastException ex) {
                Log.e(TAG, ex.toString());
            }
        } else {
            Log.e(TAG, "Session ID not found");
        }
    }

    /**
     * Preselects the last squad in the list and needs at least one squad. With an empty list the
     * index is -1, get throws IndexOutOfBoundsException, and the exception leaves onCreate.
     */
    private void showInitialSquadName() {
        String squadName = this.squadNames.get(this.squadNames.size() - 1);
        selectedSquadIndex = this.squadNames.size() - 1;
        this.squadName.setText(squadName);
    }


    /**
     * Squad path of Next: copies the squad's sport onto the session, then requests the upcoming
     * sessions of the session's month. The answer arrives later in onUpcomingSessionsLoaded.
     */
    private void applyPersonalDate() {
        Calendar calendar = Calendar.getInstance();
        int sessionSquadSport = squadResponses.get(selectedSquadIndex).getSquadSport();
        // Every constant whose value equals the squad's sport is applied, so the last match wins.
        // RUNNING is never applied, which leaves the session's current sport in place.
        for (SportEnum s : SportEnum.values()) {
            if (s.getValue() == sessionSquadSport && s != SportEnum.RUNNING) {
                session.setSessionSport(s);
            }
        }
        calendar.setTimeInMillis(session.getSessionStartTime().getTime());
        // Calendar.MONTH counts from 0, so a session in March (2) asks for month 3.
        upcomingViewModel.fetchUpcomingSessions(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, false);
    }

    /**
     * Positive-button handler; the dialog and button arguments are ignored.
     */
    private void onDeleteConfirmed(int sessionId, DialogInterface dialogInterface, int i) {
        deleteSession(sessionId);
    }

    /**
     * Reached on the main thread from onDeleteSessionFailed. Hides the overlay and shows the
     * event's message.
     */
    private void onDeleteFailed(FailedDeleteSessionEvent event) {
        showDeleteProgress(false);
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
        Log.e(TAG, "Unable to connect to APEX");
    }

    private void onDeleteProgress(DeleteSessionProgressEvent event) {
        downloadProgressBar.setProgress(event.getProgress());
    }

    private void onDeleteCompleted() {
        showDeleteProgress(false);
    }

    /**
     * The dialog shown here is hidden again by openSessionEditor or openSessionSelector once the
     * next screen starts.
     */
    private void onNextClicked(View v) {
        showCustomDialog();
        if (personalSelected) {
            openSessionEditor(session);
        } else {
            applyPersonalDate();
        }
    }

    private void onPersonalClicked(View v) {
        selectSegment(0);
    }

    private void onSquadClicked(View v) {
        selectSegment(1);
    }

    private void onDeleteClicked(View v) {
        showDeleteDialog(sessionId);
    }

    private void onSquadNameClicked(View v) {
        showSquadPicker();
    }

    /**
     * Observer callback, fired after each fetch started by applyPersonalDate. A null or empty
     * result, or no same-day match for the squad, goes straight to the editor; any match opens the
     * selector.
     */
    private void onUpcomingSessionsLoaded(List<UpcomingSession> upcomingSessions) {
        if (upcomingSessions != null && !upcomingSessions.isEmpty()) {
            filterUpcomingSessions(upcomingSessions);
            if (this.upcomingSessions.isEmpty())
                openSessionEditor(session);
            else
                openSessionSelector();
            Log.i("UpcomingSession result", "isNotEmpty");
        } else {
            openSessionEditor(session);
            Log.i("UpcomingSession result", "isEmpty");
        }
    }

    /**
     * Listener on the dialog's next button. Keeps the picked index and shows the chosen squad's
     * name in the field.
     */
    private void onSquadPicked(View v) {
        selectedSquadIndex = squadPicker.getPickerValue();
        squadName.setText(squadPicker.getSelectedSquad().getSquadName());
        squadPicker.setSelectedIndex(selectedSquadIndex);
    }

    /**
     * Personal sessions get squad name, squad id and management id set to null; squad sessions get
     * the selected squad. Request code 1 is shared with openSessionSelector, so onActivityResult
     * handles both screens the same way.
     */
    private void openSessionEditor(Session session) {
            if (personalSelected) {
                session.setSessionSquadName(null);
                session.setSessionSquadId(null);
                session.setSessionManagementId(null);
            } else {
                applySquadToSession();
            }
            Intent intent = new Intent(this, ActivitySessionEditor.class);
            intent.putExtra("SESSION", session);
            intent.putExtra("SESSION_FIRST_SYNC", true);
            intent.putExtra("SHOW SPORT PICKER", false);
            startActivityForResult(intent, 1);
            if (isCustomDialogShowing()) {
                hideCustomDialog();
            }
    }

    /**
     * Uses the dialog's current selection once the dialog exists, and otherwise
     * selectedSquadIndex, which onCreate set to the last squad. The management id is left as it
     * is.
     */
    private void applySquadToSession() {
        String selectedSquadId;
        String selectedSquadName;
        if (squadPicker == null) {
            selectedSquadId = squadResponses.get(selectedSquadIndex).getSquadId();
            selectedSquadName = squadResponses.get(selectedSquadIndex).getSquadName();
        } else {
            selectedSquadId = squadPicker.getSelectedSquad().getSquadId();
            selectedSquadName = squadPicker.getSelectedSquad().getSquadName();
        }
        session.setSessionSquadId(selectedSquadId);
        session.setSessionSquadName(selectedSquadName);
    }


    private void setClickListeners() {
        btnNext.setOnClickListener((v) -> onNextClicked(v));
        segmentedPersonal.setOnClickListener((v) -> onPersonalClicked(v));
        segmentedSquad.setOnClickListener((v) -> onSquadClicked(v));
        tvToolbarDeleteBtn.setOnClickListener((v) -> onDeleteClicked(v));
        squadName.setOnClickListener((v) -> onSquadNameClicked(v));
    }

    /**
     * Observing with this activity as lifecycle owner ties delivery to its lifecycle, so callbacks
     * stop once it is destroyed.
     */
    private void observeUpcomingSessions() {
        Observer<List<UpcomingSession>> upcomingSessionsObserver = (upcomingSessions -> onUpcomingSessionsLoaded(upcomingSessions));
        upcomingViewModel.getUpcomingSessions().observe(this, upcomingSessionsObserver);
    }

    /**
     * Showing resets the bar to 0 and labels it as deleting before making the overlay visible.
     * Hiding only removes the overlay.
     */
    private void showDeleteProgress(boolean isProgressShown) {
        if (isProgressShown) {
            tvDownloadProgress.setText(getString(R.string.deleting));
            downloadProgressBar.setProgress(0.0F);
            downloadProgressBar.setProgressColor(getResources().getColor(R.color.apex_red, null));
            downloadProgressBarView.setVisibility(View.VISIBLE);
        } else {
            downloadProgressBarView.setVisibility(View.GONE);
        }
    }

    /**
     * A new dialog is built on each tap and replaces the previous one. It starts at the current
     * selectedSquadIndex.
     */
    private void showSquadPicker() {
        squadPicker = new SquadPickerDialog(ActivitySessionEditorType.this, squadResponses);
        squadPicker.setNextListener((v) -> onSquadPicked(v));
        squadPicker.setSelectedIndex(selectedSquadIndex);
        squadPicker.show();
    }

    /**
     * Wraps each filtered session in a CalendarSessionsModel with a null first argument. The
     * chosen squad is applied to the session before it is attached, so the selector receives both.
     */
    private void openSessionSelector() {
        ArrayList<CalendarSessionsModel> calendarSessions = new ArrayList<>();
        for (UpcomingSession upcoming : upcomingSessions) {
            calendarSessions.add(new CalendarSessionsModel(null, upcoming));
        }
        Intent intent = new Intent(this, ActivitySelectSession.class);
        intent.putParcelableArrayListExtra("UPCOMING_SESSIONS", calendarSessions);
        applySquadToSession();
        intent.putExtra("SESSION", session);
        if (isCustomDialogShowing()) {
            hideCustomDialog();
        }
        startActivityForResult(intent, 1);
    }

    // Keeps the upcoming sessions on the same day as this session that belong to the selected squad.
    private void filterUpcomingSessions(List<UpcomingSession> upcomingSessions) {
        Calendar etaDate = Calendar.getInstance();
        etaDate.setTimeInMillis(session.getSessionStartTime().getTime());
        String squadId;
        // Same squad source as applySquadToSession, so the filter and the session agree on the
        // squad.
        if (squadPicker == null) {
            squadId = squadResponses.get(selectedSquadIndex).getSquadId();
        } else {
            squadId = squadPicker.getSelectedSquad().getSquadId();
        }

        if (!upcomingSessions.isEmpty()) {
            for (UpcomingSession upcomingSession : upcomingSessions) {
                Calendar upcomingDate = Calendar.getInstance();
                upcomingDate.setTimeInMillis(upcomingSession.getSessionStartTime());
                // Compares year and day-of-year in the default time zone. Sessions at 09:00 and
                // 18:00 on one day match, while 23:30 and 00:30 the next day do not, although they
                // are an hour apart.
                if (etaDate.get(Calendar.YEAR) == upcomingDate.get(Calendar.YEAR) &&
                        etaDate.get(Calendar.DAY_OF_YEAR) == upcomingDate.get(Calendar.DAY_OF_YEAR)) {
                    if (upcomingSession.getSessionSquadId().equals(squadId)) {
                        this.upcomingSessions.add(upcomingSession);
                    }
                }
            }
        } else {
            Log.i("UpcomingSessions", "list is empty");
        }
    }

    /**
     * 0 selects personal and any other value selects squad. Swaps the two segment backgrounds,
     * shows the squad input only for squad, and records the choice in personalSelected.
     */
    private void selectSegment(int type) {
        if (type == 0) {
            segmentedSquad.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_unselected, getApplicationContext().getTheme()));
            segmentedPersonal.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_selected, getApplicationContext().getTheme()));
            segmentedInputContainer.setVisibility(View.GONE);
            TransitionManager.beginDelayedTransition(mainParent);
            personalSelected = true;
        } else {
            segmentedSquad.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_selected, getApplicationContext().getTheme()));
            segmentedPersonal.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_unselected, getApplicationContext().getTheme()));
            segmentedInputContainer.setVisibility(View.VISIBLE);
            TransitionManager.beginDelayedTransition(mainParent);
            personalSelected = false;
        }
    }

    /**
     * Posts the request on the default EventBus. The handler of DeleteSessionEvent reports back
     * through the progress, failure and completion events received below.
     */
    public void deleteSession(int id) {
        this.sessionId = id;
        showDeleteProgress(true);
        EventBus.getDefault().post(new DeleteSessionEvent(id));
    }

    /**
     * The cancel button has an empty handler, so the dialog just closes.
     */
    public void showDeleteDialog(int id) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_theme);
        dialogBuilder.setMessage(getResources().getString(R.string.delete_apex_session));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.str_download_delete), (dialogInterface, i) -> onDeleteConfirmed(id, dialogInterface, i));
        dialogBuilder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {

        });
        dialogBuilder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 covers both child screens. Only RESULT_OK is forwarded, with the returned
        // Session if present and sessionSaved=true, and this screen then closes; any other result
        // leaves the user here.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Intent returnIntent = new Intent();
                if (data != null && data.hasExtra("SESSION")) {
                    returnIntent.putExtra("SESSION", (Session) data.getSerializableExtra("SESSION"));
                }
                returnIntent.putExtra("sessionSaved", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sessions_editor_personal_squad);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        parseIntentExtras(getIntent());
        SessionImportViewModel sessionImportViewModel = ViewModelProviders.of(this).get(SessionImportViewModel.class);
        upcomingViewModel = ViewModelProviders.of(this).get(UpcomingSessionsViewModel.class);
        observeUpcomingSessions();
        setClickListeners();
        showInitialSquadName();
    }

    @Subscribe
    public void onDeleteSessionFailed(FailedDeleteSessionEvent event) {
        runOnUiThread(() -> onDeleteFailed(event));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceiveDeleteProgress(DeleteSessionProgressEvent event) {
        runOnUiThread(() -> onDeleteProgress(event));
    }

    @Subscribe
    public void onReceiveDeleteSessionResponse(DeleteSessionCompletedEvent event) {
        runOnUiThread(() -> returnDeleteResult());
        runOnUiThread(() -> onDeleteCompleted());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.upcomingSessions != null && !this.upcomingSessions.isEmpty()) {
            this.upcomingSessions.clear();
        }
    }

}
