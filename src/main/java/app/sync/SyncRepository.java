/*
 * Looks up remote config values by key and asynchronously checks a permission, yielding a
 * Result2<Boolean>.
 */
package app.sync;

import kotlin.coroutines.Continuation;

import app.result.Result2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public interface SyncRepository {

    FirebaseRemoteConfigValue get(String key);

    Object checkPermission(Continuation<? super Result2<Boolean>> continuation);
}
