package app.timeline

import android.text.Layout
import android.util.LruCache

/**
 * Text layouts of the timeline, kept across draws under a key of their text, width and lines.
 */
object TextLayoutCache {
    /** Guest names and closure descriptions of stays. */
    val cache = LruCache<String, Layout>(500)

    /** Room names of the room column. */
    val layouts = LruCache<String, Layout>(200)
}
