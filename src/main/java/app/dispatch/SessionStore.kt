/*
 * A javax.inject Provider that hands out the database's reservations DAO, typed as
 * DraftDataSource.
 */
package app.dispatch

import app.reservation3.DraftDataSource
import com.torvino.repository.room.converter.LhDatabase
import di.StorageModule
import javax.inject.Provider

/**
 * The reservations DAO of the app's database.
 */
class SessionStore(
    private val module: StorageModule,
    private val databaseProvider: Provider<LhDatabase>
) : Provider<DraftDataSource> {

    /**
     * The database is requested on each get, not when this store is built.
     */
    override fun get(): DraftDataSource = databaseProvider.get().reservationDao()
}
