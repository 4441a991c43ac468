/*
 * Runs account flows using AccountTest's sign-up and sign-in helpers and the app's local database.
 * register() posts a profile through AwsRegistrationViewModel, and signedInUser() also stores that
 * profile locally and records the email as the user id in AppPreferences. Each test drives a
 * profile, privacy or dashboard screen and checks the result on the server through
 * serverProfile(), which fetches with the current session's ID token, and locally through
 * localUser(). Checks poll with waitUntil because saves finish asynchronously; serverShows()
 * treats a missing profile as not yet true.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.DbTests.await;
import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static com.elterix.apexconsumer.SocialTests.tap;
import static com.elterix.apexconsumer.activity.AccountTest.assertStarted;
import static com.elterix.apexconsumer.activity.AccountTest.logIn;
import static com.elterix.apexconsumer.activity.AccountTest.message;
import static com.elterix.apexconsumer.activity.AccountTest.nextStarted;
import static com.elterix.apexconsumer.activity.AccountTest.pick;
import static com.elterix.apexconsumer.activity.AccountTest.signIn;
import static com.elterix.apexconsumer.activity.AccountTest.signUp;
import static com.elterix.apexconsumer.activity.AccountTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.BenchmarkRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.viewmodel.AwsProfileViewModel;
import com.elterix.apexconsumer.viewmodel.AwsRegistrationViewModel;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import net.alhazmy13.mediapicker.Image.ImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/** A signed-in user's account: sign-in to the dashboard, profile edits, privacy, deletion, logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Used with signIn for every account; after deletion the same sign-in must return null.
     */
    private static final String PASSWORD = "Secret123!";

    /** Android starts the library's provider (it hands Picasso.get() the context); Robolectric does not by default. */
    @Before
    public void startPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void signInWithProfileSavesTheUserAndOpensTheDashboard() throws Exception {
        String email = "login-known@example.org";
        // The account is signed up, signed in and registered, then signed out so the login screen
        // has to sign in afresh.
        signUp(email);
        signIn(email, PASSWORD);
        register(email);
        AuthManager.signOut();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        Intent next = logIn(login, email, PASSWORD);
        assertStarted(ActivityDashboard.class, next);
        // The login saved the server profile locally, so the name is the one register() sent.
        assertEquals("Old Name", localUser(email).getUserName());
        // A profile without benchmark groups gets them assigned and sent to the server.
        waitUntil(() -> serverShows(user -> user.getUserProData() != null));
    }

    @Test
    public void profileAndNotificationEditsAreSavedLocallyAndOnTheServer() throws Exception {
        String email = "profile@example.org";
        signedInUser(email);
        ActivityProfileUpdate update = Robolectric.buildActivity(ActivityProfileUpdate.class).setup().get();
        // Waiting for the username field makes sure the profile has loaded before anything is
        // changed.
        waitUntil(() -> ((TextView) update.findViewById(R.id.etv_username)).getText().length() > 0);
        // The registration time sent in register() is shown as month and year.
        assertEquals("Member since Mar-2024", ((TextView) update.findViewById(R.id.tv_signup_date)).getText().toString());
        // Chooses sport type 4, which the server and local checks below read back as
        // getUserSportType() == 4.
        pick(update, R.id.ll_btn_sport, R.id.registration_np_sport, 4);
        tap(update.findViewById(R.id.btn_save));
        // Save closes the screen at once; the server update is awaited separately after it.
        assertTrue(update.isFinishing());
        waitUntil(() -> serverShows(user -> user.getUserSportType() == 4));
        assertEquals(4, localUser(email).getUserSportType());

        ActivityProfileUpdateNotifications notifications = Robolectric.buildActivity(ActivityProfileUpdateNotifications.class).setup().get();
        // Idles the main looper so the screen's posted loading work runs before the switch is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat invites = notifications.findViewById(R.id.switchLeagueNotifications);
        // register() sent userNotificationLeagueInvites as true, so the switch is checked once
        // loaded and one click turns it off.
        waitUntil(invites::isChecked);
        invites.performClick();
        assertTrue(shadowOf(notifications).clickMenuItem(R.id.menu_item_update_profile_save));
        waitUntil(() -> serverShows(user -> !user.isUserNotificationLeagueInvites()));
        assertFalse(localUser(email).isUserNotificationLeagueInvites());
    }

    @Test
    public void federationEditsAreSavedToTheUser() throws Exception {
        String email = "federation@example.org";
        signedInUser(email);
        ActivityProfileUpdate update = Robolectric.buildActivity(ActivityProfileUpdate.class).setup().get();
        waitUntil(() -> ((TextView) update.findViewById(R.id.etv_username)).getText().length() > 0);
        ((TextView) update.findViewById(R.id.tv_federation_value)).setText("FED-77");
        ((TextView) update.findViewById(R.id.tv_federation_name_value)).setText("County FA");
        // The sport edit marks when the save has reached the local user.
        pick(update, R.id.ll_btn_sport, R.id.registration_np_sport, 4);
        tap(update.findViewById(R.id.btn_save));
        // The local user is polled because there is no server check for the federation fields
        // here.
        waitUntil(() -> localUser(email).getUserSportType() == 4);
        assertEquals("FED-77", localUser(email).getUserAssociatedFederationId());
        assertEquals("County FA", localUser(email).getUserAssociatedFederation());
    }

    @Test
    public void chosenProGroupIsSavedOnTheServer() throws Exception {
        signedInUser("pro-group@example.org");
        // A pro benchmark group saved locally so the pro-data picker can offer it at index 0.
        Benchmark group = new Benchmark();
        group.setBenchmarkGroupId("senior-soccer-male");
        group.setBenchmarkGroupName("Senior soccer");
        group.setBenchmarkGroupIsPro(true);
        run(() -> BenchmarkRepository.getInstance().saveBenchmark(group));
        ActivityProfileUpdate update = Robolectric.buildActivity(ActivityProfileUpdate.class).setup().get();
        waitUntil(() -> ((TextView) update.findViewById(R.id.etv_username)).getText().length() > 0);
        // A save with the pro group still unchosen is refused.
        pick(update, R.id.ll_btn_gender, R.id.registration_np_sport, 1);
        tap(update.findViewById(R.id.btn_save));
        // The refusal is an alert carrying the pro validation string, and the screen stays open.
        assertEquals(update.getString(R.string.str_update_pro_validation), message(ShadowDialog.getLatestDialog()));
        assertFalse(update.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        // Picking index 0 stores the group's id in AppPreferences, which is checked next.
        pick(update, R.id.ll_btn_pro_data, 0, 0);
        assertEquals("senior-soccer-male", new AppPreferences().getProId(update));
        tap(update.findViewById(R.id.btn_save));
        waitUntil(() -> serverShows(user -> user.getUserProData() != null));
        // The server keeps the pro data as a JSON string whose benchmarkGroupId is the chosen
        // group.
        assertEquals("senior-soccer-male", new JSONObject(serverProfile().getUserProData()).getString("benchmarkGroupId"));
    }

    @Test
    public void pickedAvatarIsUploadedToTheProfile() throws Exception {
        signedInUser("avatar@example.org");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityProfileUpdate update = Robolectric.buildActivity(ActivityProfileUpdate.class).setup().get();
        waitUntil(() -> ((TextView) update.findViewById(R.id.etv_username)).getText().length() > 0);
        tap(update.findViewById(R.id.cv_user_img));
        Intent pick = shadowOf(update).getNextStartedActivityForResult().intent;
        // The picker activity is fully set up, and whatever result code and intent it sets are
        // passed back to the profile screen.
        ShadowActivity picker = shadowOf(Robolectric.buildActivity(ImageActivity.class, pick).setup().get());
        shadowOf(update).receiveResult(pick, picker.getResultCode(), picker.getResultIntent());
        waitUntil(() -> serverShows(user -> user.getUserProfileImageUrl() != null));
    }

    @Test
    public void privacySaveUpdatesTheServerAndTheLocalUser() throws Exception {
        String email = "privacy@example.org";
        signedInUser(email);
        ActivityProfileUpdatePrivacy privacy = Robolectric.buildActivity(ActivityProfileUpdatePrivacy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat visible = privacy.findViewById(R.id.switchPrivacy);
        // register() sent visibility 1, so the switch starts checked; clicking it makes the saved
        // value 0.
        waitUntil(visible::isChecked);
        visible.performClick();
        assertTrue(shadowOf(privacy).clickMenuItem(R.id.menu_item_update_profile_save));
        // The screen finishing marks the save as done, after which both the server and the local
        // copy must read 0.
        waitUntil(privacy::isFinishing);
        assertEquals(0, serverProfile().getUserProfileVisibility());
        assertEquals(0, localUser(email).getUserProfileVisibility());
    }

    @Test
    public void privacySaveWithoutASessionClosesItsProgressAndSaysSo() throws Exception {
        signedInUser("privacy-out@example.org");
        ActivityProfileUpdatePrivacy privacy = Robolectric.buildActivity(ActivityProfileUpdatePrivacy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat visible = privacy.findViewById(R.id.switchPrivacy);
        waitUntil(visible::isChecked);
        visible.performClick();
        // Signing out after the screen has loaded leaves the save without a session, which drives
        // it down its failure path.
        AuthManager.signOut();
        assertTrue(shadowOf(privacy).clickMenuItem(R.id.menu_item_update_profile_save));
        // On failure an alert must be showing and no progress dialog may still be open.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void deleteAccountRemovesItAndReturnsToTheLoginPath() throws Exception {
        String email = "delete@example.org";
        signedInUser(email);
        ActivityProfileUpdatePrivacy privacy = Robolectric.buildActivity(ActivityProfileUpdatePrivacy.class).setup().get();
        // Delete asks for confirmation, which confirm() accepts.
        privacy.findViewById(R.id.ll_btn_delete_account).performClick();
        confirm();
        Intent next = nextStarted(privacy);
        assertStarted(ActivityLoginPath.class, next);
        assertNull(signIn(email, PASSWORD));
        // Besides the sign-in failing, the local user row must be removed.
        waitUntil(() -> localUser(email) == null);
    }

    @Test
    public void logoutFromTheDrawerWipesTheDataAndReturnsToTheLoginPath() throws Exception {
        String email = "logout@example.org";
        signedInUser(email);
        // The Choreographer is paused with a 16 ms frame delay before the dashboard is built, so
        // frame callbacks run as the looper clock advances.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        MenuItem logout = drawer.getMenu().findItem(R.id.nav_logout);
        // The logout item is passed straight to the activity's handler and then confirmed through
        // the same dialog path as deletion.
        dashboard.onNavigationItemSelected(logout);
        confirm();
        Intent next = nextStarted(dashboard);
        assertStarted(ActivityLoginPath.class, next);
        // Logout leaves the stored user id as an empty string.
        assertEquals("", new AppPreferences().getCognitoUserId(dashboard));
        // Signed out, the pool's user has no tokens left: a session refresh asks for a sign-in.
        AtomicReference<Object> session = new AtomicReference<>(email);
        AuthManager.refreshSession(session::set);
        // session starts out holding the email string and is compared by identity, so any value
        // the callback delivers, null included, ends the wait.
        waitUntil(() -> session.get() != email);
        assertNull(session.get());
        waitUntil(() -> localUser(email) == null);
    }

    // helpers

    /** A user signed up and in, with a profile on the server and in the local database. */
    private static void signedInUser(String email) throws Exception {
        // The order matters: signIn must have produced a session before register reads its ID
        // token.
        signUp(email);
        signIn(email, PASSWORD);
        User user = register(email);
        run(() -> new UserRepository().saveUser(user));
        // The stored id is the email, the same key localUser looks users up by.
        new AppPreferences().setCognitoUserId(ApplicationProvider.getApplicationContext(), email);
    }

    /**
     * Posts a profile with fixed values that the tests assert against: name Old Name, visibility
     * 1, sport 0 and league invites on. It then blocks until the registration result arrives and
     * returns the profile the server answered with.
     */
    private static User register(String email) throws Exception {
        JSONObject profile = new JSONObject();
        profile.put("email", email);
        profile.put("userName", "Old Name");
        profile.put("userProfileVisibility", 1);
        profile.put("userSportType", 0);
        profile.put("userGender", 1);
        profile.put("userNotificationLeagueInvites", true);
        // as ActivityRegisterProfile sends it, in milliseconds: 15 March 2024
        profile.put("userRegistrationDate", 1710504000000L);
        AwsRegistrationViewModel registration = new AwsRegistrationViewModel();
        registration.register(AuthManager.getSession().getIdToken().getJWTToken(), profile);
        return await(registration.getRegistrationResult()).getUserProfile();
    }

    /** Whether the server's profile, once the server has answered with one, passes the check. */
    private static boolean serverShows(Predicate<User> check) {
        User user = serverProfile();
        return user != null && check.test(user);
    }

    /**
     * Uses a new view model and fetch on each call, so polling always sees the latest server
     * state; an interrupt is rethrown as AssertionError.
     */
    private static User serverProfile() {
        AwsProfileViewModel server = new AwsProfileViewModel();
        server.fetchProfile(new JSONObject(), AuthManager.getSession().getIdToken().getJWTToken());
        try {
            return await(server.getProfileResult()).getUserProfile();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks the user row up by email and returns null when none exists; failures are rethrown as
     * AssertionError so lambdas can call it.
     */
    private static User localUser(String email) {
        try {
            return call(() -> App.getInstance().getDatabase().userDao().findUserById(email));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idles the main looper so the confirmation dialog is showing, clicks its positive button,
     * then idles again so the work posted by the click runs.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
