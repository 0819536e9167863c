/*
 * Holds the string names under which PreferenceUtils stores values. The fields are static but not
 * final, so a reassignment anywhere changes which stored entry the rest of the app reads.
 */
package com.torvino.littlehotelier.persistence;

/**
 * All keys for preference
 */
public class PrefsKey {


    /**
     * Changing one of these strings leaves values saved under the old name unreachable.
     */
    public static String KEY_LOCALE = "key_locale";
    public static String KEY_LANGUAGE = "key_language";
    /**
     * This key and the other session keys (email, logged-in flag, name, role, selected hotel, demo
     * URL and both API endpoint keys) are the ones logOut and sessionExpire remove.
     */
    public static String KEY_ACCESS_TOKEN = "key_access_token";
    public static String KEY_SESSION_HASH = "key_session_hash";
    public static String KEY_SELECTED_HOTEL = "key_selected_hotel";
    public static String KEY_IS_LOGGED_IN = "key_logged_in";
    public static String KEY_NEED_UPDATE_DEVICE_TOKEN = "key_has_update_device_token";
    public static String KEY_DEVICE_TOKEN = "key_device_token";
    public static String KEY_USE_DEMO_URL = "key_use_demo_url";
    public static String KEY_INTENT_DEMO_MODE = "key_intent_demo_mode";

    public static String KEY_USER_EMAIL = "key_user_email";
    public static String KEY_USER_NAME = "key_user_name";
    public static String KEY_USER_ROLE = "key_user_role";
    public static String KEY_USER_ID = "key_user_id";

    /**
     * The constant's name and its stored string differ; the string "key_endpoint_region" is what
     * is persisted.
     */
    public static String KEY_END_POINT = "key_endpoint_region";
    public static String KEY_REGION_NAME = "key_region_name";


    /**
     * Removed at logout together with the manual endpoint, while the region name and region
     * endpoint keys stay.
     */
    public static String KEY_SELECTED_API_ENDPOINT = "key_selected_api_endpoint";
    public static String KEY_MANUAL_API_ENDPOINT = "key_manual_api_endpoint";
    





}
