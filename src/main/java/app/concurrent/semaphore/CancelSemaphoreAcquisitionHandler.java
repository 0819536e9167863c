/*
 * Runs when a waiter in a semaphore segment is cancelled: it writes the cancelled marker into that
 * waiter's slot and increments a per-segment counter through z_2.d. When that counter reaches
 * segmentSize and segment.c() is false, segment.d() is called. invoke lets the handler be called
 * as a one-argument function that returns Unit.
 */
package app.concurrent.semaphore;

import dm.z_2;

import kotlin.Unit;

import yl.i_2;

public final class CancelSemaphoreAcquisitionHandler extends i_2 {
   public final int index;
   public final SemaphoreSegment semaphore;

   public CancelSemaphoreAcquisitionHandler(SemaphoreSegment semaphore, int index) {
      this.semaphore = semaphore;
      this.index = index;
   }

   @Override
   public void a(Throwable cause) {
      SemaphoreSegment segment = this.semaphore;
      int slot = this.index;
      segment.slots.set(slot, SemaphoreConstants.cancelledMarker);
      // Removes the segment once every slot in it has been cancelled.
      if(z_2.d.incrementAndGet(segment) == SemaphoreConstants.segmentSize && !segment.c()) {
         segment.d();
      }
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CancelSemaphoreAcquisitionHandler[");
      builder.append(this.semaphore);
      builder.append(", ");
      builder.append(this.index);
      builder.append(']');
      return builder.toString();
   }

   @Override
   public Object invoke(Object cause) {
      this.a((Throwable)cause);
      return Unit.INSTANCE;
   }
}
