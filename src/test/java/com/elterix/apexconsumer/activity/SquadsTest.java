/*
 * Drives the squad screens under Robolectric for a signed-in player. Each join goes through the
 * add-squad screen's code field, terms toggle and button, and then the test checks what the squads
 * list, the coaches screen or the join hint shows. The helpers join and listAfterJoining share
 * that flow, and joinedSquad reads the squad name from the latest dialog, so a successful join is
 * detected from the feedback dialog rather than from the screen. Each check on asynchronously
 * loaded views first goes through waitFor with a condition and then asserts that same condition
 * again. One test builds SquadPickerDialog directly from fixed squads.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.SocialTests.post;
import static com.elterix.apexconsumer.SocialTests.signIn;
import static com.elterix.apexconsumer.SocialTests.texts;
import static com.elterix.apexconsumer.SocialTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.dialogs.SquadPickerDialog;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;
import com.elterix.apexconsumer.viewmodel.UpcomingSessionsViewModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Squads: join by code, the list and its coaches, a join awaiting a coach's approval and its
 * cancelling, the join refusals, and picking a squad's upcoming session.
 */
@RunWith(RobolectricTestRunner.class)
public class SquadsTest {

    @Test
    public void joinByCodeThenListShowsTheSquadAndItsCoaches() throws Exception {
        signIn("Cal Player");
        // The list must hold exactly one row before the screen is returned, so row 0 below is the
        // squad just joined.
        ActivitySquads squads = listAfterJoining("RIV16", "Riverside U16");
        RecyclerView list = squads.findViewById(R.id.squads_recyclerView);
        assertTrue(texts(list).contains("Riverside U16|"));
        // The coaches button starts a new activity; Robolectric does not launch it, so its intent
        // is taken from the shadow and the coaches screen is built from it.
        list.getChildAt(0).findViewById(R.id.cell_squads_viewCoachesButton).performClick();
        Intent coaches = shadowOf(squads).getNextStartedActivity();
        ActivitySquadCoaches screen = Robolectric.buildActivity(ActivitySquadCoaches.class, coaches).setup().get();
        // The coaches load after setup, so the list is waited on before the assertion.
        waitFor(() -> texts(screen.findViewById(R.id.squad_coaches_recyclerView)).contains("Sam Kelly"));

        assertTrue(texts(screen.findViewById(R.id.squad_coaches_recyclerView)).contains("Sam Kelly"));
    }

    @Test
    public void joinToASquadItsCoachApprovesIsPendingAndCanBeCancelled() throws Exception {
        signIn("Cal Player");
        ActivitySquads squads = listAfterJoining("NTH22", "Northgate Ladies");
        RecyclerView list = squads.findViewById(R.id.squads_recyclerView);
        View row = list.getChildAt(0);
        // A squad whose coach must approve the join shows a pending placeholder in place of the
        // coaches button on its row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.cell_squads_pendingPlaceholder).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.cell_squads_viewCoachesButton).getVisibility());
        row.findViewById(R.id.cell_squads_cancelRequest).performClick();
        // Cancelling asks for confirmation; the positive button of the latest dialog confirms it,
        // after which the list is expected to hide once it is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirmation_dialog_positive).performClick();
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getVisibility());

