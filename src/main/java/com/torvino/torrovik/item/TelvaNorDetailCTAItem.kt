/*
 * List item that shows either a save or a reopen button for a closure date range, plus a progress
 * indicator while loading. The choice depends on whether data.uuid is set. Clicks are ignored
 * while loading. Otherwise they become ActionListener calls with a DateRange built from the start
 * and end dates.
 */
package com.torvino.torrovik.item

import android.view.View
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible
import app.ui.helpers.setDebouncedClickListener
import app.util.date.DateRange
import com.torvino.littlehotelier.torrovik.R
import com.torvino.torrovik.databinding.TorroVikDetailsCtaBinding
import java.util.Date

class TelvaNorDetailCTAItem(val data: Data) : ItemModel(
    itemId = "TelvaNorDetailReopen${data.uuid}${data.description}${data.startDate}${data.endDate}${data.isLoading}".hashCode().toLong(),
    layoutId = R.layout.room_closures_details_cta
) {
    data class Data(
        val description: String,
        val startDate: Date,
        val endDate: Date,
        val uuid: String?,
        val isLoading: Boolean
    )

    /**
     * Adds only a type check on top of ItemModel's equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelvaNorDetailCTAItem) return false
        if (!super.equals(other)) return false
        return true
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        TorroVikDetailsCtaBinding.bind(viewHolder.itemView).apply {
            // The provider is called at click time, so the listener current at that moment is
            // used, and nothing happens if it is not an ActionListener.
            btnReopen.setDebouncedClickListener {
                if (!data.isLoading) {
                    (onClickListenerProvider() as? ActionListener)?.onReopen(
                        DateRange(data.startDate, data.endDate),
                        data.description
                    )
                }
            }
            btnSave.setDebouncedClickListener {
                if (!data.isLoading) {
                    (onClickListenerProvider() as? ActionListener)?.onSave(
                        DateRange(data.startDate, data.endDate),
                        data.description
                    )
                }
            }

            // Save is offered for a new closure, reopen for an existing one
            btnSave.setVisible(View.GONE, data.uuid.isNullOrEmpty())
            btnReopen.setVisible(View.GONE, !data.uuid.isNullOrEmpty())
            progressAction.setVisible(View.GONE, data.isLoading)
        }
    }

    interface ActionListener {
        fun onSave(date: DateRange, description: String)

        fun onReopen(date: DateRange, description: String)
    }
}
