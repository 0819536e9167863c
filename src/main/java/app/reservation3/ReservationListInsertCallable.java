/*
 * Inserts a list of reservations in one transaction, so either every row is committed or, if any
 * insert throws, none are.
 */
package app.reservation3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReservationListInsertCallable implements Callable<Unit> {
   public final List reservations;
   public final ReservationDaoImpl dao;

   /**
    * The list is stored as given, so changes made to it before call() runs are seen by the insert.
    */
   public ReservationListInsertCallable(ReservationDaoImpl dao, ArrayList reservations) {
      this.dao = dao;
      this.reservations = reservations;
   }

   @Override
   public Unit call() throws Exception {
      this.dao.__db.beginTransaction();
      try {
         this.dao.__insertionAdapterOfReservation.insert(this.reservations);
         this.dao.__db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         this.dao.__db.endTransaction();
      }
   }
}
