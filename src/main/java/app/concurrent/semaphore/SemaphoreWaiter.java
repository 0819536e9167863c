/*
 * Contract for a suspended semaphore waiter that can be resumed with a value or cancelled.
 */
package app.concurrent.semaphore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SemaphoreWaiter {
   void cancel(Object value);

   Object resume(Object value, Continuation<? super Unit> continuation);
}
