/*
 * Models one extra on a draft booking as an immutable value and holds the stateless rules that
 * classify and price it. getPricingType turns the stored category and allowMultiple flag into a
 * PricingType. The quantity checks and calcTotalPrice branch on that type. isCustom, which tests
 * only for a missing extraId, picks the custom fields inside calcTotalPrice and drives asCustom
 * and sentCategory. Each rule reads its argument and returns a new value without changing it.
 */
package app.draft2

import formatting.AmountFormatter
import java.math.BigDecimal
import java.util.UUID

/**
 * draftUuid gets a fresh random UUID unless one is passed in, and copy carries it over, so a draft
 * keeps its identity across edits; order has no default and must always be given.
 */
data class DraftExtra(
    val draftUuid: String = UUID.randomUUID().toString(),
    val id: Int? = null,
    val extraId: Int? = null,
    val name: String = "",
    val category: ExtraCategory = ExtraCategory.PER_BOOKING,
    val adultPrice: BigDecimal = BigDecimal.ZERO,
    val adultTotal: BigDecimal = BigDecimal.ZERO,
    val adultQuantity: Int = 1,
    val childPrice: BigDecimal = BigDecimal.ZERO,
    val childTotal: BigDecimal = BigDecimal.ZERO,
    val childQuantity: Int = 1,
    val allowMultiple: Boolean = false,
    val customName: String = "",
    val customPrice: BigDecimal = BigDecimal.ZERO,
    val customQuantity: Int = 1,
    val lengthOfStay: Int = 1,
    val numberOfRooms: Int = 1,
    val order: Int,
    val adultCounterEnabled: Boolean = true,
    val childCounterEnabled: Boolean = true,
    val persisted: Boolean = false,
    val total: BigDecimal = BigDecimal.ZERO,
    val destroy: Boolean = false,
) {

    /**
     * Each MULTIPLE variant is chosen only when allowMultiple is set on a PER_BOOKING or
     * PER_PERSON category.
     */
    enum class PricingType {
        PER_BOOKING,
        PER_BOOKING_MULTIPLE,
        PER_PERSON,
        PER_PERSON_MULTIPLE,
        PER_PERSON_PER_NIGHT,
        PER_ROOM,
        PER_ROOM_PER_NIGHT,
        CUSTOM
    }

    object DraftExtraRules {

        fun hasValidAdultQuantity(draftExtra: DraftExtra): Boolean {
            return when (getPricingType(draftExtra)) {
                PricingType.PER_PERSON_MULTIPLE -> {
                    // The adult minimum is 1 when at least one child is booked and 2 otherwise, so
                    // with childQuantity 0 an adultQuantity of 1 fails, and with childQuantity 1
                    // it passes.
                    val minQuantity = 1 + if (draftExtra.childQuantity >= 1) 0 else 1
                    draftExtra.adultQuantity in minQuantity..99
                }

                // A CUSTOM pricing type checks customQuantity rather than adultQuantity; every
                // other type outside PER_PERSON_MULTIPLE needs adultQuantity from 2 to 99.
                PricingType.CUSTOM -> {
                    draftExtra.customQuantity in 2..99
                }

                else -> draftExtra.adultQuantity in 2..99
            }
        }

        fun hasValidChildQuantity(draftExtra: DraftExtra): Boolean {
            return when (getPricingType(draftExtra)) {
                PricingType.PER_PERSON_MULTIPLE -> {
                    // Mirrors the adult rule: with adultQuantity 0 the child minimum rises from 1
                    // to 2.
                    val minQuantity = 1 + if (draftExtra.adultQuantity >= 1) 0 else 1
                    draftExtra.childQuantity in minQuantity..99
                }

                else -> draftExtra.childQuantity in 2..99
            }
        }

        fun calcTotalPrice(draftExtra: DraftExtra): BigDecimal {
            val total = when (getPricingType(draftExtra)) {

                PricingType.PER_BOOKING -> {
                    if (draftExtra.allowMultiple) {
                        draftExtra.adultPrice
                    } else {
                        draftExtra.adultPrice * draftExtra.adultQuantity.toBigDecimal()
                    }
                }

                PricingType.PER_ROOM -> {
                    draftExtra.adultPrice * draftExtra.numberOfRooms.toBigDecimal()
                }

                // With adults 20 x 2 and children 10 x 1 the base is 50; an unpersisted extra
                // staying 3 nights gives 150, while a persisted one stays at 50 because the night
                // count is not applied again.
                PricingType.PER_PERSON_PER_NIGHT -> {
                    (draftExtra.adultPrice * (draftExtra.adultQuantity).toBigDecimal() +
                            draftExtra.childPrice * (draftExtra.childQuantity).toBigDecimal())
                        .let { total ->
                            if (draftExtra.persisted) {
                                total
                            } else {
                                total * draftExtra.lengthOfStay.toBigDecimal()
                            }
                        }
                }

                PricingType.PER_ROOM_PER_NIGHT -> {
                    // For example, 30 x 2 nights x 3 rooms gives 180.
                    draftExtra.adultPrice * draftExtra.lengthOfStay.toBigDecimal() * draftExtra.numberOfRooms.toBigDecimal()
                }

                else -> {
                    // This branch covers PER_BOOKING_MULTIPLE, PER_PERSON, PER_PERSON_MULTIPLE and
                    // CUSTOM, and the extraId test, not the pricing type, picks the fields:
                    // customPrice 15 x customQuantity 4 gives 60.
                    if (isCustom(draftExtra)) {
                        draftExtra.customPrice * draftExtra.customQuantity.toBigDecimal()
                    } else {
                        draftExtra.adultPrice * draftExtra.adultQuantity.toBigDecimal() +
                                draftExtra.childPrice * draftExtra.childQuantity.toBigDecimal()
                    }
                }
            }
            // The total is computed in BigDecimal throughout, so it is normalized as it is.
            return AmountFormatter.normalize(total)
        }

        /**
         * Any category other than the five listed falls through to CUSTOM.
         */
        fun getPricingType(draftExtra: DraftExtra): PricingType {
            return when (draftExtra.category) {
                ExtraCategory.PER_BOOKING -> if (draftExtra.allowMultiple) PricingType.PER_BOOKING_MULTIPLE else PricingType.PER_BOOKING
                ExtraCategory.PER_PERSON -> if (draftExtra.allowMultiple) PricingType.PER_PERSON_MULTIPLE else PricingType.PER_PERSON
                ExtraCategory.PER_PERSON_PER_NIGHT -> PricingType.PER_PERSON_PER_NIGHT
                ExtraCategory.PER_ROOM -> PricingType.PER_ROOM
                ExtraCategory.PER_ROOM_PER_NIGHT -> PricingType.PER_ROOM_PER_NIGHT
                else -> PricingType.CUSTOM
            }
        }

        /**
         * A custom extra has its custom name, price and quantity moved into the regular fields and
         * is marked allowMultiple; any other extra comes back with the same values.
         */
        fun asCustom(draftExtra: DraftExtra): DraftExtra {
            return draftExtra.copy(
                name = if (isCustom(draftExtra)) draftExtra.customName else draftExtra.name,
                adultPrice = if (isCustom(draftExtra)) draftExtra.customPrice else draftExtra.adultPrice,
                adultQuantity = if (isCustom(draftExtra)) draftExtra.customQuantity else draftExtra.adultQuantity,
                allowMultiple = if (isCustom(draftExtra)) true else draftExtra.allowMultiple
            )
        }

        /**
         * The category an extra is sent under: a custom one goes as what asCustom makes of it, a
         * per-booking extra of its quantity, since CUSTOM is no category the answer's PriceType
         * can read back.
         */
        fun sentCategory(draftExtra: DraftExtra): ExtraCategory =
            if (isCustom(draftExtra)) ExtraCategory.PER_BOOKING else draftExtra.category

        /**
         * Custom means the extra has no catalogue extraId, whatever its category.
         */
        fun isCustom(draftExtra: DraftExtra): Boolean = draftExtra.extraId == null
    }
}
