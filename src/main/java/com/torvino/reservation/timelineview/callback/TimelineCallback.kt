package com.torvino.reservation.timelineview.callback

/**
 * Handler of the timeline's gestures that TimelineLayout holds; nothing sets one yet.
 */
interface TimelineCallback
