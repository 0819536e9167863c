package cardform

/**
 * Where the card for a payment comes from.
 */
enum class CardSource {
    EXISTING_CARD,
    NEW_CARD
}
