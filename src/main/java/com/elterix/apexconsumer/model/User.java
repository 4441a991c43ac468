/*
 * Holds one user's profile and preference values as a plain mutable bean. Each private field has a
 * matching getter and setter that read or write it directly, with no validation, defaulting or
 * derived values. An instance is built either empty, through the no-argument constructor followed
 * by setters, or all at once through the 39-argument constructor. Unlike the Gson-annotated models
 * beside it, no field carries @Expose or @SerializedName, so a name-based mapper would use the
 * field names exactly as spelled. Being Serializable, it has every field written by Java
 * serialization.
 */
package com.elterix.apexconsumer.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization identity is computed from the class's
 * structure, and adding, removing or retyping a field makes older serialized bytes unreadable.
 * There is no equals or hashCode override either, so two User objects with the same userId stay
 * distinct in sets and maps unless ids are compared explicitly.
 */
public class User implements Serializable {

    private String userId;
    private String userEmail;
    private String userName;
    /**
     * Kept as a separate value; nothing in this class derives it from userName.
     */
    private String userNameLowerCase;
    private String userAssociatedFederation;
    private String userAssociatedFederationId;
    /**
     * This field and userLastSessionCompleted, userLastUpdatedDate and userRegistrationDate are
     * raw long values. The class fixes no unit or epoch, and an unset one reads as 0.
     */
    private long userDOB;
    /**
     * This field and userHeightUnit, userSpeedUnit, userWeightUnit, userGender,
     * userProfileVisibility, userSportType and userType are plain int codes with no range check.
     * Any int is accepted, and an unset one is 0, so a missing value cannot be told apart from a
     * deliberate 0.
     */
    private int userDistanceUnit;
    private int userGender;
    /**
     * Only the paired userHeightUnit code gives this number its unit, and userWeight pairs with
     * userWeightUnit in the same way. Each setter changes one without the other, so converting a
     * value means updating both.
     */
    private double userHeight;
    private int userHeightUnit;
    private String userLang;
    private long userLastSessionCompleted;
    private long userLastUpdatedDate;
    /**
     * The four notification flags and userMarketingMaterialOptIn are primitive booleans, so an
     * object never given a value reports false rather than an unknown state.
     */
    private boolean userNotificationComments;
    private boolean userNotificationFriendRequests;
    private boolean userNotificationLeagueInvites;
    private boolean userNotificationLikes;
    private String userPlatform;
    private String userProfileImageUrl;
    private int userProfileVisibility;
    private String userPushToken;
    private String userRegion;
    private long userRegistrationDate;
    private String userRegistrationType;
    /**
     * A count held as an int that setUserSessions overwrites wholesale; no increment helper
     * exists, so a caller that adds one must read, add and set.
     */
    private int userSessions;
    private int userSpeedUnit;
    private int userSportType;
    /**
     * A double, unlike userTotalDistance below, so fractional values survive here.
     */
    private double userSprintEntrySpeed;
    private int userMaxHeartRate;
    /**
     * A whole-number long, so any fractional distance has to be rounded by whoever sets it.
     */
    private long userTotalDistance;
    private int userType;
    private double userWeight;
    private int userWeightUnit;
    private String userLocationName;
    private boolean userMarketingMaterialOptIn;
    private String userAcadamy;
    private String userProData;
    private String clubPartnershipAcademyName;

    /**
     * Leaves every reference field null, every number 0 and every boolean false, to be filled
     * later through the setters. Reflection-based mappers can also create instances through it.
     */
    public User() {
    }

    public String getClubPartnershipAcademyName() {
        return clubPartnershipAcademyName;
    }

    public String getUserAcadamy() {
        return userAcadamy;
    }

    public String getUserAssociatedFederation() {
        return userAssociatedFederation;
    }

    public String getUserAssociatedFederationId() {
        return userAssociatedFederationId;
    }

    public long getUserDOB() {
        return userDOB;
    }

