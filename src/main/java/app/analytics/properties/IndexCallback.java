package app.analytics.properties;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface IndexCallback {
    /**
     * Kotlin suspend signature: returns Unit, or a suspension marker when it finishes
     * asynchronously.
     */
    Object onIndex(int index, Continuation<? super Unit> continuation);
}
