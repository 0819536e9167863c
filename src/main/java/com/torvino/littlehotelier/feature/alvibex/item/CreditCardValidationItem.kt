/*
 * Builds a credit card validation row with a CVC text field and optional drop-downs for expiry
 * month and year. `onBindViewHolder` stores the listener provider so the shared `textWatcher` can
 * report CVC edits. It then sets up the CVC field and each drop-down whose data is present. A pick
 * in a drop-down is written into the `DropDownData` object, the adapter is rebuilt, and the
 * matching `ValidationCallbacks` method is called. Every callback is skipped when the provider
 * does not return a `ValidationCallbacks`.
 */
package com.torvino.littlehotelier.feature.alvibex.item

import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.InputBinding
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownData
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownItemData
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownType
import app.ui.dropdown.DropDownAdapter
import app.ui.form.EditTextItemData
import app.ui.form.bindFormItem
import app.ui.form.setEnterKeyDismiss
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import views.ViewFinder

class CreditCardValidationItem(val data: Data) : ItemModel(
    1919032661,
    true,
    R.layout.list_item_credit_card_validation,
) {

    /**
     * This stays null until the first bind, so CVC edits made before then are not reported.
     */
    var listener: (() -> ClickListener?)? = null

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        // This reports every change to the CVC text, but only when the stored provider returns a
        // `ValidationCallbacks`.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            (listener?.invoke() as? ValidationCallbacks)?.onCvcChanged(charSequence.toString())
        }

        override fun afterTextChanged(editable: Editable) {
            // Do nothing
        }
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?,
    ) {
        listener = onClickListenerProvider

        with(viewHolder.itemView) {
            val expiryMonthLayout = ViewFinder.findView(R.id.dropdown_list_expiry_month, this) as TextInputLayout?
            val expiryYearLayout = ViewFinder.findView(R.id.dropdown_list_expiry_year, this) as TextInputLayout?
            val cvcLayout = ViewFinder.findView(R.id.input_layout, this) as TextInputLayout?

            if (expiryMonthLayout != null && expiryYearLayout != null && cvcLayout != null) {
                // The item's root view is a ConstraintLayout
                this as ConstraintLayout
                // The three layouts found above are wrapped so `setupCvcEditTextField` can reach
                // the CVC layout through `inputLayout`.
                val binding = InputBinding(this, expiryMonthLayout, expiryYearLayout, cvcLayout)

                setupCvcEditTextField(binding, viewHolder)

                // A drop-down is wired only when its data is present. With null data its view is
                // left exactly as the layout or an earlier bind left it.
                if (data.expiryMonthData != null) {
                    setupDropDownList(
                        expiryMonthLayout,
                        data.expiryMonthData,
                        viewHolder,
                        onClickListenerProvider,
                        DropDownType.EXPIRY_MONTH_LIST,
                    )
                }

                if (data.expiryYearData != null) {
                    setupDropDownList(
                        expiryYearLayout,
                        data.expiryYearData,
                        viewHolder,
                        onClickListenerProvider,
                        DropDownType.EXPIRY_YEAR_LIST,
                    )
                }
            } else {
                // The views are checked in order, month first, then year, then CVC, so only the
                // first missing ID is reported.
                val missingId = when {
                    expiryMonthLayout == null -> R.id.dropdown_list_expiry_month
                    expiryYearLayout == null -> R.id.dropdown_list_expiry_year
                    else -> R.id.input_layout
                }
                throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(missingId)}"
                )
            }
        }
    }

    private fun setupCvcEditTextField(
        binding: InputBinding,
        viewHolder: ItemViewHolder,
    ) {
        val layoutAccCredNum = binding.inputLayout
        layoutAccCredNum.bindFormItem(data.cvcData)
        layoutAccCredNum.editText?.apply {
            setEnterKeyDismiss()
            // The stored value is written before the watcher is attached, so filling in the field
            // does not trigger this item's `onCvcChanged`.
            setText(data.cvcData.textValue)
            addTextChangedListener(textWatcher)
        }

        // Override styling
        with(data.cvcData) {
            // The error background appears only when `hasError` is set and either the text is
            // empty or the value is marked required. For example, with an error, the text "12" and
            // `valueRequired` null, the normal background is used, because null does not equal
            // true.
            if (hasError && (textValue.isEmpty() || valueRequired == true)) {
                layoutAccCredNum.editText?.background = viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item_error)
            } else {
                layoutAccCredNum.editText?.background = viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item)
            }
        }
    }

    private fun setupDropDownList(
        textInputLayout: TextInputLayout,
        data: DropDownData,
        viewHolder: ItemViewHolder,
        onClickListenerProvider: () -> ClickListener?,
        dropDownType: DropDownType,
    ) {
        // This cast throws if the layout's edit text is not an `AutoCompleteTextView`.
        val autoCompleteTextView = textInputLayout.editText as AutoCompleteTextView
        updateData(autoCompleteTextView, viewHolder, data)
        // The pick is written into the passed `DropDownData`, so it survives later binds that use
        // the same `Data`. The adapter is rebuilt so it marks the new selection before the
        // callback runs.
        autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            data.selectedItemData = data.itemData[position]
            updateData(autoCompleteTextView, viewHolder, data)

            // Any `DropDownType` other than the two expiry lists fires no callback.
            when (dropDownType) {
                DropDownType.EXPIRY_MONTH_LIST -> {
                    (onClickListenerProvider() as? ValidationCallbacks)?.onExpiryMonthSelected(
                        data.itemData[position]
                    )
                }

                DropDownType.EXPIRY_YEAR_LIST -> {
                    (onClickListenerProvider() as? ValidationCallbacks)?.onExpiryYearSelected(
                        data.itemData[position]
                    )
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * A new adapter is built on every call from the current list and selection. When there is no
     * selection, the text field is left unchanged.
     */
    private fun updateData(
        autoCompleteTextView: AutoCompleteTextView,
        viewHolder: ItemViewHolder,
        data: DropDownData,
    ) {
        autoCompleteTextView.setAdapter(
            DropDownAdapter(
                context = viewHolder.itemView.context,
                list = data.itemData,
                selectedOption = data.selectedItemData,
            )
        )
        data.selectedItemData?.apply {
            // Passing false sets the label without filtering the list by that text, so every
            // option stays visible in the drop-down.
            autoCompleteTextView.setText(this.label, false)
        }
    }

    /**
     * Neither expiry field is required, and a null value means that drop-down is left unwired. The
     * CVC data is always required.
     */
    data class Data(
        val cvcData: EditTextItemData,
        val expiryMonthData: DropDownData?,
        val expiryYearData: DropDownData?,
    )

    /**
     * The listener provider has to return this type for CVC edits and expiry picks to be reported
     * at all.
     */
    interface ValidationCallbacks {
        fun onCvcChanged(value: String)
        fun onExpiryMonthSelected(selected: DropDownItemData)
        fun onExpiryYearSelected(selected: DropDownItemData)
    }
}
