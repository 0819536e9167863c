package payment3

/**
 * Whether a payment is only recorded or taken by card.
 */
enum class PaymentMode {
    RECORD,
    PROCESS
}
