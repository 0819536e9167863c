/*
 * Reformats a card number field on every edit. It takes the digits from the latest text, detects
 * the brand from the first four, caps the length by brand and writes the grouped number back into
 * the field. It reports the brand and the raw digits to the optional listener.
 */
package app.payment

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import app.cards.CardPatterns
import com.google.android.material.textfield.TextInputLayout
import payment3.CardType

/**
 * TextWatcher for CardNumber input to take care of formatting and correct length
 */
class CardNumberTextWatcher(
    private val inputLayout: TextInputLayout,
    private val listener: Listener?
) : TextWatcher {

    interface Listener {

        fun onCardTypeUpdate(newCardBrand: CardType)

        fun onTextChanged(cardNumberText: String)
    }

    private var previousText = ""
    private var formattedText = ""

    override fun afterTextChanged(s: Editable) {
        // Detached while the text is rewritten so that s.replace below does not re-enter this
        // method; it is reattached at the end.
        inputLayout.editText?.removeTextChangedListener(this)
        val cardNumber = previousText.replace(
            CardPatterns.NON_DIGITS, ""
        )
        val currentBrand =
            if (cardNumber.length >= 4) {
                CardUtils.detectBrand(cardNumber.take(4))
            } else {
                CardType.UNBRANDED
            }
        listener?.onCardTypeUpdate(currentBrand)
        val maxLength = when (currentBrand) {
            CardType.AMEX -> 15
            CardType.DINERS_CLUB -> 14
            CardType.UNION_PAY -> 19
            else -> 16
        }
        // Past the brand's limit formattedText keeps its last value, so the field reverts: a 16th
        // digit on an AMEX number restores the 15-digit text, and onTextChanged is not called.
        if (cardNumber.length <= maxLength) {
            formattedText = CardUtils.format(cardNumber)
            listener?.onTextChanged(cardNumber)
        }
        s.filters = arrayOf<InputFilter>()
        s.replace(0, s.length, formattedText, 0, formattedText.length)

        inputLayout.editText?.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        previousText = s.toString()
    }
}
