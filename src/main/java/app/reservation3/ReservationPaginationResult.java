/*
 * Immutable value that pairs a count with a flag for whether more results exist; equality and
 * hashing use both fields.
 */
package app.reservation3;

public final class ReservationPaginationResult {
   public final int count;
   public final boolean hasMore;

   public ReservationPaginationResult(int count, boolean hasMore) {
      this.count = count;
      this.hasMore = hasMore;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal at once; null and other types fail the instanceof check.
      if(this != other) {
         if(!(other instanceof ReservationPaginationResult)) {
            return false;
         }

         ReservationPaginationResult result = (ReservationPaginationResult)other;
         if(this.count != result.count) {
            return false;
         }

         if(this.hasMore != result.hasMore) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Example: count 3 with hasMore true gives 3*31 + 1 = 94.
      int result = this.count * 31;
      int hasMoreHash = this.hasMore ? 1 : 0;
      return result + hasMoreHash;
   }

   @Override
   public String toString() {
      return "ReservationPaginationResult(count=" + this.count + ", hasMore=" + this.hasMore + ")";
   }
}
