/*
 * Names three guest categories; getLabel maps each one to a localized string, and its exhaustive
 * when needs a new branch for any added constant.
 */
package app.reservation.rate

import android.content.res.Resources
import com.torvino.littlehotelier.reservation.R

enum class GuestType {
    ADULT,
    CHILDREN,
    INFANT;

    companion object {

        fun GuestType.getLabel(resources: Resources): String = when (this) {
            ADULT -> resources.getString(R.string.guest_type_adults)
            CHILDREN -> resources.getString(R.string.guest_type_children)
            INFANT -> resources.getString(R.string.guest_type_infants)
        }
    }
}
