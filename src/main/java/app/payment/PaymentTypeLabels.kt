/*
 * Maps each refund method to the string resource that names it in the UI.
 */
package app.payment

import com.torvino.littlehotelier.R
import payment3.RefundMethod

object PaymentTypeLabels {

    /**
     * Provide a string to represent the payment type for refunds using a string resource.
     */
    fun labelResId(paymentMethod: RefundMethod): Int {
        // The when covers every RefundMethod and is returned as a value, so adding a method to the
        // enum fails to compile until it gets a label here.
        return when (paymentMethod) {
            RefundMethod.CARD -> R.string.payment_type_card
            RefundMethod.CASH -> R.string.payment_type_cash
            RefundMethod.CHEQUE -> R.string.payment_type_cheque
            RefundMethod.DIRECT_BANK_TRANSFER -> R.string.payment_type_direct_bank_transfer
            RefundMethod.EFTPOS -> R.string.payment_type_eftpos
            RefundMethod.GIFT_CERTIFICATE -> R.string.payment_type_gift_certificate
            RefundMethod.OTA_PAID -> R.string.payment_type_online_travel_agency
            RefundMethod.VOUCHER -> R.string.payment_type_voucher
            RefundMethod.OTHER -> R.string.payment_type_other
        }
    }
}
