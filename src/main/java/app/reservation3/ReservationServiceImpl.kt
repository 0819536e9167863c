/*
 * Implements the reservation repository by calling the remote reservation service and copying its
 * results into a local draft data source. Several write methods follow one path: read the selected
 * property, call the remote service, map the returned reservation with toReservation(propertyId),
 * turn a null mapping into a "Parsing error" failure, and on success store the reservation with
 * saveSelection and then call fetchDraft. Reads such as findByHotelId and
 * observeReservationsBetween come only from the local source. Remote failures are returned
 * unchanged, and local writes happen only after a remote call succeeds.
 */
package app.reservation3

import app.calculation.ReservationCalculationMapper
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.error.AppException
import app.property.PropertyRepository
import app.remote2.Filter as ReservationFilterInput
import app.remote2.ReservationRemote
import app.remote2.UpdateReservationInput
import app.reservation.mapper.toReservation
import app.reservation.model.Reservation
import app.result.Result2
import com.torvino.repository.reservation.model.ReservationCalculation
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest

/**
 * propertyRepository supplies the selected property, reservationsDao is the local store that
 * results are written to and read from, and reservationService is the remote API every write goes
 * through.
 */
class ReservationServiceImpl constructor(
    private val propertyRepository: PropertyRepository,
    private val reservationsDao: DraftDataSource,
    private val reservationService: ReservationRemote
) : ReservationRepository {

    /**
     * Fetches one page from the remote service. On success, it maps each reservation with the
     * filter's propertyUuid, drops any that map to null, and hands the mapped list to
     * fetchRoomDetails and then fetchDraft.
     */
    suspend fun getAvailability(filter: ReservationFilterInput): Result2<ReservationPaginationResult> {
        val result = reservationService.getAvailability(filter)
        if (result is Result2.Success) {
            val propertyId = filter.propertyUuid
            // The count returned below uses the raw response size, so reservations dropped here by
            // mapNotNull are still counted.
            val fetchedReservations = result.value.reservations
                .mapNotNull { it.fragments.reservation.toReservation(propertyId) }
            reservationsDao.fetchRoomDetails(ArrayList(fetchedReservations))
            reservationsDao.fetchDraft()
        }
        // On failure, the service error is passed through unchanged. On success, count is the
        // number of reservations on this page, and hasMore comes from comparing filter.page with
        // page.totalPages.
        return when (result) {
            is Result2.Success -> Result2.Success(
                ReservationPaginationResult(
                    result.value.reservations.size,
                    result.value.filter.page < result.value.page.totalPages
                )
            )
            is Result2.Failure -> result
        }
    }

    /**
     * Emits whatever the local source holds for this key and makes no remote call, so the value
     * changes only when other methods write to that source.
     */
    override fun findByHotelId(reservationId: String): Flow<Reservation?> {
        return reservationsDao.observeByKey(reservationId)
    }

    /**
     * Sends every field of the request and suspends until the selected property is non-null,
     * because spid and the country code come from it.
     */
    override suspend fun saveReservation(reservation: UpdateReservation): Result2<Unit> {
        val propertyDetails = propertyRepository.observeSelectedProperty().filterNotNull().first()

        // A null status stays null and is not converted.
        val gqlNewStatus = reservation.newStatus?.let { Reservation.Status.toApiValue(it) }
        val result = reservationService.updateReservation(
            propertyId = propertyDetails.spid,
            countryCode = propertyDetails.addressInfo?.isoCountryCode,
            input = UpdateReservationInput(
                reservationId = reservation.reservationId,
                reservationRoomTypeUuid = reservation.reservationRoomTypeUuid,
                newStartDate = reservation.newStartDate,
                newEndDate = reservation.newEndDate,
                newStatus = gqlNewStatus,
                notes = reservation.notes,
                guestComments = reservation.guestComments,
                updateGuest = reservation.updateGuest,
                updatePayment = reservation.updatePayment,
                updateRoom = reservation.updateRoom,
                updateExtras = reservation.updateExtras,
                updateBuyerDetails = reservation.updateBuyerDetails,
            )
        )
        // On success, deleteByHotelId is called with the reservation id; it calls the remote
        // service again and stores the reservation it returns. Its own result is ignored, so this
        // method reports success even if that second call fails.
        return when (result) {
            is Result2.Success -> {
                deleteByHotelId(reservation.reservationId)
                Result2.Success(Unit)
            }
            is Result2.Failure -> result
        }
    }

    /**
     * Sums page sizes from getAvailability until a page reports no more pages, within the selected
     * property and the given dates.
     */
    override suspend fun countReservations(startDate: Date, endDate: Date): Result2<Int> {
        propertyRepository.getSelectedPropertyUuidState().first().let { propertyId ->
            var filter = ReservationFilterInput(propertyId, startDate, endDate, 1, 1000)
            var result = getAvailability(filter)
            var count = 0

            while (true) {
                // The page is advanced before hasMore is checked, so a further fetch asks for the
                // page after the one just counted.
                filter = filter.copy(page = filter.page + 1)

                val availabilityResult = if (result is Result2.Success) result.value else null
                // A failed page adds nothing and has a null hasMore, which ends the loop.
                count += availabilityResult?.count ?: 0

                // Example: with two pages of 1000 and 400, page 1 adds 1000 and has hasMore true
                // (1 < 2), so page 2 is fetched. Page 2 adds 400 and has hasMore false (2 < 2), so
                // the loop ends with a count of 1400.
                if (availabilityResult?.hasMore == true) {
                    result = getAvailability(filter)
                } else {
                    break
                }
            }

            // A failure on any fetched page, including the first, replaces the accumulated count
            // with that failure.
            return if (result is Result2.Failure) result else Result2.Success(count)
        }
    }

    /**
     * Uses the current selected property uuid without waiting for a non-null property and stores
     * nothing locally. A null from ReservationCalculationMapper becomes a "Parsing error" failure.
     */
    override suspend fun calculateReservation(
        hotelId: String,
        startDate: Date,
        endDate: Date,
        room: DraftRoom
    ): Result2<ReservationCalculation> {
        val propertyId = propertyRepository.getSelectedPropertyUuidState().first()
        return when (val result = reservationService.calculateReservation(propertyId, hotelId, startDate, endDate, room)) {
            is Result2.Success -> {
                val calculation = ReservationCalculationMapper.toReservationCalculation(result.value)
                if (calculation == null) Result2.Failure(AppException("Parsing error")) else Result2.Success(calculation)
            }
            is Result2.Failure -> result
        }
    }

    /**
     * On success, the reservation returned by the remote delete call is written to the local
     * source with saveSelection and then fetchDraft runs. Callers only get Unit.
     */
    override suspend fun deleteReservationById(reservationId: String, roomTypeUuid: String): Result2<Unit> {
        val propertyId = propertyRepository.getSelectedPropertyUuidState().first()
        val result: Result2<Reservation> =
            when (val response = reservationService.deleteReservationById(propertyId, reservationId, roomTypeUuid)) {
                is Result2.Success -> {
                    val reservation = response.value.toReservation(propertyId)
                    if (reservation == null) Result2.Failure(AppException("Parsing error")) else Result2.Success(reservation)
                }
                is Result2.Failure -> response
            }
        if (result is Result2.Success) {
            reservationsDao.saveSelection(result.value)
            reservationsDao.fetchDraft()
        }
        return when (result) {
            is Result2.Success -> Result2.Success(Unit)
            is Result2.Failure -> result
        }
    }

    /**
     * Sends only the room update, the new dates and the new status, with every other field null,
     * through updateRooms. On success it calls deleteByHotelId, as saveReservation does, and that
     * call's result is ignored as well.
     */
    override suspend fun updateReservation(reservation: UpdateReservation): Result2<Unit> {
        val propertyDetails = propertyRepository.observeSelectedProperty().filterNotNull().first()
        val propertyId = propertyDetails.spid

        val result = reservationService.updateRooms(
            propertyId = propertyId,
            countryCode = propertyDetails.addressInfo?.isoCountryCode,
            input = UpdateReservationInput(
                reservationId = reservation.reservationId,
                reservationRoomTypeUuid = reservation.reservationRoomTypeUuid,
                newStartDate = reservation.newStartDate,
                newEndDate = reservation.newEndDate,
                newStatus = reservation.newStatus?.let { Reservation.Status.toApiValue(it) },
                notes = null,
                guestComments = null,
                updateGuest = null,
                updatePayment = null,
                updateRoom = reservation.updateRoom,
                updateExtras = null,
                updateBuyerDetails = null,
            )
        )
        return when (result) {
            is Result2.Success -> {
                deleteByHotelId(reservation.reservationId)
                Result2.Success(Unit)
            }
            is Result2.Failure -> result
        }
    }

    /**
     * flatMapLatest cancels the query for the previous property whenever the selected property
     * uuid changes, so the flow emits reservations only for the currently selected property.
     */
    override fun observeReservationsBetween(startDate: Date, endDate: Date): Flow<List<Reservation>> {
        return propertyRepository.getSelectedPropertyUuidState()
            .flatMapLatest {
                reservationsDao.observeAvailability(it, startDate, endDate)
            }
    }

    /**
     * The status string is passed to the remote service as given, without the toApiValue
     * conversion used by the update methods.
     */
    override suspend fun updateStatus(reservationId: String, status: String): Result2<Unit> {
        val propertyId = propertyRepository.getSelectedPropertyUuidState().first()
        val result: Result2<Reservation> =
            when (val response = reservationService.updateStatus(propertyId, reservationId, status)) {
                is Result2.Success -> {
                    val reservation = response.value.toReservation(propertyId)
                    if (reservation == null) Result2.Failure(AppException("Parsing error")) else Result2.Success(reservation)
                }
                is Result2.Failure -> response
            }
        if (result is Result2.Success) {
            reservationsDao.saveSelection(result.value)
            reservationsDao.fetchDraft()
        }
        return when (result) {
            is Result2.Success -> Result2.Success(Unit)
            is Result2.Failure -> result
        }
    }

    /**
     * Creates the reservation remotely and, unlike the other writes, returns the mapped
     * reservation instead of Unit. It suspends until the selected property is non-null.
     */
    override suspend fun fetchReservation(reservation: DraftReservation): Result2<Reservation> {
        val propertyDetails = propertyRepository.observeSelectedProperty().filterNotNull().first()
        val propertyId = propertyDetails.spid
        val result: Result2<Reservation> = when (
            val response = reservationService.createReservation(
                propertyId = propertyId,
                countryCode = propertyDetails.addressInfo?.isoCountryCode,
                draftReservation = reservation
            )
        ) {
            is Result2.Success -> {
                val mappedReservation = response.value.toReservation(propertyId)
                if (mappedReservation == null) Result2.Failure(AppException("Parsing error")) else Result2.Success(mappedReservation)
            }
            is Result2.Failure -> response
        }
        if (result is Result2.Success) {
            val mappedReservation = result.value
            reservationsDao.saveSelection(mappedReservation)
            reservationsDao.fetchDraft()

            // The call uses the new reservation's uuid, and its result is ignored, so the created
            // reservation is returned even if that call fails.
            mappedReservation.email
                ?.takeIf { it.isNotEmpty() && reservation.sendConfirmationEmail }
                ?.let { email ->
                    // Confirmation email is sent only when requested and the reservation has an email
                    cancelReservation(mappedReservation.uuid, email)
                }
        }
        return result
    }

    /**
     * The email may be null and is passed through as is. A successful response is mapped and
     * stored locally in the same way as in updateStatus.
     */
    override suspend fun cancelReservation(reservationId: String, email: String?): Result2<Unit> {
        val propertyId = propertyRepository.getSelectedPropertyUuidState().first()

        val result: Result2<Reservation> =
            when (val response = reservationService.cancelReservation(propertyId, reservationId, email)) {
                is Result2.Success -> {
                    val reservation = response.value.toReservation(propertyId)
                    if (reservation == null) Result2.Failure(AppException("Parsing error")) else Result2.Success(reservation)
                }
                is Result2.Failure -> response
            }
        if (result is Result2.Success) {
            reservationsDao.saveSelection(result.value)
            reservationsDao.fetchDraft()
        }
        return when (result) {
            is Result2.Success -> Result2.Success(Unit)
            is Result2.Failure -> result
        }
    }

    /**
     * Needs the non-null selected property for its spid and country code. The returned reservation
     * is stored locally, not removed, so saveReservation and updateReservation rely on this call
     * to write the updated reservation back.
     */
    override suspend fun deleteByHotelId(hotelId: String): Result2<Unit> {
        val propertyDetails = propertyRepository.observeSelectedProperty().filterNotNull().first()
        val propertyId = propertyDetails.spid

        val result: Result2<Reservation> = when (
            val response = reservationService.deleteByHotelId(propertyId, hotelId, propertyDetails.addressInfo?.isoCountryCode)
        ) {
            is Result2.Success -> {
                // The reservation sits two levels deeper in this response than in the other remote
                // results.
                val reservation = response.value.reservation.fragments.reservation.toReservation(propertyId)
                if (reservation == null) Result2.Failure(AppException("Parsing error")) else Result2.Success(reservation)
            }
            is Result2.Failure -> response
        }
        if (result is Result2.Success) {
            reservationsDao.saveSelection(result.value)
            reservationsDao.fetchDraft()
        }
        return when (result) {
            is Result2.Success -> Result2.Success(Unit)
            is Result2.Failure -> result
        }
    }

    /**
     * Works like calculateReservation but sends the whole draft reservation. It stores nothing
     * locally.
     */
    override suspend fun calculatePrice(hotelId: String, reservation: DraftReservation): Result2<ReservationCalculation> {
        val propertyId = propertyRepository.getSelectedPropertyUuidState().first()
        return when (val result = reservationService.calculatePrice(propertyId, hotelId, reservation)) {
            is Result2.Success -> {
                val calculation = ReservationCalculationMapper.toReservationCalculation(result.value)
                if (calculation == null) Result2.Failure(AppException("Parsing error")) else Result2.Success(calculation)
            }
            is Result2.Failure -> result
        }
    }
}
