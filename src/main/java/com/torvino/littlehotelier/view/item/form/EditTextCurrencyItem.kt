/*
 * Binds a list row whose TextInputLayout edits a money amount shown after the currency symbol.
 * onBindViewHolder localizes the stored value and writes it into the field through updateText,
 * with the watcher detached. It also wires the focus listener, an optional end-icon action and
 * recycling cleanup. Each later edit runs through CurrencyTextWatcher, which rewrites the field as
 * prefix plus cleaned amount, updates data.textValue and passes the stripped amount to a
 * CurrencyListener. The bind order assigns input before the watcher is attached.
 */
package com.torvino.littlehotelier.view.item.form

import app.text.DraftTextBuilder
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.R
import app.databinding2.SingleInputBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.form.CurrencyFocusListener
import app.ui.form.EditTextItemData
import app.ui.form.bindFormItem
import app.ui.form.replaceText
import app.ui.form.setEnterKeyDismiss
import app.util.FormattingUtils
import util.Strings
import app.validation.AmountPatterns
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

open class EditTextCurrencyItem(val data: EditTextItemData) :
    ItemModel(
        itemId = DraftTextBuilder.build("EditTextCurrencyItem", data.id),
        isEnabled = data.isEnabled,
        layoutId = R.layout.list_item_currency_edit_text,
        itemTag = data.title
    ) {

    interface CurrencyListener {
        fun onCurrencyTextChanged(item: EditTextCurrencyItem, value: String?)
        fun onCurrencyItemClicked(item: EditTextCurrencyItem, data: EditTextItemData)
    }

    var listener: (() -> ClickListener?)? = null
    /**
     * Returns the view holder's adapter position at call time, not the position it had at bind
     * time.
     */
    var getPositionDelegate: (() -> Int)? = null

    /**
     * Read once, when the item is constructed, from the default locale. The cast throws if that
     * locale's NumberFormat is not a DecimalFormat.
     */
    private val defaultSeparator = (NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat).decimalFormatSymbols.decimalSeparator.toString()
    lateinit var input: TextInputLayout

    /**
     * A single watcher per item, so the same instance can be removed and re-added across rebinds
     * and recycling.
     */
    private val textWatcher = CurrencyTextWatcher()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditTextCurrencyItem) return false
        if (!super.equals(other)) return false
        if (data.id != other.data.id) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.id.hashCode()
        return result
    }

    /**
     * Sets text without the watcher firing: it removes the watcher, sets the formatted text, runs
     * setInputLambda on the EditText and re-adds the watcher only when isEnabled. With the default
     * formatText, a disabled field with blank text shows the symbol followed by two spaces.
     */
    fun EditText.updateText(
        text: String?,
        hasFocus: Boolean = false,
        setInputLambda: EditText.() -> Any = {}
    ) {
        removeTextChangedListener(textWatcher)
        setText(
            formatText(
                if (!isEnabled && text.isNullOrBlank()) " " else text,
                hasFocus
            ) // a disabled input without a value shows a blank placeholder
        )
        setInputLambda()
        if (isEnabled) addTextChangedListener(textWatcher)
    }

    /**
     * Subclasses can override this to change the display. This version joins the symbol and the
     * text with one space, so a symbol S and "12" give "S 12".
     */
    open fun EditText.formatText(text: String?, hasFocus: Boolean): String =
        "${data.currency?.symbol} $text"

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        listener = onClickListenerProvider
        getPositionDelegate = {viewHolder.adapterPosition}

        val itemView = viewHolder.itemView
        if (itemView == null) {
            throw NullPointerException("rootView")
        }
        // The root view itself must be the TextInputLayout; any other type throws
        // ClassCastException.
        val inputLayout = itemView as TextInputLayout
        SingleInputBinding(inputLayout).apply {
            // Localize the decimal separator before the value is shown
            data.textValue = FormattingUtils.localizeDecimalSeparator(data.textValue)
            viewHolder.onRecycled = {
                // Strip the formatting from the stored value when the view is recycled
                data.textValue =
                    data.textValue.replace(AmountPatterns.nonNumericPattern, "")
                inputLayout.editText?.removeTextChangedListener(textWatcher)
            }
            // Assigned before updateText attaches the watcher, because the watcher's callbacks
            // read input.
            this@EditTextCurrencyItem.input = inputLayout
            inputLayout.editText?.let { editText ->
                editText.updateText(
                    data.textValue,
                    inputLayout.hasFocus()
                ) {
                    inputLayout.bindFormItem(data)
                    setEnterKeyDismiss()
                    setOnFocusChangeListener(CurrencyFocusListener(this, this@EditTextCurrencyItem))
                }
            }
            // The end icon and its click handler are set only when data.hasAction. The provider is
            // invoked on each click, not captured once.
            if (data.hasAction) {
                inputLayout.setEndIconDrawable(viewHolder.itemView.resources.getDrawable(data.endIconResource))
                inputLayout.setEndIconOnClickListener { _ ->
                    (onClickListenerProvider.invoke() as? CurrencyListener)?.onCurrencyItemClicked(this@EditTextCurrencyItem, data)
                }
            }
            // Show a zero amount when the value is empty
            if(data.textValue.isEmpty()){
                inputLayout.editText?.apply {
                    editableText.replaceText("${data.currency?.symbol} 0")
                }
            }
        }
    }

    inner class CurrencyTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            // Once the text contains the locale's decimal separator, only digits may be typed,
            // which blocks a second separator. Otherwise dot and comma are allowed too. For
            // example, with a comma separator, "12,5" limits input to digits.
            if (s.toString().contains(defaultSeparator)) {
                input.editText?.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            } else {
                input.editText?.setKeyListener(DigitsKeyListener.getInstance("0123456789" + ".,"))
            }
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Removes itself while it rewrites the field, so its own replaceText does not re-enter
         * this method. Both branches then re-add it at the end.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            input.editText?.removeTextChangedListener(this)
            val oldText = data.textValue
            val sign: String = " "
            // prefix is the currency symbol joined with a single space, and the length checks
            // below measure against it.
            val prefix = Strings.join(data.currency?.symbol, sign)
            val newText = s.toString()
            // The field, data and listener reset to the bare prefix, an empty amount, when the
            // text is unchanged, longer than data.maxLength, or shorter than the prefix. The last
            // case covers deleting into the symbol.
            if (newText == oldText || newText.length > data.maxLength || newText.length < prefix.length) {
                data.textValue = prefix
                input.editText?.text?.replaceText(prefix)
                (listener?.invoke() as? CurrencyListener)?.onCurrencyTextChanged(this@EditTextCurrencyItem, "")
            } else {
                // data keeps the full typed text, while the listener receives only what remains
                // after AmountPatterns.nonNumericPattern matches are removed.
                data.textValue = newText
                val value = newText.replace(AmountPatterns.nonNumericPattern, "")
                // The field is rebuilt from prefix and the localized stripped amount, so
                // characters removed by the pattern also disappear from the display.
                input.editText?.text?.replaceText(prefix + FormattingUtils.localizeDecimalSeparator(value))

                (listener?.invoke() as? CurrencyListener)?.onCurrencyTextChanged(
                    this@EditTextCurrencyItem,
                    value
                )
            }
            input.editText?.addTextChangedListener(this)
        }
    }

}
