package app.core

// Library internals that the shrinker merged into DbRowMapper, moved here unchanged: the
// datatransport event store's row function (its interface is package-private to that library)
// and a list helper over types that exist nowhere under these names. Nothing in the app calls
// them; this file stays out of the build.

import android.database.Cursor
import android.util.Base64
import app.util.Helpers
import priority.Priorities
import storage.EventStore
import transport.TransportTarget
import java.util.ArrayList

object DbRowMapperLibraryParts : EventStore.RowFunction<Cursor, Any> {

    /**
     * Reads from the cursor's current position to its end without closing it. Column 0 is not
     * read.
     */
    override fun apply(cursor: Cursor): Any {
        val list = ArrayList<Any?>()
        while (cursor.moveToNext()) {
            val builder = TransportTarget.builder()
            builder.setName(cursor.getString(1))
            builder.setPriority(Priorities.fromValue(cursor.getInt(2)))
            val extras = cursor.getString(3)
            // Flag 0 is Base64.DEFAULT. A null column stays null rather than becoming an empty
            // array.
            builder.extras = if (extras == null) null else Base64.decode(extras, 0)
            list.add(builder.build())
        }
        return list
    }

    fun getListItem(mapper: EnumFieldsMapper, count: Int, list: ArrayList<Any?>, index: Int): Any? {
        Helpers.addAt(count, mapper.name, list)
        // Reads the list after the insert, so index refers to positions shifted by it.
        return list[index]
    }
}
