/*
 * Keeps all state in static fields, so the instance returned by init or initialize is only a
 * handle, and every accessor works on the same pool, session and user id. init must run before
 * anything that touches the pool; until then getInstance and the pool getters return null. The
 * current user is looked up in the pool first and then through setUser's id. Sessions arrive
 * through setCurrentSession or refreshSession, and reset and signOut clear what is held here.
 */
package com.elterix.apexconsumer.auth;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.regions.Region;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.network.retrofit.Interface.UserSessionCallback;

/**
 * Holds the sign-in user pool, built once from ConstraintsApi's settings, with the current session
 * and the id of the user signing in. The pool's client talks to ConstraintsApi's base URL.
 */
public class AuthManager {

    /**
     * Set once by init; later init calls return it unchanged, so any new Context they pass is
     * ignored.
     */
    private static AuthManager instance;
    private static CognitoUserPool userPool;
    private static CognitoUserSession currentSession;
    private static String userId;

    private AuthManager(Context context) {
        // Anonymous credentials: the pool's calls carry no AWS access keys.
        AmazonCognitoIdentityProviderClient client = new AmazonCognitoIdentityProviderClient(
                new AnonymousAWSCredentials(), new ClientConfiguration());
        client.setRegion(Region.getRegion(ConstraintsApi.cognitoRegion));
        // The endpoint overrides the regional host implied by the region set above.
        client.setEndpoint(ConstraintsApi.getBaseUrl());
        userPool = new CognitoUserPool(context, ConstraintsApi.getUserPoolId(), ConstraintsApi.getClientId(),
                ConstraintsApi.getClientSecret(), client);
    }

    /**
     * synchronized, so two first calls cannot build two pools; the null check inside keeps the
     * first one.
     */
    public static synchronized AuthManager init(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    public static AuthManager initialize(Context context) {
        return init(context);
    }

    public static AuthManager getInstance() {
        return instance;
    }

    public static CognitoUserPool getUserPool() {
        return userPool;
    }

    public static CognitoUserPool getPool() {
        return userPool;
    }

    /**
     * The signed-in user (the pool's last signed-in user, else the user set by setUser), or null
     * when nobody is signed in.
     */
    public static CognitoUser getCurrentUser() {
        // Needs init to have run, since userPool is null before it.
        CognitoUser user = userPool.getCurrentUser();
        // A user whose id is null counts as nobody signed in, so the userId fallback is tried.
        if (user.getUserId() != null) {
            return user;
        }
        // Example: with no stored sign-in and setUser(email) called, this returns the pool's user
        // for that email; with neither, it returns null.
        return userId != null ? userPool.getUser(userId) : null;
    }

    public CognitoUser getCognitoUser() {
        return getCurrentUser();
    }

    public CognitoUser getUser(String email) {
        return userPool.getUser(email);
    }

    public String getUserId() {
        // Returns null whenever getCurrentUser does; the id comes from the user object, not from
        // the userId field.
        CognitoUser user = getCurrentUser();
        return user != null ? user.getUserId() : null;
    }

    /**
     * setUser and setUserId set the same field; it is only a fallback for getCurrentUser.
     */
    public static void setUser(String user) {
        userId = user;
    }

    public static void setUserId(String user) {
        userId = user;
    }

    public static CognitoUserSession getSession() {
        return currentSession;
    }

    public static void setCurrentSession(CognitoUserSession session) {
        currentSession = session;
    }

    /**
     * Asks the pool for a fresh session of the current user (the SDK refreshes it with the stored
     * refresh token) and hands the result to the callback; without one it hands back the session held.
     */
    public static void refreshSession(final UserSessionCallback callback) {
        // Uses the pool's current user directly, without getCurrentUser's fallback to userId.
        userPool.getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                // Stored before the callback runs, so getSession already returns the fresh session
                // inside it.
                currentSession = session;
                callback.onUserSession(session);
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String id) {
                // No continuation is resumed: a request for sign-in details, an MFA code or a
                // challenge ends the attempt, and the caller gets the held session, which may be
                // null.
                callback.onUserSession(currentSession);
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
                callback.onUserSession(currentSession);
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
                callback.onUserSession(currentSession);
            }

            @Override
            public void onFailure(Exception exception) {
                // Every path calls the callback exactly once; on failure it receives the held
                // session, possibly null.
                callback.onUserSession(currentSession);
            }
        });
    }

    /**
     * Forgets the session and the user id held here; the pool's stored tokens stay.
     */
    public static void reset() {
        currentSession = null;
        userId = null;
    }

    /**
     * Signs the current user out of the pool (its stored tokens are cleared) and resets.
     */
    public static void signOut() {
        CognitoUser user = getCurrentUser();
        if (user != null) {
            // Skipped when getCurrentUser finds nobody; reset still runs.
            user.signOut();
        }
        reset();
    }

    public static String getErrorMessage(Exception exception) {
        // Service errors give the server's message; any other exception gives its localized
        // message, which can be null.
        if (exception instanceof AmazonServiceException) {
            return ((AmazonServiceException) exception).getErrorMessage();
        }
        return exception.getLocalizedMessage();
    }
}
