/*
 * Exercises the leaderboard screen against the server through SocialTests helpers. Users are
 * signed in, sessions are posted with session(), and ActivityLeaderboards is started with start().
 * Its weekly list is then read as one string of cell texts. Rows are matched by the upper-cased
 * name followed by "|", and order is checked by index within that string. The third test puts a
 * listener on the shared Volley queue to catch the moment the leaderboard request is queued and
 * destroys the activity at that point. It then checks that a board opened afresh still fills in.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.SocialTests.post;
import static com.elterix.apexconsumer.SocialTests.signIn;
import static com.elterix.apexconsumer.SocialTests.texts;
import static com.elterix.apexconsumer.SocialTests.userOf;
import static com.elterix.apexconsumer.SocialTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.model.ui_model.League;
import com.elterix.apexconsumer.parsers.LeagueParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;


/** Leaderboards: this week's players ordered by distance from their stored sessions, per sport and per league. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LeaderboardsTest {

    @Test
    public void weeklyBoardOrdersByDistanceAndFollowsTheSport() throws Exception {
        String other = signIn("Bob Runner");
        String me = signIn("Ann Leader");
        DbTests.saveUser(userOf(me));
        // Far above what other tests store this week, so the two lead the global board.
        session(other, 900000);
        session(me, 800000);

        ActivityLeaderboards boards = start(new Intent(ApplicationProvider.getApplicationContext(), ActivityLeaderboards.class));
        RecyclerView list = boards.findViewById(R.id.recyclerview_leaderboard_weekly);
        waitFor(() -> texts(list).contains("ANN LEADER|"));
        String shown = texts(list);
        // Bob's 900000 is above Ann's 800000, so his row must come first; the >= 0 guard keeps a
        // missing row, index -1, from passing the order check.
        assertTrue(shown.indexOf("BOB RUNNER|") >= 0 && shown.indexOf("BOB RUNNER|") < shown.indexOf("ANN LEADER|"));

        // Every session posted here uses sport "0", so after switching to running the empty-state
        // view is expected to become visible.
        shadowOf(boards).clickMenuItem(R.id.menu_sport_running);
        waitFor(() -> boards.findViewById(R.id.scores_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, boards.findViewById(R.id.scores_empty).getVisibility());
    }

    @Test
    public void leagueBoardCountsOnlyItsMembers() throws Exception {
        String outsider = signIn("Cy Outside");
        String member = signIn("Bob Member");
        String me = signIn("Ann Leader");
        DbTests.saveUser(userOf(me));
        // The new league's id comes back under data.leagueId and is needed for the invite and
        // accept calls that follow.
        String leagueId = post(me, "league/create", new JSONObject().put("leagueName", "Cup"))
                .getJSONObject("data").getString("leagueId");
        post(me, "league/invite", new JSONObject().put("leagueId", leagueId).put("userId", userOf(member)));
        post(member, "league/receive", new JSONObject().put("leagueId", leagueId).put("acceptInvitiation", true));
        // The distances are 9000 > 7000 > 5000, so a counted outsider would rank first; the first
        // row reading "1|BOB MEMBER|7000|" shows he was left out.
        session(outsider, 9000);
        session(member, 7000);
        session(me, 5000);
        // The first parsed league from Ann's list is handed to the screen as the BUNDLE_LEAGUE
        // extra.
        League league = LeagueParser.parseLeagues(post(me, "league/get/list", new JSONObject()).toString()).get(0);

        ActivityLeaderboards boards = start(new Intent(ApplicationProvider.getApplicationContext(), ActivityLeaderboards.class)
                .putExtra("BUNDLE_LEAGUE", league));
        RecyclerView list = boards.findViewById(R.id.recyclerview_leaderboard_weekly);
        waitFor(() -> texts(list).contains("ANN LEADER|"));
        assertTrue(texts(list).startsWith("1|BOB MEMBER|7000|"));
        assertFalse(texts(list).contains("CY OUTSIDE"));
    }

    @Test
    public void leavingBeforeTheBoardAnswersDropsTheAnswer() throws Exception {
        String me = signIn("Ann Leaver");
        DbTests.saveUser(userOf(me));
        session(me, 700000);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ActivityLeaderboards.class);
        RequestQueue queue = VolleyRequestQueue.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue();
        AtomicBoolean asked = new AtomicBoolean();
        // Sets asked once a request whose URL contains "leaderboard" is queued; the finally block
        // removes the listener so it does not stay on the shared queue.
        RequestQueue.RequestEventListener board = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("leaderboard")) asked.set(true);
        };
        queue.addRequestEventListener(board);
        try {
            ActivityController<ActivityLeaderboards> left = Robolectric.buildActivity(ActivityLeaderboards.class, intent).setup();
            // one main-thread task at a time, so the screen goes as soon as its board is asked for
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // Runs queued main-looper tasks one at a time and sleeps 10 ms when idle so background
            // work can post more. It gives up after 3000 rounds and stops as soon as the board
            // request is queued.
            for (int i = 0; i < 3000 && !asked.get(); i++) {
                if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
            }
            assertTrue(asked.get());
            // The activity is destroyed while its request is still outstanding; the second start
            // below must still show its own answer.
            left.pause().stop().destroy();
        } finally {
            queue.removeRequestEventListener(board);
        }
        // the answer to the board left comes while the board opened again waits for its own
        RecyclerView list = start(intent).findViewById(R.id.recyclerview_leaderboard_weekly);
        waitFor(() -> texts(list).contains("ANN LEAVER|"));
        assertTrue(texts(list).contains("ANN LEAVER|"));
    }

    /** A soccer session of the given distance, started now. */
    private static void session(String token, double distance) throws Exception {
        // Seconds since the epoch, from milliseconds divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        // The session id is a random int below 100000. The sport is "0", and the distance goes in
        // sessionMetricData.totalDistance.
        post(token, "session/create", new JSONObject().put("sessionId", (int) (Math.random() * 100000)).put("sessionSport", "0")
                .put("sessionStartTime", now).put("sessionMetricData", new JSONObject().put("totalDistance", distance)));
    }

    /**
     * setup() takes the activity through create, start and resume, so its views can be read as
     * soon as it returns.
     */
    private static ActivityLeaderboards start(Intent intent) {
        return Robolectric.buildActivity(ActivityLeaderboards.class, intent).setup().get();
    }
}
