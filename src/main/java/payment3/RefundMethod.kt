/*
 * Lists the refund methods and maps payment method names onto them.
 */
package payment3

enum class RefundMethod {
    CARD, CASH, CHEQUE, DIRECT_BANK_TRANSFER, EFTPOS, GIFT_CERTIFICATE, OTA_PAID, VOUCHER, OTHER;

    companion object {
        fun fromPaymentMethod(paymentMethod: String): RefundMethod =
            try {
                valueOf(paymentMethod)
            } catch (ex: IllegalArgumentException){
                OTHER
            }
    }
}
