/*
 * Renders one list row where a payment card is entered: card number, optional expiry month and
 * year dropdowns, and a CVC field. onBindViewHolder must run first, because it sets the lateinit
 * binding, resources and cvcInput that the callbacks read. After that, edits flow from the text
 * watchers into the shared Data object and then to a Listener, if the click-listener provider
 * returns one. The card number watcher reports the detected card type to onCardTypeUpdate, which
 * sets the CVC limit that CvcTextWatcher enforces on every keystroke.
 */
package com.torvino.littlehotelier.view.item.form

import android.content.res.Resources
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.R

import app.keyboard.KeyboardUtils
import views.ViewFinder

import app.databinding2.InputPairBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.payment.CardNumberTextWatcher
import app.payment.CardUtils
import app.ui.dropdown.DropDownAdapter
import app.ui.form.EditTextItemData
import app.ui.form.bindFormItem
import app.ui.form.setEnterKeyDismiss
import payment3.CardType

/**
 * Implements CardNumberTextWatcher.Listener so the card number watcher built during binding can
 * report both the edited number and the detected card type back to this item.
 */
class EditTextCreditCardDetailsItem(
    private val data: Data
) : ItemModel(-71464747, layoutId = R.layout.list_item_credit_card_details_edit_text),
    CardNumberTextWatcher.Listener {

    /**
     * Invoked at each event rather than cached, and the result is used only if it implements
     * Listener; otherwise edits are still stored in data but nobody is told.
     */
    var listener: (() -> ClickListener?)? = null
    /**
     * Assigned in setupCvcEditTextField before the CVC watcher is attached, so CvcTextWatcher can
     * always read it.
     */
    lateinit var cvcInput: TextInputLayout
    /**
     * onCardTypeUpdate reads this, and binding calls onCardTypeUpdate only after assigning it.
     */
    lateinit var binding: InputPairBinding

    // Starts from the unbranded card's number length until the card type is known
    private var maxCvcLength = when (CardType.UNBRANDED) {
        CardType.AMEX -> 15
        CardType.DINERS_CLUB -> 14
        CardType.UNION_PAY -> 19
        else -> 16
    }

    /**
     * Reached only by casting the provider's ClickListener, so the host must implement both.
     */
    interface Listener {
        fun onCardNumberChanged(item: EditTextCreditCardDetailsItem, cardNumber: String)
        fun onCvcChanged(cvc: String)
        fun onExpiryMonthSelected(item: CustomEditTextDropDownItem.DropDownItemData)
        fun onExpiryYearSelected(item: CustomEditTextDropDownItem.DropDownItemData)
    }

    /**
     * Rebuilt on every bind around the current card number layout.
     */
    lateinit var cardNumberTextWatcher: CardNumberTextWatcher
    /**
     * One instance is reused across binds, so it is removed before being added again to avoid
     * attaching it twice to the same field.
     */
    private val cvcTextWatcher = CvcTextWatcher()

    lateinit var resources: Resources

    /**
     * The item writes textValue and selectedItemData back into these objects, so entered values
     * survive view recycling and are restored on the next bind.
     */
    data class Data(
        val cardNumberData: EditTextItemData,
        val expiryMonthData: CustomEditTextDropDownItem.DropDownData?,
        val expiryYearData: CustomEditTextDropDownItem.DropDownData?,
        val cvcData: EditTextItemData
    )

    /**
     * Example: a field holding "1234" when the type changes to one limited to 3 is cut to "123";
     * that setText goes through CvcTextWatcher, which stores "123" and reports it.
     */
    override fun onCardTypeUpdate(cardType: CardType) {
        maxCvcLength = when (cardType) {
            CardType.AMEX -> 4
            CardType.DINERS_CLUB -> 4
            else -> 3
        }

        binding.icon.setImageDrawable(resources.getDrawable(CardUtils.iconResId(cardType)))

        binding.inputLayoutCvc.editText?.apply {
            val text = this.text.toString()

            if (text.length > maxCvcLength) {
                this.setText(text.take(maxCvcLength))
            }
        }
    }

    /**
     * Stores the number exactly as the watcher passes it, then forwards it along with this item.
     */
    override fun onTextChanged(cardNumber: String) {
        data.cardNumberData.textValue = cardNumber
        (listener?.invoke() as? Listener)?.onCardNumberChanged(this, cardNumber)
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        listener = onClickListenerProvider

        val binding = bindViews(viewHolder.itemView)
        this.binding = binding

        resources = viewHolder.itemView.resources

        // Detaches both watchers when the view is recycled, so another item's typing on the reused
        // view cannot write into this item's data.
        viewHolder.onRecycled = {
            binding.inputLayoutCardNumber.editText?.removeTextChangedListener(cardNumberTextWatcher)
            binding.inputLayoutCvc.editText?.removeTextChangedListener(cvcTextWatcher)
        }

        // A new watcher on each bind; any previous watchers are detached here before binding again.
        if (::cardNumberTextWatcher.isInitialized) {
            binding.inputLayoutCardNumber.editText?.removeTextChangedListener(cardNumberTextWatcher)
        }
        binding.inputLayoutCvc.editText?.removeTextChangedListener(cvcTextWatcher)
        // Created before the stored number is restored, but attached only at the end of this
        // block.
        cardNumberTextWatcher = CardNumberTextWatcher(binding.inputLayoutCardNumber, this)
        binding.inputLayoutCardNumber.editText?.let { editText ->
            onCardTypeUpdate(CardUtils.detectBrand(data.cardNumberData.textValue))
            // Set before addTextChangedListener below, so restoring the formatted number does not
            // report a change.
            editText.setText(CardUtils.format(data.cardNumberData.textValue))

            binding.inputLayoutCardNumber.bindFormItem(data.cardNumberData)

            editText.setEnterKeyDismiss()

            // Swaps the container background to show focus on the card number field.
            editText.setOnFocusChangeListener { _, b ->
                if (b) {
                    binding.container.background = viewHolder.itemView.resources.getDrawable(
                        R.drawable.bg_form_item_rounded_border_focused
                    )
                } else {
                    binding.container.background = viewHolder.itemView.resources.getDrawable(
                        R.drawable.bg_form_item_rounded_border
                    )
                }
            }

            editText.addTextChangedListener(cardNumberTextWatcher)
        }

        // Placed after the card type update, so maxCvcLength already matches the stored number
        // when the CVC watcher is attached.
        setupCvcEditTextField(binding, viewHolder)

        // Each dropdown is optional; with null data its view is left unconfigured.
        if (data.expiryMonthData != null) {
            setupDropDownList(
                binding.dropdownListExpiryMonth,
                data.expiryMonthData,
                viewHolder,
                onClickListenerProvider,
                CustomEditTextDropDownItem.DropDownType.EXPIRY_MONTH_LIST
            )
        }

        if (data.expiryYearData != null) {
            setupDropDownList(
                binding.dropdownListExpiryYear,
                data.expiryYearData,
                viewHolder,
                onClickListenerProvider,
                CustomEditTextDropDownItem.DropDownType.EXPIRY_YEAR_LIST
            )
        }
    }

    // Looks up the item's views, failing with the resource name of the first one missing
    private fun bindViews(itemView: View): InputPairBinding {
        // Throws with the readable resource name so a layout missing a view fails at bind time.
        fun <T : View> requireView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewFinder.findView<T>(id, itemView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(id)
                )
        }

        // The result is discarded; the call only checks that the view exists.
        requireView<ConstraintLayout>(R.id.container_card_validations)
        val dropdownListExpiryMonth = requireView<TextInputLayout>(R.id.dropdown_list_expiry_month)
        val dropdownListExpiryYear = requireView<TextInputLayout>(R.id.dropdown_list_expiry_year)
        val container = requireView<LinearLayout>(R.id.input_bg_card_number)
        val inputLayoutCardNumber = requireView<TextInputLayout>(R.id.input_layout_card_number)
        val inputLayoutCvc = requireView<TextInputLayout>(R.id.input_layout_cvc)
        val icon = requireView<ImageView>(R.id.iv_cc_type)
        // The item's root must be a ConstraintLayout
        itemView as ConstraintLayout

        return InputPairBinding(
            itemView,
            dropdownListExpiryMonth,
            dropdownListExpiryYear,
            container,
            inputLayoutCardNumber,
            inputLayoutCvc,
            icon
        )
    }

    private fun setupCvcEditTextField(
        binding: InputPairBinding,
        viewHolder: ItemViewHolder
    ) {
        cvcInput = binding.inputLayoutCvc

        binding.inputLayoutCvc.bindFormItem(data.cvcData)

        binding.inputLayoutCvc.editText?.let {
            it.setEnterKeyDismiss()

            // Set before the watcher is attached, so restoring the saved CVC does not go through
            // CvcTextWatcher.
            it.setText(data.cvcData.textValue)

            it.addTextChangedListener(cvcTextWatcher)
        }

        // Example: hasError true, text "12", valueRequired false gives the normal background; the
        // same error with empty text gives the error background.
        if (data.cvcData.hasError && (data.cvcData.textValue.isEmpty() || data.cvcData.valueRequired)) {
            binding.inputLayoutCvc.editText?.background =
                viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item_error)
        } else {
            binding.inputLayoutCvc.editText?.background =
                viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item)
        }
    }

    private fun setupDropDownList(
        textInputLayout: TextInputLayout,
        data: CustomEditTextDropDownItem.DropDownData,
        viewHolder: ItemViewHolder,
        onClickListenerProvider: () -> ClickListener?,
        dropDownType: CustomEditTextDropDownItem.DropDownType
    ) {
        // Throws ClassCastException if the layout's edit text is not an AutoCompleteTextView.
        val autoCompleteTextView: AutoCompleteTextView = textInputLayout.editText as AutoCompleteTextView

        updateData(autoCompleteTextView, viewHolder, data)

        autoCompleteTextView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, id ->
                data.selectedItemData = data.itemData[position]

                // Rebuilds the adapter so the new selection is passed to DropDownAdapter.
                updateData(autoCompleteTextView, viewHolder, data)

                // Only the two expiry types are reported; any other type is stored but not
                // forwarded.
                when(dropDownType) {
                    CustomEditTextDropDownItem.DropDownType.EXPIRY_MONTH_LIST -> {
                        (onClickListenerProvider.invoke() as? Listener)?.onExpiryMonthSelected(data.itemData[position])
                    }
                    CustomEditTextDropDownItem.DropDownType.EXPIRY_YEAR_LIST -> {
                        (onClickListenerProvider.invoke() as? Listener)?.onExpiryYearSelected(data.itemData[position])
                    }
                    else -> {
                    }
                }
            }

        // Hides the keyboard first, then opens the list 200 ms later on the calling thread's
        // Looper.
        autoCompleteTextView.setOnClickListener {
            KeyboardUtils.hideKeyboard(autoCompleteTextView)
            Handler().postDelayed(
                {
                    autoCompleteTextView.showDropDown()
                }, 200
            )
        }
    }

    private fun updateData(
        autoCompleteTextView: AutoCompleteTextView,
        viewHolder: ItemViewHolder,
        data: CustomEditTextDropDownItem.DropDownData
    ) {
        // A fresh adapter is built on each call, carrying the current selection.
        autoCompleteTextView.setAdapter(
            DropDownAdapter(
                viewHolder.itemView.context,
                data.itemData,
                data.selectedItemData
            )
        )

        // Passing false to setText stops the new text from filtering the list; with no selection,
        // the current text is kept.
        data.selectedItemData?.let { selectedItem ->
            autoCompleteTextView.setText(selectedItem.label, false)
        }
    }

    // Keeps the CVC within the card's length, restoring the previous value otherwise
    private inner class CvcTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            // no op
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            // no op
        }

        /**
         * Example with limit 3 and stored "12": typing "3" stores and reports "123"; typing a
         * fourth digit gives "1234", which is longer than 3, so the field is reset to "123" with
         * the cursor at the end. Text equal to the stored value is also reset but not reported.
         */
        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            var input = sequence.toString()
            // Detached so that setText below does not re-enter this method.
            cvcInput.editText?.removeTextChangedListener(this)

            val oldData = data.cvcData.textValue

            if (input == oldData || input.length > maxCvcLength) {
                cvcInput.editText?.setText(oldData)
                cvcInput.editText?.setSelection(oldData.length)
            } else {
                data.cvcData.textValue = input
                (listener?.invoke() as? Listener)?.onCvcChanged(input)
            }

            // Reattached to catch the next edit once the value has been settled.
            cvcInput.editText?.addTextChangedListener(this)
        }
    }

}
