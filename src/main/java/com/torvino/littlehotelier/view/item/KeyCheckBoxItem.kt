/*
 * Binds a list row that shows a key's text beside a checkbox and reports the user's toggles to a
 * listener. The item id comes from the key alone, while equality also compares the checked and
 * editable flags, so one key keeps the same id when its state changes. On bind, the two child
 * views are looked up and filled from the fields. A click handler then copies the new checked
 * state into the item and asks the click-listener provider for an OnCheckChangedListener.
 */
package com.torvino.littlehotelier.view.item

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.torvino.littlehotelier.R
import app.databinding2.CheckboxItemBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import androidx.viewbinding.ViewBindings

class KeyCheckBoxItem(
    val key: String,
    private var isChecked: Boolean,
    private val isEditable: Boolean,
) : ItemModel(("KeyCheckBoxItem" + key).hashCode().toLong(), layoutId = R.layout.view_item_key_tick) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other !is KeyCheckBoxItem)) return false
        if (!super.equals(other)) return false

        if (key != other.key) return false
        if (isChecked != other.isChecked) return false
        if (isEditable != other.isEditable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + isEditable.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // Tracks which lookup is running so the exception at the end names the view that was
        // missing.
        var missingId = R.id.checkbox
        val checkBox = ViewBindings.findChildViewById<MaterialCheckBox>(itemView, R.id.checkbox)
        if (checkBox != null) {
            missingId = R.id.txtValue
            val txtValue = ViewBindings.findChildViewById<TextView>(itemView, R.id.txtValue)
            if (txtValue != null) {
                val binding = CheckboxItemBinding(itemView as LinearLayout, checkBox, txtValue)

                txtValue.text = key
                checkBox.isChecked = isChecked
                // A disabled checkbox fires no click, so a non-editable item never reaches the
                // handler below.
                checkBox.isEnabled = isEditable

                checkBox.setOnClickListener {
                    val isChecked = binding.checkBox.isChecked
                    // Stores the new state in the item, so a later rebind of this same instance
                    // shows what the user chose.
                    this@KeyCheckBoxItem.isChecked = isChecked

                    // The provider is called when the click happens. If it returns null or a
                    // listener of another type, the toggle is still kept but no one is told.
                    val listener = onClickListenerProvider() as? OnCheckChangedListener
                    listener?.onCheckChanged(this@KeyCheckBoxItem, isChecked)
                }
                return
            }
        }
        // Reached only when either child view is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }

    interface OnCheckChangedListener{
        fun onCheckChanged(
            item: KeyCheckBoxItem,
            isChecked: Boolean
        )
    }
}
