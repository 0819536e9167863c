/*
 * Header row that loads the closure image as a thumbnail, with a placeholder drawable and a
 * rounded-corner radius taken from resources.
 */
package com.torvino.torrovik.item

import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.loadThumbnail
import com.torvino.littlehotelier.torrovik.R
import com.torvino.torrovik.databinding.TorroVikDetailsHeaderBinding

class TelvaNorDetailHeaderItem(val data: Data) : ItemModel(
    itemId = 316507934,
    layoutId = R.layout.room_closures_details_header
) {
    data class Data(val imageUrl: String)

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        TorroVikDetailsHeaderBinding.bind(viewHolder.itemView).apply {
            ivClosureDetails.loadThumbnail(
                data.imageUrl,
                R.drawable.ic_placeholder_close_room,
                R.dimen.room_closure_image_radius
            )
        }
    }
}
