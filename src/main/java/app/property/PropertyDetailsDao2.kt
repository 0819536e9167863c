/*
 * Implements PropertyDetailsDao by hand on top of Room. insert and deleteAll run their callables
 * through CoroutinesRoom.execute inside a transaction, getAll reads the whole table in one
 * blocking call, and observeBySpid returns a Flow that re-reads the matching row whenever the
 * table changes. The database and both adapters are created once in init;
 * PropertyDetailsInsertCallable and PropertyDetailsCallable receive this DAO to reach them. JSON
 * text columns are decoded with the shared Gson instance, and reading throws for a row whose spid,
 * name, room_types or extras is NULL.
 */
package app.property

import android.database.Cursor
import app.property.types.AddressInfoType
import app.property.types.CurrencyInfoType
import app.property.types.ExtraListType
import app.property.types.GsonHolder
import app.property.types.PermissionType
import app.property.types.RoomTypeListType
import app.property.types.StringListType
import app.property2.PropertyDetails
import com.torvino.repository.property.model.AddressInfo
import com.torvino.repository.property.model.CurrencyInfo
import com.torvino.repository.property.model.Extra
import com.torvino.repository.property.model.Permission
import com.torvino.repository.property.model.PropertyRoomType
import com.torvino.repository.room.converter.LhDatabase
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The LhDatabase passed in is kept as its RoomDatabase supertype.
 */
class PropertyDetailsDao2(database: LhDatabase) : PropertyDetailsDao {
    val database : RoomDatabase
    val insertAdapter: PropertyDetailsInsertAdapter
    val deleteAdapter: PropertyDetailsDeleteAdapter

    init {
        this.database = database
        insertAdapter = PropertyDetailsInsertAdapter(database)
        AtomicBoolean(false)
        deleteAdapter = PropertyDetailsDeleteAdapter(database)
    }

    /**
     * Passing true asks CoroutinesRoom.execute to run PropertyDetailsInsertCallable inside a
     * transaction. The call suspends until the transaction finishes and returns whatever the
     * callable returns.
     */
    override suspend fun insert(propertyDetails: PropertyDetails): Any {
        return CoroutinesRoom.execute(this.database, true,
                PropertyDetailsInsertCallable(this, propertyDetails))
    }

