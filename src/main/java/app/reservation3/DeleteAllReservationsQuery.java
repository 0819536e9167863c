/*
 * Supplies Room's shared, reusable statement that deletes every row from the reservation table,
 * with no bound arguments.
 */
package app.reservation3;

import com.torvino.repository.room.converter.LhDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllReservationsQuery extends SharedSQLiteStatement {
   public DeleteAllReservationsQuery(LhDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM reservation";
   }
}
