package app.reservation3;

import java.util.concurrent.Callable;

import kotlin.Unit;

import q4.f_2;

public final class TrimReservationsCallable implements Callable {
   public final ReservationDaoImpl dao;
   public final long maxRetained;

   public TrimReservationsCallable(ReservationDaoImpl dao) {
      this.dao = dao;
      // Number of most recent reservations kept by the trim query.
      this.maxRetained = 20000L;
   }

   @Override
   public Object call() throws Exception {
      f_2 statement = this.dao.__preparedStmtOfTrimReservations.a();
      // Binds maxRetained to the single LIMIT placeholder before the statement runs.
      statement.H(1, this.maxRetained);
      this.dao.__db.c();
      try {
         statement.q();
         this.dao.__db.n();
         return Unit.INSTANCE;
      } finally {
         this.dao.__db.j();
         this.dao.__preparedStmtOfTrimReservations.c(statement);
      }
   }
}
