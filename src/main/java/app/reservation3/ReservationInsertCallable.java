/*
 * Inserts one reservation through the DAO's insertion adapter inside a transaction, returning Unit
 * so it can run as a Callable.
 */
package app.reservation3;

import app.reservation.model.Reservation;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReservationInsertCallable implements Callable<Unit> {
   public final Reservation reservation;
   public final ReservationDaoImpl dao;

   public ReservationInsertCallable(ReservationDaoImpl dao, Reservation reservation) {
      this.dao = dao;
      this.reservation = reservation;
   }

   @Override
   public Unit call() throws Exception {
      this.dao.__db.beginTransaction();
      try {
         this.dao.__insertionAdapterOfReservation.insert(this.reservation);
         // Reached only if the insert returns normally; otherwise endTransaction rolls the work
         // back.
         this.dao.__db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         this.dao.__db.endTransaction();
      }
   }
}
