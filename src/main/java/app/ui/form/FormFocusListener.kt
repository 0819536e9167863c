/*
 * On gaining focus, restores the normal bg_form_item background on the bound input's EditText,
 * clearing any error drawable set by applyBackground; losing focus changes nothing.
 */
package app.ui.form

import android.view.View
import app.databinding2.TextInputBinding
import app.list.ItemViewHolder
import com.torvino.littlehotelier.R

class FormFocusListener(private val item: TextInputBinding,private val viewHolder: ItemViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            item.layout.editText?.background = viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item)
        }
    }
}
