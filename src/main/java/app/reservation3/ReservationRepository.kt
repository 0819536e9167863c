/*
 * Each suspend method reports a single outcome as a Result2, while the two non-suspending methods
 * return Flows that callers collect instead.
 */
package app.reservation3

import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.reservation.model.Reservation
import app.result.Result2
import com.torvino.repository.reservation.model.ReservationCalculation
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * The property's reservations: observed from the local table, fetched, created, updated and
 * emailed through the remote; one-shot outcomes are wrapped in Result2.
 */
interface ReservationRepository {
    suspend fun updateReservation(reservation: UpdateReservation): Result2<Unit>

    suspend fun countReservations(startDate: Date, endDate: Date): Result2<Int>

    /**
     * The Flow's element type is nullable, so collectors must handle a null Reservation.
     */
    fun findByHotelId(reservationId: String): Flow<Reservation?>

    suspend fun deleteReservationById(reservationId: String, roomTypeUuid: String): Result2<Unit>

    suspend fun saveReservation(reservation: UpdateReservation): Result2<Unit>

    suspend fun updateStatus(reservationId: String, status: String): Result2<Unit>

    /**
     * email is nullable, so a cancellation can be requested without one.
     */
    suspend fun cancelReservation(reservationId: String, email: String?): Result2<Unit>

    /**
     * Unlike the suspend methods, this Flow carries a bare list with no Result2 wrapper.
     */
    fun observeReservationsBetween(startDate: Date, endDate: Date): Flow<List<Reservation>>

    suspend fun deleteByHotelId(hotelId: String): Result2<Unit>

    suspend fun calculatePrice(hotelId: String, reservation: DraftReservation): Result2<ReservationCalculation>

    suspend fun fetchReservation(reservation: DraftReservation): Result2<Reservation>

    /**
     * Takes one DraftRoom with explicit dates, whereas calculatePrice takes the whole
     * DraftReservation.
     */
    suspend fun calculateReservation(hotelId: String, startDate: Date, endDate: Date, room: DraftRoom): Result2<ReservationCalculation>
}
