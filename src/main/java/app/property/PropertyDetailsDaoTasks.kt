package app.property

import androidx.room.SharedSQLiteStatement
import app.property2.PropertyDetails
import com.torvino.repository.room.converter.LhDatabase
import java.util.concurrent.Callable

/**
 * Inserts or replaces one property's details in its own transaction.
 */
class PropertyDetailsInsertCallable(
    val dao: PropertyDetailsDao2,
    val propertyDetails: PropertyDetails
) : Callable<Unit> {

    override fun call() {
        dao.database.beginTransaction()
        try {
            dao.insertAdapter.insert(propertyDetails)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}

/**
 * Removes every stored property's details.
 */
class PropertyDetailsDeleteAdapter(database: LhDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM property_details"
}

/**
 * Runs the shared delete statement in a transaction and releases it afterwards.
 */
class PropertyDetailsFlowProvider(val dao: PropertyDetailsDao2) : Callable<Unit> {

    override fun call() {
        val statement = dao.deleteAdapter.acquire()
        dao.database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            dao.deleteAdapter.release(statement)
        }
    }
}
