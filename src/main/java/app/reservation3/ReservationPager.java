package app.reservation3;

import app.draft2.DraftReservation;

import bm.d_2;

import cache.Result2;

import state.DataState;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ReservationPager {
   Object insertReservation(DraftReservation reservation, Continuation<? super Unit> continuation);

   Object updateAll(Function1<? super DraftReservation, DraftReservation> transform, Continuation<? super Unit> continuation);

   d_2<DataState<DraftReservation>> observeReservations();

   /**
    * The Object return is either the result or the coroutine suspension marker, and the
    * continuation receives the final value.
    */
   Object getReservationPage(Date startDate, Date endDate, Long limit, boolean forceRefresh, Continuation<? super Result2<? extends List<ReservationListItem>>> continuation);

   Object refresh(Continuation<? super Unit> continuation);

   public static final class Defaults {
      // Bits 4 and 8 of the mask mark the limit and forceRefresh arguments as omitted.
      public static Object getReservationPage$default(ReservationPager pager, Date startDate, Date endDate, Long limit, boolean forceRefresh, Continuation continuation, int mask) {
         return pager.getReservationPage(startDate, endDate, (mask & 4) != 0 ? null : limit, (mask & 8) != 0 ? false : forceRefresh, continuation);
      }
   }
}
