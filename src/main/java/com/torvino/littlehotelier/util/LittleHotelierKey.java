/*
 * String constants used as keys for hotel, dashboard response, date and role ID values; KEY_HOTELS
 * holds the text login_response.
 */
package com.torvino.littlehotelier.util;

public class LittleHotelierKey {

    public static final String KEY_HOTELS = "login_response";
    public static final String KEY_DASHBOARD_RESPONSE = "key_dashboard_response";
    public static final String HOTEL = "hotel";
    public static final String KEY_DATE = "key_date";
    public static final String KEY_ROLE_ID = "key_role_id";

}
