/*
 * Lists the TimelineView attribute ids in a fixed order, so that a styled-attributes read returns
 * each value at that entry's index.
 */
package reservationlist

import com.torvino.littlehotelier.R

/**
 * The attributes of TimelineView in the positions its readers take them from.
 */
object TimelineStyleable {
    /**
     * The position of each entry is the contract. For example, index 0 is the shadow color, 2 is
     * the days per page and 17 is the accent color. Inserting or reordering an entry moves every
     * index after it.
     */
    val TimelineView: IntArray = intArrayOf(
        R.attr.timelineShadowColor,
        R.attr.timelineScrollEnabled,
        R.attr.timelineDaysPerPage,
        R.attr.timelineGridColor,
        R.attr.timelineFlingEnabled,
        R.attr.timelineFlingDuration,
        R.attr.timelineDensityLevel,
        R.attr.timelineHeaderColumnPadding,
        R.attr.timelineHighlightColor,
        R.attr.timelineTextColor,
        R.attr.timelineRoomColumnHeight,
        R.attr.timelineSelectionMode,
        R.attr.timelineShowDividers,
        R.attr.timelineShowUnallocated,
        R.attr.timelinePrimaryColor,
        R.attr.timelineSecondaryColor,
        R.attr.timelineHeaderColor,
        R.attr.timelineAccentColor,
    )
}
