package app.sync;

import kotlin.coroutines.Continuation;

import result.Result2;

import data.SyncItem;

public interface SyncRepository {

    SyncItem get(String key);

    /**
     * Coroutine-style call: returns the Result2 directly, or the suspension marker and later
     * resumes the continuation.
     */
    Object checkPermission(Continuation<? super Result2<Boolean>> continuation);
}
