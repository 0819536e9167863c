/*
 * Shows a currency-symbol placeholder in the amount field as focus changes. When the field loses
 * focus and nothing survives AmountPatterns.nonDigitRegex, the text is reset to the symbol
 * followed by 0. When it gains focus and the value reads as zero, the text is cut back to the
 * symbol and a space so typing can start.
 */
package app.payments.amount

import android.view.View
import android.widget.EditText
import app.validation.AmountPatterns
import app.ui.form.replaceText
import app.util.FormattingUtils
import com.torvino.payments.item.EditTextOutstandingAmount
import java.math.BigDecimal

class OutstandingAmountFocusListener(
    private val editText: EditText,
    private val amountField: EditTextOutstandingAmount
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val currentInputSize = AmountPatterns.nonDigitRegex.replace(editText.editableText, "").length
            if (currentInputSize == 0) {
                editText.editableText.replaceText("${amountField.data.currency?.symbol} 0")
            }
        } else {
            val amountNoSymbols =
                AmountPatterns.nonDigitRegex.replace(editText.editableText, "")
            val normalizedDecimalNumber = FormattingUtils.normalizeDecimalSeparator(amountNoSymbols)

            // Text that fails to parse counts as zero and is cleared too; compareTo ignores scale,
            // so both 0 and 0.00 match.
            if ((normalizedDecimalNumber.toBigDecimalOrNull() ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 0) {
                editText.editableText.replaceText("${amountField.data.currency?.symbol} ")
            }
        }
    }
}
