package app.reservation3;

import app.draft2.DraftReservation;
import app.draft2.DraftRoom;

import app.reservation.model.Reservation;

import cache.Result2;

import cm.j_2;

import com.torvino.repository.reservation.model.ReservationCalculation;

import java.util.Date;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions: they return the result or the
 * suspension marker, and the continuation gets the final Result2. findByHotelId and
 * observeReservationsBetween return directly without suspending.
 */
public interface ReservationRepository {
   Object deleteReservation(EmitAdapter request, Continuation<? super Result2<Unit>> continuation);

   Object countReservations(Date startDate, Date endDate, Continuation<? super Result2<Integer>> continuation);

   DraftFlowMapper findByHotelId(String hotelId);

   Object deleteReservationById(String hotelId, String reservationId, Continuation<? super Result2<Unit>> continuation);

   Object saveReservation(EmitAdapter request, Continuation<? super Result2<Unit>> continuation);

   Object updateStatus(String hotelId, String reservationId, Continuation<? super Result2<Unit>> continuation);

   Object cancelReservation(String hotelId, String reservationId, Continuation<? super Result2<Unit>> continuation);

   j_2 observeReservationsBetween(Date startDate, Date endDate);

   Object deleteByHotelId(String hotelId, Continuation<? super Result2<Unit>> continuation);

   Object calculatePrice(String hotelId, DraftReservation reservation, Continuation<? super Result2<ReservationCalculation>> continuation);

   Object fetchReservation(DraftReservation reservation, Continuation<? super Result2<Reservation>> continuation);

   Object calculateReservation(String hotelId, Date startDate, Date endDate, DraftRoom room, Continuation<? super Result2<ReservationCalculation>> continuation);
}
