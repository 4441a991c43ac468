/*
 * Runs the app's HTTP clients against the server the test run starts: Retrofit services from
 * ApiServiceFactory, UserRepository's LiveData calls, and plain Volley requests. Each test user is
 * signed up and signed in through AuthManager's user pool. Tokens reach the server in two ways:
 * the Retrofit tests first make a session current with AuthManager.setCurrentSession, while the
 * Volley helpers put an ID-token JWT straight into the Authorization header. Replies are collected
 * by polling the main looper. Several tests also pin down server rules: refused unlock codes,
 * league invites, weekly leaderboards and rejected tokens.
 */
package com.elterix.apexconsumer.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.jobs.UploadUserDeviceJob;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.network.request.body.UnlockCodeRequest;
import com.elterix.apexconsumer.network.response.AwsProfileResponse;
import com.elterix.apexconsumer.network.response.AwsRegistrationResponse;
import com.elterix.apexconsumer.network.response.DeviceAuthenticationResponse;
import com.elterix.apexconsumer.network.response.GetUserApexDeviceResponse;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app's HTTP clients against the stand-in server that the test run starts
 * (StandInServerListener), and the server's rules that the jobs and screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientsTest {

    @Test
    public void retrofitServiceSendsTheSessionsToken() throws Exception {
        CognitoUserSession session = signIn();
        // Both the upload job and the later getUserApexDevice call run after this session has been
        // made current.
        AuthManager.setCurrentSession(session);
        APEXDevice device = new APEXDevice();
        // Expected back on the list call as the device id "12345", which is "12" and "345" written
        // out and joined.
        device.setApex16Id(12);
        device.setApex48Id(345);
        device.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());
        device.setApexBleAddress("00:11:22:33:44:55");
        device.setApexDeviceName("Pod");
        device.setApexEncryptionKey(new int[]{1, 2, 3, 4});
        device.setDeviceLastUpdated(new Date());
        // The job queue runs jobs off the main thread (Room refuses the main thread).
        Throwable[] failure = new Throwable[1];
        // The one-element failure array carries any throwable out of the worker thread, because an
        // exception thrown there would not reach JUnit. Joining before the assertion ensures
        // failure[0] is final when it is read.
        Thread worker = new Thread(() -> {
            try {
                new UploadUserDeviceJob(device).onRun();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        worker.start();
        worker.join();
        assertNull(failure[0]);

        JsonObject list = new JsonObject();
        list.addProperty("cpFlag", 0);
        GetUserApexDeviceResponse devices = ApiServiceFactory.createApiService().getUserApexDevice(list).execute().body();
        // The status code comes back as the string "0", not a number.
        assertEquals("0", devices.getStatusCode());
        assertEquals("12345", devices.getApexDevices().get(0).getApexDeviceId());
        // A matching userId shows the server tied the uploaded device to the signed-in user.
        assertEquals(session.getUsername(), devices.getApexDevices().get(0).getUserId());
    }

    @Test
    public void unlockCodeIsRefused() throws Exception {
        AuthManager.setCurrentSession(signIn());
        DeviceAuthenticationResponse reply = ApiServiceFactory.createApiService()
                .validateUnlockCode(new UnlockCodeRequest(0, "A1B2C")).execute().body();
        // A refusal arrives as a normal body with status code "400" and no activation code object,
        // not as an HTTP error.
        assertEquals("400", reply.getStatusCode());
        assertNull(reply.getUserActivationCode());
    }

    @Test
    public void userServicesRegisterAndReadTheProfile() throws Exception {
        String token = signIn().getIdToken().getJWTToken();
        UserRepository repository = new UserRepository();

        // UserRepository returns LiveData, so each call is read through await. Registration and
        // profile reads use the same ID token.
        AwsRegistrationResponse registered = await(repository.registerUser(token, new JSONObject().put("userName", "Ann Lee")));
        assertEquals("Ann Lee", registered.getUserProfile().getUserName());
        AwsProfileResponse profile = await(repository.getProfile(token, new JSONObject()));
        // The profile's userId must equal the one returned at registration, which shows both calls
        // resolve to the same user.
        assertEquals(registered.getUserProfile().getUserId(), profile.getUserProfile().getUserId());
    }

    @Test
    public void inviteMakesANotificationAndAcceptingAddsTheMember() throws Exception {
        String owner = signIn().getIdToken().getJWTToken();
        CognitoUserSession invited = signIn();
        String guest = invited.getIdToken().getJWTToken();
        // The invited user registers a profile before being invited.
        volley(guest, "user/registration", new JSONObject().put("userName", "Bob Ray"));
        String leagueId = volley(owner, "league/create", new JSONObject().put("leagueName", "Sunday League"))
                .getJSONObject("data").getString("leagueId");

        volley(owner, "league/invite", new JSONObject().put("leagueId", leagueId).put("userId", invited.getUsername()));
        // The first notification for the invited user must be this league's invite.
        JSONObject invite = volley(guest, "user/notifications/get", new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertEquals("LEAGUE_INVITE", invite.getString("type"));
        assertEquals(leagueId, invite.getString("leagueId"));

        // The body key is sent exactly as the server reads it.
        volley(guest, "league/receive", new JSONObject().put("leagueId", leagueId).put("acceptInvitiation", true));
        JSONObject league = volley(owner, "league/get", new JSONObject().put("leagueId", leagueId)).getJSONObject("data");
        // After acceptance the invited user is the second entry in leagueUsers. The pending list
        // and the guest's notifications are both empty, so accepting clears the invite.
        assertEquals(invited.getUsername(), league.getJSONArray("leagueUsers").getJSONObject(1).getString("userId"));
        assertEquals(0, league.getJSONArray("leagueUsersPending").length());
        assertEquals(0, volley(guest, "user/notifications/get", new JSONObject()).getJSONArray("data").length());
    }

    @Test
    public void leaderboardOrdersUsersByMetricForThePeriod() throws Exception {
        CognitoUserSession first = signIn();
        CognitoUserSession second = signIn();
        // Times are in seconds. The third session starts 40 × 86400 s = 40 days earlier, which is
        // outside the week ending now.
        long now = System.currentTimeMillis() / 1000;
        volley(first.getIdToken().getJWTToken(), "session/create", session(1, now, 5000));
        volley(second.getIdToken().getJWTToken(), "session/create", session(2, now, 8000));
        volley(first.getIdToken().getJWTToken(), "session/create", session(3, now - 40 * 86400, 20000));

        JSONObject data = volley(first.getIdToken().getJWTToken(), "leaderboard/get/weekly",
                new JSONObject().put("date", now).put("sport", 1).put("limit", 20)).getJSONObject("data");
        JSONArray distance = data.getJSONArray("totalDistance");
        int firstPlace = place(distance, first.getUsername());
        int secondPlace = place(distance, second.getUsername());
        // The check secondPlace >= 0 shows the second user was found. The comparison then also
        // rules out firstPlace being -1, and puts the 8000 m user ahead of the 5000 m user.
        assertTrue(secondPlace >= 0 && secondPlace < firstPlace);
        assertEquals(8000, distance.getJSONObject(secondPlace).getDouble("metricValue"), 0);
        assertEquals(5000, distance.getJSONObject(firstPlace).getDouble("metricValue"), 0);
        // The caller's own total is 5000, not 25000, so the 20000 m session from 40 days ago is
        // left out of the weekly period.
        assertEquals(5000, data.getJSONObject("user").getDouble("totalDistance"), 0);
    }

    @Test
    public void unknownTokenIsRejected() throws Exception {
        String token = signIn().getIdToken().getJWTToken();
        // Keeps the token up to and including its last '.', then swaps the final segment for
        // "AAAA". The token still has the JWT shape, but that segment no longer matches.
        String forged = token.substring(0, token.lastIndexOf('.') + 1) + "AAAA";
        // Uses send rather than volley so the error comes back as a value instead of being thrown.
        // Volley reports a 401 or 403 reply as AuthFailureError.
        Object reply = send(forged, "user/notifications/get", new JSONObject());
        assertTrue(reply instanceof AuthFailureError);
    }

    /**
     * Linear scan that returns the index of the first entry with this userId, or -1 if none
     * matches.
     */
    private static int place(JSONArray board, String userId) throws Exception {
        for (int i = 0; i < board.length(); i++) {
            if (board.getJSONObject(i).getString("userId").equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a session/create body. The start time is in seconds, and sessionSport is sent as the
     * string "1".
     */
    private static JSONObject session(int id, long start, double distance) throws Exception {
        return new JSONObject().put("sessionId", id).put("sessionSport", "1").put("sessionStartTime", start)
                .put("sessionMetricData", new JSONObject().put("totalDistance", distance));
    }

    /** Signs a new user up and in through the app's sign-in manager; the pool is the stand-in's. */
    private static CognitoUserSession signIn() {
        // A random email makes every call create a new user, so one test can sign in as two
        // different users.
        String email = UUID.randomUUID() + "@example.com";
        Object[] result = new Object[1];
        // Sign-up success is ignored; any failure becomes an AssertionError.
        AuthManager.getUserPool().signUp(email, "Secret123", new CognitoUserAttributes(), null, new SignUpHandler() {
            @Override
            public void onSuccess(CognitoUser user, SignUpResult signUpResult) {
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        AuthManager.getUserPool().getUser(email).getSession(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                result[0] = session;
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                // Answers the pool's request for credentials with the same email and password used
                // at sign-up, then resumes the sign-in.
                continuation.setAuthenticationDetails(new AuthenticationDetails(email, "Secret123", null));
                continuation.continueTask();
            }

            // Left empty: if the pool asked for an MFA code or a challenge, nothing would resume
            // the task, and result[0] would stay null.
            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        // result[0] is read as soon as getSession returns, so this relies on onSuccess having run
        // by then; otherwise null is returned.
        return (CognitoUserSession) result[0];
    }

    private static JSONObject volley(String token, String path, JSONObject body) throws Exception {
        // Returns the JSON reply, and throws a VolleyError so a server error fails the test with
        // its cause. A timeout yields null.
        Object reply = send(token, path, body);
        if (reply instanceof VolleyError) {
            throw (VolleyError) reply;
        }
        return (JSONObject) reply;
    }

    /** Posts as the screens do, through the app's Volley queue; replies come on the main looper. */
    private static Object send(String token, String path, JSONObject body) throws Exception {
        Object[] reply = new Object[1];
        // The reply slot holds either a JSONObject or a VolleyError, whichever listener Volley
        // calls.
        JsonObjectRequest request = new JsonObjectRequest(ConstraintsApi.getBaseUrl() + path, body,
                response -> reply[0] = response, error -> reply[0] = error) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The raw token is sent with no scheme prefix in front of it.
                headers.put("Authorization", token);
                return headers;
            }
        };
        VolleyRequestQueue.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue().add(request);
        // Volley posts its listener calls to the main looper. Idling the looper lets those posted
        // calls run. The loop tries up to 1000 times at 5 ms (about 5 s) and returns null if
        // nothing arrived.
        for (int i = 0; i < 1000 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return reply[0];
    }

    /**
     * Uses the same polling as send. A null value counts as not yet delivered, so LiveData that
     * really holds null waits out the whole loop and returns null.
     */
    private static <T> T await(LiveData<T> data) throws Exception {
        for (int i = 0; i < 1000 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return data.getValue();
    }
}
