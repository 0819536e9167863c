package app.quickcreate2

import app.draft2.DraftRoom
import java.util.Date

/**
 * Every field has a default, so QuickCreateParams() yields an empty CREATE_RESERVATION state.
 */
data class QuickCreateParams(
        val startDate: Date? = null,
        val endDate: Date? = null,
        val today: Date? = null,
        val rooms: List<DraftRoom> = emptyList(),
        val type: QuoteMode = QuoteMode.CREATE_RESERVATION
)
