/*
 * Loads an Environment, passing the result through a Kotlin Continuation.
 */
package environment;

import app.drawable.Environment;
import kotlin.coroutines.Continuation;

public interface ResultLoader {
    Object load(Continuation<? super Environment> continuation);
}
