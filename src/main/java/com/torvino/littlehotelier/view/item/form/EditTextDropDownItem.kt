/*
 * Shows an editable text field with a drop-down of suggested values in a list row, and writes what
 * the user types back into its Data. Binding fills the field through updateText, which detaches
 * the shared text watcher while setting text and reattaches it only for enabled fields. The
 * watcher then copies each real change into data.textValue and forwards it to the current click
 * listener if that listener implements TextChangeListener.
 */
package com.torvino.littlehotelier.view.item.form

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import app.databinding2.FrameTextInputBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.form.ImeActionListener
import ids.tagId
import com.torvino.littlehotelier.R

class EditTextDropDownItem(private val data: Data) : ItemModel(
    itemId = tagId("EditTextDropDownItem", data.id),
    isEnabled = data.isEnabled,
    layoutId = R.layout.list_item_edt_drop_down
) {

    data class Data(
        val title: String = "Current property",
        val id: String = "Current property",
        var textValue: String?,
        var values: List<String>,
        val isEnabled: Boolean = true // whether the field can be edited
    )

    /**
     * One watcher instance per item, so removing it by reference in updateText and onRecycled
     * undoes any earlier add and it is never registered twice.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // A null textValue counts as empty, so clearing a field whose value is null reports
            // nothing.
            val currentText = data.textValue.orEmpty()
            charSequence.toString().let {
                if (it != currentText) { // Only execute inside if text has been changed
                    // Data is changed in place, so this item's equals and hashCode follow what the
                    // user types.
                    data.textValue = it
                    // The provider is called at change time, so whichever listener is current then
                    // gets the event; listeners that do not implement TextChangeListener are
                    // ignored.
                    listener?.invoke()?.run {
                        (this as? TextChangeListener)?.onTextValueChanged(
                            this@EditTextDropDownItem,
                            it
                        )
                    }
                }
            }
        }
    }

    private var listener: (() -> ClickListener?)? = null
    private var getPositionDelegate: (() -> Int)? = null


    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        listener = onClickListenerProvider
        getPositionDelegate = { viewHolder.adapterPosition }
        with(FrameTextInputBinding.bind(viewHolder.itemView)) {
            // Detaching on recycle keeps a reused view from writing another row's text into this
            // item's data.
            viewHolder.onRecycled = {
                inputLayout.editText?.removeTextChangedListener(textWatcher)
            }

            inputLayout.editText?.updateText(data.textValue.orEmpty()) {
                // Suggestions are rebuilt from data.values on every bind and are only attached
                // when the EditText is an AutoCompleteTextView.
                val adapter: ArrayAdapter<String> = ArrayAdapter(
                    frameLayout.context,
                    R.layout.item_dropdown,
                    data.values
                )

                inputLayout.editText.let {
                    if (it is AutoCompleteTextView) {
                        it.setAdapter(adapter)
                    }
                }
                // Puts the cursor after the last character, e.g. at index 6 for the text "Room 4".
                setSelection(text?.length ?: 0)
                isEnabled = data.isEnabled
                setOnEditorActionListener(ImeActionListener())
            }
            inputLayout.hint = data.title
            inputLayout.isEnabled = isEnabled

        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EditTextDropDownItem) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        return data == other.data
    }

    override fun hashCode(): Int = 31 * super.hashCode() + data.hashCode()

    private fun EditText.updateText(
        text: String,
        setInputLambda: EditText.() -> Any = {}
    ) {
        // Detach the watcher while setting the text so the change is not reported back
        removeTextChangedListener(textWatcher)
        setText(text)
        setInputLambda()
        // Disabled fields never get the watcher, so they neither update data nor notify.
        if (isEnabled) addTextChangedListener(textWatcher)
    }
    /**
     * Receives the item and the full new text after each change the user makes.
     */
    interface TextChangeListener {
        fun onTextValueChanged(item: EditTextDropDownItem, change: String)
    }
}
