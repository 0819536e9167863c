package com.torvino.reservation.ratespicker

import android.content.res.Resources
import com.torvino.reservation.ratespicker.item.PlusMinusControllerItem
import app.reservation.rate.GuestType

/**
 * Each item resolves its guest-type label from resources when it is built.
 */
class ReservationRatesPickerLayoutManager(private val resources: Resources) {

    /**
     * The three item classes differ only in the guest type whose label they show. canAdd and
     * canRemove are passed through unchanged to the plus/minus item.
     */
    class AdultsOccupantsControllerItem(
        value: Int,
        subtitle: String,
        canAdd: Boolean,
        canRemove: Boolean,
        res: Resources
    ) : PlusMinusControllerItem(
        PlusMinusControllerItem.Data(
            value,
            GuestType.getLabel(GuestType.ADULT, res),
            subtitle,
            canAdd,
            canRemove
        )
    )

    class ChildrenOccupantsControllerItem(value: Int, subtitle: String, canAdd: Boolean, canRemove: Boolean, res: Resources) : PlusMinusControllerItem(
        PlusMinusControllerItem.Data(value, GuestType.getLabel(GuestType.CHILDREN, res), subtitle, canAdd, canRemove)
    )

    class InfantsOccupantsControllerItem(value: Int, subtitle: String, canAdd: Boolean, canRemove: Boolean, res: Resources) : PlusMinusControllerItem(
        PlusMinusControllerItem.Data(value, GuestType.getLabel(GuestType.INFANT, res), subtitle, canAdd, canRemove)
    )
}
