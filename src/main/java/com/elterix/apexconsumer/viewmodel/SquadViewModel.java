/*
 * Manages the user's squads over the REST API. loadSquads, joinSquad and leaveSquad each first get
 * a Cognito session and pass its ID token JWT to the matching request method, whose Retrofit
 * callback publishes the outcome into LiveData. squads holds the list shown to the UI, joinMessage
 * carries the already-joined and not-found outcomes of a join, leaveSuccess flags a finished
 * leave, and errorMessage receives a localized network or general error text. The Retrofit
 * callbacks use setValue because Retrofit on Android delivers them on the main thread.
 */
package com.elterix.apexconsumer.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SquadViewModel extends AndroidViewModel {


    private MutableLiveData<String> statusMessage;

    /**
     * Replaced as a whole each time: by the fetched list, by a one-element list after a join, or
     * by a copy without the squad that was left.
     */
    private MutableLiveData<List<SquadResponse>> squads;

    private MutableLiveData<String> errorMessage;

    private MutableLiveData<String> joinMessage;

    private MutableLiveData<Boolean> leaveSuccess;

    public SquadViewModel(Application application) {
        super(application);

        statusMessage = new MutableLiveData<>();
        squads = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        joinMessage = new MutableLiveData<>();
        leaveSuccess = new MutableLiveData<>();
    }


    /**
     * A successful response with a null body is reported as a general error too.
     */
    private void requestSquads(final Context context, String token, String user){

            ApiServiceFactory.createApiService().getSquads(token, user).enqueue(new Callback<List<SquadResponse>>() {
                @Override
                public void onResponse(Call<List<SquadResponse>> call, Response<List<SquadResponse>> response) {
                    if(response!=null && response.isSuccessful()  && response.body() !=null){
                        squads.setValue(response.body());
                    }
                    else {
                        errorMessage.setValue(context.getString(R.string.str_general_error_description));

                    }
                }

                @Override
                public void onFailure(Call<List<SquadResponse>> call, Throwable t) {

                    // An IOException means the call failed at the network level, so it gets the
                    // network message; any other throwable gets the general one.
                    if (t instanceof IOException) {
                        errorMessage.setValue(context.getString(R.string.str_network_error_description));
                    } else {
                        errorMessage.setValue(context.getString(R.string.str_general_error_description));
                    }
                }
            });
    }

    /**
     * The order of checks matters: a 202 is kept out of the success branch so it reports "already
     * joined" instead of replacing squads. A 404 is not successful and gets the not-found message,
     * while another failure such as 500 reaches the general error.
     */
    private void requestJoinSquad(final Context context, String code, String token){
        ApiServiceFactory.createApiService().joinToASquad(token, code).enqueue(new Callback<SquadResponse>() {
            @Override
            public void onResponse(Call<SquadResponse> call, Response<SquadResponse> response) {
                if(response!=null && response.isSuccessful() && response.body()!=null && response.code() != 202){

                    // After a join the list holds only the joined squad, replacing any squads
                    // loaded earlier.
                    squads.setValue(Collections.singletonList(response.body()));
                }
                else if (response!=null && response.code() == 202){
                    joinMessage.setValue(context.getString(R.string.join_squad_already_joined));
                }
                else if (response!=null && response.code() == 404){
                    joinMessage.setValue(context.getString(R.string.join_squad_not_found_error));
                }
                else{
                    errorMessage.setValue(context.getString(R.string.str_general_error_description));
                }
            }

            @Override
            public void onFailure(Call<SquadResponse> call, Throwable t) {
                if(t instanceof IOException){
                    errorMessage.setValue(context.getString(R.string.str_network_error_description));
                }
                else{
                    errorMessage.setValue(context.getString(R.string.str_general_error_description));
                }
            }
        });
    }

    private void requestLeaveSquad(final Context context, final SquadResponse squad, String token){
        // The squad's id goes to the server, and the same object is later removed from squads.
        ApiServiceFactory.createApiService().leaveASquad(token, squad.getSquadId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response!=null && response.isSuccessful()){
                    // leaveSuccess is set before the local list is pruned, so no reload from the
                    // server is made.
                    leaveSuccess.setValue(true);
                    //refresh list
                    removeSquad(squad);
                }
                else{
                    errorMessage.setValue(context.getString(R.string.str_general_error_description));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if(t instanceof IOException){
                    errorMessage.setValue(context.getString(R.string.str_network_error_description));
                }
                else{
                    errorMessage.setValue(context.getString(R.string.str_general_error_description));
                }
            }
        });
    }

    /**
     * Works on a copy so the LiveData receives a new list instance. indexOf relies on
     * SquadResponse equality; with no match the copy is posted unchanged, and nothing happens
     * while squads has no value.
     */
    private void removeSquad(SquadResponse squadResponse){
        if (squads.getValue() != null) {
            List<SquadResponse> newSquads = new ArrayList<>(squads.getValue());
            int index = newSquads.indexOf(squadResponse);
            if(index > -1){
                newSquads.remove(index);
            }
            squads.setValue(newSquads);
        }
    }

    public MutableLiveData<String> getJoinMessage() {
        return joinMessage;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<String> getStatusMessage() {
        return statusMessage;
    }

    public MutableLiveData<Boolean> getLeaveSuccess() {
        return leaveSuccess;
    }

    /**
     * Only a successful session leads to a request, with the user id read from
     * AuthManager.getCurrentUser at callback time. The MFA, details and challenge callbacks are
     * empty, so those paths produce neither a request nor an error.
     */
    public void loadSquads(final Context context) {

        AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                requestSquads(context, cognitoUserSession.getIdToken().getJWTToken(), AuthManager.getCurrentUser().getUserId());
            }

            @Override
            public void onFailure(Exception e) {
                errorMessage.setValue(context.getString(R.string.str_general_error_description));
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

            }
        });
    }

    /**
     * Returns the mutable holder itself, so callers can set the list as well as observe it.
     */
    public MutableLiveData<List<SquadResponse>> getSquads2() {
        return squads;
    }

    /**
     * Same session flow as loadSquads; code is sent to the join endpoint as the squad to join.
     */
    public void joinSquad(final Context context, final  String code){

        AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                requestJoinSquad(context, code, cognitoUserSession.getIdToken().getJWTToken());
            }

            @Override
            public void onFailure(Exception e) {
                errorMessage.setValue(context.getString(R.string.str_general_error_description));
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

            }
        });
    }

    /**
     * The whole SquadResponse is passed on so the request can use its id and then remove that
     * object from squads.
     */
    public void leaveSquad(final Context context, final SquadResponse code){
        AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                requestLeaveSquad(context, code, cognitoUserSession.getIdToken().getJWTToken());
            }

            @Override
            public void onFailure(Exception e) {
                errorMessage.setValue(context.getString(R.string.str_general_error_description));
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

            }
        });
    }
}
