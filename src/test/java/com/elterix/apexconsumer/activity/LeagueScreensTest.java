/*
 * Walks the league screens against the server. Leagues are created and queried through post(),
 * activities are built with Robolectric, and each screen's RecyclerView is read with texts() or
 * polled with waitFor until the content from the server arrives. Hand-offs between screens are
 * done by hand: the started Intent is taken from the shadow activity and the next activity is
 * built from it. Any result is fed back with receiveResult. openLeague finds the league by id in
 * the parsed list and opens ActivityLeagueMembers with it, for the invite and image tests.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.SocialTests.post;
import static com.elterix.apexconsumer.SocialTests.signIn;
import static com.elterix.apexconsumer.SocialTests.tap;
import static com.elterix.apexconsumer.SocialTests.texts;
import static com.elterix.apexconsumer.SocialTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.ui_model.League;
import com.elterix.apexconsumer.parsers.LeagueParser;

import net.alhazmy13.mediapicker.Image.ImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** Leagues: the list, creation, members, invites through the friend search, removal and the image. */
@RunWith(RobolectricTestRunner.class)
public class LeagueScreensTest {

    @Test
    public void listShowsMyLeaguesAndAddOpensCreation() throws Exception {
        String owner = signIn("Ann Owner");
        post(owner, "league/create", new JSONObject().put("leagueName", "Zeta League"));
        post(owner, "league/create", new JSONObject().put("leagueName", "Alpha League"));

        ActivityLeagueList list = Robolectric.buildActivity(ActivityLeagueList.class).setup().get();
        RecyclerView leagues = list.findViewById(R.id.listViewLeagues);
        // Two rows mean both created leagues have loaded.
        waitFor(() -> leagues.getChildCount() == 2);

        // Zeta League is created before Alpha League, yet Alpha is expected first, so the list is
        // expected to be ordered by name rather than by creation.
        assertTrue(texts(leagues).startsWith("Alpha League|"));
        assertTrue(texts(leagues).contains("Zeta League|"));
        shadowOf(list).clickMenuItem(R.id.menu_item_create_league);
        // The create menu item starts the members screen with the creation flag set, rather than
        // creating anything on this screen.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityLeagueMembers.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("BUNDLE_LEAGUE_CREATE", false));
    }

    @Test
    public void createLeagueThroughTheNameDialog() throws Exception {
        String owner = signIn("Ann Owner");
        Intent create = new Intent(ApplicationProvider.getApplicationContext(), ActivityLeagueMembers.class)
                .putExtra("BUNDLE_LEAGUE_CREATE", true);
        ActivityLeagueMembers members = Robolectric.buildActivity(ActivityLeagueMembers.class, create).setup().get();

        // With BUNDLE_LEAGUE_CREATE set the screen opens a name dialog at once, so the latest
        // dialog is that one; its text field has the id etWorkoutTitle.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etWorkoutTitle)).setText("Sunday Five");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView name = members.findViewById(R.id.league_name);
        // Waits for the heading to show the new name before the server's list is asked for it.
        waitFor(() -> "Sunday Five".contentEquals(name.getText()));

        assertEquals("Sunday Five", name.getText().toString());
        assertEquals("Sunday Five", post(owner, "league/get/list", new JSONObject())
                .getJSONArray("data").getJSONObject(0).getString("leagueName"));
        // its owner can invite through the search
        Toolbar toolbar = members.findViewById(R.id.toolbar);
        // The toolbar menu may be filled in after setup, so the search item is polled for before
        // it is asserted.
        waitFor(() -> toolbar.getMenu().findItem(R.id.search) != null);
        assertNotNull(toolbar.getMenu().findItem(R.id.search));
    }

