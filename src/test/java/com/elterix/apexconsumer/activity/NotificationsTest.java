/*
 * Drives the notification screen and the push service against the backend that SocialTests.post
 * reaches. The two screen tests set up a league invite, or an accepted invite, through the API as
 * two signed-in users. They then open ActivityNotifications, wait for one row, tap its accept
 * button and check that the server's notification list is empty. The push tests call
 * MyFirebaseMessagingService directly. One reads the tap intent of the posted notification through
 * Robolectric's shadows, and the other gives the service a new token and polls the server profile
 * after ActivityDashboard starts.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.SocialTests.post;
import static com.elterix.apexconsumer.SocialTests.signIn;
import static com.elterix.apexconsumer.SocialTests.tap;
import static com.elterix.apexconsumer.SocialTests.texts;
import static com.elterix.apexconsumer.SocialTests.userOf;
import static com.elterix.apexconsumer.SocialTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Notifications: a league invite shows, accepting joins the league, a join notice is deleted; push messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void inviteShowsAndAcceptAddsTheMember() throws Exception {
        String owner = signIn("Ann Owner");
        // The new league's id comes back under data.leagueId and is reused by the invite and by
        // the later league/get.
        String leagueId = post(owner, "league/create", new JSONObject().put("leagueName", "Sunday League"))
                .getJSONObject("data").getString("leagueId");
        String guest = signIn("Bob Ray");
        // The guest signs in after the owner, and the screen built next shows this invite, which
        // only the guest receives.
        post(owner, "league/invite", new JSONObject().put("leagueId", leagueId).put("userId", userOf(guest)));

        ActivityNotifications screen = Robolectric.buildActivity(ActivityNotifications.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_notifications);
        // waitFor polls until the list holds exactly one row; reading it straight after setup
        // could find it still empty.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("Ann Owner invited you to sunday League|"));
        // Tapping accept on the row is the only step that joins the guest; the test makes no API
        // call for it.
        tap(list.getChildAt(0).findViewById(R.id.notifications_accept_btn));
        // The empty-state view turns visible once the accepted invite has left the list.
        waitFor(() -> screen.findViewById(R.id.notifications_empty).getVisibility() == View.VISIBLE);

        JSONObject league = post(owner, "league/get", new JSONObject().put("leagueId", leagueId)).getJSONObject("data");
        // The guest is checked at index 1 of leagueUsers, after the league's first entry, so a
        // missing join makes getJSONObject(1) throw rather than pass.
        assertEquals(userOf(guest), league.getJSONArray("leagueUsers").getJSONObject(1).getString("userId"));
        // Accepting also clears the invite on the server, not only on screen.
        assertEquals(0, post(guest, "user/notifications/get", new JSONObject()).getJSONArray("data").length());
    }

    @Test
    public void joinNoticeIsDeletedWithOk() throws Exception {
        String guest = signIn("Bob Ray");
        // The owner signs in after the guest, the reverse of the first test's order, and the
        // screen below shows the owner's join notice.
        String owner = signIn("Ann Owner");
        String leagueId = post(owner, "league/create", new JSONObject().put("leagueName", "Cup"))
                .getJSONObject("data").getString("leagueId");
        post(owner, "league/invite", new JSONObject().put("leagueId", leagueId).put("userId", userOf(guest)));
        // The guest accepts through the API rather than the screen, which gives the owner the join
        // notice that this test then opens.
        post(guest, "league/receive", new JSONObject().put("leagueId", leagueId).put("acceptInvitiation", true));

        ActivityNotifications screen = Robolectric.buildActivity(ActivityNotifications.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_notifications);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("Bob Ray joined Cup|"));
        // On a join notice the same accept button acts as the Ok that deletes it.
        tap(list.getChildAt(0).findViewById(R.id.notifications_accept_btn));
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertEquals(0, list.getAdapter().getItemCount());
        // The owner's server-side list is empty too, so the deletion reached the backend and not
        // just the adapter.
        assertEquals(0, post(owner, "user/notifications/get", new JSONObject()).getJSONArray("data").length());
    }

    @Test
    public void pushOpensNotificationsWhenSignedInAndLoginOtherwise() {
        Application app = ApplicationProvider.getApplicationContext();
        // No Cognito user id is stored yet at this point, so the notification's tap leads to the
        // login screen.
        assertEquals(ActivityLogin.class.getName(), push("Ann invited you").getComponent().getClassName());

        // Storing a user id is what switches the tap target to ActivityNotifications.
        new AppPreferences().setCognitoUserId(app, "bob@example.org");
        android.content.Intent tap = push("Ann invited you");

        assertEquals(ActivityNotifications.class.getName(), tap.getComponent().getClassName());
        // Both pushes post under id 0, so the second replaced the first and this is the
        // notification from the second call.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Ann invited you", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void newPushTokenReachesTheServerOnTheNextDashboardStart() throws Exception {
        String user = signIn("Ann Owner");
        // The token is only handed to the service here; the test expects it on the server only
        // after the dashboard starts below.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-token-1");

        // Frames come every 16 ms as on a device.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Starting the dashboard is the step after which the stored token is expected on the
        // server.
        Robolectric.buildActivity(ActivityDashboard.class).setup();
        // profileOf fetches the profile afresh on every poll, until the server reports a push
        // token.
        waitFor(() -> profileOf(user).has("userPushToken"));
        assertEquals("fcm-token-1", profileOf(user).getString("userPushToken"));
    }

    /**
     * Wraps post's checked exceptions in an AssertionError so that the waitFor lambdas, which
     * cannot throw them, can call it.
     */
    private static JSONObject profileOf(String user) {
        try {
            return post(user, "user/profile", new JSONObject()).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a data message to the messaging service; returns the intent its notification's tap starts. */
    private static android.content.Intent push(String message) {
        // Each push gets a fresh service, but the NotificationManager belongs to the application,
        // so notifications from earlier calls stay in it.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The text goes in the data payload under the key message; the EXTRA_TEXT check in the
        // test shows it becomes the notification text.
        service.onMessageReceived(new RemoteMessage.Builder("apex@fcm.googleapis.com").addData("message", message).build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // contentIntent is a PendingIntent whose shadow exposes the Intent it wraps, which is what
        // a tap would start.
        return shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
    }
}
