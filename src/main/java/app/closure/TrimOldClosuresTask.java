/*
 * Trims room_closures to the keepCount newest rows. It binds keepCount into the DAO's shared trim
 * statement, runs it in a transaction, and releases the statement after the transaction ends.
 */
package app.closure;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TrimOldClosuresTask implements Callable<kotlin.Unit> {
    public TrimOldClosuresTask(TelvaNorDaoImpl dao) {
        super();
        this.dao = dao;
        // With 2500 rows, the 500 oldest by timeInserted are deleted. With 2000 rows or fewer,
        // nothing is deleted.
        this.keepCount = (long) 2000;
    }

    public final TelvaNorDaoImpl dao;
    // Number of most recently inserted closures that are kept
    public final long keepCount;

    @Override
    public Unit call() {
        SupportSQLiteStatement acquireStatement = dao.trimQuery.acquire();
        acquireStatement.bindLong(1, keepCount);
        dao.database.beginTransaction();
        try {
            acquireStatement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.trimQuery.release(acquireStatement);
        }
    }
}
