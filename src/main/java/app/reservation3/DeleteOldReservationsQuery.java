package app.reservation3;

import com.torvino.repository.room.converter.LhDatabase;

import l4.v_2;

public final class DeleteOldReservationsQuery extends v_2 {
   public DeleteOldReservationsQuery(LhDatabase database) {
      super(database);
   }

   @Override
   public final String b() {
      // Keeps the newest rows by time_inserted, and the bound LIMIT value sets how many survive.
      return "DELETE FROM reservation where id NOT IN (SELECT id from reservation ORDER BY time_inserted DESC LIMIT ?)";
   }
}
