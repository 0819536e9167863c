/*
 * A model for the version row. Its id is a fixed hash of the class name, and binding writes the
 * version string into the row.
 */
package com.torvino.home.profile.item

import android.widget.TextView
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.home.R

/**
 * The app's version line at the foot of the "More" screen.
 */
class VersionNameItem(val versionName: String) :
    ItemModel(itemId = "VersionNameItem".hashCode().toLong(), layoutId = R.layout.list_item_version_name) {

    /**
     * The row layout's root must be a TextView, or the cast inside throws.
     */
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        (viewHolder.itemView as TextView).text = versionName
    }

    /**
     * Equal only when the base model and the version strings both match.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is VersionNameItem && versionName == other.versionName

    override fun hashCode(): Int = 31 * super.hashCode() + versionName.hashCode()
}
