/*
 * Deletes closures whose uuid is absent from a given list and whose date range overlaps from..to.
 * The SQL is built on each call with one placeholder per uuid. Values are bound in a fixed order
 * (uuids, then from, then to), and the delete runs in a transaction.
 * TelvaNorDaoImpl.deleteOutdated creates this task.
 */
package app.closure;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteOutdatedClosuresTask implements Callable {
    public final TelvaNorDaoImpl dao;
    public final Date from;
    public final List uuids;
    public final Date to;

    @Override
    public final Object call() throws Exception {
        StringBuilder stringBuilder = new StringBuilder("DELETE FROM room_closures WHERE uuid NOT IN (");
        // An empty list yields NOT IN (), which SQLite accepts and treats as true, so every
        // overlapping row is deleted.
        int size = this.uuids.size();
        // One placeholder per kept uuid
        for (int i = 0; i < size; i++) {
            stringBuilder.append("?");
            if (i < size - 1) {
                stringBuilder.append(",");
            }
        }
        // Overlap test: with from=10 and to=20, a row spanning 15 to 30 matches (10<30, 20>15). A
        // row spanning 20 to 25 does not match, because 20>20 fails.
        stringBuilder.append(") AND ((").append("?").append(" < endDate) AND (").append("?");
        String sql =
                stringBuilder.append(" > startDate))").toString();
        // The statement is compiled fresh here, not shared, because its placeholder count depends
        // on the list size.
        SupportSQLiteStatement statement = this.dao.database.compileStatement(sql);
        List list = this.uuids;
        int bindIndex = 1;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String uuid = (String) iterator.next();
            if (uuid == null) {
                statement.bindNull(bindIndex);
            } else {
                statement.bindString(bindIndex, uuid);
            }
            bindIndex++;
        }
        Long fromMillis = dao.dateConverter.toLong(this.from);
        if (fromMillis == null) {
            statement.bindNull(bindIndex++);
        } else {
            statement.bindLong(bindIndex++, fromMillis);
        }
        Long toMillis = dao.dateConverter.toLong(this.to);
        if (toMillis == null) {
            statement.bindNull(bindIndex++);
        } else {
            statement.bindLong(bindIndex, toMillis);
        }
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }

    public DeleteOutdatedClosuresTask(final TelvaNorDaoImpl dao, final ArrayList uuids, final Date from, final Date to) {
        super();
        this.dao = dao;
        this.uuids = uuids;
        this.from = from;
        this.to = to;
    }
}
