/*
 * A model for the profile list's current-property row. Its id is a fixed hash of the class name,
 * so every instance gets the same id. Binding shows the name and address, and shows the switch
 * button only when hasMultipleProperties is true.
 */
package com.torvino.home.profile.item

import android.widget.TextView
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.home.R

/**
 * The selected property's name and address; with more than one property, a tap on the switch
 * button goes to the list's [ProfileCurrentPropertyListener].
 */
class ProfileCurrentPropertyItem(val data: PropertyData) :
    ItemModel(itemId = "ProfileCurrentPropertyItem".hashCode().toLong(), layoutId = R.layout.list_item_profile_current_property) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        itemView.findViewById<TextView>(R.id.tv_property_name)!!.text = data.name
        itemView.findViewById<TextView>(R.id.tv_property_address)!!.text = data.address
        val switch = itemView.findViewById<TextView>(R.id.btn_switch_property)!!
        // When hasMultipleProperties is false, the button is hidden; its click listener is still
        // attached on the next line.
        switch.setViewVisible(data.hasMultipleProperties)
        // The listener is resolved on each tap. If the list's listener is not a
        // ProfileCurrentPropertyListener, nothing happens.
        switch.setOnClickListener {
            (onClickListenerProvider() as? ProfileCurrentPropertyListener)?.onPropertyClick()
        }
    }

    /**
     * Equal only when the base model matches and all three PropertyData fields match, through
     * data-class equality.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is ProfileCurrentPropertyItem && data == other.data

    override fun hashCode(): Int = 31 * super.hashCode() + data.hashCode()

    data class PropertyData(val name: String, val address: String, val hasMultipleProperties: Boolean)

    interface ProfileCurrentPropertyListener {
        fun onPropertyClick()
    }
}
