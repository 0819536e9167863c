/*
 * Holds one immutable snapshot of the rate picker's state: guest counts and their limits, loading
 * and saving flags, room and rate choices with their option lists, and the pricing inputs. Changes
 * are made by copying, as ReservationRatesUpdater does, not by mutation.
 */
package app.reservation.rate

import app.currency.Currency
import app.draft2.DraftReservation
import com.torvino.repository.property.model.PropertyRoom
import com.torvino.repository.property.model.PropertyRoomRate
import java.math.BigDecimal

/**
 * customRate and discount are kept as text, unlike ratePrice, and invalidFields may mix errors and
 * warnings. Several room, rate and currency fields accept null.
 */
data class ReservationRatesData(
        val draftReservation: DraftReservation?,
        val roomTypeName: String?,
        val roomPhotoUrl: String?,
        val maximumOccupancy: Int,
        val defaultAdultsCount: Int,
        val adultsGuestCount: Int,
        val maxAdultsGuestCount: Int,
        val childrenGuestCount: Int,
        val infantsGuestCount: Int,
        val maxChildrenGuestCount: Int,
        val maxInfantsGuestCount: Int,
        val isLoading: Boolean,
        val isSaving: Boolean,
        val isNewReservation: Boolean,
        val isCalculatingRatePlan: Boolean,
        val availableRooms: List<PropertyRoom>?,
        val selectedRoom: String?,
        val selectedRoomTypeUuid: String?,
        val roomRates: List<PropertyRoomRate>?,
        val selectedRoomRate: PropertyRoomRate?,
        val hasCustomRate: Boolean,
        val customRate: String,
        val discount: String,
        val hasDiscountError: Boolean,
        val ratePrice: BigDecimal,
        val invalidFields: List<InvalidField>,
        val currency: Currency?
)
