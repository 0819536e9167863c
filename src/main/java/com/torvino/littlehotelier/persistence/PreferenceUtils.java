/*
 * A static wrapper over the app's default SharedPreferences. init must run first, and then each
 * commit method writes a single key synchronously while each getter reads with a caller-supplied
 * default. logOut and sessionExpire clear the same nine session and endpoint keys, and only logOut
 * also logs the Intercom client out.
 */
package com.torvino.littlehotelier.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.intercom.android.sdk.Intercom;

public class PreferenceUtils {
    /**
     * Stays null until init runs, so calling any other method before init throws a
     * NullPointerException.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Shared static editor, replaced with a fresh editor at the start of every write.
     */
    private static SharedPreferences.Editor mEditor;

    public static void init(Context context) {
        // The first context passed wins, and later init calls do nothing.
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static void removeKey(String prefsKey) {
        mEditor = mSharedPreferences.edit();
        mEditor.remove(prefsKey);
        // commit writes to disk on the calling thread before returning.
        mEditor.commit();
    }

    /**
     * Clears every key, including locale, language and device token, which logOut keeps.
     */
    public static void removeAll() {
        mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();
    }

    public static void commitString(String prefsKey, String value) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString(prefsKey, value);
        mEditor.commit();
    }

    public static String getString(String prefsKey, String defaultString) {
        return mSharedPreferences.getString(prefsKey, defaultString);
    }

    public static void commitInt(String prefsKey, int value) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt(prefsKey, value);
        mEditor.commit();
    }

    public static int getInt(String prefsKey, int defaultInt) {
        return mSharedPreferences.getInt(prefsKey, defaultInt);
    }

    public static void commitLong(String prefsKey, long value) {
        mEditor = mSharedPreferences.edit();
        mEditor.putLong(prefsKey, value);
        mEditor.commit();
    }

    public static long getLong(String prefsKey, long defaultInt) {
        return mSharedPreferences.getLong(prefsKey, defaultInt);
    }

    public static void commitBoolean(String prefsKey, boolean value) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(prefsKey, value);
        mEditor.commit();
    }

    /**
     * Returns a boxed Boolean, but it is never null because the primitive default fills in for a
     * missing key.
     */
    public static Boolean getBoolean(String prefsKey, boolean b) {
        return mSharedPreferences.getBoolean(prefsKey, b);
    }

    /**
     * Each removeKey commits on its own, so this makes nine separate disk writes. Locale,
     * language, device token, user id and region keys survive.
     */
    public static void logOut() {
        removeKey(PrefsKey.KEY_ACCESS_TOKEN);
        removeKey(PrefsKey.KEY_USER_EMAIL);
        removeKey(PrefsKey.KEY_IS_LOGGED_IN);
        removeKey(PrefsKey.KEY_USER_NAME);
        removeKey(PrefsKey.KEY_SELECTED_HOTEL);
        removeKey(PrefsKey.KEY_USER_ROLE);
        removeKey(PrefsKey.KEY_USE_DEMO_URL);
        removeKey(PrefsKey.KEY_MANUAL_API_ENDPOINT);
        removeKey(PrefsKey.KEY_SELECTED_API_ENDPOINT);
        
        Intercom.client().logout();
    }

    /**
     * Removes the same nine keys as logOut but leaves the Intercom session alone.
     */
    public static void sessionExpire(){
        removeKey(PrefsKey.KEY_ACCESS_TOKEN);
        removeKey(PrefsKey.KEY_USER_EMAIL);
        removeKey(PrefsKey.KEY_IS_LOGGED_IN);
        removeKey(PrefsKey.KEY_SELECTED_HOTEL);
        removeKey(PrefsKey.KEY_USER_NAME);
        removeKey(PrefsKey.KEY_USER_ROLE);
        removeKey(PrefsKey.KEY_USE_DEMO_URL);
        removeKey(PrefsKey.KEY_MANUAL_API_ENDPOINT);
        removeKey(PrefsKey.KEY_SELECTED_API_ENDPOINT);
    }
}
