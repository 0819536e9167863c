/*
 * Maps card brands to icons and labels and formats card numbers for display. detectBrand reads
 * only the first four digits, and format uses the brand it finds to pick one of three digit
 * groupings joined with single spaces. CardNumberTextWatcher relies on both as the user types.
 */
package app.payment

import app.cards.CardPatterns
import com.torvino.littlehotelier.R
import payment3.CardType
import payment3.CardType.AMEX
import payment3.CardType.JCB
import payment3.CardType.UNBRANDED
import payment3.CardType.UNION_PAY
import payment3.CardType.VISA

object CardUtils {

    fun iconResId(
            cardType: CardType
    ): Int {
        // This when covers every CardType and is returned as a value, as in labelResId, so a new
        // brand will not compile until it gets an icon.
        return when (cardType) {
            AMEX -> R.drawable.ic_cc_amex
            CardType.MASTER_CARD -> R.drawable.ic_cc_mastercard
            VISA -> R.drawable.ic_cc_visa
            CardType.DINERS_CLUB -> R.drawable.ic_cc_diners_club
            CardType.DISCOVER -> R.drawable.ic_cc_discover
            JCB -> R.drawable.ic_cc_jcb
            UNION_PAY -> R.drawable.ic_cc_unionpay
            UNBRANDED -> R.drawable.ic_cc_blank
        }
    }

    fun format(number: String): String {
        // The brand is detected again from the number's first four digits, so a number with fewer
        // than four digits always falls back to groups of four.
        val groupingPattern = detectBrand(number).groupingPattern
        return when (groupingPattern) {
            GroupingPattern.PATTERN_4_6_5 -> {
                number.group465()
            }
            GroupingPattern.PATTERN_6_13 -> {
                number.group613()
            }
            GroupingPattern.DEFAULT -> number.groupDefault()
        }
    }

    fun detectBrand(
            number: String
    ): CardType {
        return if (number.length < 4) {
            UNBRANDED
        } else {
            val brandHeader = number.take(4)
            // The regexes are tried in this order and the first full match on the four-digit
            // header wins, so a header matching two patterns takes the earlier brand.
            when {
                brandHeader.matches(CardPatterns.AMEX_REGEX) -> {
                    AMEX
                }
                brandHeader.matches(CardPatterns.MASTER_CARD_REGEX) -> {
                    CardType.MASTER_CARD
                }
                brandHeader.matches(CardPatterns.VISA_REGEX) -> {
                    VISA
                }
                brandHeader.matches(CardPatterns.DINERS_CLUB_REGEX) -> {
                    CardType.DINERS_CLUB
                }
                brandHeader.matches(CardPatterns.DISCOVER_REGEX) -> {
                    CardType.DISCOVER
                }
                brandHeader.matches(CardPatterns.JCB_REGEX) -> {
                    JCB
                }
                brandHeader.matches(CardPatterns.UNION_PAY_REGEX) -> {
                    UNION_PAY
                }
                else -> UNBRANDED
            }
        }
    }

    fun labelResId(cardType: CardType): Int =
            when (cardType) {
                AMEX -> R.string.card_type_amex
                CardType.MASTER_CARD -> R.string.card_type_master_card
                VISA -> R.string.card_type_visa
                CardType.DINERS_CLUB -> R.string.card_type_diners_club
                CardType.DISCOVER -> R.string.card_type_discover
                JCB -> R.string.card_type_jcb
                UNION_PAY -> R.string.card_type_union_pay
                UNBRANDED -> R.string.card_type_unknown
            }

    enum class GroupingPattern {
        PATTERN_4_6_5,
        PATTERN_6_13,
        DEFAULT
    }

    private val CardType.groupingPattern: GroupingPattern
        get() = when (this) {
            AMEX, CardType.DINERS_CLUB -> GroupingPattern.PATTERN_4_6_5
            UNION_PAY -> GroupingPattern.PATTERN_6_13
            else -> GroupingPattern.DEFAULT
        }

    /**
     * Example: "378282246310005" becomes "3782 822463 10005", and the 7-digit "3782822" becomes
     * "3782 822". Empty middle or tail groups turn into null and are dropped, so no double spaces
     * appear; digits past the 15th all stay in the last group.
     */
    private fun String.group465(): String {
        return listOfNotNull(
                this.take(4),
                (if (length <= 4) {
                    null
                } else {
                    if (length >= 10) {
                        this.substring(startIndex = 4, endIndex = 10)
                    } else {
                        this.substring(startIndex = 4, endIndex = length)
                    }
                })?.ifEmpty { null },
                (if (length <= 10) {
                    null
                } else {
                    this.substring(startIndex = 10, endIndex = length)
                })?.ifEmpty { null }
        ).joinToString(separator = " ")
    }

    /**
     * Example: the 19 digits "6212345678901234567" become "621234 5678901234567". With six or
     * fewer digits the tail slice is empty, turns into null and is dropped, leaving one group.
     */
    private fun String.group613(): String {
        return listOfNotNull(
                this.take(6),
                (if (length == 6) {
                    null
                } else {
                    this.slice(6 until length)
                })?.ifEmpty { null }
        ).joinToString(separator = " ")
    }

    /**
     * Example: "4111111111111111" becomes "4111 1111 1111 1111"; an empty string gives an empty
     * result.
     */
    private fun String.groupDefault(): String {
        return this.chunked(4).joinToString(separator = " ")
    }
}
