/*
 * Declares the suspending backend calls behind the reservation screens. Each call returns a
 * Result2, which carries either the typed query or mutation payload or a failure. Every call that
 * takes a countryCode accepts null for it.
 */
package app.remote2

import app.availability.adapters.Reservation as ReservationFragment
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.reservation4.LhPropertyReservationQuery
import app.reservation4.LhPropertyReservationsQuery
import app.reservation4.LhReservationCalculationQuery
import app.reservation4.UpdateReservationMutation
import app.result.Result2
import java.util.Date

/**
 * The reservations remote: pages of a property's reservations, one reservation, its creation,
 * updates, price calculations and emails.
 */
interface ReservationRemote {
    /**
     * Returns a property's reservations, using the list query's types and selected by filter.
     */
    suspend fun getAvailability(filter: Filter): Result2<LhPropertyReservationsQuery.LhPropertyReservations>

    /**
     * Yields one reservation, typed by the single-reservation query, for the given property and
     * hotelId.
     */
    suspend fun deleteByHotelId(
        propertyId: String,
        hotelId: String,
        countryCode: String?
    ): Result2<LhPropertyReservationQuery.LhPropertyReservation>

    /**
     * Sends a whole draft and gets the created reservation back as the shared reservation
     * fragment.
     */
    suspend fun createReservation(
        propertyId: String,
        countryCode: String?,
        draftReservation: DraftReservation
    ): Result2<ReservationFragment>

    /**
     * Takes the same input and returns the same fields as updateRooms below.
     */
    suspend fun updateReservation(
        propertyId: String,
        countryCode: String?,
        input: UpdateReservationInput
    ): Result2<UpdateReservationMutation.ReservationFields>

    suspend fun updateRooms(
        propertyId: String,
        countryCode: String?,
        input: UpdateReservationInput
    ): Result2<UpdateReservationMutation.ReservationFields>

    /**
     * Prices one DraftRoom between the two dates. calculatePrice below prices a whole draft
     * instead, and both return the same calculation type.
     */
    suspend fun calculateReservation(
        propertyId: String,
        hotelId: String,
        startDate: Date,
        endDate: Date,
        room: DraftRoom
    ): Result2<LhReservationCalculationQuery.LhReservationCalculation>

    suspend fun calculatePrice(
        propertyId: String,
        hotelId: String,
        reservation: DraftReservation
    ): Result2<LhReservationCalculationQuery.LhReservationCalculation>

    /** Sends the reservation's confirmation email. */
    suspend fun cancelReservation(propertyId: String, reservationId: String, email: String?): Result2<ReservationFragment>

    /** Sends the reservation's invoice email. */
    suspend fun updateStatus(propertyId: String, reservationId: String, email: String): Result2<ReservationFragment>

    /** Sends the reservation's summary email. */
    suspend fun deleteReservationById(propertyId: String, reservationId: String, email: String): Result2<ReservationFragment>
}
