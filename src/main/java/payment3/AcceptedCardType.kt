/*
 * Links a card type to the surcharge percentage charged for it.
 */
package payment3

data class AcceptedCardType(
    val id: String,
    val cardType: CardType,
    val description: String,
    val surchargePercentage: Double
)
