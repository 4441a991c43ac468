/*
 * Wraps the app's default SharedPreferences with typed getters that fall back to "", false or an
 * empty list, and with putters that save through apply(). A list is stored as one string: its
 * items are joined with a fixed separator when written and split on it when read.
 */
package com.elterix.apexconsumer.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class SharedPreferenceStore {

	private SharedPreferences preferences;

	public SharedPreferenceStore(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Throws NullPointerException for a null key; every put method calls it before writing.
	 */
	public void checkKey(String key) {
		Objects.requireNonNull(key);
	}

	public void checkValue(String value) {
		Objects.requireNonNull(value);
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public ArrayList<Integer> getIntegerList(String key) {
		ArrayList<Integer> result = new ArrayList<>();
		// A missing key reads as "", which TextUtils.split turns into an empty array, so nothing
		// is parsed.
		String input = preferences.getString(key, "");

		String[] tokens = TextUtils.split(input, "\u201a\u2017\u201a");
		ArrayList<String> output =
				new ArrayList<>(Arrays.asList(tokens));
		for (String s : output) {
			result.add(Integer.parseInt(s));
		}

		return result;
	}

	public ArrayList<String> getStringList(String key) {
		String res = preferences.getString(key, "");

		String[] tokens = TextUtils.split(res, "\u201a\u2017\u201a");
		ArrayList<String> output =
				new ArrayList<>(Arrays.asList(tokens));

		return output;
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putBoolean2(String key, boolean value) {
		checkKey(key);
		preferences.edit().putBoolean(key, value).apply();
	}

	/**
	 * Each Integer is written as its decimal text, so [3, 17] is stored as "3", the separator,
	 * then "17". apply() updates memory at once and writes to disk in the background.
	 */
	public void putIntegerList(String key, ArrayList<Integer> value) {
		checkKey(key);
		Integer[] integers = value.toArray(new Integer[value.size()]);
		preferences.edit().putString(key, TextUtils.join("\u201a\u2017\u201a", integers)).apply();
	}

	/**
	 * Items must not contain the separator, or each one will read back as several entries.
	 */
	public void putStringList(String key, ArrayList<String> value) {
		checkKey(key);
		String[] strings = value.toArray(new String[value.size()]);
		preferences.edit().putString(key, TextUtils.join("\u201a\u2017\u201a", strings)).apply();
	}

	public void putString2(String key, String value) {
		checkKey(key);
		checkValue(value);
		preferences.edit().putString(key, value).apply();
	}
}
