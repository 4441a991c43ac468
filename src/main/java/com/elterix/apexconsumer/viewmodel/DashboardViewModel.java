/*
 * Drives the dashboard. On construction it loads the user's session tuples on a background thread
 * for getSessionCount, and it exposes user, device and reversed graph LiveData keyed by the
 * signed-in user's id. ensureBenchmarks fills in missing pro and academy benchmark groups from
 * gender, sport and birth year, writes them to both the User and profileJson, then fetches a
 * Cognito session whose ID token sends profileJson to the update service. The reply flows through
 * the updateResponse mediator into handleUpdateResponse, which stores the returned benchmark group
 * ids in AppPreferences. Since profileJson is shared state, any assignment must happen before the
 * session callback sends the update.
 */
package com.elterix.apexconsumer.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.DashboardGraphTuple;
import com.elterix.apexconsumer.model.SessionTuple;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.GenderEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.ui_model.BenchmarkGroup;
import com.elterix.apexconsumer.network.response.AwsUserUpdateResponse;
import com.elterix.apexconsumer.repository.AcademyBenchmarkRepository;
import com.elterix.apexconsumer.repository.BenchmarkRepository;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.network.api.AwsService;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardViewModel extends ViewModel {

    /**
     * Filled by fetchSessions on a background thread; it stays null until that finishes, and
     * getSessionCount reports null as zero.
     */
    private List<SessionTuple> sessions;

    /**
     * Declared as AwsService but built as a UserRepository; it sends profile updates in
     * sendUserUpdate and saves users in checkUserSynced.
     */
    private AwsService userUpdateSource;
    private UserRepository userRepository;
    private DeviceRepository deviceRepository;
    private SessionRepository dashboardRepository;


    /**
     * Each response LiveData from sendUserUpdate is added as a source; handleUpdateResponse sets
     * the raw response here, including null, before reading it.
     */
    private MediatorLiveData<AwsUserUpdateResponse> updateResponse;

    /**
     * Collects the fields sent by the next update; the assign methods add userProData and
     * userAcadamy keys to it.
     */
    private JSONObject profileJson;
    private MutableLiveData<String> syncStatus;
    private LiveData<List<DashboardGraphTuple>> dashboardGraphs;

    private LiveData<User> userLiveData;
    private LiveData<APEXDevice> deviceLiveData;

    public User currentUser;



    public DashboardViewModel() {

        profileJson = new JSONObject();
        userUpdateSource = new UserRepository();
        userRepository = new UserRepository();
        deviceRepository = DeviceRepository.getInstance();
        dashboardRepository = SessionRepository.getInstance();
        BenchmarkRepository.getInstance();
        AcademyBenchmarkRepository.getInstance();

        updateResponse = new MediatorLiveData<>();
        new MediatorLiveData<>();
        syncStatus = new MutableLiveData<>();
        dashboardGraphs = new MutableLiveData<>();


        // Starts the session load as soon as the view model exists, so the count can be read later
        // without another call.
        loadSessionsInBackground();
    }

    /**
     * Initialises AuthManager with the application context, then asks Cognito for the current
     * session. Only onSuccess sends the update, using the ID token's JWT as identifier; failure
     * and the MFA, details and challenge callbacks all do nothing, so no update is sent in those
     * cases.
     */
    private void requestUserUpdate(final Context context){

        AuthManager.initialize(App.getAppContext());

        AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {

                sendUserUpdate(cognitoUserSession.getIdToken().getJWTToken(), context);
            }

            @Override
            public void onFailure(Exception e) {
                //on failure do nothing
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
     * Collections.reverse works in place, so the list passed in is itself reordered and returned.
     */
    List<DashboardGraphTuple> reverseGraphs(List<DashboardGraphTuple> list){
        Collections.reverse(list);
        return  list;
    }

    private void loadSessionsInBackground(){
        Executors.newSingleThreadExecutor()
                .submit((Runnable) () -> fetchSessions());
    }

    /**
     * Prefers the live Cognito user's id; without one it falls back to the id stored in
     * AppPreferences, and yields an empty string when that is null or blank.
     */
    private String getUserIdentifier(){
        String userId = "";
        if(AuthManager.getCurrentUser()!=null) {
            userId = AuthManager.getCurrentUser().getUserId();
        }
        else{
            userId = new AppPreferences().getCognitoUserId(App.getAppContext());
            if(userId == null || userId.trim().isEmpty()){
                userId = "";
            }
        }

        return userId;
    }

    private void fetchSessions(){
        // Runs on the executor thread started by loadSessionsInBackground, so the repository read
        // happens off the main thread.
        sessions = dashboardRepository.getSessionTuples(getUserIdentifier());
    }

    /**
     * Posts "true" to syncStatus only when saveUser returns non-zero; a zero result posts nothing.
     * It runs on the thread started by syncUser, hence postValue.
     */
    private void checkUserSynced(User user){
        if (userUpdateSource.saveUser(user) != 0) {
            syncStatus.postValue("true");
        }
    }

    /**
     * Runs as a mediator callback on the main thread, hence setValue. For each non-blank JSON
     * string in userProData and userAcadamy it parses the object and stores its benchmarkGroupId.
     * A parse failure or a missing key (JSONObject.get throws JSONException) is printed and ends
     * the method, so a bad pro value also skips the academy id.
     */
    private void handleUpdateResponse(Context context, AwsUserUpdateResponse response){

        updateResponse.setValue(response);
        if(response!=null && response.getUserProfile()!=null){

            AppPreferences appPreferences = new AppPreferences();

            try {
                if (response.getUserProfile().getUserProData() != null){
                    if (!response.getUserProfile().getUserProData().trim().isEmpty()){
                        appPreferences.setProId(context, new JSONObject(response.getUserProfile().getUserProData()).get("benchmarkGroupId").toString());
                    }

                }

                if (response.getUserProfile().getUserAcadamy() != null){
                    if (!response.getUserProfile().getUserAcadamy().trim().isEmpty()) {
                        appPreferences.setCommunityId(context, new JSONObject(response.getUserProfile().getUserAcadamy()).get("benchmarkGroupId").toString());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setProfileJson(JSONObject profileJson) {
        this.profileJson = profileJson;
    }

    /**
     * Age is the difference of calendar years only; for example a user born in the last month of
     * year Y counts as 16 for all of year Y+16, even before that birthday. Users over 19 get no
     * group, so both the user and profileJson are left unchanged.
     */
    public void assignAcademyBenchmark(User user) throws JSONException {
        BenchmarkGroup benchmarkGroup;

        JSONObject academyBenchmark = new JSONObject();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(user.getUserDOB());

        int age = Calendar.getInstance().get(Calendar.YEAR) - calendar.get(Calendar.YEAR);

        if (user.getUserGender() == GenderEnum.FEMALE.getValue()) {
            benchmarkGroup = getGirlsBenchmarkGroup(age);
        } else {
            benchmarkGroup = getBoysBenchmarkGroup(age);
        }

        if (benchmarkGroup != null) {

            academyBenchmark.put("benchmarkGroupId", benchmarkGroup.getBenchmarkGroupId());
            academyBenchmark.put("benchmarkGroupName", benchmarkGroup.getBenchmarkGroupName());

            user.setUserAcadamy(academyBenchmark.toString());

            //Add to the profile json
            setProfileJson(getProfileJson().put("userAcadamy", academyBenchmark.toString()));
        }
    }

    /**
     * Assigns only benchmarks that are null or blank, then requests the update every time, even
     * when nothing was assigned; a null user does nothing. The update is sent later from the
     * Cognito callback with profileJson as it stands then.
     */
    public void ensureBenchmarks(Context context, User user) throws JSONException {
        if(user !=null){
            if (user.getUserProData() == null || (user.getUserProData() != null && user.getUserProData().trim().length() == 0)){
                //Assign the pro benchmark
                assignProBenchmark(user);
            }

            if (user.getUserAcadamy() == null || (user.getUserAcadamy() != null && user.getUserAcadamy().trim().length() == 0)){
                //Assign the academy benchmark
                assignAcademyBenchmark(user);
            }

            //Trigger the user update(request)
            requestUserUpdate(context);
        }
    }

    /**
     * Female users get the women's group for their sport, everyone else the men's; a sport outside
     * rugby, GAA, hockey and soccer yields null and leaves the user unchanged.
     */
    public void assignProBenchmark(User user) throws JSONException {
        JSONObject benchmarkObject = new JSONObject();
        BenchmarkGroup benchmarkGroup = getProBenchmark(user.getUserGender(), user.getUserSportType());

        if (benchmarkGroup != null) {
            benchmarkObject.put("benchmarkGroupId", benchmarkGroup.getBenchmarkGroupId());
            benchmarkObject.put("benchmarkGroupName", benchmarkGroup.getBenchmarkGroupName());

            user.setUserProData(benchmarkObject.toString());

            //Add to the profile json
            setProfileJson(getProfileJson().put("userProData", benchmarkObject.toString()));
        }
    }

    /**
     * Each call registers the LiveData returned by updateUser as a further source of the mediator;
     * its values reach handleUpdateResponse only while updateResponse has an active observer.
     */
    public void sendUserUpdate(final String identifier, final Context context){

        final LiveData<AwsUserUpdateResponse> awsUserUpdateResponse = userUpdateSource.updateUser(profileJson, identifier);
        updateResponse.addSource(awsUserUpdateResponse, userUpdateResponse -> handleUpdateResponse(context, userUpdateResponse));
    }

    /**
     * Same gender choice as assignAcademyBenchmark, but taking an age the caller has already
     * computed.
     */
    public BenchmarkGroup getBenchmarkGroup(int age, int gender){

        BenchmarkGroup response = null;

        if (gender == GenderEnum.FEMALE.getValue()) {
            //Girls
            response = getGirlsBenchmarkGroup(age);
        } else {
            //Boys
            response = getBoysBenchmarkGroup(age);
        }

        return response;
    }

    /**
     * Bands use inclusive upper bounds of 15, 17 and 19; for example age 17 maps to the U16/17
     * group, and 20 or more returns null.
     */
    public BenchmarkGroup getBoysBenchmarkGroup(int age){
        BenchmarkGroup response = null;
        //Boys
        if (age <= 15) {
            response = new BenchmarkGroup("DABOYSU15", "Boys U15");
        } else if (age <= 17) {
            response = new BenchmarkGroup("DABOYSU16/17", "Boys U16/17");
        } else if (age <= 19) {
            response = new BenchmarkGroup("DABOYSU18/19", "Boys U18/19");
        }

        return  response;
    }

    /**
     * Same age bands as the boys' table, with the girls' group ids.
     */
    public BenchmarkGroup getGirlsBenchmarkGroup(int age){
        BenchmarkGroup response = null;
        //Girls
        if (age <= 15) {
            response = new BenchmarkGroup("DAGIRLSU15", "Girls U15");
        } else if (age <= 17) {
            response = new BenchmarkGroup("DAGIRLSU16/17", "Girls U16/17");
        } else if (age <= 19) {
            response = new BenchmarkGroup("DAGIRLSU18/19", "Girls U18/19");
        }

        return  response;
    }

    public LiveData<APEXDevice> getDeviceLiveData() {
        // Cached after the first call, so later calls return the same LiveData even if the user id
        // has since changed.
        if (deviceLiveData == null) {
            deviceLiveData = deviceRepository.observeDevice(getUserIdentifier(), ClubPartnershipDefaults.getDefaultPartnership());
        }
        return deviceLiveData;
    }



    public LiveData<AwsUserUpdateResponse> getUpdateResponse() {
        return updateResponse;
    }

    /**
     * Unlike the other getters, this fetches a new LiveData from the repository on every call and
     * maps it so each emitted list is reversed before observers see it; a null repository result
     * is returned as null.
     */
    public LiveData<List<DashboardGraphTuple>> getDashboardGraphs() {

        dashboardGraphs = dashboardRepository.getDashboardGraphData();

        if (dashboardGraphs != null) {
            dashboardGraphs = Transformations.map(dashboardGraphs, list -> reverseGraphs(list));
        }

        return dashboardGraphs;
    }

    public JSONObject getProfileJson() {
        return profileJson;
    }

    /**
     * Soccer maps to the plain PROMEN group; any sport not listed returns null.
     */
    public BenchmarkGroup getProBenchmarkMen(int sportType){

        BenchmarkGroup response = null;
        if (sportType == SportEnum.RUGBY.getValue()) {
            response = new BenchmarkGroup("RUGBYPROMEN", "Rugby Pro Men");

        } else if (sportType == SportEnum.GAA.getValue()) {
            response = new BenchmarkGroup("GAAPROMEN", "GAA Pro Men");

        } else if (sportType == SportEnum.HOCKEY.getValue()) {
            response = new BenchmarkGroup("HOCKEYPROMEN", "Hockey Pro Men");

        } else if (sportType == SportEnum.SOCCER.getValue()) {
            response = new BenchmarkGroup("PROMEN", "Pro Men");
        }

        return  response;
    }

    /**
     * Mirrors the men's table with the women's group ids; unlisted sports return null.
     */
    public BenchmarkGroup getProBenchmarkWomen(int sportType){

        BenchmarkGroup response = null;
        if (sportType == SportEnum.RUGBY.getValue()) {
            response = new BenchmarkGroup("RUGBYPROWEMON", "Rugby Pro Women");

        } else if (sportType == SportEnum.GAA.getValue()) {
            response = new BenchmarkGroup("GAAPROWEMON", "GAA Pro Women");

        } else if (sportType == SportEnum.HOCKEY.getValue()) {
            response = new BenchmarkGroup("HOCKEYPROWEMON", "Hockey Pro Women");

        } else if (sportType == SportEnum.SOCCER.getValue()) {
            response = new BenchmarkGroup("PROWEMON", "Pro Women");

        }

        return  response;
    }

    public BenchmarkGroup getProBenchmark(int gender, int sportType) {

        BenchmarkGroup response = null;
        if (gender == GenderEnum.FEMALE.getValue()) {
            //Female
            response = getProBenchmarkWomen(sportType);

        } else {
            //Others
            response = getProBenchmarkMen(sportType);
        }

        return response;
    }



    /**
     * Returns zero until the background fetch has finished, and also when the repository returned
     * null.
     */
    public int getSessionCount(){
        int count = 0;

        if(sessions!=null) {
            count = sessions.size();
        }
        return count;
    }

    public LiveData<User> getUserLiveData(){
        // Cached like the device LiveData and keyed to the user id known at the first call.
        if (userLiveData == null) {
            userLiveData = userRepository.observeUserByIdentifier(getUserIdentifier());
        }
        return  userLiveData;
    }

    public LiveData<String> getSyncStatus() {
        return syncStatus;
    }

    public void syncUser(User user){
        // Each call creates a new single-thread executor for one save.
        Executors.newSingleThreadExecutor()
                .submit((Runnable) () -> checkUserSynced(user));
    }

    // True while the pro or academy benchmark is still missing
    public Boolean isProfileComplete(User currentUser){
        // Returns false only when both strings are non-null and non-blank; for example a null
        // userProData, or a userAcadamy of only spaces, gives true.
        if (currentUser.getUserProData() != null && (currentUser.getUserProData() == null || currentUser.getUserProData().trim().length() != 0)){
            if (currentUser.getUserAcadamy() != null && (currentUser.getUserAcadamy() == null || currentUser.getUserAcadamy().trim().length() != 0)){
                return false;
            }
            return true;
        }

        return true;
    }
}
