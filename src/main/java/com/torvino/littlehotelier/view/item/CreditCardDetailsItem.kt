/*
 * Binds one credit card row from Data: the card icon, type label, number, virtual tag, action
 * button icon and stroke color, followed by the click handlers. Taps go through ActionClickHandler
 * and CardClickHandler, which look up the listener only when tapped and report to
 * CardActionListener. itemId is derived from Data's string form, so changing any Data field gives
 * a different id. equals and hashCode cover the ItemModel part plus Data.
 */
package com.torvino.littlehotelier.view.item

import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import android.view.View
import androidx.core.content.ContextCompat
import payment3.CardType
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.databinding.ListItemCreditCardDetailsBinding
import app.ui.helpers.setVisible
import app.ui.helpers.setDebouncedClickListener
import app.payment.CardUtils

/**
 * itemId is the 32-bit String hash of the Data text, widened to Long, so two items with identical
 * Data share an id.
 */
class CreditCardDetailsItem(
    val data: Data
) : ItemModel(
    itemId = "CreditCardDetailsItem${data}".hashCode().toLong(),
    layoutId = R.layout.list_item_credit_card_details,
) {

    /**
     * Picks the action button's icon and visibility; NONE hides the button, and LOCK also leaves
     * the row without click handlers.
     */
    enum class CardAction{
        EXPAND, DELETE, LOCK, NONE
    }
    data class Data(
        val id: String?,
        val tempId: Long,
        val cardNumberFormatted: String,
        val cardType: CardType,
        val isVirtual: Boolean,
        val isSelected: Boolean = false,
        val type: CardAction
    )

    interface CardActionListener {
        fun onActionClick(item: CreditCardDetailsItem)
        fun onCardClick(item: CreditCardDetailsItem)
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        with(viewHolder.itemView) {
            val binding = ListItemCreditCardDetailsBinding.bind(this)
            binding.ivCardType.setImageDrawable(
                resources.getDrawable(CardUtils.iconResId(data.cardType))
            )
            binding.tvCardTypeName.text =
                resources.getString(CardUtils.labelResId(data.cardType))
            // This label and the centered one below get opposite conditions on a blank number, so
            // the centered label covers the case where no number is shown.
            binding.tvCardTypeName.setVisible(View.INVISIBLE, data.cardNumberFormatted.isNotBlank())
            binding.tvCardTypeNameCentered.text =
                resources.getString(CardUtils.labelResId(data.cardType))
            binding.tvCardTypeNameCentered.setVisible(View.GONE, data.cardNumberFormatted.isBlank())
            binding.tvCardNumber.text = data.cardNumberFormatted
            binding.tagVirtualCard.setVisible(View.GONE, data.isVirtual)

            // Check visibility and handle based on type
            binding.btnAction.setVisible(View.GONE, data.type != CardAction.NONE)
            // NONE yields null, so no image is set; the button is hidden for NONE by the line
            // above.
            val icon: Int? = when(data.type){
                CardAction.EXPAND -> R.drawable.ic_cc_expand
                CardAction.DELETE -> R.drawable.ic_delete
                CardAction.LOCK -> R.drawable.ic_card_details_lock
                CardAction.NONE -> null
            }
            icon?.let {
                binding.btnAction.setImageDrawable(
                    resources.getDrawable(it)
                )
            }

            // Selection changes only the outline color; nothing else in the row depends on
            // isSelected.
            val strokeColor = if (data.isSelected) {
                ContextCompat.getColor(context, R.color.bg_selected_card_item)
            } else {
                ContextCompat.getColor(context, R.color.bg_cards_stroke_color)
            }

            binding.root.strokeColor = strokeColor


            // LOCK cards register neither the action nor the card click handler, and a reused row
            // drops the ones an earlier card set.
            if (data.type != CardAction.LOCK) {
                // Set click listener on the whole item
                binding.btnAction.setDebouncedClickListener(
                    ActionClickHandler(onClickListenerProvider, this@CreditCardDetailsItem)
                )
                // This unqualified call targets itemView from the with block, so a tap anywhere on
                // the row reports onCardClick.
                setDebouncedClickListener(
                    CardClickHandler(onClickListenerProvider, this@CreditCardDetailsItem)
                )
            } else {
                binding.btnAction.setOnClickListener(null)
                setOnClickListener(null)
                // setOnClickListener(null) leaves the clickable flag as it was, so the flag is
                // cleared here to keep a reused LOCK row from taking taps.
                isClickable = false
            }
        }
    }

    /**
     * super covers the ItemModel state and Data covers the rest; hashCode mixes the same two
     * parts, so equal items hash equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCardDetailsItem) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
