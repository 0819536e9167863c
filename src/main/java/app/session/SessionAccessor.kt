package app.session

import app.closure.TelvaNorDao
import com.torvino.repository.room.converter.LhDatabase
import di.StorageModule
import javax.inject.Provider

/**
 * The room closures DAO of the app's database.
 */
class SessionAccessor(
    private val module: StorageModule,
    private val databaseProvider: Provider<LhDatabase>
) : Provider<TelvaNorDao> {

    override fun get(): TelvaNorDao = databaseProvider.get().reviewDao()
}
