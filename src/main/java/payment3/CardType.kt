/*
 * Lists card brands, with fromName mapping any unrecognised name to UNBRANDED.
 */
package payment3

enum class CardType {
    AMEX,
    MASTER_CARD,
    VISA,
    DINERS_CLUB,
    DISCOVER,
    JCB,
    UNION_PAY,
    UNBRANDED;

    companion object {
        fun fromName(cardName: String): CardType {
            return try {
                // valueOf needs the exact constant name, so "visa" falls back to UNBRANDED.
                valueOf(cardName)
            } catch (e: IllegalArgumentException) {
                UNBRANDED
            }
        }
    }
}
