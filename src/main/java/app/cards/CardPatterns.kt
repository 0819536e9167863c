package app.cards

/**
 * Card brands told apart by the first four digits of the number, and what is not a digit.
 */
object CardPatterns {
    val AMEX_REGEX = Regex("^3[47][0-9]{0,2}$")
    val MASTER_CARD_REGEX = Regex("^(5[1-5][0-9]{0,2}|2[2-7][0-9]{0,2})$")
    val VISA_REGEX = Regex("^4[0-9]{0,3}$")
    val DINERS_CLUB_REGEX = Regex("^3(0[0-5]|[689])[0-9]{0,2}$")
    val DISCOVER_REGEX = Regex("^6(011|5[0-9]{0,2}|4[4-9][0-9]?)$")
    val JCB_REGEX = Regex("^35[0-9]{0,2}$")
    val UNION_PAY_REGEX = Regex("^62[0-9]{0,2}$")
    val NON_DIGITS = Regex("[^0-9]")
}
