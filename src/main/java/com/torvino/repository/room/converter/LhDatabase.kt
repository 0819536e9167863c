/*
 * Declares a Room database whose abstract accessors return three DAOs, left for Room to implement.
 */
package com.torvino.repository.room.converter

import androidx.room.RoomDatabase
import app.closure.TelvaNorDao
import app.property.PropertyDetailsDao
import app.reservation3.DraftDataSource

abstract class LhDatabase : RoomDatabase() {
    abstract fun propertyDao(): PropertyDetailsDao
    abstract fun reservationDao(): DraftDataSource
    abstract fun reviewDao(): TelvaNorDao
}
