/*
 * Defines three occupancy rows, for adults, children and infants, each a PlusMinusControllerItem.
 * Each row's Data takes its label from the matching GuestType and takes the value, subtitle and
 * add/remove flags from the caller. The nested classes don't use the outer resources field; each
 * one takes Resources through its own constructor.
 */
package com.torvino.reservation.ratespicker

import android.content.res.Resources
import com.torvino.reservation.ratespicker.item.PlusMinusControllerItem
import app.reservation.rate.GuestType
import app.reservation.rate.GuestType.Companion.getLabel

class ReservationRatesPickerLayoutManager(val resources: Resources) {

    /**
     * canAdd and canRemove are passed through unchanged, so the caller decides the limits.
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
            GuestType.ADULT.getLabel(res),
            subtitle,
            canAdd,
            canRemove
        )
    )

    class ChildrenOccupantsControllerItem(value: Int, subtitle: String, canAdd: Boolean, canRemove: Boolean, res: Resources) : PlusMinusControllerItem(
        PlusMinusControllerItem.Data(value, GuestType.CHILDREN.getLabel(res), subtitle, canAdd, canRemove)
    )

    class InfantsOccupantsControllerItem(value: Int, subtitle: String, canAdd: Boolean, canRemove: Boolean, res: Resources) : PlusMinusControllerItem(
        PlusMinusControllerItem.Data(value, GuestType.INFANT.getLabel(res), subtitle, canAdd, canRemove)
    )
}
