/*
 * Writes a PropertyDetails into the property_details table for Room's EntityInsertionAdapter. The
 * adapter compiles the SQL from createQuery and calls bind once for each entity before running it.
 * bind fills the ten placeholders in column order, turning the structured fields into JSON text
 * with the shared Gson instance and the boolean into 1 or 0, which is the encoding the DAO's
 * readers decode.
 */
package app.property

import app.property.types.GsonHolder
import app.property2.PropertyDetails
import com.torvino.repository.room.converter.LhDatabase
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class PropertyDetailsInsertAdapter(database: LhDatabase) : EntityInsertionAdapter<PropertyDetails>(database) {
    override fun createQuery(): String {
        // OR REPLACE is SQLite conflict handling: a row that clashes on a unique or primary key is
        // replaced instead of failing. The ten placeholders are numbered 1 to 10 in this column
        // order, and bind binds them in the same order.
        return "INSERT OR REPLACE INTO `property_details` (`spid`,`name`,`room_types`,`weekend_starts_on`,`address_info`,`currency_info`,`can_process_payments`,`acceptedCardTypes`,`extras`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * A null structured field does not reach bindNull: Gson's toJson returns the text null for a
     * null value. That text is stored as it is and decoded back to null by fromJson when the row
     * is read.
     */
    override fun bind(statement: SupportSQLiteStatement, value: PropertyDetails) {
        val gson = GsonHolder.GSON

        if (value.spid == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, value.spid)
        }
        if (value.name == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, value.name)
        }
        val _tmp: String? = gson.toJson(value.roomTypes)
        if (_tmp == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmp)
        }
        if (value.weekendStartsOn == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, value.weekendStartsOn)
        }
        val _tmp_1: String? = gson.toJson(value.addressInfo)
        if (_tmp_1 == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmp_1)
        }
        val _tmp_2: String? = gson.toJson(value.currencyInfo)
        if (_tmp_2 == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmp_2)
        }
        // SQLite has no boolean type, so true is bound as 1 and false as 0; readers treat any
        // nonzero value as true.
        val _tmp_3: Int = if (value.hasPaymentFeature) 1 else 0
        statement.bindLong(7, _tmp_3.toLong())
        val _tmp_4: String? = gson.toJson(value.acceptedCardTypes)
        if (_tmp_4 == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, _tmp_4)
        }
        val _tmp_5: String? = gson.toJson(value.extras)
        if (_tmp_5 == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, _tmp_5)
        }
        val _tmp_6: String? = gson.toJson(value.permission)
        if (_tmp_6 == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, _tmp_6)
        }
    }
}
