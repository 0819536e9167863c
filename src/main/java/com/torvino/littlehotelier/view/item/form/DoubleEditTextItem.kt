/*
 * A list item model that shows two text fields in one row, each backed by its own
 * EditTextItemData. On bind it finds both TextInputLayouts, wraps them in a binding and fills each
 * field through updateText or updateText2. Those helpers detach the field's watcher, set the
 * formatted text, run the setup lambda and reattach the watcher only if the field is enabled. Each
 * watcher either copies an accepted edit into its data and notifies the listener, or restores the
 * stored text. input1 and input2 are lateinit, so the watchers depend on onBindViewHolder having
 * assigned them first.
 */
package com.torvino.littlehotelier.view.item.form

import androidx.viewbinding.ViewBindings
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.R
import app.databinding2.TwoTextInputBinding
import app.ui.form.EditTextItemData
import app.ui.form.applyBackground
import app.ui.form.bindFormItem
import app.ui.form.setEnterKeyDismiss
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import util.Strings

/**
 * The stable id is the hash of "DoubleEditTextItem" joined with both ids, widened to Long. For
 * example, ids "a" and "b" hash the string "DoubleEditTextItemab". The item counts as enabled only
 * when both fields are enabled.
 */
open class DoubleEditTextItem(
    val data: EditTextItemData,
    val data2: EditTextItemData
) : ItemModel(
    ("DoubleEditTextItem" + data.id + data2.id).hashCode().toLong(),
    data.isEnabled && data2.isEnabled,
    R.layout.list_item_double_edit_text,
    itemTag = Strings.combine(data.title, data2.title)
) {


    /**
     * The watchers call this only when the provider's result is an instance of this interface;
     * other ClickListeners are ignored.
     */
    interface DoubleEditTextItemListener {
        fun onInput1Changed(item: DoubleEditTextItem, text: String)
        fun onInput2Changed(item: DoubleEditTextItem, text: String)
    }

    /**
     * The provider is stored rather than its result, so each accepted edit fetches whatever
     * listener the provider returns at that moment.
     */
    var listener: (() -> ClickListener?)? = null

    /**
     * Reads viewHolder.adapterPosition at call time, so it reflects the holder's current position.
     */
    var getPositionDelegate: (() -> Int)? = null

    private val textWatcher2 = Input2TextWatcher(this)
    internal class Input2TextWatcher(private val item: DoubleEditTextItem) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            //not used
        }
        // The watcher removes itself first so that setText during a rollback does not re-enter it.
        // The edit is rolled back when the new text equals the stored text or exceeds maxLength.
        // For example, with maxLength 3 and stored "abc", typing "abcd" gives length 4 > 3, so
        // "abc" is restored with the cursor at 3.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            item.input2.editText?.removeTextChangedListener(this)                                //stop listening while editing
            val original = item.data2.textValue
            val newText = s.toString()
            if (newText == original || newText.length > item.data2.maxLength) { //rollback
                item.input2.editText?.setText(original)
                item.input2.editText?.setSelection(original.length)         //return the cursor to the end of the text
            } else {
                item.data2.textValue = newText                                     //modify the data
                (item.listener?.invoke()).let {
                    if (it is DoubleEditTextItemListener) it.onInput2Changed(item, newText)
                }
            }
            // The watcher is reattached on both branches, so later keystrokes are still seen.
            item.input2.editText?.addTextChangedListener(this)                      //start listening again
        }
        override fun afterTextChanged(s: Editable) {
            //not used
        }
    }

    private val textWatcher1 = Input1TextWatcher(this)
    internal class Input1TextWatcher(private val item: DoubleEditTextItem) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            //not used
        }
        // Same accept-or-rollback logic as Input2TextWatcher, but it uses data, input1 and
        // onInput1Changed.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            item.input1.editText?.removeTextChangedListener(this)                                //stop listening while editing
            val original = item.data.textValue
            val newText = s.toString()
            if (newText == original || newText.length > item.data.maxLength) { //rollback
                item.input1.editText?.setText(original)
                item.input1.editText?.setSelection(original.length)         //return the cursor to the end of the text
            } else {
                item.data.textValue = newText                                     //modify the data
                (item.listener?.invoke()).let {
                    if (it is DoubleEditTextItemListener) it.onInput1Changed(item, newText)
                }
            }
            item.input1.editText?.addTextChangedListener(this)                      //start listening again
        }

        override fun afterTextChanged(s: Editable) {
            //not used
        }
    }

    /**
     * Assigned in onBindViewHolder; the watchers dereference it, so it must be set before any text
     * change reaches them.
     */
    lateinit var input1: TextInputLayout

    private fun EditText.updateText(
        rawText: String?,
        hasFocus: Boolean = false,
        setInputLambda: EditText.() -> Unit = {}
    ){
        // Detaching first keeps the programmatic setText from being treated as user input and
        // written back into data.
        removeTextChangedListener(textWatcher1)
        // a disabled field with no text shows a single space
        setText(formatText(if (!isEnabled && rawText.isNullOrBlank()) " " else rawText, hasFocus))
        setInputLambda()
        // A disabled field gets no watcher, so its text never flows back into data.
        if (isEnabled) addTextChangedListener(textWatcher1)
    }

    // hook for subclasses to change the text shown in a field
    open fun EditText.formatText(text: String?, hasFocus: Boolean): String? {
        // By default the text is returned unchanged, including the single space used for a blank
        // disabled field.
        return text
    }


    lateinit var input2: TextInputLayout
    /**
     * Mirrors updateText but detaches and reattaches textWatcher2, the watcher tied to data2.
     */
    private fun EditText.updateText2(
        rawText: String?,
        hasFocus: Boolean = false,
        setInputLambda: EditText.() -> Unit = {}
    ){
        removeTextChangedListener(textWatcher2)
        // a disabled field with no text shows a single space
        setText(formatText(if (!isEnabled && rawText.isNullOrBlank()) " " else rawText, hasFocus))
        setInputLambda()
        if (isEnabled) addTextChangedListener(textWatcher2)
    }

    /**
     * textValue is not compared, so two items that differ only in entered text are equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is DoubleEditTextItem) return false
        if (!super.equals(obj)) return false
        if (data.id != obj.data.id ||
            data.valueRequired != obj.data.valueRequired ||
            data.isEnabled != obj.data.isEnabled ||
            data2.id != obj.data2.id ||
            data2.valueRequired != obj.data2.valueRequired ||
            data2.isEnabled != obj.data2.isEnabled
        ) return false
        return true
    }

    /**
     * Mixes exactly the fields that equals compares, so equal items produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = result * 31 + data.id.hashCode()
        result = result * 31 + data.valueRequired.hashCode()
        result = result * 31 + data.isEnabled.hashCode()
        result = result * 31 + data2.id.hashCode()
        result = result * 31 + data2.valueRequired.hashCode()
        result = result * 31 + data2.isEnabled.hashCode()
        return result
    }

    /**
     * The listener provider and position delegate are stored before the views are found, so the
     * watchers can use them once they are attached.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        this.listener = onClickListenerProvider
        this.getPositionDelegate = {viewHolder.adapterPosition}

        val view = viewHolder.itemView
        // id of the first view that could not be found
        var missingId = R.id.input_layout_1
        val layout1 = ViewBindings.findChildViewById<android.view.View>(view, R.id.input_layout_1) as TextInputLayout?
        if (layout1 != null) {
            // Advanced once the first layout is found, so the exception names whichever view is
            // actually missing.
            missingId = R.id.input_layout_2
            val layout2 = ViewBindings.findChildViewById<android.view.View>(view, R.id.input_layout_2) as TextInputLayout?
            if (layout2 != null) {
                view as ConstraintLayout // the item's root view must be a ConstraintLayout
                val b = TwoTextInputBinding(view, layout1, layout2)
                // On recycle both watchers are removed, so a reused view cannot write into this
                // item's data.
                viewHolder.onRecycled = {
                    b.firstLayout.editText?.removeTextChangedListener(textWatcher1)
                    b.secondLayout.editText?.removeTextChangedListener(textWatcher2)
                }

                input1 = b.firstLayout
                input2 = b.secondLayout
                // The current focus state is passed to formatText. The setup lambda runs while the
                // watcher is still detached, so any text changes it makes are not reported.
                b.firstLayout.editText?.updateText(data.textValue, b.firstLayout.hasFocus()) {
                    b.firstLayout.bindFormItem(data)
                    setEnterKeyDismiss()
                    b.firstLayout.applyBackground(data, viewHolder.itemView.resources)
                }
                // Gaining focus swaps the field background to bg_form_item. Losing focus changes
                // nothing, so the swapped background stays until the next bind reapplies it.
                b.firstLayout.editText?.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        b.firstLayout.editText?.background = viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item)
                    }
                }

                // The second field is set up the same way, but with data2 and textWatcher2.
                b.secondLayout.editText?.updateText2(data2.textValue, b.secondLayout.hasFocus()) {
                    b.secondLayout.bindFormItem(data2)
                    setEnterKeyDismiss()
                    b.secondLayout.applyBackground(data2, viewHolder.itemView.resources)
                }
                b.secondLayout.editText?.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        b.secondLayout.editText?.background = viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item)
                    }
                }
                return
            }
        }
        // Reached when either lookup returns null. The message uses the resource name of
        // missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
