/*
 * Holds the named markers written into semaphore segment slots and two tunables read from system
 * properties when the class loads. segmentSize defaults to 16 and sets both the slot array length
 * and the cancel count at which a segment is passed to d(). maxSpinCycles defaults to 100.
 */
package app.concurrent.semaphore;

import app.core.FrameworkUtils;

import dm.c0_2;

public final class SemaphoreConstants {
   public static final c0_2 brokenMarker = new c0_2("BROKEN");
   public static final c0_2 cancelledMarker;
   public static final int maxSpinCycles;
   public static final c0_2 permitMarker;
   public static final int segmentSize;
   public static final c0_2 takenMarker;

   static {
      permitMarker = new c0_2("PERMIT");
      takenMarker = new c0_2("TAKEN");
      cancelledMarker = new c0_2("CANCELLED");
      segmentSize = FrameworkUtils.getSystemPropertyInt$default("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
      maxSpinCycles = FrameworkUtils.getSystemPropertyInt$default("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
   }
}
