/*
 * Contract for taking a semaphore permit with a continuation and giving one back.
 */
package app.concurrent.semaphore;

public interface PermitAcquirer {
   Object acquire(AcquireContinuation continuation);

   void release();
}
