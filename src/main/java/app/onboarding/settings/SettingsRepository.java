package app.onboarding.settings;

import com.torvino.repository.settings.model.NotificationSettings;

import flow.Flow;
import flow.StateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import prefs.Preferences;
import prefs.PreferencesStore;

import app.push.IntercomTokenRegistrar;

import result.Result;

import state.LoadState;

/**
 * Methods taking a Continuation and returning Object use the Kotlin suspend calling convention:
 * the result may be a suspension marker instead of the value.
 */
public interface SettingsRepository {

    Object fetchSettings(Continuation<? super Result<Unit>> continuation);

    Flow<LoadState<Boolean>> observeEnabled();

    Flow<LoadState<Preferences>> observeSettings();

    Object pushSettings(NotificationSettings notificationSettings, Continuation<? super Result<NotificationSettings>> continuation);

    Object registerDevice(String deviceId, String token, IntercomTokenRegistrar intercomTokenRegistrar);

    void setNotificationsEnabled(boolean enabled);

    /**
     * The function maps the current Preferences to their replacement.
     */
    Object updateSettings(Function1<? super Preferences, Preferences> function1, Continuation<? super Unit> continuation);

    Object saveSettings(Preferences preferences, Continuation<? super Unit> continuation);

    PreferencesStore getPreferencesStore();

    StateFlow getSettingsState();

    SettingsConfig getConfig();
}
