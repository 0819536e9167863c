/*
 * Empties room_closures inside a transaction using the DAO's shared delete statement.
 */
package app.closure;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllClosuresTask implements Callable<Unit> {

    public final TelvaNorDaoImpl dao;

    public DeleteAllClosuresTask(TelvaNorDaoImpl dao) {
        super();
        this.dao = dao;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement acquireStatement = dao.deleteAllQuery.acquire();
        dao.database.beginTransaction();
        try {
            acquireStatement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            // The statement is released after the transaction ends, whether the delete succeeded
            // or threw, so it can be acquired again.
            dao.deleteAllQuery.release(acquireStatement);
        }
    }
}
