/*
 * Stand-in for the Intercom Android SDK's push client (see ../Intercom.java): it keeps the last
 * push token it was given and sends it nowhere.
 */
package io.intercom.android.sdk.push;

import android.app.Application;

public final class IntercomPushClient {
    private static volatile String lastToken;

    public void sendTokenToIntercom(Application application, String token) {
        lastToken = token;
    }
}
