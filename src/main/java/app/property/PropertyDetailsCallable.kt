/*
 * Reads one property_details row through a Room query and builds a PropertyDetails from it. call
 * runs the held statement on the DAO's database, finds each column by name, reads only the first
 * row and decodes the JSON text columns with the shared Gson instance. The cursor is closed on
 * every exit, but the statement is kept by this object, so the same callable can be called again.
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
import com.torvino.repository.property.model.Permission
import com.torvino.repository.property.model.PropertyRoomType
import com.torvino.repository.property.model.Extra
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import java.util.concurrent.Callable

/**
 * dao supplies the database; statement must already carry its bound arguments, because call binds
 * nothing itself.
 */
class PropertyDetailsCallable(val dao: PropertyDetailsDao2, val statement: RoomSQLiteQuery) : Callable<PropertyDetails?> {

    override fun call(): PropertyDetails? {
        val gson = GsonHolder.GSON
        // The query runs synchronously on whatever thread calls call.
        val _cursor: Cursor = dao.database.query(statement)
        try {
            // Columns are found by name rather than by position because the query may return them
            // in any order; if a column is missing, getColumnIndexOrThrow throws before any row is
            // read.
            val _cursorIndexOfSpid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "spid")
            val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfRoomTypes: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "room_types")
            val _cursorIndexOfWeekendStartsOn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "weekend_starts_on")
            val _cursorIndexOfAddressInfo: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "address_info")
            val _cursorIndexOfCurrencyInfo: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_info")
            val _cursorIndexOfHasPaymentFeature: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "can_process_payments")
            val _cursorIndexOfAcceptedCardTypes: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedCardTypes")
            val _cursorIndexOfExtras: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "extras")
            val _cursorIndexOfPermission: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions")
            val _result: PropertyDetails?
            if (_cursor.moveToFirst()) {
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
                // room_types holds JSON text, which Gson decodes into the Type given by
                // RoomTypeListType; a SQL NULL column stays null and never reaches Gson.
                _tmpRoomTypes = _tmp?.let { gson.fromJson(it,RoomTypeListType().type) }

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
                _tmpAddressInfo = _tmp_1?.let { gson.fromJson(it,AddressInfoType().type) }

                val _tmpCurrencyInfo: CurrencyInfo?
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCurrencyInfo)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCurrencyInfo)
                }
                _tmpCurrencyInfo = _tmp_2?.let { gson.fromJson(it,CurrencyInfoType().type) }

                val _tmpHasPaymentFeature: Boolean
                val _tmp_3: Int
                // can_process_payments is stored as an integer: 0 reads as false and any other
                // value, for example 1 or 2, reads as true.
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasPaymentFeature)
                _tmpHasPaymentFeature = _tmp_3 != 0

                val _tmpAcceptedCardTypes : List<String>
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfAcceptedCardTypes)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfAcceptedCardTypes)
                }
                // Unlike the other JSON columns, a SQL NULL in acceptedCardTypes becomes an empty
                // list rather than null.
                _tmpAcceptedCardTypes = if(_tmp_4 == null) emptyList() else gson.fromJson(_tmp_4,StringListType().type)

                val _tmpExtras: List<Extra>?
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfExtras)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfExtras)
                }
                _tmpExtras = _tmp_5?.let { gson.fromJson(it,ExtraListType().type) }

                val _tmpPermission: Permission?
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfPermission)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfPermission)
                }
                _tmpPermission = _tmp_6?.let { gson.fromJson(it,PermissionType().type) }

                // spid, name, room_types and extras are required: if any of them was NULL in the
                // row, the !! here throws NullPointerException and nothing is returned. The other
                // nullable columns pass through as null.
                _result = PropertyDetails(spid = _tmpSpid!!,name = _tmpName!!,roomTypes = _tmpRoomTypes!!,weekendStartsOn = _tmpWeekendStartsOn,addressInfo = _tmpAddressInfo,currencyInfo = _tmpCurrencyInfo,hasPaymentFeature = _tmpHasPaymentFeature,acceptedCardTypes = _tmpAcceptedCardTypes,extras = _tmpExtras!!,permission = _tmpPermission)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Only the cursor is closed here. The statement stays with this object so call can run
            // again, and only finalize releases it.
            _cursor.close()
        }
    }

    @Suppress("unused")
    fun finalize() {
        statement.release()
    }

}
