/*
 * Implements the LhDatabase Room database over three tables: reservation, property_details and
 * room_closures. createOpenHelper wraps a RoomOpenHelper delegate whose hooks create, drop, open
 * and check those tables, and Room calls them while it opens the file. onOpen must store the
 * database before the invalidation tracker starts. createInvalidationTracker watches the same
 * three tables so observers learn of writes, and clearAllTables empties them in one transaction.
 * The three DAO accessors each build one implementation on first use and then return that same
 * instance from a volatile field.
 */
package com.torvino.repository.room.converter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import app.closure.TelvaNorDao;
import app.closure.TelvaNorDaoImpl;
import app.property.PropertyDetailsDao;
import app.property.PropertyDetailsDao2;
import app.reservation3.DraftDataSource;
import app.reservation3.ReservationDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lifecycle hooks below read the inherited mCallbacks list and set the inherited mDatabase
 * field, so their behaviour depends on the state that LhDatabase holds.
 */
public final class LhDatabase_Impl extends LhDatabase {

    /**
     * Each DAO field stays null until its accessor first runs. The field is volatile so that the
     * accessor's unlocked first read sees an instance that is fully built, not a partly
     * constructed one.
     */
    public volatile PropertyDetailsDao2 _propertyDetailsDao;
    public volatile ReservationDaoImpl _reservationDao;
    public volatile TelvaNorDaoImpl _telvaNorDao;

    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table here has an FTS shadow table and no views are
        // declared, so the tracker only maps the table names it is given.
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        // These three names must match the CREATE TABLE statements below, or writes to a missing
        // table would never notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "reservation", "property_details", "room_closures");
    }

    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The 48 passed to Delegate is the schema version. RoomOpenHelper compares it with the
        // stored version to choose between create, migrate and destructive drop.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new Delegate(48) {
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this statement run again on a file that already has the table
                // without failing. Nullable INTEGER columns such as booked_on_date may hold NULL,
                // while check_in_date and check_out_date are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reservation` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `property_uuid` TEXT NOT NULL, `booking_reference_id` TEXT NOT NULL, `channel_name` TEXT NOT NULL, `refund_total` TEXT NOT NULL, `payment_total_after_tax` TEXT NOT NULL, `payment_total_outstanding` TEXT NOT NULL, `booked_on_date` INTEGER, `cancelled_at` INTEGER, `check_in_date` INTEGER NOT NULL, `checked_in_date` INTEGER, `check_out_date` INTEGER NOT NULL, `checked_out_date` INTEGER, `status` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `email` TEXT, `addressLine1` TEXT, `addressLine2` TEXT, `city` TEXT, `post_code` TEXT, `state` TEXT, `country` TEXT, `guest_comments` TEXT, `guest_phone_number` TEXT, `notes` TEXT, `rooms` TEXT NOT NULL, `payments` TEXT NOT NULL, `acceptedCardTypes` TEXT NOT NULL, `paymentMethods` TEXT NOT NULL, `cardsOnFile` TEXT NOT NULL, `totals` TEXT NOT NULL, `extras` TEXT NOT NULL, `buyer_details` TEXT, `canGenerateInvoice` INTEGER NOT NULL, `rectificationEnabled` INTEGER NOT NULL, `fixedTaxes` TEXT NOT NULL, `percentageTaxes` TEXT NOT NULL, `time_inserted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `property_details` (`spid` TEXT NOT NULL, `name` TEXT NOT NULL, `room_types` TEXT NOT NULL, `weekend_starts_on` TEXT, `address_info` TEXT, `currency_info` TEXT, `can_process_payments` INTEGER NOT NULL, `acceptedCardTypes` TEXT NOT NULL, `extras` TEXT NOT NULL, `permissions` TEXT, PRIMARY KEY(`spid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `room_closures` (`id` INTEGER NOT NULL, `uuid` TEXT, `roomUuid` TEXT NOT NULL, `propertyUuid` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `description` TEXT, `timeInserted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table stores the schema's identity hash, which is checked on later
                // opens to detect a schema that differs from this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with a fixed id keeps exactly one row, so a repeat create
                // overwrites the hash instead of adding a second row. The string must equal the
                // first hash passed to RoomOpenHelper at the end of this delegate.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7cdb576309038afe5e5ab121ac3f253d')");
            }

            // Runs only on a destructive migration. room_master_table is not dropped here, and
            // createAllTables then rewrites its row.
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `reservation`");
                db.execSQL("DROP TABLE IF EXISTS `property_details`");
                db.execSQL("DROP TABLE IF EXISTS `room_closures`");
                // The list is read from the outer database. A null list means no callbacks were
                // registered, so the loop is skipped instead of throwing.
                List _callbacks = LhDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    int _i = 0;

                    // The size is read once before the loop. Each registered callback is told of
                    // the destructive migration after all three tables are gone.
                    for (int _size = _callbacks.size(); _i < _size; ++_i) {
                        ((Callback) LhDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
                    }
                }
            }

            // Only forwards the event, because the tables were already made in createAllTables.
            // Callbacks run in their registration order.
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                List _callbacks = LhDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    int _i = 0;

                    for (int _size = _callbacks.size(); _i < _size; ++_i) {
                        ((Callback) LhDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase must be set first, because internalInitInvalidationTracker and any
                // code a callback triggers use the open database.
                LhDatabase_Impl.this.mDatabase = db;
                LhDatabase_Impl.this.internalInitInvalidationTracker(db);
                List _callbacks = LhDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    int _i = 0;

                    for (int _size = _callbacks.size(); _i < _size; ++_i) {
                        ((Callback) LhDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            // Left empty because no work is needed before migrations run.
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
                // Removes FTS sync triggers left behind after migrations. None of the three tables
                // here is FTS, so this call is not tied to any table in this file.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @NonNull
            public ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Builds the expected reservation schema, one entry for each of its 40 columns.
                // For each Column the arguments are name, affinity, NOT NULL flag and primary-key
                // position. For example, id gets position 1 because it is the whole key, and uuid
                // gets 0 because it is not part of the key.
                HashMap _columnsReservation = new HashMap(40);
                _columnsReservation.put("id", new Column("id", "INTEGER", true, 1, (String) null, 1));
                _columnsReservation.put("uuid", new Column("uuid", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("property_uuid", new Column("property_uuid", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("booking_reference_id", new Column("booking_reference_id", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("channel_name", new Column("channel_name", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("refund_total", new Column("refund_total", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("payment_total_after_tax", new Column("payment_total_after_tax", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("payment_total_outstanding", new Column("payment_total_outstanding", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("booked_on_date", new Column("booked_on_date", "INTEGER", false, 0, (String) null, 1));
                _columnsReservation.put("cancelled_at", new Column("cancelled_at", "INTEGER", false, 0, (String) null, 1));
                _columnsReservation.put("check_in_date", new Column("check_in_date", "INTEGER", true, 0, (String) null, 1));
                _columnsReservation.put("checked_in_date", new Column("checked_in_date", "INTEGER", false, 0, (String) null, 1));
                _columnsReservation.put("check_out_date", new Column("check_out_date", "INTEGER", true, 0, (String) null, 1));
                _columnsReservation.put("checked_out_date", new Column("checked_out_date", "INTEGER", false, 0, (String) null, 1));
                _columnsReservation.put("status", new Column("status", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("first_name", new Column("first_name", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("last_name", new Column("last_name", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("email", new Column("email", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("addressLine1", new Column("addressLine1", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("addressLine2", new Column("addressLine2", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("city", new Column("city", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("post_code", new Column("post_code", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("state", new Column("state", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("country", new Column("country", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("guest_comments", new Column("guest_comments", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("guest_phone_number", new Column("guest_phone_number", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("notes", new Column("notes", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("rooms", new Column("rooms", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("payments", new Column("payments", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("acceptedCardTypes", new Column("acceptedCardTypes", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("paymentMethods", new Column("paymentMethods", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("cardsOnFile", new Column("cardsOnFile", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("totals", new Column("totals", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("extras", new Column("extras", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("buyer_details", new Column("buyer_details", "TEXT", false, 0, (String) null, 1));
                _columnsReservation.put("canGenerateInvoice", new Column("canGenerateInvoice", "INTEGER", true, 0, (String) null, 1));
                _columnsReservation.put("rectificationEnabled", new Column("rectificationEnabled", "INTEGER", true, 0, (String) null, 1));
                _columnsReservation.put("fixedTaxes", new Column("fixedTaxes", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("percentageTaxes", new Column("percentageTaxes", "TEXT", true, 0, (String) null, 1));
                _columnsReservation.put("time_inserted", new Column("time_inserted", "INTEGER", true, 0, (String) null, 1));
                // The empty sets mean the expected table has no foreign keys or indices, and these
                // take part in the equality check against the table read from disk.
                HashSet _foreignKeysReservation = new HashSet(0);
                HashSet _indicesReservation = new HashSet(0);
                TableInfo _infoReservation = new TableInfo("reservation", _columnsReservation, _foreignKeysReservation, _indicesReservation);
                // Reads the table's real columns from the open database so the expected and actual
                // schemas can be compared.
                TableInfo _existingReservation = TableInfo.read(db, "reservation");
                // The checks run in order: reservation, then property_details, then room_closures.
                // The first mismatch returns at once, so later tables are not read.
                if (!_infoReservation.equals(_existingReservation)) {
                    // The message holds both schemas so that a failed open shows exactly which
                    // column differs.
                    return new ValidationResult(false, "reservation(com.torvino.repository.reservation.model.Reservation).\n Expected:\n" + _infoReservation + "\n" + " Found:\n" + _existingReservation);
                } else {
                    // Same check for property_details, with 10 columns and spid as its only
                    // primary-key column.
                    HashMap _columnsPropertyDetails = new HashMap(10);
                    _columnsPropertyDetails.put("spid", new Column("spid", "TEXT", true, 1, (String) null, 1));
                    _columnsPropertyDetails.put("name", new Column("name", "TEXT", true, 0, (String) null, 1));
                    _columnsPropertyDetails.put("room_types", new Column("room_types", "TEXT", true, 0, (String) null, 1));
                    _columnsPropertyDetails.put("weekend_starts_on", new Column("weekend_starts_on", "TEXT", false, 0, (String) null, 1));
                    _columnsPropertyDetails.put("address_info", new Column("address_info", "TEXT", false, 0, (String) null, 1));
                    _columnsPropertyDetails.put("currency_info", new Column("currency_info", "TEXT", false, 0, (String) null, 1));
                    _columnsPropertyDetails.put("can_process_payments", new Column("can_process_payments", "INTEGER", true, 0, (String) null, 1));
                    _columnsPropertyDetails.put("acceptedCardTypes", new Column("acceptedCardTypes", "TEXT", true, 0, (String) null, 1));
                    _columnsPropertyDetails.put("extras", new Column("extras", "TEXT", true, 0, (String) null, 1));
                    _columnsPropertyDetails.put("permissions", new Column("permissions", "TEXT", false, 0, (String) null, 1));
                    HashSet _foreignKeysPropertyDetails = new HashSet(0);
                    HashSet _indicesPropertyDetails = new HashSet(0);
                    TableInfo _infoPropertyDetails = new TableInfo("property_details", _columnsPropertyDetails, _foreignKeysPropertyDetails, _indicesPropertyDetails);
                    TableInfo _existingPropertyDetails = TableInfo.read(db, "property_details");
                    if (!_infoPropertyDetails.equals(_existingPropertyDetails)) {
                        return new ValidationResult(false, "property_details(com.torvino.repository.property.model.PropertyDetails).\n Expected:\n" + _infoPropertyDetails + "\n" + " Found:\n" + _existingPropertyDetails);
                    } else {
                        // Same check for room_closures, with 8 columns. Here uuid is nullable,
                        // unlike reservation.uuid.
                        HashMap _columnsTorroVik = new HashMap(8);
                        _columnsTorroVik.put("id", new Column("id", "INTEGER", true, 1, (String) null, 1));
                        _columnsTorroVik.put("uuid", new Column("uuid", "TEXT", false, 0, (String) null, 1));
                        _columnsTorroVik.put("roomUuid", new Column("roomUuid", "TEXT", true, 0, (String) null, 1));
                        _columnsTorroVik.put("propertyUuid", new Column("propertyUuid", "TEXT", true, 0, (String) null, 1));
                        _columnsTorroVik.put("startDate", new Column("startDate", "INTEGER", true, 0, (String) null, 1));
                        _columnsTorroVik.put("endDate", new Column("endDate", "INTEGER", true, 0, (String) null, 1));
                        _columnsTorroVik.put("description", new Column("description", "TEXT", false, 0, (String) null, 1));
                        _columnsTorroVik.put("timeInserted", new Column("timeInserted", "INTEGER", true, 0, (String) null, 1));
                        HashSet _foreignKeysTorroVik = new HashSet(0);
                        HashSet _indicesTorroVik = new HashSet(0);
                        TableInfo _infoTorroVik = new TableInfo("room_closures", _columnsTorroVik, _foreignKeysTorroVik, _indicesTorroVik);
                        TableInfo _existingTorroVik = TableInfo.read(db, "room_closures");
                        if (!_infoTorroVik.equals(_existingTorroVik)) {
                            return new ValidationResult(false, "room_closures(com.torvino.repository.lhroom.model.TelvaNor).\n Expected:\n" + _infoTorroVik + "\n" + " Found:\n" + _existingTorroVik);
                        } else {
                            // A valid result is reached only when all three tables match. Any
                            // earlier mismatch has already returned false.
                            return new ValidationResult(true, (String) null);
                        }
                    }
                }
            }
        }, "7cdb576309038afe5e5ab121ac3f253d", "1fff8eefa5558f7515153cbdd7de25c8");
        // The context and name come from the configuration passed in. A null name is passed on
        // unchanged to the builder, which leaves the choice of file to the factory.
        final Context _context = config.context;
        final String _name = config.name;
        if (_context == null) {
            // The check runs before the builder is used, so a missing context fails here with a
            // plain message instead of failing inside the SQLite helper.
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            final SupportSQLiteOpenHelper.Configuration _sqliteConfig = Configuration.builder(_context).name(_name).callback(_openCallback).build();
            // The factory from the configuration builds the real helper, and it is given the
            // RoomOpenHelper as its callback. This is how the delegate hooks above get called.
            return config.sqliteOpenHelperFactory.create(_sqliteConfig);
        }
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block on
        // disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three DELETEs share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `reservation`");
            _db.execSQL("DELETE FROM `property_details`");
            _db.execSQL("DELETE FROM `room_closures`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even after an exception. It commits only if
            // setTransactionSuccessful was reached, and otherwise rolls back.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main file before VACUUM.
            // The returned cursor is closed at once because its rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. When this method is called within an outer
            // transaction, the rows are still deleted but the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the three DAO types is listed with an empty list, so Room is told that none of
        // them needs a supplied type converter.
        HashMap<Class, List> _retVal = new HashMap();
        _retVal.put(DraftDataSource.class, Collections.emptyList());
        _retVal.put(PropertyDetailsDao.class, Collections.emptyList());
        _retVal.put(TelvaNorDao.class, Collections.emptyList());
        return (Map) _retVal;
    }

    /**
     * Returns the cached PropertyDetailsDao2 when it exists. Otherwise it locks this database and
     * checks again, so two racing threads still create only one instance.
     */
    public final PropertyDetailsDao propertyDao() {
        if (this._propertyDetailsDao != null) {
            return this._propertyDetailsDao;
        } else {
            synchronized (this) {
                if (this._propertyDetailsDao == null) {
                    // The implementation gets this database so that its queries run through the
                    // same open helper and invalidation tracker.
                    this._propertyDetailsDao = new PropertyDetailsDao2(this);
                }

                return this._propertyDetailsDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation as propertyDao. It returns the one ReservationDaoImpl
     * typed as DraftDataSource.
     */
    public final DraftDataSource reservationDao() {
        if (this._reservationDao != null) {
            return this._reservationDao;
        } else {
            synchronized (this) {
                if (this._reservationDao == null) {
                    this._reservationDao = new ReservationDaoImpl(this);
                }

                return this._reservationDao;
            }
        }
    }

    public final TelvaNorDao reviewDao() {
        // This uses the same double-checked pattern, and it returns the single TelvaNorDaoImpl
        // for this database.
        if (this._telvaNorDao != null) {
            return this._telvaNorDao;
        } else {
            synchronized (this) {
                // The second null check runs under the lock, because another thread may have set
                // the field between the unlocked read and entering the block.
                if (this._telvaNorDao == null) {
                    this._telvaNorDao = new TelvaNorDaoImpl(this);
                }

                return this._telvaNorDao;
            }
        }
    }

    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so an empty list is returned and the map argument is
        // ignored.
        return Arrays.asList(new Migration[0]);
    }

    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // A new empty set means Room needs no AutoMigrationSpec instances from the builder for
        // this database.
        return new HashSet();
    }
}
