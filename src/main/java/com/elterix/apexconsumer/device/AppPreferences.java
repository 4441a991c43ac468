/*
 * Reads and writes the app's saved settings: tutorial and instruction flags, sport positions,
 * account identifiers, tokens and deleted session ids. Each method opens a fresh
 * SharedPreferenceStore over the default shared preferences, so no state is kept between calls.
 * Each tutorial's "viewed" state is a list of ids under its own key. The add methods read that
 * list, append an id and write the whole list back, and the matching is methods scan it. Plain
 * values use typed getters that fall back to "", false or an empty list, and setters that save at
 * once.
 */
package com.elterix.apexconsumer.device;

import android.content.Context;

import java.util.ArrayList;

public class AppPreferences {

	/**
	 * Appends iid without checking for duplicates, so adding "a1" twice stores "a1" twice;
	 * isTutorialCalendarViewed still just answers true.
	 */
	public void addTutorialCalendarViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		// A missing key reads back as an empty list, so the first add stores only iid.
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_CALENDAR_VIEWED");
		viewed.add(iid);
		preferenceStore.putStringList("PREF_TUTORIAL_CALENDAR_VIEWED", viewed);
	}

	/**
	 * Same read, append and write-back as the calendar list, but under the leaderboards key. Each
	 * tutorial has its own list, so an id marked here counts as viewed only for this tutorial.
	 */
	public void addTutorialLeaderboardsViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_LEADERBOARDS_VIEWED");
		viewed.add(iid);
		preferenceStore.putStringList("PREF_TUTORIAL_LEADERBOARDS_VIEWED", viewed);
	}

	public void addTutorialLiveWorkoutViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_LIVE_WORKOUT_VIEWED");
		viewed.add(iid);
		preferenceStore.putStringList("PREF_TUTORIAL_LIVE_WORKOUT_VIEWED", viewed);

	}

	public void addTutorialPagerViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_PAGER_VIEWED");
		viewed.add(iid);
		preferenceStore.putStringList("PREF_TUTORIAL_PAGER_VIEWED", viewed);
	}

	public void addTutorialPlayerPassportViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_PLAYER_PASSPORT_VIEWED");
		viewed.add(iid);
		preferenceStore.putStringList("PREF_TUTORIAL_PLAYER_PASSPORT_VIEWED", viewed);
	}

	/**
	 * Running and team session recaps use separate keys, so marking one recap tutorial does not
	 * mark the other.
	 */
	public void addTutorialSessionRecapRunningViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_SESSION_RECAP_RUNNING_VIEWED");
		viewed.add(iid);
		preferenceStore.putStringList("PREF_TUTORIAL_SESSION_RECAP_RUNNING_VIEWED", viewed);
	}

	public void addTutorialSessionRecapTeamsViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_SESSION_RECAP_TEAMS_VIEWED");
		viewed.add(iid);
		preferenceStore.putStringList("PREF_TUTORIAL_SESSION_RECAP_TEAMS_VIEWED", viewed);
	}

	/**
	 * Returns the ids saved by setDeletedSessionIds in their saved order. An unset key gives an
	 * empty list, and a stored token that is not a whole number makes the parse throw
	 * NumberFormatException.
	 */
	public ArrayList<Integer> getDeletedSessionIds(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getIntegerList("PREF_DELETED_SESSION_IDs");
	}

	public String getCognitoUserId(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.getString("PREF_COGNITO_USER_ID");
		// Returns "" when no user id has been stored.
		return preferenceStore.getString("PREF_COGNITO_USER_ID");
	}

	public String getCommunityId(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_COMMUNITY_ID");
	}

	public String getPrimaryTopic(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_PRIMARY_TOPIC");
	}

	public String getProId(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_PRO_ID");
	}

	/**
	 * Returns "" until setPushToken has saved a value.
	 */
	public String getPushToken(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_PUSH_TOKEN");
	}

	/**
	 * A null token throws NullPointerException from the store's value check, before anything is
	 * written.
	 */
	public void setPushToken(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_PUSH_TOKEN", string);
	}

	// Registration Prefs
	public String getRegistrationUserEmail(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_REGISTRATION_USER_EMAIL");
	}

	public String getSecondaryTopic(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_SECONDARY_TOPIC");
	}

	/**
	 * Each sport keeps its own position key, so saving a soccer position leaves the rugby, hockey
	 * and GAA positions untouched.
	 */
	public String getSessionSoccerPosition(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_SESSION_SOCCER_POSITION");
	}

	public String getSessionRugbyPosition(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_SESSION_RUGBY_POSITION");
	}

	public String getSessionHockeyPosition(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_SESSION_HOCKEY_POSITION");
	}

	public String getSessionGaaPosition(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getString("PREF_SESSION_GAA_POSITION");
	}

	/**
	 * False until setCompareToPro runs. That setter only writes true, so nothing in this class
	 * turns the flag off again.
	 */
	public boolean isCompareToPro(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getBoolean("COMPARE_TO_PRO");
	}

	/**
	 * Reads the flag written by markLeagueInstructionsViewed; false when it has never been set.
	 */
	public boolean isLeagueInstructionsViewed(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getBoolean("PREF_LEAGUE_INSTRUCTIONS_VIEWED");
	}

	/**
	 * False when never set; setMarketingOptIn can store either value.
	 */
	public boolean isMarketingOptIn(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getBoolean("PREF_MARKETING_OPT_IN");
	}

	public boolean isSessionMappingInstructionsViewed(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		return preferenceStore.getBoolean("PREF_SESSION_MAPPING_INSTRUCTIONS_VIEWED");
	}

	/**
	 * Compares each stored entry with iid after trimming both, so a stored " x1" matches "x1". An
	 * empty list gives false, and a null iid throws NullPointerException at trim.
	 */
	public boolean isTutorialCalendarViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_CALENDAR_VIEWED");

		for (String entry : viewed) {
			if (entry.trim().equals(iid.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The scan stops at the first match, so duplicate entries from repeated adds do not change the
	 * answer.
	 */
	public boolean isTutorialLeaderboardsViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_LEADERBOARDS_VIEWED");

		for (String entry : viewed) {
			if (entry.trim().equals(iid.trim())) {
				return true;
			}
		}

		return false;
	}

	public boolean isTutorialLiveWorkoutViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_LIVE_WORKOUT_VIEWED");

		for (String s1 : viewed) {
			if (s1.trim().equals(iid.trim())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Matching uses equals after trim, so case still matters: "Ab" and "ab" are different ids.
	 */
	public boolean isTutorialPagerViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_PAGER_VIEWED");

		for (String s1 : viewed) {
			if (s1.trim().equals(iid.trim())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Gives false for every id while the passport list is empty, for example before the first
	 * addTutorialPlayerPassportViewed.
	 */
	public boolean isTutorialPlayerPassportViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_PLAYER_PASSPORT_VIEWED");

		for (String entry : viewed) {
			if (entry.trim().equals(iid.trim())) {
				return true;
			}
		}

		return false;
	}

	public boolean isTutorialSessionRecapRunningViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_SESSION_RECAP_RUNNING_VIEWED");

		for (String entry : viewed) {
			if (entry.trim().equals(iid.trim())) {
				return true;
			}
		}

		return false;
	}

	public boolean isTutorialSessionRecapTeamsViewed(Context context, String iid) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		ArrayList<String> viewed = preferenceStore.getStringList("PREF_TUTORIAL_SESSION_RECAP_TEAMS_VIEWED");

		for (String entry : viewed) {
			if (entry.trim().equals(iid.trim())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Always writes true; this class has no method that clears this flag.
	 */
	public void markLeaderboardInstructionsViewed(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putBoolean2("PREF_LEADERBOARD_INSTRUCTIONS_VIEWED", true);
	}

	public void markLeagueInstructionsViewed(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putBoolean2("PREF_LEAGUE_INSTRUCTIONS_VIEWED", true);
	}

	public void markSessionMappingInstructionsViewed(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putBoolean2("PREF_SESSION_MAPPING_INSTRUCTIONS_VIEWED", true);
	}

	// Registration prefs
	public void setRegistrationUserEmail(Context context, String string) {
		// The email must be non-null. An empty string is accepted but reads back the same as an
		// unset key.
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_REGISTRATION_USER_EMAIL", string);
	}

	public void setSessionGaaPosition(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_SESSION_GAA_POSITION", string);
	}

	public void setSessionHockeyPosition(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_SESSION_HOCKEY_POSITION", string);
	}

	public void setSessionRugbyPosition(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_SESSION_RUGBY_POSITION", string);
	}

	public void setSessionSoccerPosition(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_SESSION_SOCCER_POSITION", string);
	}

	/**
	 * The access, ID and refresh tokens are each saved as given under their own key, with only a
	 * null check.
	 */
	public void setCognitoAccessToken(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_COGNITO_ACCESS_TOKEN", string);
	}

	public void setCognitoIdToken(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_COGNITO_ID_TOKEN", string);
	}

	public void setCognitoRefreshToken(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_COGNITO_REFRESH_TOKEN", string);
	}

	public void setCognitoUserId(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_COGNITO_USER_ID", string);
	}

	public void setCommunityId(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_COMMUNITY_ID", string);
	}

	public void setCompareToPro(Context context) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putBoolean2("COMPARE_TO_PRO", true);
	}

	/**
	 * The given list replaces what was stored, with nothing merged, so pass the full set of ids.
	 * An empty list is saved as an empty string and reads back as an empty list.
	 */
	public void setDeletedSessionIds(Context context, ArrayList<Integer> input) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putIntegerList("PREF_DELETED_SESSION_IDs", input);
	}

	public void setMarketingOptIn(Context context, boolean input) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putBoolean2("PREF_MARKETING_OPT_IN", input);
	}

	public void setProId(Context context, String string) {
		SharedPreferenceStore preferenceStore = new SharedPreferenceStore(context);
		preferenceStore.putString2("PREF_PRO_ID", string);
	}
}
