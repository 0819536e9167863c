package app.reservation3;

import com.torvino.repository.room.converter.LhDatabase;

import l4.v_2;

public final class DeleteAllReservationsQuery extends v_2 {
   public DeleteAllReservationsQuery(LhDatabase database) {
      super(database);
   }

   @Override
   public final String b() {
      // With no WHERE clause, every reservation row is removed.
      return "DELETE FROM reservation";
   }
}
