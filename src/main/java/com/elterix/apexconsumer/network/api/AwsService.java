/*
 * Declares user registration, update and profile calls whose responses arrive through LiveData
 * that the caller observes. It also declares saveUser, which takes a User and returns a long
 * directly rather than through LiveData.
 */
package com.elterix.apexconsumer.network.api;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.network.response.AwsProfileResponse;
import com.elterix.apexconsumer.network.response.AwsRegistrationResponse;
import com.elterix.apexconsumer.network.response.AwsUserUpdateResponse;

import org.json.JSONObject;

public interface AwsService {
    LiveData<AwsRegistrationResponse> registerUser(String authorization, JSONObject registrationJson);

    LiveData<AwsUserUpdateResponse> updateUser(JSONObject userUpdateJson, String userId);

    long saveUser(User user);

    LiveData<AwsProfileResponse> getProfile(String authorization, JSONObject profileJson);
}
