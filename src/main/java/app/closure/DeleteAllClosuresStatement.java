/*
 * Supplies the SQL that empties room_closures as a shared, reusable statement, which
 * DeleteAllClosuresTask acquires and releases.
 */
package app.closure;

import androidx.room.SharedSQLiteStatement;

import com.torvino.repository.room.converter.LhDatabase;

public final class DeleteAllClosuresStatement extends SharedSQLiteStatement {
    public DeleteAllClosuresStatement(LhDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM room_closures";
    }
}
