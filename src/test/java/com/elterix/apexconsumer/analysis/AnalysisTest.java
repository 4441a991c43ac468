/*
 * Opens the analysis screens for sessions kept in the local repository and checks what they show
 * and what their menu actions do. Each test signs a user in for a sport, builds a session with
 * DbTests.session, adjusts it and stores it through store, then opens a screen with an intent from
 * open that carries the session id. Signed.idle is called after each step that starts work, before
 * any view is read. The soccer tests cover the team analysis pages, benchmarks, mapping page and
 * editing; the running tests cover deletion and the recap.
 */
package com.elterix.apexconsumer.analysis;

import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static com.elterix.apexconsumer.SocialTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.SocialTests;
import com.elterix.apexconsumer.activity.ActivityRunningAnalysis;
import com.elterix.apexconsumer.activity.ActivitySessionEditor;
import com.elterix.apexconsumer.activity.ActivitySessionDetailed;
import com.elterix.apexconsumer.activity.ActivityTeamAnalysis;
import com.elterix.apexconsumer.model.BottomLeft;
import com.elterix.apexconsumer.model.BottomRight;
import com.elterix.apexconsumer.model.Drill;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.TopLeft;
import com.elterix.apexconsumer.model.TopRight;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.repository.SessionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The analysis screens of a stored session. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    /**
     * The signed-in user and every stored session share this address, so the sessions belong to
     * the user who is signed in.
     */
    private static final String USER = "analysis@example.org";

    /**
     * Builds the intent by class name in the app's package and puts the session id as an int extra
     * under SESSION_ID.
     */
    private static Intent open(Class<? extends Activity> screen, int sessionId) {
        Intent intent = new Intent();
        intent.setClassName("com.elterix.apexconsumer", screen.getName());
        intent.putExtra("SESSION_ID", sessionId);
        return intent;
    }

    private static void store(Session session) throws Exception {
        // The whole session is written through the repository before any screen opens, so the
        // screen can find it by id.
        run(() -> SessionRepository.getInstance().updateSessionWithoutMedia(session));
    }

    /** A soccer player with a completed profile and a session of theirs, not yet stored. */
    private static Session defendersSession(int sessionId, double totalDistance) throws Exception {
        User user = Signed.in(USER, SportEnum.SOCCER.getValue());
        // A completed profile holds the benchmark group the player picked.
        user.setUserProData("{\"benchmarkGroupId\": \"senior-soccer-male\"}");
        // The user is saved again after the profile data is set, so the stored copy carries the
        // benchmark group.
        run(() -> new UserRepository().saveUser(user));
        Session session = DbTests.session(sessionId, USER, totalDistance);
        session.setSessionFieldPosition("Left Defender");
        return session;
    }

    @Test
    public void teamAnalysisShowsTheSessionsPages() throws Exception {
        Session session = defendersSession(21, 7200);
        // 5400 s is the session's 90 minutes, which the benchmark rates are scaled by; the
        // distance 9350 replaces the 7200 the session was built with.
        session.setSessionTotalDuration(5400);
        session.setSessionTotalDistance(9350);
        // A match day session carries its two halves as drills.
        Date half = new Date((session.getSessionStartTime().getTime() + session.getSessionEndTime().getTime()) / 2);
        session.setSessionDrills(new ArrayList<>(Arrays.asList(new Drill("First half", session.getSessionStartTime(), half),
                new Drill("Second half", half, session.getSessionEndTime()))));
        store(session);

        ActivityTeamAnalysis screen = Robolectric.buildActivity(ActivityTeamAnalysis.class,
                open(ActivityTeamAnalysis.class, 21)).setup().get();
        Signed.idle(60);

        assertEquals("Session 21", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        ViewPager pages = screen.findViewById(R.id.team_analysis_view_pager);
        // The pager must hold three pages for this session.
        assertEquals(3, pages.getAdapter().getCount());
        // The recap's first card: the benchmarks, per-minute rates scaled by the session's 90 minutes, near the player's own.
        View card = ((ViewPager) screen.findViewById(R.id.soccer_view_pager)).getChildAt(0);
        assertEquals("TOTAL DISTANCE", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("9350 M", ((TextView) card.findViewById(R.id.tv_you_value)).getText().toString());
        for (int benchmark : new int[]{R.id.tv_community_value, R.id.tv_pro_value}) {
            // The text ends in " M", which is stripped before parsing. Each benchmark must lie
            // strictly between 4675 and 18700, half and double the player's 9350, so the check
            // tolerates the benchmark data without pinning exact values.
            double metres = Double.parseDouble(((TextView) card.findViewById(benchmark)).getText().toString().replace(" M", ""));
            assertTrue(metres > 9350 / 2.0 && metres < 9350 * 2.0);
        }

        // Edited from the menu, the stored session is saved again.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_edit_workout));
        ActivitySessionEditor editor = Robolectric.buildActivity(ActivitySessionEditor.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Signed.idle(20);
        tap(editor.findViewById(R.id.btn_save));
        Signed.idle(10);
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void teamAnalysisOpensForASoccerPlayerWithoutProData() throws Exception {
        // Signed in but with no completed profile: no stored benchmark group.
        Signed.in(USER, SportEnum.SOCCER.getValue());
        Session session = DbTests.session(25, USER, 7200);
        session.setSessionFieldPosition("Left Defender");
        // A practice session with no drills and no benchmark group must still open and fill the
        // player's own value.
        session.setSessionType(SessionTypeEnum.PRACTICE);
        session.setSessionTotalDistance(9350);
        store(session);

        ActivityTeamAnalysis screen = Robolectric.buildActivity(ActivityTeamAnalysis.class,
                open(ActivityTeamAnalysis.class, 25)).setup().get();
        Signed.idle(60);

        View card = ((ViewPager) screen.findViewById(R.id.soccer_view_pager)).getChildAt(0);
        assertEquals("9350 M", ((TextView) card.findViewById(R.id.tv_you_value)).getText().toString());
    }

    @Test
    public void practiceSessionShowsItsPitchOnTheMappingPage() throws Exception {
        Session session = defendersSession(24, 6400);
        session.setSessionType(SessionTypeEnum.PRACTICE);
        // The four corners form a small rectangle: both tops lie at latitude 53.3505 and both
        // bottoms at 53.3497, both lefts at longitude -6.2610 and both rights at -6.2595.
        session.setSessionFieldCoordinates(new SessionFieldCoordinates(new TopLeft(53.3505, -6.2610),
                new TopRight(53.3505, -6.2595), new BottomLeft(53.3497, -6.2610), new BottomRight(53.3497, -6.2595), 0));
        store(session);

        ActivityTeamAnalysis screen = Robolectric.buildActivity(ActivityTeamAnalysis.class,
                open(ActivityTeamAnalysis.class, 24)).setup().get();
        Signed.idle(20);
        ViewPager pages = screen.findViewById(R.id.team_analysis_view_pager);
        // Page 2 is the third and last page; passing false switches to it without smooth
        // scrolling.
        pages.setCurrentItem(2, false);
        Signed.idle(60);

        View map = pages.findViewById(R.id.card_view_container);
        // Being shown with a positive height means the map container was laid out on the visible
        // page, not only inflated.
        assertTrue(map.isShown() && map.getHeight() > 0);
        assertEquals("Heatmap", ((TextView) pages.findViewById(R.id.tv_practice_mapping_title)).getText().toString());
    }

    @Test
    public void deletingFromTheRunningAnalysisRemovesTheSessionAndReportsIt() throws Exception {
        Signed.in(USER, SportEnum.RUNNING.getValue());
        Session session = DbTests.session(22, USER, 5000);
        // The session's sport is set to running to match the signed-in user and the running
        // analysis screen.
        session.setSessionSport(SportEnum.RUNNING);
        store(session);

        ActivityRunningAnalysis screen = Robolectric.buildActivity(ActivityRunningAnalysis.class,
                open(ActivityRunningAnalysis.class, 22)).setup().get();
        Signed.idle(30);
        assertEquals("Session 22", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_delete_workout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Signed.idle(10);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The removed id comes back in the result intent; the default of 0 makes the check fail if
        // the extra is missing.
        assertEquals(22, shadowOf(screen).getResultIntent().getIntExtra(ActivityRunningAnalysis.removedSessionIdExtra, 0));
        // The repository no longer returns the session, so the delete reached storage and not only
        // the screen.
        assertNull(call(() -> SessionRepository.getInstance().getSession(22)));
    }

    @Test
    public void liveSessionRecapShowsTheSessionAndItsDistanceStats() throws Exception {
        Signed.in(USER, SportEnum.RUNNING.getValue());
        Session session = DbTests.session(23, USER, 4321);
        session.setSessionSport(SportEnum.RUNNING);
        session.setSessionTotalDistance(4321);
        store(session);

        // The recap is opened through SocialTests.openRecap with an intent of the same shape.
        ActivitySessionDetailed screen = SocialTests.openRecap(open(ActivitySessionDetailed.class, 23));
        Signed.idle(30);

        assertEquals("Session 23", ((TextView) screen.findViewById(R.id.workout_title_tv)).getText().toString());
        assertEquals("Total Distance", ((TextView) screen.findViewById(R.id.workout_stat_c2_title)).getText().toString());
        // The measure is the distance as a double's text, so 4321 shows as 4321.0 with no unit.
        assertEquals("4321.0", ((TextView) screen.findViewById(R.id.workout_stat_c2_measure)).getText().toString());
    }
}
