/*
 * Shared statement that keeps only the newest rows by time_inserted, with the count bound to its
 * single placeholder.
 */
package app.reservation3;

import com.torvino.repository.room.converter.LhDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteOldReservationsQuery extends SharedSQLiteStatement {
   public DeleteOldReservationsQuery(LhDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // With 20000 bound and 20005 rows, the 5 oldest are deleted.
      return "DELETE FROM reservation where id NOT IN (SELECT id from reservation ORDER BY time_inserted DESC LIMIT ?)";
   }
}