    public int getUserDistanceUnit() {
        return userDistanceUnit;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public int getUserGender() {
        return userGender;
    }

    public double getUserHeight() {
        return userHeight;
    }

    public int getUserHeightUnit() {
        return userHeightUnit;
    }

    /**
     * Returns the stored reference as is. It may be null when the object came from the no-argument
     * constructor and setUserId was never called.
     */
    public String getUserId() {
        return userId;
    }

    public String getUserLang() {
        return userLang;
    }

    public long getUserLastSessionCompleted() {
        return userLastSessionCompleted;
    }

    public long getUserLastUpdatedDate() {
        return userLastUpdatedDate;
    }

    public String getUserLocationName() {
        return userLocationName;
    }

    public int getUserMaxHeartRate() {
        return userMaxHeartRate;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns whatever was last set, not a lowercased form of getUserName().
     */
    public String getUserNameLowerCase() {
        return userNameLowerCase;
    }

    public String getUserPlatform() {
        return userPlatform;
    }

    public String getUserProData() {
        return userProData;
    }

    public String getUserProfileImageUrl() {
        return userProfileImageUrl;
    }

    public int getUserProfileVisibility() {
        return userProfileVisibility;
    }

    public String getUserPushToken() {
        return userPushToken;
    }

    public String getUserRegion() {
        return userRegion;
    }

    public long getUserRegistrationDate() {
        return userRegistrationDate;
    }

    public String getUserRegistrationType() {
        return userRegistrationType;
    }

    public int getUserSessions() {
        return userSessions;
    }

    public int getUserSpeedUnit() {
        return userSpeedUnit;
    }

    public int getUserSportType() {
        return userSportType;
    }

    public double getUserSprintEntrySpeed() {
        return userSprintEntrySpeed;
    }

    public long getUserTotalDistance() {
        return userTotalDistance;
    }

    public int getUserType() {
        return userType;
    }

    public double getUserWeight() {
        return userWeight;
    }

    public int getUserWeightUnit() {
        return userWeightUnit;
    }

    public boolean isUserMarketingMaterialOptIn() {
        return userMarketingMaterialOptIn;
    }

    public boolean isUserNotificationComments() {
        return userNotificationComments;
    }

    public boolean isUserNotificationFriendRequests() {
        return userNotificationFriendRequests;
    }

    public boolean isUserNotificationLeagueInvites() {
        return userNotificationLeagueInvites;
    }

    public boolean isUserNotificationLikes() {
        return userNotificationLikes;
    }

    public void setClubPartnershipAcademyName(String clubPartnershipAcademyName) {
        this.clubPartnershipAcademyName = clubPartnershipAcademyName;
    }

    public void setUserAcadamy(String userAcadamy) {
        this.userAcadamy = userAcadamy;
    }

    public void setUserAssociatedFederation(String userAssociatedFederation) {
        this.userAssociatedFederation = userAssociatedFederation;
    }

    public void setUserAssociatedFederationId(String userAssociatedFederationId) {
        this.userAssociatedFederationId = userAssociatedFederationId;
    }

    public void setUserDOB(long userDOB) {
        this.userDOB = userDOB;
    }

    public void setUserDistanceUnit(int userDistanceUnit) {
        this.userDistanceUnit = userDistanceUnit;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public void setUserHeight(double userHeight) {
        this.userHeight = userHeight;
    }

    public void setUserHeightUnit(int userHeightUnit) {
        this.userHeightUnit = userHeightUnit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLang(String userLang) {
        this.userLang = userLang;
    }

    public void setUserLastSessionCompleted(long userLastSessionCompleted) {
        this.userLastSessionCompleted = userLastSessionCompleted;
    }

    public void setUserLastUpdatedDate(long userLastUpdatedDate) {
        this.userLastUpdatedDate = userLastUpdatedDate;
    }

    public void setUserLocationName(String userLocationName) {
        this.userLocationName = userLocationName;
    }

    public void setUserMarketingMaterialOptIn(boolean userMarketingMaterialOptIn) {
        this.userMarketingMaterialOptIn = userMarketingMaterialOptIn;
    }

    public void setUserMaxHeartRate(int userMaxHeartRate) {
        this.userMaxHeartRate = userMaxHeartRate;
    }

    /**
     * Changes only userName; userNameLowerCase keeps its previous value, so both setters are
     * needed to keep the two in step.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameLowerCase(String userNameLowerCase) {
        this.userNameLowerCase = userNameLowerCase;
    }

    public void setUserNotificationComments(boolean userNotificationComments) {
        this.userNotificationComments = userNotificationComments;
    }

    public void setUserNotificationFriendRequests(boolean userNotificationFriendRequests) {
        this.userNotificationFriendRequests = userNotificationFriendRequests;
    }

    public void setUserNotificationLeagueInvites(boolean userNotificationLeagueInvites) {
        this.userNotificationLeagueInvites = userNotificationLeagueInvites;
    }

    public void setUserNotificationLikes(boolean userNotificationLikes) {
        this.userNotificationLikes = userNotificationLikes;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public void setUserProData(String userProData) {
        this.userProData = userProData;
    }

    public void setUserProfileImageUrl(String userProfileImageUrl) {
        this.userProfileImageUrl = userProfileImageUrl;
    }

    public void setUserProfileVisibility(int userProfileVisibility) {
        this.userProfileVisibility = userProfileVisibility;
    }

    public void setUserPushToken(String userPushToken) {
        this.userPushToken = userPushToken;
    }

    public void setUserRegion(String userRegion) {
        this.userRegion = userRegion;
    }

    public void setUserRegistrationDate(long userRegistrationDate) {
        this.userRegistrationDate = userRegistrationDate;
    }

    public void setUserRegistrationType(String userRegistrationType) {
        this.userRegistrationType = userRegistrationType;
    }

    public void setUserSessions(int userSessions) {
        this.userSessions = userSessions;
    }

    public void setUserSpeedUnit(int userSpeedUnit) {
        this.userSpeedUnit = userSpeedUnit;
    }

    public void setUserSportType(int userSportType) {
        this.userSportType = userSportType;
    }

    public void setUserSprintEntrySpeed(double userSprintEntrySpeed) {
        this.userSprintEntrySpeed = userSprintEntrySpeed;
    }

    public void setUserTotalDistance(long userTotalDistance) {
        this.userTotalDistance = userTotalDistance;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserWeight(double userWeight) {
        this.userWeight = userWeight;
    }

    public void setUserWeightUnit(int userWeightUnit) {
        this.userWeightUnit = userWeightUnit;
    }

    /**
     * Parameters follow the field declaration order one to one. Many neighbours share a type, such
     * as the ints userDistanceUnit and userGender or the four notification booleans in a row, so
     * swapped arguments still compile and land in the wrong fields. A new field must be added here
     * in its matching position, as well as given a getter and setter.
     */
    public User(String userId, String userEmail, String userName, String userNameLowerCase, String userAssociatedFederation, String userAssociatedFederationId, long userDOB, int userDistanceUnit, int userGender, double userHeight, int userHeightUnit, String userLang, long userLastSessionCompleted, long userLastUpdatedDate, boolean userNotificationComments, boolean userNotificationFriendRequests, boolean userNotificationLeagueInvites, boolean userNotificationLikes, String userPlatform, String userProfileImageUrl, int userProfileVisibility, String userPushToken, String userRegion, long userRegistrationDate, String userRegistrationType, int userSessions, int userSpeedUnit, int userSportType, double userSprintEntrySpeed, int userMaxHeartRate, long userTotalDistance, int userType, double userWeight, int userWeightUnit, String userLocationName, boolean userMarketingMaterialOptIn, String userAcadamy, String userProData, String clubPartnershipAcademyName) {
        // Each field is assigned once from its namesake parameter. References are stored as
        // passed, with no null check or copy.
        this.userId = userId;
        this.userEmail = userEmail;
        this.userName = userName;
        this.userNameLowerCase = userNameLowerCase;
        this.userAssociatedFederation = userAssociatedFederation;
        this.userAssociatedFederationId = userAssociatedFederationId;
        this.userDOB = userDOB;
        this.userDistanceUnit = userDistanceUnit;
        this.userGender = userGender;
        this.userHeight = userHeight;
        this.userHeightUnit = userHeightUnit;
        this.userLang = userLang;
        this.userLastSessionCompleted = userLastSessionCompleted;
        this.userLastUpdatedDate = userLastUpdatedDate;
        this.userNotificationComments = userNotificationComments;
        this.userNotificationFriendRequests = userNotificationFriendRequests;
        this.userNotificationLeagueInvites = userNotificationLeagueInvites;
        this.userNotificationLikes = userNotificationLikes;
        this.userPlatform = userPlatform;
        this.userProfileImageUrl = userProfileImageUrl;
        this.userProfileVisibility = userProfileVisibility;
        this.userPushToken = userPushToken;
        this.userRegion = userRegion;
        this.userRegistrationDate = userRegistrationDate;
        this.userRegistrationType = userRegistrationType;
        this.userSessions = userSessions;
        this.userSpeedUnit = userSpeedUnit;
        this.userSportType = userSportType;
        this.userSprintEntrySpeed = userSprintEntrySpeed;
        this.userMaxHeartRate = userMaxHeartRate;
        this.userTotalDistance = userTotalDistance;
        this.userType = userType;
        this.userWeight = userWeight;
        this.userWeightUnit = userWeightUnit;
        this.userLocationName = userLocationName;
        this.userMarketingMaterialOptIn = userMarketingMaterialOptIn;
        this.userAcadamy = userAcadamy;
        this.userProData = userProData;
        this.clubPartnershipAcademyName = clubPartnershipAcademyName;
    }
}
