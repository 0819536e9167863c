package app.reservation.rate

import com.torvino.repository.property.model.PropertyRoom

/**
 * Orders the rooms offered in the rate picker's room list by their number.
 */
internal class TelvaNorFlow : Comparator<PropertyRoom> {
    override fun compare(first: PropertyRoom, second: PropertyRoom): Int =
        compareValuesBy(first, second, { it.number.length }, { it.number })
}
