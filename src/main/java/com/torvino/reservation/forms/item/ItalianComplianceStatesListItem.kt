/*
 * Shows a state dropdown next to a free-text field and keeps both in sync with the shared data
 * objects. onBindViewHolder finds the two TextInputLayouts. It wires the dropdown to stateListData
 * through update and the text field to data through updateText and DataTextWatcher. Each selection
 * and accepted edit is written back to the data and then reported to the adapter's ClickListener
 * when it is an ItemListener. The watcher reads input and listener, which are set only during
 * binding, so binding must come before any text change.
 */
package com.torvino.reservation.forms.item

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem
import androidx.viewbinding.ViewBindings
import app.databinding3.InputBinding
import app.ui.dropdown.DropDownAdapter
import app.ui.form.EditTextItemData
import app.ui.form.applyBackground
import app.ui.form.bindFormItem
import app.ui.form.setEnterKeyDismiss
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.keyboard.KeyboardUtils

/**
 * The id is the hash of a fixed prefix plus the dropdown id plus the option count. Items with the
 * same id and option count therefore share an id, and changing the number of options yields a new
 * one.
 */
class ItalianComplianceStatesListItem(val stateListData: CustomEditTextDropDownItem.DropDownData,
                                      val data: EditTextItemData) : ItemModel(
    ("ItalianComplianceStateListItem" + stateListData.id.toString()
            + stateListData.itemData.size)
        .hashCode().toLong(),
    stateListData.isEnabled,
    R.layout.list_item_italian_compliance_states,
    stateListData.title) {

    /**
     * Reassigned on every bind, so it always reads the position of the holder this item was last
     * bound to.
     */
    var getPositionDelegate: (() -> Int)? = null
    lateinit var input: TextInputLayout
    /**
     * Kept as a provider so the watcher fetches whichever listener is current at the moment of
     * each edit.
     */
    private var listener: (() -> ClickListener?)? = null
    private val textWatcher = DataTextWatcher(this)


    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        listener = onClickListenerProvider

        getPositionDelegate = { viewHolder.adapterPosition }

        val itemView = viewHolder.itemView
        // viewId records the id being looked up, so the exception at the end names the required
        // view that was missing.
        var viewId = R.id.dropdown_list
        val dropdownListView = ViewBindings.findChildViewById<View>(itemView, viewId) as TextInputLayout?
        if (dropdownListView != null) {
            viewId = R.id.input_layout
            val inputLayoutView = ViewBindings.findChildViewById<View>(itemView, viewId) as TextInputLayout?
            if (inputLayoutView != null) {
                // the root view of the layout is a ConstraintLayout
                itemView as ConstraintLayout
                with(InputBinding(itemView, dropdownListView, inputLayoutView)) {
                    (dropdownList.editText as AutoCompleteTextView).apply {
                        // Runs before the click listener is attached, so the adapter and the shown
                        // label match the stored selection from the start.
                        update(this, viewHolder)
                        // The click position is used directly as an index into itemData. After
                        // storing the choice, update rebuilds the adapter and shows the new label.
                        setOnItemClickListener { parent, view, position, id ->
                            stateListData.selectedItemData = stateListData.itemData[position]
                            (onClickListenerProvider() as? ItemListener)?.onStateSelected(stateListData.itemData[position].value)
                            update(this, viewHolder)
                        }
                    }
                    dropdownList.editText?.apply {
                        isEnabled = stateListData.isEnabled
                        // On Next, focus moves to the view below. If that view refuses focus, the
                        // keyboard is hidden and the action is consumed. Returning false leaves
                        // the default handling in place.
                        setOnEditorActionListener { v, actionId, _ ->
                            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                var nextFocusView = v.focusSearch(View.FOCUS_DOWN)

                                if (nextFocusView != null && !nextFocusView!!.requestFocus(View.FOCUS_FORWARD)) {
                                    // Ensure keyboard is closed
                                    KeyboardUtils.hideKeyboard(v)
                                    return@setOnEditorActionListener true
                                }

                            }
                            return@setOnEditorActionListener false

                        }
                    }
                    dropdownList.apply {
                        // With title "State" and valueRequired set, the hint becomes "State*".
                        with(StringBuilder()) {
                            append(stateListData.title)
                            if (stateListData.valueRequired) {
                                append("*")
                            }
                            hint = this.toString()
                        }
                        // This replaces the enabled state set above from stateListData.isEnabled
                        // with the item's own isEnabled.
                        isEnabled = this@ItalianComplianceStatesListItem.isEnabled
                        editText?.apply {
                            isEnabled = this@ItalianComplianceStatesListItem.isEnabled
                        }

                    }

                    // Detaches the watcher on recycle, so a reused view cannot write into this
                    // item's data.
                    viewHolder.onRecycled = {
                        inputLayout.editText?.removeTextChangedListener(textWatcher)
                    }

                    input = inputLayout
                    // The bound text is set while the watcher is detached, so binding is not
                    // treated as a user edit.
                    inputLayout.editText?.updateText(data.textValue) {
                        inputLayout.bindFormItem(data)
                        // Set text listener to close keyboard on enter
                        setEnterKeyDismiss()
                        // re-set background image
                        inputLayout.applyBackground(data, viewHolder.itemView.resources)
                    }
                    inputLayout.editText?.apply {
                        setOnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                // Focus resets the background to the form drawable; nothing
                                // changes it back when focus is lost.
                                inputLayout.editText?.background = viewHolder.itemView.resources.getDrawable(com.torvino.littlehotelier.R.drawable.bg_form_item)
                            }
                        }
                    }
                }
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(viewId))
    }

    private fun update(autoCompleteTextView: AutoCompleteTextView,viewHolder: ItemViewHolder) {

        // A fresh adapter carrying the current selection is created on every call.
        val adapter = DropDownAdapter(viewHolder.itemView.context, stateListData.itemData, stateListData.selectedItemData)
        autoCompleteTextView.setAdapter(adapter)
        stateListData.selectedItemData?.also { value ->
            when {
                // A non-blank customLabel wins over label. Passing false sets the text without
                // filtering the dropdown list.
                value.customLabel.isNotBlank() -> autoCompleteTextView.setText(value.customLabel, false)
                else -> autoCompleteTextView.setText(value.label, false)
            }
        }

    }

    private fun EditText.updateText(text: String?,
                                    setInputLambda: EditText.() -> Any = {}) {
        // Text is set with the watcher removed; it is reattached only when the field is enabled,
        // so a disabled field never updates data.
        removeTextChangedListener(textWatcher)
        //  we have to set a space if the view is disabled and the text is empty so the
        //  text size is set correctly
        setText(formatText(if (!isEnabled && text.isNullOrBlank()) " " else text))
        setInputLambda()
        if (isEnabled) addTextChangedListener(textWatcher)
    }



    /**
     * Returns the text unchanged.
     */
    private fun formatText(text: String?): String? {
        return text
    }


    private class DataTextWatcher(private val item: ItalianComplianceStatesListItem) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        /**
         * The watcher removes itself first, so its own setText calls below do not re-enter it, and
         * it re-adds itself at the end.
         */
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {



            item.input.editText?.removeTextChangedListener(this)

            val oldValue = item.data.textValue

            val curValue = charSequence.toString()

            // A value is accepted only if it differs and fits maxLength. With maxLength 5, typing
            // "abcdef" fails the check: the old value is restored and the cursor is placed at its
            // end. An unchanged value also takes the else branch and is simply set again.
            if (curValue != oldValue &&  curValue.length <= item.data.maxLength) {
                item.data.textValue = curValue
                // Only an ItemListener is notified; any other ClickListener is ignored.
                item.listener?.invoke()?.let {
                    when (it) {
                        is ItemListener -> it.onTextEntered(curValue)
                    }
                }
            } else {
                item.input.editText?.setText(oldValue)

                item.input.editText?.setSelection(oldValue.length)
            }
            item.input.editText?.addTextChangedListener(this)


        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * onTextEntered receives each accepted edit, and onStateSelected receives the value of the
     * chosen dropdown item.
     */
    interface ItemListener {
        fun onTextEntered(text: String)
        fun onStateSelected(value: String)
    }

}
