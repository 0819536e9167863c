/*
 * Immutable date picker screen state: room identity, chosen start and end dates, completion and
 * loading flags, and an optional overlap error.
 */
package app.settings.sync

import app.settings.sync.TelvaNorViewModel.OverlapType
import java.util.Date

data class DatePickerData(
  val uuid: String? = null,
  val roomUuid: String? = null,
  val roomName: String? = null,
  val startDate: Date? = null,
  val endDate: Date? = null,
  val isComplete: Boolean = false,
  val isLoading: Boolean = false,
  val errorType: OverlapType? = null
)
