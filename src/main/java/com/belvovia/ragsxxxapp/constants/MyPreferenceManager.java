/*
 * Keeps one process-wide wrapper around the private SharedPreferences file "language_settings" and
 * offers typed get and put calls on it. Outside a bulk update, each put, remove or clear opens an
 * editor, writes and commits synchronously at once. Between edit() and commit(), those calls share
 * one editor and nothing is written until commit(). getInstance(Context) must run once before the
 * no-argument getInstance().
 */
package com.belvovia.ragsxxxapp.constants;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferenceManager {

	private static MyPreferenceManager sSharedPrefs;

	private final static String SETTINGS_NAME = "language_settings";

	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	/**
	 * True between edit() and commit(). It stops doEdit and doCommit from creating or committing
	 * their own editors.
	 */
	private boolean mBulkUpdate = false;

	private MyPreferenceManager(Context context) {
		mPref = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
	}

	public static MyPreferenceManager getInstance(Context context) {
		if (sSharedPrefs == null) {
			// Holding the application context keeps the singleton from pinning an Activity. Later
			// calls ignore their context argument.
			sSharedPrefs = new MyPreferenceManager(context.getApplicationContext());
		}
		return sSharedPrefs;
	}



	public static MyPreferenceManager getInstance() {

		if (sSharedPrefs == null) {
			// Thrown when no context-based call has created the instance yet.
			throw new IllegalArgumentException("Should use getInstance(Context) at least once before using this method.");
		}
		return sSharedPrefs;
	}

	public void putVersionCode() {
		doEdit();
		mEditor.putString(RagsxxxConstants.strVersion, RagsxxxConstants.versionCode);
		doCommit();
	}


	public void put(String key, String val) {
		doEdit();
		mEditor.putString(key, val);
		doCommit();
	}

	/**
	 * Put int.
	 * 
	 * @param key
	 *            key
	 * @param val
	 *            value
	 */
	public void put(String key, int val) {
		doEdit();
		mEditor.putInt(key, val);
		doCommit();
	}

	public void put(String key, boolean val) {
		doEdit();
		mEditor.putBoolean(key, val);
		doCommit();
	}

	public void put(String key, float val) {
		doEdit();
		mEditor.putFloat(key, val);
		doCommit();
	}

	public void put(String key, double val) {
		doEdit();
		// SharedPreferences has no double type, so the value is stored as its decimal string and
		// getDouble parses it back.
		mEditor.putString(key, String.valueOf(val));
		doCommit();
	}

	public void put(String key, long val) {
		doEdit();
		mEditor.putLong(key, val);
		doCommit();
	}

	public String getString(String key, String defaultValue) {
		return mPref.getString(key, defaultValue);
	}

	public String getString(String key) {
		return mPref.getString(key, null);
	}

	public int getInt(String key) {
		return mPref.getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		return mPref.getInt(key, defaultValue);
	}

	public long getLong(String key) {
		return mPref.getLong(key, 0);
	}

	public long getLong(String key, long defaultValue) {
		return mPref.getLong(key, defaultValue);
	}

	public float getFloat(String key) {
		return mPref.getFloat(key, 0);
	}

	public float getFloat(String key, float defaultValue) {
		return mPref.getFloat(key, defaultValue);
	}


	public String getVersionCode() {
		return mPref.getString(RagsxxxConstants.strVersion, "");
	}

	public double getDouble(String key) {
		return getDouble(key, 0);
	}

	public double getDouble(String key, double defaultValue) {
		try {
			// A stored string that is not a number, such as "abc", yields defaultValue.
			return Double.valueOf(mPref.getString(key, String.valueOf(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return mPref.getBoolean(key, defaultValue);
	}

	public boolean getBoolean(String key) {
		return mPref.getBoolean(key, false);
	}

	public void remove(String... keys) {
		doEdit();

		for (String key : keys){
			mEditor.remove(key);
		}

		doCommit();
	}

	public void clear() {
		doEdit();
		mEditor.clear();
		doCommit();
	}

	/**
	 * Must call commit() after calling edit()
	 */
	public void edit() {
		// A second edit() before commit() replaces the pending editor, so changes made through the
		// first one are never written.
		mBulkUpdate = true;
		mEditor = mPref.edit();
	}

	public void commit() {
		mBulkUpdate = false;
		// Must follow edit(). The commit writes synchronously before returning.
		mEditor.commit();
		mEditor = null;
	}

	private void doEdit() {
		// In bulk mode the editor from edit() is reused; otherwise a fresh one is made for each
		// write.
		if (!mBulkUpdate && mEditor == null) {
			mEditor = mPref.edit();
		}
	}

	private void doCommit() {
		// Does nothing during a bulk update, leaving the write to commit().
		if (!mBulkUpdate && mEditor != null) {
			mEditor.commit();
			mEditor = null;
		}
	}

}
