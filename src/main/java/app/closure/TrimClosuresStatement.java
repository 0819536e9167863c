/*
 * Deletes every row outside the newest N by timeInserted, with N bound to the single placeholder
 * by TrimOldClosuresTask.
 */
package app.closure;

import androidx.room.SharedSQLiteStatement;

import com.torvino.repository.room.converter.LhDatabase;

public final class TrimClosuresStatement extends SharedSQLiteStatement {
    public TrimClosuresStatement(LhDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM room_closures where id NOT IN (SELECT id from room_closures ORDER BY timeInserted DESC LIMIT ?)";
    }
}
