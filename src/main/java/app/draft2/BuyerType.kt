package app.draft2

/**
 * Who the reservation's invoice is made out to.
 */
enum class BuyerType {
    INDIVIDUAL,
    ORGANISATION
}
