package app.property2

import com.torvino.littlehotelier.R

/**
 * Why a property's permissions are switched off.
 */
enum class DisabledReason {
    CUSTOMER_HOLD,
    DROPPED_OFF,
    NON_PAYMENT;

    /**
     * The text telling the user why the property is disabled.
     */
    fun getDescriptionRes(): Int = when (this) {
        CUSTOMER_HOLD -> R.string.more_disabled_customer_hold
        DROPPED_OFF -> R.string.more_disabled_dropped_off
        NON_PAYMENT -> R.string.more_disabled_non_payment
    }
}
