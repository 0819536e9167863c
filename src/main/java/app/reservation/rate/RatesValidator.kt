/*
 * Checks the custom rate and discount entered for a reserved room and publishes any errors and
 * warnings to the view model's UI state. Only when there are none does it save the edited room
 * back into the draft reservation. Validation runs in the caller's coroutine. The save is launched
 * in the view model's scope and ends with the repository insert followed by onReservationSaved.
 */
package app.reservation.rate

import app.draft2.isRated
import app.util.FormattingUtils.isDecimalNumber
import com.torvino.littlehotelier.reservation.R
import kotlinx.coroutines.launch
import java.math.BigDecimal

internal class RatesValidator(
    private val viewModel: RoomRatesViewModel,
    private val rateData: ReservationRatesData
) {

    suspend fun validate() {
        val resources = viewModel.reservationRatesValidation.resources

        val fieldsWithError = mutableListOf<InvalidField>()

        // With a custom rate, both the custom rate and the discount must parse as decimals; a bad
        // custom rate is an error, but a bad discount is only a warning.
        if (rateData.hasCustomRate) {
            if (!isDecimalNumber(rateData.customRate)) {
                fieldsWithError += InvalidField.ErrorMessage(
                    resources.getString(R.string.rates_picker_invalid_custom_rate_error)
                )
            }
            if (!isDecimalNumber(rateData.discount)) {
                fieldsWithError += InvalidField.WarningMessage(
                    resources.getString(R.string.rates_picker_invalid_discount_error)
                )
            }
            // The discount is compared only when both values parse; compareTo ignores scale, so
            // 100.00 against 100 gives 0 and no warning, while 120 against 100 gives 1 and adds
            // one.
            if (isDecimalNumber(rateData.discount) && isDecimalNumber(rateData.customRate)) {
                // BigDecimal.compareTo() = -1, 0, or 1 as this BigDecimal is numerically less than,
                // equal to, or greater than val.
                val discountAmt = rateData.discount.toBigDecimal()
                val ratePrice = rateData.customRate.toBigDecimal()
                if (discountAmt.compareTo(ratePrice) > 0) {
                    // discountAmt greater than ratePrice
                    fieldsWithError += InvalidField.WarningMessage(
                        resources.getString(R.string.rates_picker_discount_error)
                    )
                }
            }
        } else {
            // Without a custom rate, the discount is checked against the rate price held in
            // rateData instead.
            if (!isDecimalNumber(rateData.discount)) {
                //invalid discount
                fieldsWithError += InvalidField.WarningMessage(
                    resources.getString(R.string.rates_picker_invalid_discount_error)
                )
            } else {
                // BigDecimal.compareTo() = -1, 0, or 1 as this BigDecimal is numerically less than,
                // equal to, or greater than val.
                if (rateData.discount.toBigDecimal() > rateData.ratePrice) {
                    //discount greater than rate price
                    fieldsWithError += InvalidField.WarningMessage(
                        resources.getString(R.string.rates_picker_discount_error)
                    )
                }
            }
        }

        // The list is always written, even when empty, so a successful run clears warnings left by
        // an earlier one.
        viewModel.uiState.update(null) { copy(invalidFields = fieldsWithError) }

        // Any entry, warning or error alike, blocks the save.
        if (fieldsWithError.isEmpty()) {
            viewModel.scope.launch {
                // This snapshot is read before isLoading is set, and all the room fields below
                // come from it rather than from rateData.
                val uiState = viewModel.uiState.value
                val room = uiState.availableRooms?.find { it.number == uiState.selectedRoom }
                viewModel.uiState.update(null) { copy(isLoading = true) }

                val roomReservationId = viewModel.details
                val updatedDraft = uiState.draftReservation?.let { draft ->
                    val draftRoom = viewModel.findDraftRoom(draft.rooms, roomReservationId)
                        ?: run {
                            // With no matching draft room, the loading flag is reset and the
                            // launched block ends without saving.
                            viewModel.uiState.update(null) { copy(isLoading = false) }
                            return@launch
                        }

                    // A custom rate clears the rate name and plan uuid and stores a zero rate
                    // price; customRate and discount text that fails to parse as a decimal is
                    // stored as zero.
                    val updatedRoom = draftRoom.copy(
                        roomUuid = room?.uuid,
                        roomName = room?.number,
                        rateName = with(uiState) {
                            if (hasCustomRate) {
                                null
                            } else {
                                selectedRoomRate?.name
                            }
                        },
                        ratePlanUuid = with(uiState) {
                            if (hasCustomRate) {
                                null
                            } else {
                                selectedRoomRate?.uuid
                            }
                        },
                        adultsCount = uiState.adultsGuestCount,
                        childrenCount = uiState.childrenGuestCount,
                        infantsCount = uiState.infantsGuestCount,
                        hasCustomRate = uiState.hasCustomRate,
                        ratePrice = with(uiState) {
                            if (hasCustomRate) {
                                BigDecimal.ZERO
                            } else {
                                selectedRoomRate?.rate ?: BigDecimal.ZERO
                            }
                        },
                        customRate = uiState.customRate.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                        discount = uiState.discount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    )

                    // The edited room replaces the one with the same id, then rooms for which
                    // isRated() is false are dropped from the saved draft.
                    val updatedRooms = draft.rooms.map {
                        if (it.id == updatedRoom.id) {
                            updatedRoom
                        } else {
                            it
                        }
                    }.filter { it.isRated() }

                    draft.copy(rooms = updatedRooms)
                }

                // Nothing is saved when the snapshot held no draft reservation.
                if (updatedDraft != null) {
                    viewModel.draftReservationRepository.insertReservation(updatedDraft)
                    viewModel.onReservationSaved()
                }
            }
        }
    }
}
