package app.property2

/**
 * Why a property's permissions are switched off.
 */
enum class DisabledReason {
    CUSTOMER_HOLD,
    DROPPED_OFF,
    NON_PAYMENT
}
