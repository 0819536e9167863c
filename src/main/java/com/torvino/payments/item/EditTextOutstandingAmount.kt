/*
 * Shows an editable money amount in a list row, prefixed by the currency symbol, and keeps the
 * typed value in the shared EditTextItemData. Binding stores the click-listener provider,
 * normalizes the stored text, formats it and attaches AmountTextWatcher. Recycling strips the
 * value to its numeric characters and detaches the watcher. The watcher rewrites each accepted
 * edit as symbol plus number and passes the bare number on when the provided listener is an
 * AmountChangeListener.
 */
package com.torvino.payments.item

import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.payments.R
import app.databinding2.TextInputBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.validation.AmountPatterns
import app.payments.amount.OutstandingAmountFocusListener
import app.ui.form.EditTextItemData
import app.ui.form.bindFormItem
import app.ui.form.replaceText
import app.ui.form.setEnterKeyDismiss
import app.util.FormattingUtils
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * The item id is the hash of the class name joined with data.id, so rows with the same data.id
 * share an id.
 */
open class EditTextOutstandingAmount(val data: EditTextItemData) :
    ItemModel("EditTextOutstandingAmount${data.id}".hashCode().toLong(), data.isEnabled, R.layout.list_item_outstanding_amount_edit_text, data.title) {

    /**
     * Holds the provider passed at bind time; it is invoked on each accepted edit, so whatever
     * listener it returns at that moment receives the amount.
     */
    var listener: (() -> ClickListener?)? = null

    var getPositionDelegate: (() -> Int)? = null

    /**
     * Assigned on every bind before the watcher is attached; the watcher reads it, so an earlier
     * event would throw because the property is not yet initialized.
     */
    lateinit var input: TextInputLayout

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        this.listener = onClickListenerProvider
        this.getPositionDelegate = AdapterPositionProvider(viewHolder)

        val inputLayout = viewHolder.itemView as TextInputLayout
        val binding = TextInputBinding(inputLayout)

        // Runs the stored value through localizeDecimalSeparator, the same call the watcher
        // applies to each edit, so bound and typed text are converted alike.
        data.textValue = FormattingUtils.localizeDecimalSeparator(data.textValue)

        // On recycle the stored value is reduced to its numeric characters and the watcher is
        // removed, so a reused view no longer writes into this item.
        viewHolder.onRecycled = ClearTextAction(binding, this)
        this.input = inputLayout

        inputLayout.editText?.let {
            updateText(it, data.textValue, inputLayout.hasFocus(), TextUpdateAction(binding, this))
        }

        // An empty value is shown as the symbol followed by 0, for example "$ 0".
        if (data.textValue.isEmpty()) {
            inputLayout.editText?.let {
                it.editableText.replaceText("${data.currency?.symbol} 0")
            }
        }
    }

    /**
     * Subclasses may format by field or focus; this default ignores both, turning "12,50" into "€
     * 12,50".
     */
    open fun formatText(editText: EditText, text: String?, hasFocus: Boolean): String {
        return "${data.currency?.symbol} $text"
    }

    fun updateText(
        editText: EditText,
        text: String?,
        hasFocus: Boolean = false,
        setInputLambda: ((EditText) -> Any?) = NoOpTextUpdateAction
    ) {
        // Remove the text changed listener so that setting the text here doesn't fire it
        editText.removeTextChangedListener(textWatcher)
        // A disabled field with blank text shows a single space instead
        val shouldBlankForDisabled = !editText.isEnabled && text.isNullOrBlank()
        // With the default formatter, a disabled blank field therefore shows the symbol followed
        // by two spaces.
        val disabledText = " "
        editText.setText(formatText(editText, if (shouldBlankForDisabled) disabledText else text, hasFocus))
        // Runs while the watcher is detached, so any text set during this setup raises no watcher
        // events.
        setInputLambda(editText)
        // Only an enabled field receives text changed events
        if (editText.isEnabled) {
            editText.addTextChangedListener(textWatcher)
        }
    }

    /**
     * Items are equal when the base ItemModel fields and data.id match; text value and currency
     * are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EditTextOutstandingAmount) return false
        if (!super.equals(other)) return false

        if (data.id != other.data.id) return false

        return true
    }

    /**
     * Combines the same fields as equals, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.id.hashCode()
        return result
    }

    class ClearTextAction(
        private val binding: TextInputBinding,
        private val amount: EditTextOutstandingAmount
    ) : () -> Unit {
        override fun invoke() {
            val amountPure =
                amount.data.textValue.replace(AmountPatterns.nonNumericPattern, "")

            amount.data.textValue = amountPure
            binding.layout.editText?.apply {
                removeTextChangedListener(amount.textWatcher)
            }
        }
    }

    object NoOpTextUpdateAction : (EditText) -> Unit {
        override fun invoke(p1: EditText) {
            // NOOP
        }
    }

    class TextUpdateAction(
        private val binding: TextInputBinding,
        private val amount: EditTextOutstandingAmount
    ) : (EditText) -> Unit {
        override fun invoke(text: EditText) {
            text.apply {
                val inputLayout = binding.layout
                inputLayout.bindFormItem(amount.data)
                setEnterKeyDismiss()
                // The focus listener receives both the field and this item.
                onFocusChangeListener = OutstandingAmountFocusListener(this, amount)
            }
        }
    }

    /**
     * The default locale's decimal separator, for example "," under German and "." under US
     * English; the cast throws if that locale's NumberFormat is not a DecimalFormat.
     */
    val defaultSeparator =
        (NumberFormat.getInstance((Locale.getDefault())) as DecimalFormat).decimalFormatSymbols.decimalSeparator.toString()

    /**
     * One watcher per item, so the remove calls in updateText, ClearTextAction and the watcher
     * itself target the instance that was added.
     */
    private val textWatcher = AmountTextWatcher(this)

    class AmountTextWatcher(
        private val amount: EditTextOutstandingAmount
    ) : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            // Once the text holds a decimal separator, only digits can be typed
            if (s.toString().contains(amount.defaultSeparator)) {
                amount.input.editText?.keyListener = DigitsKeyListener.getInstance("0123456789")
            } else {
                // Before any separator is present, both "." and "," are accepted whatever the
                // locale.
                amount.input.editText?.keyListener = DigitsKeyListener.getInstance("0123456789.,")
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // NOOP
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Detaches itself so its own replaceText calls do not re-enter onTextChanged; it is
            // re-added at the end.
            amount.input.editText?.removeTextChangedListener(this)
            val currentValue = amount.data.textValue
            val currency = amount.data.currency
            val currencySign = "${currency?.symbol} "

            val newValue = s.toString()
            // An edit is accepted only if it changes the stored text, fits data.maxLength and is
            // at least as long as symbol plus space; with "$ " (2 chars), deleting down to "$"
            // fails and the text is reset to "$ ".
            if (newValue != currentValue && newValue.length <= amount.data.maxLength && newValue.length >= currencySign.length) {
                // The stored value keeps the full typed text, symbol included.
                amount.data.textValue = newValue
                val allowedPattern = AmountPatterns.allowedPattern
                val amountPure =
                    newValue.replace(AmountPatterns.nonNumericPattern, "")
                // The visible text is rebuilt as symbol, space and the characters left after
                // removing nonNumericPattern matches.
                amount.input.editText?.text?.replaceText("$currencySign${FormattingUtils.localizeDecimalSeparator(amountPure)}")
                // The listener gets the stripped number without the symbol.
                val amountChangeListener = amount.listener?.invoke() as? AmountChangeListener
                amountChangeListener?.onAmountChanged(amountPure)
            } else {
                amount.input.editText?.text?.replaceText(currencySign)
            }
            amount.input.editText?.addTextChangedListener(this)
        }
    }

    interface AmountChangeListener {
        fun onAmountChanged(amount: String)
    }

    /**
     * Reads the holder's position at call time, so the delegate follows moves made after binding.
     */
    class AdapterPositionProvider(private val viewHolder: ItemViewHolder) : () -> Int {
        override fun invoke(): Int {
            return viewHolder.adapterPosition
        }
    }

}