    /**
     * This is a blocking read of the whole table, returned in cursor order; an empty table gives
     * an empty list.
     */
    override fun getAll(): ArrayList<PropertyDetails> {
        val _sql: String = "SELECT `property_details`.`spid` AS `spid`, `property_details`.`name` AS `name`, `property_details`.`room_types` AS `room_types`, `property_details`.`weekend_starts_on` AS `weekend_starts_on`, `property_details`.`address_info` AS `address_info`, `property_details`.`currency_info` AS `currency_info`, `property_details`.`can_process_payments` AS `can_process_payments`, `property_details`.`acceptedCardTypes` AS `acceptedCardTypes`, `property_details`.`extras` AS `extras`, `property_details`.`permissions` AS `permissions` from property_details"
        // The count is 0 because the SQL has no placeholders. The statement comes from Room's
        // shared pool and is handed back by release in the finally block.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Throws if this thread is inside a suspending transaction.
        this.database.assertNotSuspendingTransaction()
        val _cursor: Cursor = this.database.query(_statement)
        try {
            val gson = GsonHolder.GSON
            // Fixed positions work because the SELECT names every column in this order: spid is 0,
            // name is 1, and so on up to permissions at 9.
            val _cursorIndexOfSpid: Int = 0
            val _cursorIndexOfName: Int = 1
            val _cursorIndexOfRoomTypes: Int = 2
            val _cursorIndexOfWeekendStartsOn: Int = 3
            val _cursorIndexOfAddressInfo: Int = 4
            val _cursorIndexOfCurrencyInfo: Int = 5
            val _cursorIndexOfHasPaymentFeature: Int = 6
            val _cursorIndexOfAcceptedCardTypes: Int = 7
            val _cursorIndexOfExtras: Int = 8
            val _cursorIndexOfPermission: Int = 9
            // The list is sized from the row count, so adding each row never needs to grow it.
            val _result: ArrayList<PropertyDetails> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: PropertyDetails
                val _tmpSpid: String?
                if (_cursor.isNull(_cursorIndexOfSpid)) {
                    _tmpSpid = null
                } else {
                    _tmpSpid = _cursor.getString(_cursorIndexOfSpid)
                }
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpRoomTypes: List<PropertyRoomType>?
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfRoomTypes)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfRoomTypes)
                }
                _tmpRoomTypes = _tmp?.let({ gson.fromJson(it, RoomTypeListType().type) })
                val _tmpWeekendStartsOn: String?
                if (_cursor.isNull(_cursorIndexOfWeekendStartsOn)) {
                    _tmpWeekendStartsOn = null
                } else {
                    _tmpWeekendStartsOn = _cursor.getString(_cursorIndexOfWeekendStartsOn)
                }
                val _tmpAddressInfo: AddressInfo?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfAddressInfo)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfAddressInfo)
                }
                _tmpAddressInfo = _tmp_1?.let({ gson.fromJson(it, AddressInfoType().type) })
                val _tmpCurrencyInfo: CurrencyInfo?
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCurrencyInfo)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCurrencyInfo)
                }
                _tmpCurrencyInfo = _tmp_2?.let({ gson.fromJson(it, CurrencyInfoType().type) })
                val _tmpHasPaymentFeature: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasPaymentFeature)
                // Nonzero means true, so a stored 1 reads as true and 0 reads as false.
                _tmpHasPaymentFeature = _tmp_3 != 0
                val _tmpAcceptedCardTypes: List<String>
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfAcceptedCardTypes)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfAcceptedCardTypes)
                }
                // A NULL column gives an empty list here, whereas the other JSON columns give
                // null.
                _tmpAcceptedCardTypes =
                    if (_tmp_4 == null) emptyList() else gson.fromJson(_tmp_4, StringListType().type)

                val _tmpExtras: List<Extra>?
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfExtras)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfExtras)
                }
                _tmpExtras = _tmp_5?.let({ gson.fromJson(it, ExtraListType().type) })
                val _tmpPermission: Permission?
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfPermission)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfPermission)
                }
                _tmpPermission = _tmp_6?.let({ gson.fromJson(it, PermissionType().type) })

                // When spid, name, room_types or extras is NULL, !! throws NullPointerException,
                // which ends the whole read and not just this row.
                _item =  PropertyDetails(
                        spid = _tmpSpid!!,
                        name = _tmpName!!,
                        roomTypes = _tmpRoomTypes!!,
                        weekendStartsOn = _tmpWeekendStartsOn,
                        addressInfo = _tmpAddressInfo,
                        currencyInfo = _tmpCurrencyInfo,
                        hasPaymentFeature = _tmpHasPaymentFeature,
                        acceptedCardTypes = _tmpAcceptedCardTypes,
                        extras = _tmpExtras!!,
                        permission = _tmpPermission,
                )
                _result.add(_item)
            }
            return _result
        } finally {
            // Both steps run on every exit, including after a throw above: closing frees the
            // cursor's result, and release returns the statement to the pool, so the statement
            // must not be used after this.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * A null spid is bound as SQL NULL, and spid == NULL is never true in SQL, so that Flow only
     * ever emits null.
     */
    override fun observeBySpid(spid: String?): Flow<PropertyDetails?> {
        val _sql: String = "SELECT * from property_details WHERE spid == ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (spid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, spid)
        }
        // createFlow re-runs the callable each time property_details is invalidated, so the
        // callable owns the statement instead of releasing it after each run. false means these
        // reads are not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.database, false, arrayOf("property_details"),PropertyDetailsCallable(this, _statement))
    }
    /**
     * The true flag runs PropertyDetailsFlowProvider inside a transaction, and its result is
     * returned.
     */
    override suspend fun deleteAll(): Any {
        return CoroutinesRoom.execute(this.database, true,
                PropertyDetailsFlowProvider(this))
    }
}
