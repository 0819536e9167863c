/*
 * Writes TelvaNor entities into room_closures. EntityInsertionAdapter compiles the statement from
 * createQuery and calls bind once per entity. InsertClosuresTask drives it inside a transaction.
 * Date fields become millisecond longs through the DAO's DateConverter, and any null value is
 * stored as NULL.
 */
package app.closure;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvino.repository.room.converter.LhDatabase;

import app.model.availability.TelvaNor;

// Database Insert Adapter
public final class ClosureInsertAdapter extends EntityInsertionAdapter {
    public final TelvaNorDaoImpl dao;

    /**
     * Placeholder positions 1 to 8 must follow the column order in createQuery: id, uuid,
     * roomUuid, propertyUuid, startDate, endDate, description, timeInserted. Reordering one side
     * without the other would silently store values in the wrong columns.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement2, Object entity) {
        TelvaNor telvaNor = (TelvaNor) entity;
        statement2.bindLong(1, telvaNor.getId());
        if (telvaNor.getUuid() == null) {
            statement2.bindNull(2);
        } else {
            statement2.bindString(2, telvaNor.getUuid());
        }
        if (telvaNor.getRoomUuid() == null) {
            statement2.bindNull(3);
        } else {
            statement2.bindString(3, telvaNor.getRoomUuid());
        }
        if (telvaNor.getPropertyUuid() == null) {
            statement2.bindNull(4);
        } else {
            statement2.bindString(4, telvaNor.getPropertyUuid());
        }
        // A null date, or a null result from the converter, binds NULL rather than a number.
        Long startDateMillis = this.dao.dateConverter.toLong(telvaNor.getStartDate());
        if (startDateMillis == null) {
            statement2.bindNull(5);
        } else {
            statement2.bindLong(5, startDateMillis.longValue());
        }
        Long endDateMillis = this.dao.dateConverter.toLong(telvaNor.getEndDate());
        if (endDateMillis == null) {
            statement2.bindNull(6);
        } else {
            statement2.bindLong(6, endDateMillis.longValue());
        }
        if (telvaNor.getDescription() == null) {
            statement2.bindNull(7);
        } else {
            statement2.bindString(7, telvaNor.getDescription());
        }
        statement2.bindLong(8, telvaNor.getTimeInserted());
    }

    public ClosureInsertAdapter(final TelvaNorDaoImpl dao, final LhDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes a row that clashes with an existing row on a unique constraint replace
        // it, instead of aborting the insert.
        return "INSERT OR REPLACE INTO `room_closures` (`id`,`uuid`,`roomUuid`,`propertyUuid`,`startDate`,`endDate`,`description`,`timeInserted`) VALUES (?,?,?,?,?,?,?,?)";
    }
}
