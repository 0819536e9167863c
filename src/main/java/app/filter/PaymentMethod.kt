package app.filter

import com.apollographql.apollo.api.EnumValue

// Possible payment methods.
enum class PaymentMethod(
  override val rawValue: String
) : EnumValue {
  // Eftpos
  EFTPOS("EFTPOS"),
  // Card
  CARD("CARD"),
  // Cash
  CASH("CASH"),
  // Cheque
  CHEQUE("CHEQUE"),
  // DirectBankTransfer
  DIRECT_BANK_TRANSFER("DIRECT_BANK_TRANSFER"),
  // Voucher
  VOUCHER("VOUCHER"),
  // GiftCertificate
  GIFT_CERTIFICATE("GIFT_CERTIFICATE"),
  // Ota prepaid.
  OTA_PAID("OTA_PAID"),
  // Other
  OTHER("OTHER"),
  /**
   * Fallback for raw values that match no other constant.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matches the raw value exactly and with case sensitivity. Any unmatched string yields
     * UNKNOWN__ instead of throwing.
     */
    fun fromRawValue(rawValue: String): PaymentMethod = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
