/*
 * Implements TelvaNorDao over room_closures. The two observe methods bind their arguments into a
 * RoomSQLiteQuery and return a Flow that re-runs the query whenever room_closures changes. The
 * four write methods hand a task to CoroutinesRoom.execute. Every task reads database,
 * dateConverter and the shared statements from this object's fields.
 */
package app.closure;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.dates.DateConverter;

import com.torvino.repository.room.converter.LhDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class TelvaNorDaoImpl implements TelvaNorDao{
    public final RoomDatabase database;
    /**
     * One converter serves both for binding Date arguments and for reading rows, so dates are
     * written and read with the same conversion.
     */
    public final DateConverter dateConverter = new DateConverter();

    public final ClosureInsertAdapter insertAdapter;
    public final TrimClosuresStatement trimQuery;
    public final DeleteAllClosuresStatement deleteAllQuery;

    @Override
    public final Flow observeByUuid(String uuid) {
        // LIMIT 1 makes the Flow emit a single closure, or null when the uuid has no row.
        RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * from room_closures WHERE uuid == ? LIMIT 1", 1);
        statementAcquire.bindString(1, uuid);

        return CoroutinesRoom.createFlow(this.database, false, new String[]{"room_closures"}, new ClosureByUuidQuery(this, statementAcquire));
    }

    @Override
    public final Flow observeOverlapping(String propertyUuid, Date from, Date to) {
        // A null propertyUuid binds NULL. Because == NULL is never true in SQL, the Flow then
        // emits an empty list. Ranges that only touch the window are excluded: with from=10 and
        // to=20, a closure spanning 20 to 30 fails 20>20.
        RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * from room_closures WHERE propertyUuid == ? AND ((? < endDate) AND (? > startDate))", 3);
        if (propertyUuid == null) {
            statementAcquire.bindNull(1);
        } else {
            statementAcquire.bindString(1, propertyUuid);
        }
        Long fromMillis = this.dateConverter.toLong(from);
        if (fromMillis == null) {
            statementAcquire.bindNull(2);
        } else {
            statementAcquire.bindLong(2, fromMillis.longValue());
        }
        Long toMillis = this.dateConverter.toLong(to);
        if (toMillis == null) {
            statementAcquire.bindNull(3);
        } else {
            statementAcquire.bindLong(3, toMillis.longValue());
        }

        // The table array tells Room which table's changes trigger a fresh query.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"room_closures"}, new OverlappingClosuresQuery(this, statementAcquire));
    }

    @Override
    public final Object insertAll(List tasks, final Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertClosuresTask(this, tasks), continuation);
    }

    @Override
    public final Object deleteAll(final Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteAllClosuresTask(this), continuation);
    }

    @Override
    public final Object trimOld(final Continuation continuation) {
        // Keeps the 2000 closures with the latest timeInserted and deletes the rest.
        return CoroutinesRoom.execute(this.database, true, new TrimOldClosuresTask(this), continuation);
    }

    @Override
    public final Object deleteOutdated(final Date from, final Date to, final ArrayList closureUuids, final Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteOutdatedClosuresTask(this, closureUuids, from, to), continuation);
    }

    public TelvaNorDaoImpl(LhDatabase database) {
        super();
        this.database = database;
        // The adapter receives this object so its bind can reach dateConverter. The field
        // initializer has already set dateConverter before the constructor body runs.
        this.insertAdapter = new ClosureInsertAdapter(this, database);
        new AtomicBoolean(false);
        this.trimQuery = new TrimClosuresStatement(database);
        this.deleteAllQuery = new DeleteAllClosuresStatement(database);
    }
}
