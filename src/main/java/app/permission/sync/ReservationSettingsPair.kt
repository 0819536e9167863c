/*
 * Pairs quick-create parameters with property details, unchanged; ReservationEventHandler passes
 * it as the transform when combining its two flows.
 */
package app.permission.sync

import app.property2.PropertyDetails
import app.quickcreate2.QuickCreateParams

class ReservationSettingsPair : suspend (QuickCreateParams, PropertyDetails) -> Pair<QuickCreateParams, PropertyDetails> {

    override suspend fun invoke(
        a: QuickCreateParams,
        b: PropertyDetails
    ): Pair<QuickCreateParams, PropertyDetails> {
        return a to b
    }
}
