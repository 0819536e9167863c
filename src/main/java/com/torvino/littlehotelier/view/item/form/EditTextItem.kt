/*
 * Shows one editable text field in a form list and keeps its text in the data object. Binding
 * writes the saved text through updateText, then attaches a TextWatcher that copies each accepted
 * edit into data.textValue and passes it to a TextEditListener from the adapter's listener
 * provider. The watcher is off while updateText or the watcher itself sets text, and after
 * recycling, so only typing reaches it.
 */
package com.torvino.littlehotelier.view.item.form

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.R
import app.databinding2.TextInputBinding
import app.ui.form.EditTextItemData
import app.ui.form.FormFocusListener
import app.ui.form.applyBackground
import app.ui.form.bindFormItem
import app.ui.form.setEnterKeyDismiss
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.keyboard.KeyboardUtils

/**
 * The stable item id is a hash of the class tag, data.id and data.idSuffix, so two fields sharing
 * an id need different suffixes to get distinct ids.
 */
open class EditTextItem(val data: EditTextItemData) : ItemModel(
    ("EditTextItem" + data.id + data.idSuffix).hashCode().toLong(), data.isEnabled, R.layout.list_item_edit_text, data.title
) {
    lateinit var input: TextInputLayout
    var listener: (() -> ClickListener?)? = null
    var getPositionDelegate: (() -> Int)? = null

    interface TextEditListener {
        fun onTextEdited(item: EditTextItem, text: String)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        // The watcher detaches itself so its own setText cannot call it again. Edits equal to the
        // stored text or longer than data.maxLength are undone: with maxLength 5 and "hello"
        // stored, typing "hellos" restores "hello" with the cursor at 5.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            input.editText?.removeTextChangedListener(this)
            val oldText = data.textValue
            val newText = charSequence.toString()
            if (newText == oldText || newText.length > data.maxLength) {
                input.editText?.setText(oldText)
                input.editText?.setSelection(oldText.length)
            } else {
                data.textValue = newText
                (listener?.invoke() as? TextEditListener)?.onTextEdited(this@EditTextItem, newText)
            }
            input.editText?.addTextChangedListener(this)
        }

        override fun afterTextChanged(editable: Editable) {
        }
    }

    /**
     * Beyond the base class, equality and hashCode compare only data.id, not the text, so an item
     * whose text changed still counts as the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditTextItem) return false
        if (!super.equals(other)) return false

        if (data.id != other.data.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.id.hashCode()
        return result
    }

    open fun EditText.formatText(text: String?, hasFocus: Boolean): String? {
        return text
    }

    fun EditText.updateText(
        text: String?,
        hasFocus: Boolean = false,
        setInputLambda: EditText.() -> Any = {}
    ) {
        // Detaching first keeps this setText and whatever setInputLambda does out of
        // onTextChanged, which would otherwise treat them as user edits.
        removeTextChangedListener(textWatcher)
        setText(
            formatText(
                text = if (!isEnabled && text.isNullOrBlank()) {
                    " " // A disabled field without text shows a single space
                } else text,
                hasFocus = hasFocus
            )
        )
        setInputLambda()
        // A disabled field never gets the watcher, so its text cannot flow back into data.
        if (isEnabled) {
            addTextChangedListener(textWatcher)
        }
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        listener = onClickListenerProvider
        getPositionDelegate = { viewHolder.adapterPosition }
        TextInputBinding.bind(viewHolder.itemView).run {
            // A recycled view may be bound to another item, so the old watcher is removed to stop
            // it writing into this item's data.
            viewHolder.onRecycled = {
                layout.editText?.removeTextChangedListener(textWatcher)
            }

            input = layout

            layout.editText?.updateText(
                text = data.textValue,
                hasFocus = layout.hasFocus(),
            ) {
                this@run.layout.bindFormItem(data)
                setEnterKeyDismiss()
                setOnFocusChangeListener(FormFocusListener(this@run, viewHolder))
            }

            layout.applyBackground(data, viewHolder.itemView.resources)

            // Only when imeOptions is set does the Done action clear focus and hide the keyboard;
            // returning true consumes it, while other actions return false for default handling.
            data.imeOptions?.let { imeOptions ->
                layout.editText?.imeOptions = imeOptions
                layout.editText?.setOnEditorActionListener { view, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        layout.editText?.clearFocus()
                        KeyboardUtils.hideKeyboard(view)
                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }
            }
        }


    }

}
