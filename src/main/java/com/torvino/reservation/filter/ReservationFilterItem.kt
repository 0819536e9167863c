/*
 * Draws one reservation-status filter chip in a list and reports taps on it. The chip is a card
 * holding a label and a clear button. onBindViewHolder finds the views, wraps them in a
 * CardBinding and fills in text and visibility from Data. For real statuses it then calls
 * setFilterTextAndBackground to pick colours by status and by whether the chip is the selected
 * filter. Taps go to whatever FilterListener the click-listener provider returns at the moment of
 * the tap. equals and hashCode both include Data, so a changed count or selection makes the list
 * see a different item.
 */
package com.torvino.reservation.filter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.reservation.R
import app.databinding3.CardBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.reservation.model.Reservation
import androidx.viewbinding.ViewBindings

/**
 * The item id is the hash of "ReservationFilterItem" joined with Data's data-class string, widened
 * to Long. It depends on type, count and selectedFilter, so changing any of them changes the id.
 * Two items with equal Data get the same id.
 */
class ReservationFilterItem(val data: Data) :
    ItemModel("ReservationFilterItem$data".hashCode().toLong(), layoutId = R.layout.list_item_reservation_filter) {

    /**
     * A chip shows as selected only when type equals selectedFilter. selectedFilter is null when
     * no filter is active, so in that case every chip is drawn unselected.
     */
    data class Data(
        val type: Reservation.Status,
        val count: Int,
        val selectedFilter: Reservation.Status?
    )

    /**
     * The listener is reached by a safe cast of the provider's result. If the provider returns
     * null or an object that does not implement this interface, taps are silently ignored.
     */
    interface FilterListener {
        /**
         * The parameter type is nullable, but the label click in this class always passes
         * data.type, which is non-null.
         */
        fun onFilterSelected(type: Reservation.Status?)
        fun onClearFilter()
    }

    /**
     * Two items are equal only if the base ItemModel check passes and their Data match field by
     * field, because Data is a data class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationFilterItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    /**
     * Mixes the base hash with data's hash using the 31 multiplier, so items that are equal under
     * equals always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    /**
     * The lint suppression covers the label text, which is built by joining strings instead of
     * using a formatted resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // Looks up the layout's views; a missing one fails with its resource name
        var missingId = R.id.btn_clear
        // missingId starts as btn_clear and changes to tv_filter only after btn_clear is found.
        // The exception therefore names the first view that is missing, in lookup order.
        val btnClear = ViewBindings.findChildViewById<ImageView>(itemView, R.id.btn_clear) as ImageView?
        if (btnClear != null) {
            // The cast has no check, so the layout's root must be a MaterialCardView or binding
            // throws ClassCastException.
            val card = itemView as MaterialCardView
            val label = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_filter) as TextView?
            if (label != null) {
                val binding = CardBinding(btnClear, label, card)
                // UNKNOWN works as the clear-filter chip: the label is hidden, only the clear
                // button shows, and it always uses the neutral colours. setFilterTextAndBackground
                // is not called for it.
                when (data.type) {
                    Reservation.Status.UNKNOWN -> {
                        binding.label.isVisible = false
                        binding.btnClear.isVisible = true
                        binding.card.strokeColor =
                            viewHolder.itemView.resources.getColor(R.color.reservation_list_item_filter_normal_text_color)
                        binding.card.setCardBackgroundColor(viewHolder.itemView.resources.getColor(R.color.reservation_list_item_filter_normal_bg))
                    }
                    else -> {
                        val resources = viewHolder.itemView.resources
                        // Only the five listed statuses have text. Any other non-UNKNOWN status
                        // gets an empty name, so with count 3 the label reads " (3)".
                        val statusText = when (data.type) {
                            Reservation.Status.CONFIRMED ->
                                resources.getString(com.torvino.littlehotelier.R.string.reservation_confirmed)
                            Reservation.Status.CHECKED_IN ->
                                resources.getString(com.torvino.littlehotelier.R.string.reservation_checked_in)
                            Reservation.Status.CHECKED_OUT ->
                                resources.getString(com.torvino.littlehotelier.R.string.reservation_checked_out)
                            Reservation.Status.CANCELLED ->
                                resources.getString(com.torvino.littlehotelier.R.string.reservation_cancelled)
                            Reservation.Status.UNALLOCATED ->
                                resources.getString(com.torvino.littlehotelier.R.string.reservation_unallocated)
                            else -> ""
                        }
                        // For example, CONFIRMED with count 5 shows the confirmed string followed
                        // by " (5)".
                        binding.label.text =
                            "$statusText (${data.count})"
                        binding.label.isVisible = true
                        binding.btnClear.isVisible = false
                        // Runs only for non-UNKNOWN chips, after the text is set. Colours are
                        // chosen again on every bind, so a recycled view takes on this item's
                        // selection state.
                        setFilterTextAndBackground(binding, viewHolder)
                    }
                }

                // Listeners are set again on every bind, replacing those from any earlier item
                // that used this recycled view. The provider is called when the click happens, not
                // at bind time.
                binding.btnClear.setOnClickListener {
                    (onClickListenerProvider.invoke() as? FilterListener)?.onClearFilter()
                }

                // Passes this chip's status. Because the label is hidden on the UNKNOWN chip, in
                // practice this fires only for status chips.
                binding.label.setOnClickListener {
                    (onClickListenerProvider.invoke() as? FilterListener)?.onFilterSelected(data.type)
                }
                // Returning here on success skips the missing-view error below.
                return
            }
            missingId = R.id.tv_filter
        }
        // Reached only when btn_clear or tv_filter is absent. The resource name makes the error
        // message readable.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * For each status, sets three colours: text, stroke and card background. When selected, the
     * stroke uses the same colour as the background, so the border blends into the fill. When
     * unselected, the stroke matches the text colour. UNKNOWN and any unlisted status reach the
     * empty else branch and no colours change.
     */
    private fun setFilterTextAndBackground(binding: CardBinding, viewHolder: ItemViewHolder) {
        when (data.type) {
            Reservation.Status.UNALLOCATED -> {
                // For example, if selectedFilter is UNALLOCATED, this chip takes the selected
                // colours. If selectedFilter is null or CONFIRMED, it takes the unselected
                // colours.
                if (data.type == data.selectedFilter) {
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_unallocated_text_color_selected
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_unallocated_bg_selected
                        )
                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_unallocated_bg_selected
                        )
                    )
                } else {
                    // Unlike CONFIRMED, CHECKED_IN, CHECKED_OUT and CANCELLED, UNALLOCATED keeps
                    // its own palette even when unselected, so it stands out when no filter is
                    // active.
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_unallocated_text_color
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_unallocated_text_color
                        )
                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_unallocated_bg
                        )
                    )
                }
            }

            // When selected, CONFIRMED uses its own colours. When unselected, it falls back to the
            // shared normal palette.
            Reservation.Status.CONFIRMED -> {
                if (data.type == data.selectedFilter) {
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_confirmed_text_color_selected
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_confirmed_bg_selected
                        )
                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_confirmed_bg_selected
                        )
                    )
                } else {
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color
                        )
                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_bg
                        )
                    )
                }
            }

            // Follows the same pattern as CONFIRMED: CHECKED_IN has its own colours when selected
            // and the normal palette when unselected.
            Reservation.Status.CHECKED_IN -> {
                if (data.type == data.selectedFilter) {
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_checked_in_text_color_selected
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_checked_in_bg_selected
                        )
                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_checked_in_bg_selected
                        )
                    )
                } else {
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color
                        )
                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_bg
                        )
                    )
                }
            }

            // CHECKED_OUT has no colours of its own in either state. It uses the normal selected
            // colours when active and the normal palette otherwise.
            Reservation.Status.CHECKED_OUT -> {
                if (data.type == data.selectedFilter) {
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color_selected
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_bg_selected
                        )

                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_bg_selected
                        )
                    )
                } else {
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color
                        )
                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_bg
                        )
                    )
                }
            }

            // CANCELLED sets exactly the same colours as CHECKED_OUT, so the two chips differ only
            // by their label text.
            Reservation.Status.CANCELLED -> {
                if (data.type == data.selectedFilter) {
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color_selected
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_bg_selected
                        )

                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_bg_selected
                        )
                    )
                } else {
                    binding.label.setTextColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color
                        )
                    )
                    binding.card.strokeColor =
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_text_color
                        )
                    binding.card.setCardBackgroundColor(
                        viewHolder.itemView.resources.getColor(
                            R.color.reservation_list_item_filter_normal_bg
                        )
                    )
                }
            }
            else -> {
            }
        }
    }
}
