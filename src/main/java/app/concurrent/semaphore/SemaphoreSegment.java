/*
 * A fixed-size block of semaphore slots built on z_2, whose constructor receives the id, previous
 * segment and pointer count. slots starts with segmentSize entries, all null, and
 * CancelSemaphoreAcquisitionHandler writes the cancelled marker into them.
 */
package app.concurrent.semaphore;

import dm.z_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends z_2<SemaphoreSegment> {
   public AtomicReferenceArray slots;

   public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
      super(id, prev, pointers);
      this.slots = new AtomicReferenceArray<>(SemaphoreConstants.segmentSize);
   }

   @Override
   public final int f() {
      return SemaphoreConstants.segmentSize;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("SemaphoreSegment[id=");
      builder.append(this.c);
      builder.append(", hashCode=");
      builder.append(this.hashCode());
      builder.append(']');
      return builder.toString();
   }
}