        // the server no longer lists the request
        ActivitySquads again = Robolectric.buildActivity(ActivitySquads.class).setup().get();
        // A freshly built screen loads the squads again, so its empty layout shows the cancel held
        // beyond the first screen's own list.
        waitFor(() -> again.findViewById(R.id.squads_no_squads_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.squads_no_squads_layout).getVisibility());
    }

    @Test
    public void unknownCodeAndSecondJoinAreToldApart() throws Exception {
        signIn("Cal Player");
        // An unknown code leaves the add-squad screen open with the not-found text in its hint
        // view.
        TextView helper = join("NOPE1").findViewById(R.id.add_squad_hintInput);
        waitFor(() -> helper.getText().toString().equals(App.getAppContext().getString(R.string.join_squad_not_found_error)));
        assertEquals(App.getAppContext().getString(R.string.join_squad_not_found_error), helper.getText().toString());

        // The first join of a valid code must succeed, detected by the feedback dialog naming a
        // squad, before a second join can be refused as a duplicate.
        join("HRB01");
        waitFor(() -> joinedSquad() != null);
        // A second add-squad screen with the same code gets the already-joined text instead, so
        // the two refusals are told apart by distinct strings.
        TextView again = join("HRB01").findViewById(R.id.add_squad_hintInput);
        waitFor(() -> again.getText().toString().equals(App.getAppContext().getString(R.string.join_squad_already_joined)));
        assertEquals(App.getAppContext().getString(R.string.join_squad_already_joined), again.getText().toString());
    }

    @Test
    public void upcomingSessionOfMySquadIsPickedForTheSession() throws Exception {
        String token = signIn("Cal Player");
        // The join is made directly with the signed-in token rather than through the screens, so
        // only the session picking is driven through views.
        post(token, "squad/join/user/put/HRB01", new JSONObject());
        // The month of the day three days ahead is fetched; for example, on the 30th of a 31-day
        // month this is the 2nd of the next month, and that next month is fetched.
        LocalDate day = LocalDate.now().plusDays(3);
        UpcomingSessionsViewModel model = new UpcomingSessionsViewModel(App.getInstance());
        model.fetchUpcomingSessions(day.getYear(), day.getMonthValue(), false);
        List<UpcomingSession> upcoming = DbTests.await(model.getUpcomingSessions());

        // The awaited sessions are handed to the selection screen as a parcelable list extra under
        // BUNDLE_UPCOMING_SESSIONS.
        Intent pick = new Intent(App.getAppContext(), ActivityUpcomingSessionSelection.class)
                .putParcelableArrayListExtra("BUNDLE_UPCOMING_SESSIONS", new ArrayList<>(upcoming));
        ActivityUpcomingSessionSelection screen = Robolectric.buildActivity(ActivityUpcomingSessionSelection.class, pick).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView_select_session);
        // Exactly one session is expected, the squad's training, so row 0 is the one clicked.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("Training|"));
        list.getChildAt(0).findViewById(R.id.workout_ll_view).performClick();

        // Clicking a row sets the activity result, and the chosen session comes back under
        // BUNDLE_SESSION_SELECTED carrying its id.
        UpcomingSession chosen = shadowOf(screen).getResultIntent().getParcelableExtra("BUNDLE_SESSION_SELECTED");
        assertEquals("harbour-training", chosen.getSessionId());
    }

    @Test
    public void squadPickerGivesTheSquadItShowsWhenAPendingOnePrecedesIt() {
        // Only the first squad's boolean is true, and that squad comes ahead of the other two.
        SquadPickerDialog picker = new SquadPickerDialog(Robolectric.buildActivity(Activity.class).setup().get(), Arrays.asList(
                new SquadResponse("Northgate Ladies", null, null, true, 9, "pending", 1, null),
                new SquadResponse("Harbour FC", null, null, false, 9, "harbour", 1, null),
                new SquadResponse("Riverside U16", null, null, false, 9, "riverside", 1, null)));
        // The next listener does nothing; the choice is read from getSelectedSquad instead.
        picker.setNextListener(v -> { });
        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker names = dialog.findViewById(R.id.registration_np_sport);
        // The given list has pending at index 0, harbour at 1 and riverside at 2. Expecting
        // riverside for wheel value 1 means the wheel shows Harbour FC at 0 and Riverside U16 at
        // 1, so a shown index must map past the pending entry rather than straight to list index
        // 1.
        names.setValue(1);
        dialog.findViewById(R.id.register_dialog_btn_next).performClick();
        assertEquals("riverside", picker.getSelectedSquad().getSquadId());

        // Selecting by id must move the wheel to Harbour FC's shown position, which is checked
        // through the displayed values at the current value.
        picker.selectSquadById("harbour");
        assertEquals("Harbour FC", names.getDisplayedValues()[names.getValue()]);
    }

    /** The squad name the join feedback dialog shows, null while it isn't shown. */
    private static String joinedSquad() {
        // getLatestDialog is null before any dialog has shown, and a dialog without the name view
        // also yields null, so both read as not joined yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog == null ? null : dialog.findViewById(R.id.joinSquadDialog_squad_name);
        return name == null ? null : name.getText().toString();
    }

    /** Joins by code (the feedback names the squad), then opens the squads screen once it lists the one squad. */
    private static ActivitySquads listAfterJoining(String code, String name) throws Exception {
        join(code);
        // The name is compared as soon as the dialog appears, so a join that lands in the wrong
        // squad fails here, before the list is opened.
        waitFor(() -> joinedSquad() != null);
        assertEquals(name, joinedSquad());
        ActivitySquads squads = Robolectric.buildActivity(ActivitySquads.class).setup().get();
        RecyclerView list = squads.findViewById(R.id.squads_recyclerView);
        // Waiting for exactly one child keeps callers from reading row 0 before it exists.
        waitFor(() -> list.getChildCount() == 1);
        return squads;
    }

    /** Types the code, ticks the terms and presses join on a new add-squad screen. */
    private static ActivityAddSquads join(String code) {
        ActivityAddSquads add = Robolectric.buildActivity(ActivityAddSquads.class).setup().get();
        ((EditText) add.findViewById(R.id.add_squad_codeInput)).setText(code);
        ((RadioButton) add.findViewById(R.id.add_squad_terms_confirmation)).setChecked(true);
        // The terms toggle is set before the button is pressed; the screen is returned so callers
        // can read its hint view.
        add.findViewById(R.id.add_squad_button).performClick();
        return add;
    }
}
