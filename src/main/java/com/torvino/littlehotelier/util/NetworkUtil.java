/*
 * Reads the active network from the connectivity service and maps it to one of the three int
 * constants.
 */
package com.torvino.littlehotelier.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network connection now: none (0), Wi-Fi (1) or mobile data (2).
 */
public class NetworkUtil {

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, counts as not
        // connected. A network that is still connecting counts as connected.
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            return TYPE_NOT_CONNECTED;
        }
        // Any type other than Wi-Fi, Ethernet included, is reported as TYPE_MOBILE.
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
