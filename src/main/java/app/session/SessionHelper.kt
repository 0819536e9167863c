/*
 * Supplies the property details DAO: each get() takes the database from the injected provider and
 * returns its propertyDao().
 */
package app.session

import app.property.PropertyDetailsDao
import com.torvino.repository.room.converter.LhDatabase
import di.StorageModule
import javax.inject.Provider

/**
 * The property details DAO of the app's database.
 */
class SessionHelper(
    private val module: StorageModule,
    private val databaseProvider: Provider<LhDatabase>
) : Provider<PropertyDetailsDao> {

    override fun get(): PropertyDetailsDao = databaseProvider.get().propertyDao()
}
