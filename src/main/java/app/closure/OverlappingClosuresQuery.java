/*
 * Backs the Flow returned by TelvaNorDaoImpl.observeOverlapping. Each call runs the prebound
 * statement against the DAO's database and converts every row into a TelvaNor, sending date
 * columns through the DAO's DateConverter. The same statement is reused on each re-run and is
 * released only in finalize.
 */
package app.closure;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import app.model.availability.TelvaNor;

/**
 * Reads every row of the bound overlap query into TelvaNor objects; no rows gives an empty
 * list, not null.
 */
public final class OverlappingClosuresQuery implements Callable {
    public final TelvaNorDaoImpl dao;
    public final RoomSQLiteQuery statement;

    /**
     * Release waits for garbage collection because the Flow can call call repeatedly on the same
     * statement.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = this.dao.database.query(this.statement);
        ArrayList arrayList;
        try {
            // Each lookup throws if the result set lacks the named column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int roomUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomUuid");
            int propertyUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "propertyUuid");
            int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int timeInsertedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeInserted");
            // The row count only presizes the list. The loop below decides how many entries are
            // added.
            arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()) {
                // id and timeInserted are read without a null check, unlike the other columns.
                long id = cursor.getLong(idIndex);
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String roomUuid = cursor.isNull(roomUuidIndex) ? null : cursor.getString(roomUuidIndex);
                String propertyUuid = cursor.isNull(propertyUuidIndex) ? null : cursor.getString(propertyUuidIndex);
                // The isNull check passes null to the converter for a NULL start date, so it is
                // not read as 0 millis. The end date is handled the same way.
                Long startMillis = cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex));
                Date startDate = this.dao.dateConverter.toDate(startMillis);
                Long endMillis = cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex));
                Date endDate = this.dao.dateConverter.toDate(endMillis);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                long timeInserted = cursor.getLong(timeInsertedIndex);
                arrayList.add(new TelvaNor(id, uuid, roomUuid, propertyUuid, startDate, endDate, description, timeInserted));
            }
        } finally {
            // The cursor is closed even if mapping a row throws.
            cursor.close();
        }
        return arrayList;
    }

    public OverlappingClosuresQuery(final TelvaNorDaoImpl dao, final RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }
}
