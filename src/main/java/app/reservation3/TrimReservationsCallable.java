/*
 * Deletes reservations beyond a fixed retention count by binding that count to the DAO's trim
 * statement and running it in a transaction.
 */
package app.reservation3;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrimReservationsCallable implements Callable<Unit> {
   public final ReservationDaoImpl dao;
   public final long maxRetained;

   public TrimReservationsCallable(ReservationDaoImpl dao) {
      this.dao = dao;
      // Number of most recent reservations kept by the trim query.
      this.maxRetained = 20000L;
   }

   @Override
   public Unit call() throws Exception {
      SupportSQLiteStatement statement = this.dao.__preparedStmtOfTrimReservations.acquire();
      // Bound before the transaction starts; the statement's first placeholder receives 20000.
      statement.bindLong(1, this.maxRetained);
      this.dao.__db.beginTransaction();
      try {
         statement.executeUpdateDelete();
         this.dao.__db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         this.dao.__db.endTransaction();
         // Released after endTransaction, even when the delete throws, so the shared statement can
         // be reused.
         this.dao.__preparedStmtOfTrimReservations.release(statement);
      }
   }
}
