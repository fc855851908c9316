/*
 * Reads and writes the "settings" SharedPreferences file on every call instead of caching, so a
 * value saved on one screen is seen at once by the others. When a key is absent, the getters fall
 * back to an empty name, mode 1 and every switch off.
 */
package com.mirodor.nihongolite;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton holding the user's name, mode and switches.
 * Values are kept in SharedPreferences, so they are there again after a restart.
 *
 */
public class UserSettings {

	private static UserSettings instance = null;

	protected UserSettings() {} //restrict instantiation

	public static UserSettings getInstance() {
		if (instance == null) {
			instance = new UserSettings();
		}
		return instance;
	}

	/**
	 * Storage is reached through the application context at each use.
	 */
	private SharedPreferences prefs() {
		return MyAppContext.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public String getName() {
		return prefs().getString("name", "");
	}

	/**
	 * 1 practice, 2 exam; 1 until the user chooses.
	 */
	public int getMode() {
		return prefs().getInt("mode", 1);
	}

	public boolean isSound() {
		return prefs().getBoolean("sound", false);
	}

	public boolean isPause() {
		return prefs().getBoolean("pause", false);
	}

	public boolean isHide() {
		return prefs().getBoolean("hide", false);
	}

	/**
	 * Saves all settings at once.
	 */
	public void save(String name, int mode, boolean sound, boolean pause, boolean hide) {
		// One editor and one apply write all five keys together. apply updates the values in
		// memory at once and writes them to disk in the background.
		prefs().edit().putString("name", name).putInt("mode", mode).putBoolean("sound", sound)
				.putBoolean("pause", pause).putBoolean("hide", hide).apply();
	}
}
