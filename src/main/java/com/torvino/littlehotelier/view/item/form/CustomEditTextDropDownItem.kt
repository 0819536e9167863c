/*
 * A list row model that shows a labelled drop-down picker inside a text input layout and records
 * the user's choice. Binding finds the input layout by id, fills its AutoCompleteTextView through
 * DropDownAdapter with data.itemData, and shows the selected option's customLabel or label. A pick
 * writes data.selectedItemData and reports it when the click-listener provider returns an
 * ItemSelectionListener; the field text and colour are then redrawn. DropDownData is mutable state
 * shared by the model and its bound view, and it also feeds the item id, hashCode and equals.
 */
package com.torvino.littlehotelier.view.item.form

import androidx.viewbinding.ViewBindings
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.R
import app.databinding2.SingleInputAltBinding
import app.ui.dropdown.DropDownAdapter
import app.keyboard.KeyboardUtils
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * The id joins the data id with the option count, so the same id with a different list length
 * gives another itemId; id "Country" with 3 options hashes "CustomEditTextDropDownItemCountry3".
 */
open class CustomEditTextDropDownItem(val data: DropDownData) : ItemModel(
    itemId = "CustomEditTextDropDownItem${data.id}${data.itemData.size}".hashCode().toLong(),
    layoutId = R.layout.list_item_custom_drop_down,
    isEnabled = data.isEnabled,
    itemTag = data.title
) {
    /**
     * Set on every bind to the latest provider; the item-click handler uses the provider captured
     * in its own bind call.
     */
    private var listener: (() -> ClickListener?)? = null

    /**
     * selectedItemData defaults to the first option, or null when itemData is empty; both list
     * fields are var, so a pick changes this object and therefore the item's hashCode and equals.
     */
    data class DropDownData(
        val title: String, // also used as id
        val id: String = title,
        var itemData: List<DropDownItemData> = listOf<DropDownItemData>(),
        var selectedItemData: DropDownItemData? = itemData.firstOrNull(),
        val isEnabled: Boolean = true,
        val dropDownType: DropDownType = DropDownType.NONE,
        val hasError: Boolean = false,
        val valueRequired: Boolean = false
    ) {
        override fun toString(): String =
            "Data(title=$title, id=$id, itemData=$itemData, selectedItemData=$selectedItemData, " +
                "isEnabled=$isEnabled, dropDownType=$dropDownType, hasError=$hasError, valueRequired=$valueRequired)"
    }

    enum class DropDownType {
        NONE,
        COUNTRY_LIST,
        ROOM_LIST,
        RATE_PLAN_LIST,
        PAYMENT_TYPE_LIST,
        REFUND_TYPE_LIST,
        EXPIRY_MONTH_LIST,
        EXPIRY_YEAR_LIST
    }

    /**
     * value defaults to label; a non-blank customLabel replaces label in the field, and color is a
     * colour resource applied to the text only when useColorInLabel is true.
     */
    data class DropDownItemData(
        val label: String = "",
        val value: String = label,
        val customLabel: String = "",
        val optionalLabel: String = "",
        val header: String = "",
        val color: Int = R.color.text_primary,
        val useColorInLabel: Boolean = true
    ) {
        override fun toString(): String =
            "ItemData(label=$label, value=$value, customLabel=$customLabel, optionalLabel=$optionalLabel, " +
                "header=$header, color=$color, useColorInLabel=$useColorInLabel)"
    }

    interface ItemSelectionListener {
        fun onItemSelected(item: CustomEditTextDropDownItem, itemData: DropDownItemData)
    }


    /**
     * Rebuilds the adapter on every call so it gets the current selection; setText with false does
     * not filter the option list, and a null selection leaves the existing text unchanged.
     */
    private fun update(autoComplete: AutoCompleteTextView, viewHolder: ItemViewHolder) {
        val context = viewHolder.itemView.context
        autoComplete.setAdapter(DropDownAdapter(context, data.itemData, data.selectedItemData))
        data.selectedItemData?.let {
            if (it.customLabel.isNotBlank()) {
                autoComplete.setText(it.customLabel, false)
            } else {
                autoComplete.setText(it.label, false)
            }
        }
    }

    /**
     * Called from the focus listener; it replaces whatever background updateErrorBackground set,
     * so the error background is lost after the first focus change.
     */
    private fun updateBackground(
        binding: SingleInputAltBinding,
        hasFocus: Boolean,
        viewHolder: ItemViewHolder
    ) {
        if (hasFocus) {
            binding.inputLayout.editText?.background =
                viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item_rounded_border_focused)
        } else {
            binding.inputLayout.editText?.background =
                viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item_rounded_border)
        }
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        listener = onClickListenerProvider
        val itemView = viewHolder.itemView
        // Throws when the inflated layout has no dropdown_list view.
        val dropdownList = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.dropdown_list) as TextInputLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.dropdown_list)
            )
        // the item's root view must be a FrameLayout
        itemView as FrameLayout
        with(SingleInputAltBinding(dropdownList)) {
            // The cast throws if the input layout's edit text is missing or is not an
            // AutoCompleteTextView.
            val autoComplete = inputLayout.editText as AutoCompleteTextView
            update(autoComplete, viewHolder)
            // position indexes data.itemData directly, so the adapter must show the options in the
            // same order.
            autoComplete.setOnItemClickListener { parent, _, position, id ->
                data.selectedItemData = data.itemData[position]
                (onClickListenerProvider.invoke() as? ItemSelectionListener)?.onItemSelected(
                    this@CustomEditTextDropDownItem,
                    data.itemData[position]
                )
                // Runs again after the view has inserted the picked row's text, so the field shows
                // customLabel when one is set.
                update(autoComplete, viewHolder)
                updateEditTextColor(autoComplete)
            }

            updateEditTextColor(autoComplete)
            updateErrorBackground(inputLayout, data, viewHolder.itemView.resources)

            inputLayout.editText?.apply {
                isEnabled = data.isEnabled
                setOnEditorActionListener { tv, actionId, _ ->
                    var handledEvent = false
                    // Only the Next action is handled; when no view lies below, the event stays
                    // unhandled and the default behaviour applies.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        // Find next focusable view
                        val v: View? = tv.focusSearch(View.FOCUS_DOWN)
                        if (v != null) {
                            // if not focussed properly dismiss the keyboard
                            if (!v.requestFocus(View.FOCUS_FORWARD)) {
                                KeyboardUtils.hideKeyboard(tv)
                                // Returning true consumes the action because focus could not be
                                // moved.
                                handledEvent = true
                            }
                        }
                    }
                    handledEvent
                }
                setOnFocusChangeListener { v, hasFocus ->
                    updateBackground(this@with, hasFocus, viewHolder)
                }
            }
            // A required "Country" field gets the hint "Country*"; a blank title never gets the
            // asterisk.
            val titleSb = StringBuilder()
            titleSb.append(data.title)
            if (data.valueRequired && data.title.isNotBlank()) titleSb.append("*")
            inputLayout.hint = titleSb.toString()
            inputLayout.isEnabled = isEnabled
            inputLayout.editText?.isEnabled = isEnabled
        }
    }

    /**
     * When useColorInLabel is false or nothing is selected, the text keeps its previous colour.
     */
    private fun updateEditTextColor(autoComplete: AutoCompleteTextView) {
        data.selectedItemData?.let {
            if (it.useColorInLabel) {
                autoComplete.setTextColor(autoComplete.resources.getColor(it.color))
            }
        }
    }

    /**
     * The error drawable needs both hasError and valueRequired; an error on an optional field
     * still shows the normal background.
     */
    private fun updateErrorBackground(
        layout: TextInputLayout,
        data: DropDownData,
        resources: Resources
    ) {
        if (data.hasError && data.valueRequired) {
            layout.editText?.background = resources.getDrawable(R.drawable.bg_form_item_error)
        } else {
            layout.editText?.background = resources.getDrawable(R.drawable.bg_form_item)
        }
    }

    /**
     * Folding data into the base hash makes a changed selection or option list produce a different
     * hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomEditTextDropDownItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }


}
