/*
 * Holds optional buyer identification details, each field defaulting to null.
 */
package com.torvino.repository.reservation.model

import androidx.annotation.Keep
import app.draft2.BuyerType

/**
 * Keeps this class from being stripped or renamed by code shrinking.
 */
@Keep
data class BuyerDetails(
    val buyerType: BuyerType? = null,
    val vatNumber: String? = null,
    val fiscalCode: String? = null,
    val recipientCode: String? = null,
    val pecEmail: String? = null
) {
    /**
     * Length bounds by field: VAT number 11 to 28, fiscal code 11 to 16, recipient code 6 to 7
     * characters.
     */
    companion object {
        const val VAT_NUMBER_MIN_LENGTH = 11
        const val VAT_NUMBER_MAX_LENGTH = 28
        const val FISCAL_CODE_MIN_LENGTH = 11
        const val FISCAL_CODE_MAX_LENGTH = 16
        const val RECIPIENT_CODE_MIN_LENGTH = 6
        const val RECIPIENT_CODE_MAX_LENGTH = 7
    }
}
