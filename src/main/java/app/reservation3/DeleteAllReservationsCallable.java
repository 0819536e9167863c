/*
 * Empties the reservation table inside a database transaction, using the DAO's shared delete-all
 * statement.
 */
package app.reservation3;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAllReservationsCallable implements Callable<Unit> {
   public final ReservationDaoImpl dao;

   public DeleteAllReservationsCallable(ReservationDaoImpl dao) {
      this.dao = dao;
   }

   @Override
   public Unit call() throws Exception {
      // Acquired before the transaction and released only after it ends, so the shared statement
      // stays reserved for this call.
      SupportSQLiteStatement statement = this.dao.__preparedStmtOfDeleteAllReservations.acquire();
      this.dao.__db.beginTransaction();
      try {
         statement.executeUpdateDelete();
         // Skipped if the delete throws, so endTransaction rolls the work back.
         this.dao.__db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         this.dao.__db.endTransaction();
         this.dao.__preparedStmtOfDeleteAllReservations.release(statement);
      }
   }
}
