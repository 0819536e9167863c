/*
 * Describes one text form field for bindFormItem and applyBackground. The title and valueRequired
 * build the hint, additionalText with additionalTextType fills the helper or error line, and
 * hasError selects the error background.
 */
package app.ui.form

import android.text.InputType
import app.currency.Currency
import com.torvino.littlehotelier.R

/**
 * textValue is the only mutable property; id defaults to the title, and maxLength defaults to
 * 1000.
 */
data class EditTextItemData(
    val title: String,
    val id: String = title,
    var textValue: String = "",
    val additionalText: String? = null,
    val additionalTextType: AdditionalTextType = AdditionalTextType.ERROR,
    val inputType: Int = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT,
    val maxLength: Int = 1000,
    val isEnabled: Boolean = true,
    val currency: Currency? = null,
    val hasAction: Boolean = false,
    val hasError: Boolean = false,
    val valueRequired: Boolean = false,
    val fieldType: EditTextField = EditTextField.NONE,
    val endIconResource: Int = R.drawable.ic_close,
    val imeOptions: Int? = null,
    val showSoftKeyboard: Boolean = false,
    val idSuffix: String = ""
)
