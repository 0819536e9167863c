package cardform

import com.torvino.littlehotelier.R

/**
 * Where the card for a payment comes from; labelRes names its tab in the card picker.
 */
enum class CardSource(val labelRes: Int) {
    EXISTING_CARD(R.string.card_source_existing_card),
    NEW_CARD(R.string.card_source_new_card)
}
