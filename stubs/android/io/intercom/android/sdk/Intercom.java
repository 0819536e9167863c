/*
 * Stand-in for the Intercom Android SDK (a customer-support messaging service whose servers can't
 * be reached here), not app code: only the members the app calls. It keeps what the app hands it
 * (keys, the signed-in user, attributes, whether the messenger was opened) in memory and sends
 * nothing anywhere.
 */
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public final class Intercom {
    private static final Intercom INSTANCE = new Intercom();

    private String apiKey;
    private String appId;
    private String userId;
    private final Map<String, Object> customAttributes = new HashMap<>();
    private int messengerShown;

    private Intercom() {
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        INSTANCE.apiKey = apiKey;
        INSTANCE.appId = appId;
    }

    public static Intercom client() {
        return INSTANCE;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
    }

    public synchronized void updateUser(UserAttributes attributes) {
        customAttributes.putAll(attributes.getCustomAttributes());
    }

    public synchronized void displayMessenger() {
        messengerShown++;
    }

    public synchronized void logout() {
        userId = null;
        customAttributes.clear();
    }
}
