/*
 * Runs a prepared Room query and maps the first row of room_closures into a TelvaNor, or returns
 * null when no row comes back. TelvaNorDaoImpl.observeByUuid binds the statement and wraps this
 * object in a Flow, which calls it again each time the table changes. Date columns go through the
 * DAO's DateConverter. The statement is released only in finalize, so it stays usable across those
 * repeated calls.
 */
package app.closure;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

import app.model.availability.TelvaNor;

public final class ClosureByUuidQuery implements Callable {
    public final TelvaNorDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public ClosureByUuidQuery(TelvaNorDaoImpl dao, RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Release is left to garbage collection rather than done at the end of call, because the Flow
     * may run call many times on the same statement.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() throws Exception {
        Object obj;
        TelvaNorDaoImpl dao = this.dao;
        Cursor cursor = dao.database.query(this.statement);
        try {
            // Each column index is looked up by name, and the lookup throws if the result set
            // lacks any of these columns.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int roomUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomUuid");
            int propertyUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "propertyUuid");
            int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int timeInsertedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeInserted");
            obj = null;
            // Only the first row is read, which matches the LIMIT 1 in the SQL. The isNull checks
            // turn NULL columns into null fields, so a missing date is not read as 0.
            if (cursor.moveToFirst()) {
                obj = new TelvaNor(cursor.getLong(idIndex), cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.isNull(roomUuidIndex) ? null : cursor.getString(roomUuidIndex), cursor.isNull(propertyUuidIndex) ? null : cursor.getString(propertyUuidIndex), dao.dateConverter.toDate(cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex))), dao.dateConverter.toDate(cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex))), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getLong(timeInsertedIndex));
            }
        } finally {
            // Closing in finally frees the cursor even when building the object throws.
            cursor.close();
        }
        return obj;
    }
}
