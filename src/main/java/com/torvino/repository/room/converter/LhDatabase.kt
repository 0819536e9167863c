package com.torvino.repository.room.converter

import androidx.room.RoomDatabase
import app.closure.TelvaNorDao
import app.property.PropertyDao
import app.reservation.ReservationDao

/**
 * Room generates the implementation; each abstract getter returns a DAO.
 */
abstract class LhDatabase : RoomDatabase() {
    abstract fun propertyDao(): PropertyDao
    abstract fun reservationDao(): ReservationDao
    abstract fun reviewDao(): TelvaNorDao
}
