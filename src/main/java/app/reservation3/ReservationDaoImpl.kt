/*
 * Implements the reservation data source on a Room database: writes run as suspending calls inside
 * transactions, and reads are Flows that re-query when the table changes. Each write or read hands
 * Room a callable or query built with this DAO, so the public fields below give those objects the
 * shared database, insertion adapter and prepared statements.
 */
package app.reservation3

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.dates.DateConverter
import app.enums.EnumConverter
import app.reservation.model.Reservation
import app.ui.helpers.DecimalConverter
import com.torvino.repository.room.converter.LhDatabase
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The database implementation, provides access to the entities.
 */
class ReservationDaoImpl(database: LhDatabase) : DraftDataSource {
    @JvmField
    val __db: RoomDatabase = database

    @JvmField
    val __insertionAdapterOfReservation: ReservationInsertAdapter = ReservationInsertAdapter(this, database)

    init {
        // Created and never used.
        AtomicBoolean(false)
    }

    @JvmField
    val bigDecimalConverter: DecimalConverter = DecimalConverter()

    @JvmField
    val dateConverter: DateConverter = DateConverter()

    val enumConverter: EnumConverter = EnumConverter()

    @JvmField
    val __preparedStmtOfTrimReservations: DeleteOldReservationsQuery =
        DeleteOldReservationsQuery(
            database
        )

    @JvmField
    val __preparedStmtOfDeleteAllReservations: DeleteAllReservationsQuery =
        DeleteAllReservationsQuery(
            database
        )

    /**
     * The true flag makes Room run the callable inside a database transaction, suspending the
     * caller until it completes; the next three methods follow the same pattern.
     */
    override suspend fun saveSelection(reservation: Reservation) = CoroutinesRoom.execute(__db, true, ReservationInsertCallable(this, reservation))

    override suspend fun fetchSearchResults() = CoroutinesRoom.execute(__db, true, DeleteAllReservationsCallable(this))

    override suspend fun fetchRoomDetails(reservations: ArrayList<Reservation>) = CoroutinesRoom.execute(__db, true, ReservationListInsertCallable(this, reservations))

    override suspend fun fetchDraft() = CoroutinesRoom.execute(__db, true, TrimReservationsCallable(this))

    override fun observeByKey(uuid: String?): Flow<Reservation?> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from reservation WHERE uuid == ? LIMIT 1", 1)
        // SQL treats any comparison with NULL as unknown, so a null uuid matches no row instead of
        // failing.
        if (uuid == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, uuid)
        }

        // The query runs without a transaction, and listing the reservation table makes Room
        // re-run it and emit again after any change to that table.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("reservation"), ReservationFirstQuery(this, _statement))
    }

    override fun observeAvailability(
        propertyUuid: String?,
        start: Date?,
        end: Date?
    ): Flow<List<Reservation>> {
        // Selects stays on the property that overlap the range: a row with check-in 10 and
        // check-out 15 matches start 12, end 20 (12 < 15 and 20 > 10), but not start 15, so a stay
        // may begin when another ends.
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire(
                "SELECT * from reservation WHERE property_uuid == ? AND ((? < check_out_date) AND (? > check_in_date))",
                3
            )
        if (propertyUuid == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, propertyUuid)
        }
       // Dates are bound as the DateConverter Long, matching how the insert adapter stores them; a
       // null start or end makes both comparisons unknown, so the list comes back empty.
       DateConverter.convertDateToLong( start).let {
           if (it == null) {
               _statement.bindNull(2)
           } else {
               _statement.bindLong(2, it)
           }
       }
        DateConverter.convertDateToLong(end).let {
            if (it == null) {
                _statement.bindNull(3)
            } else {
                _statement.bindLong(3, it)
            }
        }
        return CoroutinesRoom.createFlow(__db, false, arrayOf("reservation"), ReservationListQuery(this, _statement))
    }
}
