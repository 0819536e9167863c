/*
 * Optional from and to dates; either end may be null.
 */
package app.util.date

import java.io.Serializable
import java.util.Date

data class DateRange(val from: Date? = null, val to: Date? = null) : Serializable
