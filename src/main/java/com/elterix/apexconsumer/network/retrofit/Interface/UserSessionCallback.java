/*
 * Receives a Cognito user session through a single callback method.
 */
package com.elterix.apexconsumer.network.retrofit.Interface;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

public interface UserSessionCallback {
    void onUserSession(CognitoUserSession session);
}