    @Test
    public void inviteFromFriendSearchThenRemoveTheInvite() throws Exception {
        // A random 8-character suffix makes the guest's name one the search can single out, so the
        // first row found is this guest.
        String suffix = UUID.randomUUID().toString().substring(0, 8);
        String guest = signIn("Zoe " + suffix);
        String owner = signIn("Ann Owner");
        String leagueId = post(owner, "league/create", new JSONObject().put("leagueName", "Cup"))
                .getJSONObject("data").getString("leagueId");
        ActivityLeagueMembers members = openLeague(owner, leagueId);
        RecyclerView memberList = members.findViewById(R.id.listViewLeagueMembers);
        // A single row: the owner alone, before any invite.
        waitFor(() -> memberList.getChildCount() == 1);

        shadowOf(members).clickMenuItem(R.id.search);
        // The search is started for a result, so its intent is taken from the shadow and the
        // friends screen is built from that intent.
        Intent search = shadowOf(members).getNextStartedActivityForResult().intent;
        ActivityLeagueFriends friends = Robolectric.buildActivity(ActivityLeagueFriends.class, search).setup().get();
        ((EditText) friends.findViewById(R.id.search_src_text)).setText(suffix);
        RecyclerView found = friends.findViewById(R.id.recyclerview_friends_suggested);
        waitFor(() -> texts(found).contains("Zoe " + suffix));
        tap(found.getChildAt(0).findViewById(R.id.cell_friends_btn_follow));
        // After the follow tap the row stays the only one but turns into an invited row: its
        // follow button hides, and the assertion below expects the cancel-invite button instead.
        waitFor(() -> found.getChildCount() == 1 && !found.getChildAt(0)
                .findViewById(R.id.cell_friends_btn_follow).isShown());

        assertTrue(found.getChildAt(0).findViewById(R.id.cell_friends_btn_cancelInvite).isShown());
        // The guest's first notification must be the league invite for this league.
        JSONObject invite = post(guest, "user/notifications/get", new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertEquals("LEAGUE_INVITE", invite.getString("type"));
        assertEquals(leagueId, invite.getString("leagueId"));

        friends.onBackPressed();
        // The friends screen's result intent goes back to the members screen, which then lists the
        // pending guest as a second row.
        shadowOf(members).receiveResult(search, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        waitFor(() -> memberList.getChildCount() == 2);
        // Clicking the guest's row opens a sheet with resend and remove actions; remove withdraws
        // the invite.
        memberList.getChildAt(1).performClick();
        assertTrue(members.findViewById(R.id.tva_sheet_resend_invite).isShown());
        tap(members.findViewById(R.id.tva_sheet_remove));
        waitFor(() -> memberList.getAdapter().getItemCount() == 1);

        // Removal must clear both the league's pending users on the server and the guest's
        // notification.
        JSONObject league = post(owner, "league/get", new JSONObject().put("leagueId", leagueId)).getJSONObject("data");
        assertEquals(0, league.getJSONArray("leagueUsersPending").length());
        assertEquals(0, post(guest, "user/notifications/get", new JSONObject()).getJSONArray("data").length());
    }

    @Test
    public void ownerChangesTheLeagueImageThroughThePicker() throws Exception {
        String owner = signIn("Ann Owner");
        String leagueId = post(owner, "league/create", new JSONObject().put("leagueName", "Cup"))
                .getJSONObject("data").getString("leagueId");
        Application app = ApplicationProvider.getApplicationContext();
        // Camera and storage permissions are granted up front so tapping the image can start the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityLeagueMembers members = openLeague(owner, leagueId);
        // A non-empty league name shows the league has loaded before its image is tapped.
        waitFor(() -> ((TextView) members.findViewById(R.id.league_name)).getText().length() > 0);

        tap(members.findViewById(R.id.cv_league_image));
        Intent pick = shadowOf(members).getNextStartedActivityForResult().intent;
        // The picker is only created, not fully set up, and whatever result intent it holds is
        // passed back as RESULT_OK.
        ImageActivity picker = Robolectric.buildActivity(ImageActivity.class, pick).create().get();
        shadowOf(members).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // A one-element array lets the lambda hand the last URL it saw to the final assertion.
        String[] url = new String[1];
        // Polls the server until the league image URL ends in .png. A failing post is rethrown as
        // AssertionError so the checked exception can leave the lambda.
        waitFor(() -> {
            try {
                url[0] = post(owner, "league/get", new JSONObject().put("leagueId", leagueId))
                        .getJSONObject("data").optString("leagueImageUrl", "");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return url[0].endsWith(".png");
        });

        assertTrue(url[0].endsWith(".png"));
    }

    /** Opens the league as the leaderboard's menu does, with the league the list parsed. */
    private static ActivityLeagueMembers openLeague(String token, String leagueId) throws Exception {
        League league = null;
        // Keeps the last league whose id matches; if none matches, league stays null and the extra
        // carries null.
        for (League mine : LeagueParser.parseLeagues(post(token, "league/get/list", new JSONObject()).toString())) {
            league = leagueId.equals(mine.getLeagueId()) ? mine : league;
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ActivityLeagueMembers.class)
                .putExtra("BUNDLE_LEAGUE", league);
        return Robolectric.buildActivity(ActivityLeagueMembers.class, intent).setup().get();
    }
}
