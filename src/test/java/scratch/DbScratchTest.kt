package scratch

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.model.availability.TelvaNor
import app.property2.PropertyDetails
import app.util.CalendarProvider
import di.StorageModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class DbScratchTest {
    @Test
    fun db() = runBlocking {
        val ctx = RuntimeEnvironment.getApplication() as Context
        val db = CalendarProvider(StorageModule(), Provider { ctx }).get()
        val pd = PropertyDetails("s1", "Inn", emptyList(), null, null, null, true, listOf("VISA"), emptyList(), null)
        db.propertyDao().insert(pd)
        assertEquals(pd, db.propertyDao().observeBySpid("s1").first())
        val c = TelvaNor(1, "u1", "r1", "s1", Date(1000), Date(5000), "x")
        db.reviewDao().insertAll(listOf(c))
        assertEquals(listOf(c), db.reviewDao().observeOverlapping("s1", Date(2000), Date(3000)).first())
        db.reviewDao().deleteOutdated(Date(0), Date(9000), arrayListOf("zz"))
        assertEquals(0, db.reviewDao().observeOverlapping("s1", Date(2000), Date(3000)).first().size)
        db.reviewDao().trimOld(); db.reviewDao().deleteAll(); db.propertyDao().deleteAll()
        db.reservationDao().fetchSearchResults(); db.reservationDao().fetchDraft()
        assertEquals(null, db.reservationDao().observeByKey("x").first())
    }
}
