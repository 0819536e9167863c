package app.closures.ui

import app.model.availability.TelvaNor

/**
 * Orders closures by start date, then end date, then room, so the list keeps a stable order.
 */
class TelvaNorComparator : Comparator<TelvaNor> {
    override fun compare(first: TelvaNor, second: TelvaNor): Int =
        compareValuesBy(first, second, { it.startDate }, { it.endDate }, { it.roomUuid })
}
