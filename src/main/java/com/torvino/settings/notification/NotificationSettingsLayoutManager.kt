/*
 * Describes the notification settings screen. NotificationSettingsData holds four reservation
 * toggles plus a global notificationEnabled flag, and a CardTextToggleItem subclass for each
 * toggle turns one flag into a labelled row.
 */
package com.torvino.settings.notification

import android.content.res.Resources
import app.ui.card.CornerPosition
import com.torvino.littlehotelier.settings.R
import com.torvino.littlehotelier.view.item.card.CardTextToggleItem

class NotificationSettingsLayoutManager(val resources: Resources) {

    /**
     * The defaults leave every reservation toggle off, while notificationEnabled starts as true.
     */
    data class NotificationSettingsData(
        val notifyReservationCancelled: Boolean = false,
        val notifyReservationNew: Boolean = false,
        val notifyCheckIns: Boolean = false,
        val notifyCheckOuts: Boolean = false,
        val notificationEnabled: Boolean = true,
    )

    /**
     * The TOP, MIDDLE, MIDDLE and BOTTOM corner positions of these four items fit together as one
     * card only in this order: cancelled, new, check-ins, check-outs.
     */
    class CancelledReservationToggleItem(resources: Resources, isEnabled: Boolean) :
        CardTextToggleItem(
            CardTextToggleItem.Data(
                resources.getString(R.string.notification_settings_toggle_reservation_cancelled),
                CornerPosition.TOP
            ), isEnabled
        )

    class NewReservationToggleItem(resources: Resources, isEnabled: Boolean) :
        CardTextToggleItem(
            CardTextToggleItem.Data(
                resources.getString(R.string.notification_settings_toggle_reservation_new),
                CornerPosition.MIDDLE
            ), isEnabled
        )

    class CheckInsReservationToggleItem(resources: Resources, isEnabled: Boolean) :
        CardTextToggleItem(
            CardTextToggleItem.Data(
                resources.getString(R.string.notification_settings_toggle_reservation_check_ins),
                CornerPosition.MIDDLE
            ), isEnabled
        )

    /**
     * The last item takes the BOTTOM corners, so a toggle added after it has to take BOTTOM over,
     * and this one would become MIDDLE.
     */
    class CheckOutsReservationToggleItem(resources: Resources, isEnabled: Boolean) :
        CardTextToggleItem(
            CardTextToggleItem.Data(
                resources.getString(R.string.notification_settings_toggle_reservation_check_outs),
                CornerPosition.BOTTOM
            ), isEnabled
        )
}
