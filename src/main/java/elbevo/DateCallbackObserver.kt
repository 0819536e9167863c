/*
 * Forwards each LiveData change of a Date to a callback lambda.
 */
package elbevo

import androidx.lifecycle.Observer
import java.util.Date

internal class DateCallbackObserver(private val callback: (Date) -> Unit) :
  Observer<Date> {
  override fun onChanged(value: Date) {
    callback(value)
  }
}
