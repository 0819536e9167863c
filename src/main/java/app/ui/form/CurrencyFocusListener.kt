/*
 * Manages the placeholder in a currency amount field. When focus leaves a field that has no text
 * left after removing AmountPatterns.nonDigitRegex matches, it shows the currency symbol and " 0".
 * When focus returns and the amount is zero, it cuts the text down to the symbol and a space so
 * the user can type a fresh amount.
 */
package app.ui.form

import android.view.View
import android.widget.EditText
import app.validation.AmountPatterns
import app.util.FormattingUtils
import com.torvino.littlehotelier.view.item.form.EditTextCurrencyItem
import java.math.BigDecimal

class CurrencyFocusListener(private val editText: EditText, private val item: EditTextCurrencyItem) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {

        if (!hasFocus && AmountPatterns.nonDigitRegex.replace(editText.editableText, "").isEmpty()) {
            editText.editableText.replaceText(item.data.currency?.symbol + " 0")
        }else if (hasFocus) {
            // compareTo ignores scale, so 0 and 0.00 both count as zero, and text that fails to
            // parse is treated as zero too.
            if((FormattingUtils.normalizeDecimalSeparator(AmountPatterns.nonDigitRegex.replace(
                    editText.editableText,
                    ""
                ))
                    .toBigDecimalOrNull()?:BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 0){
                editText.editableText.replaceText("${item.data.currency?.symbol} ")
            }
        }

    }
}
