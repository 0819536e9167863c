package com.torvino.littlehotelier.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the older screens' layouts.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int convertDpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }

    /** The width of one day of the create-reservation calendar: a seventh of the screen. */
    public static int getCreateReservationTileWidth(Context context) {
        return getScreenWidth(context) / 7;
    }
}
