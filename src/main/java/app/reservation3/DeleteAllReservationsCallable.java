package app.reservation3;

import java.util.concurrent.Callable;

import kotlin.Unit;

import q4.f_2;

public final class DeleteAllReservationsCallable implements Callable {
   public final ReservationDaoImpl dao;

   public DeleteAllReservationsCallable(ReservationDaoImpl dao) {
      this.dao = dao;
   }

   @Override
   public Object call() throws Exception {
      f_2 statement = this.dao.__preparedStmtOfDeleteAllReservations.a();
      this.dao.__db.c();
      try {
         statement.q();
         this.dao.__db.n();
         return Unit.INSTANCE;
      } finally {
         this.dao.__db.j();
         this.dao.__preparedStmtOfDeleteAllReservations.c(statement);
      }
   }
}
