package app.cards

/**
 * The first four digits of a card number that tell its brand.
 */
object CardPatterns {
    val AMEX_REGEX = Regex("^3[47]\\d{2}$")
    val MASTER_CARD_REGEX = Regex("^(5[1-5]\\d{2}|2[2-7]\\d{2})$")
    val VISA_REGEX = Regex("^4\\d{3}$")
    val DINERS_CLUB_REGEX = Regex("^3(0[0-5]|[68]\\d)\\d$")
    val DISCOVER_REGEX = Regex("^6(011|5\\d{2}|4[4-9]\\d)$")
    val JCB_REGEX = Regex("^35(2[89]|[3-8]\\d)$")
    val UNION_PAY_REGEX = Regex("^62\\d{2}$")
}
