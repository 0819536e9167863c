/*
 * Extension helpers that push an EditTextItemData into a Material TextInputLayout and its
 * EditText. bindFormItem sets the input type, the helper or error line, the hint and the enabled
 * state. applyBackground picks the normal or error drawable, and replaceText swaps the whole
 * content of an Editable. setEnterKeyDismiss routes the keyboard's next action through
 * FocusNextOnImeListener.
 */
package app.ui.form

import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.R

/**
 * With no target view, the next action moves focus to the next view below, or hides the keyboard
 * if that view refuses focus.
 */
fun EditText.setEnterKeyDismiss() {
    this.setOnEditorActionListener(FocusNextOnImeListener(null))
}

fun TextInputLayout.bindFormItem(data: EditTextItemData) {

    editText?.inputType = data.inputType

    // Only the line named by additionalTextType is shown, and only when additionalText is not
    // blank; the other line is turned off.
    when(data.additionalTextType){
        AdditionalTextType.HELP -> {
            helperText = data.additionalText
            setErrorEnabled(false)
            isHelperTextEnabled = !data.additionalText.isNullOrBlank()
        }
        AdditionalTextType.ERROR -> {
            error = data.additionalText
            errorIconDrawable = null
            isHelperTextEnabled = false
            isErrorEnabled = !data.additionalText.isNullOrBlank()
        }
        else -> {}
    }

    // A required field titled Name gets the hint Name*, while a blank title never gets the
    // asterisk.
    hint = StringBuilder().append(data.title).also {
        if (data.valueRequired && data.title.isNotBlank())
            it.append("*")
    }.toString()

    this.isEnabled = data.isEnabled
    this.editText?.isEnabled =  data.isEnabled
    // Places the cursor after any existing text.
    this.editText?.setSelection(this.editText?.text?.length ?: 0)
}

/**
 * The error drawable is used whenever hasError is true, whether or not the text is empty;
 * otherwise the normal form drawable is used.
 */
fun TextInputLayout.applyBackground(data: EditTextItemData,resources: Resources) {
    if(data.textValue.isEmpty() && data.valueRequired && data.hasError){
        this.editText?.background = resources.getDrawable(R.drawable.bg_form_item_error)
    }else if (data.hasError){
        this.editText?.background = resources.getDrawable(R.drawable.bg_form_item_error)
    }else{
        this.editText?.background = resources.getDrawable(R.drawable.bg_form_item)
    }
}

/**
 * Clears every InputFilter before replacing all of the content, so the new text is not passed
 * through those filters; the Editable keeps no filters afterwards.
 */
fun Editable.replaceText(text: String){
    filters = arrayOf<InputFilter>()
    replace(0,length,text,0,text.length)
}
