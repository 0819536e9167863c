/*
 * Inserts a list of closures through the DAO's insert adapter inside one transaction. If any
 * insert throws, setTransactionSuccessful is skipped, so none of the rows are committed.
 */
package app.closure;

import java.util.List;
import java.util.concurrent.Callable;

import app.model.availability.TelvaNor;

import kotlin.Unit;

public final class InsertClosuresTask implements Callable<kotlin.Unit> {
    public InsertClosuresTask(TelvaNorDaoImpl dao, List<TelvaNor> closures) {
        this.dao = dao;
        this.closures = closures;
    }

    public final List<TelvaNor> closures;
    public final TelvaNorDaoImpl dao;

    @Override
    public Unit call() {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(this.closures);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
