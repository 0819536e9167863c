package app.util

import android.content.Context
import androidx.room.Room
import com.torvino.repository.room.converter.LhDatabase
import di.StorageModule
import javax.inject.Provider

/**
 * The app's Room database, "lh_database", that the three session DAOs come from.
 */
class CalendarProvider(
    private val module: StorageModule,
    private val contextProvider: Provider<Context>
) : Provider<LhDatabase> {

    override fun get(): LhDatabase =
        Room.databaseBuilder(contextProvider.get(), LhDatabase::class.java, NAME).build()

    companion object {
        const val NAME = "lh_database"
    }
}
