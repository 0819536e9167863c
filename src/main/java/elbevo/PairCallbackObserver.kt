/*
 * Forwards each LiveData change of calendar items and their paired Int to a callback lambda.
 */
package elbevo

import androidx.lifecycle.Observer
import app.list.ItemModel

internal class PairCallbackObserver(private val callback: (Pair<List<ItemModel>, Int>) -> Unit) :
  Observer<Pair<List<ItemModel>, Int>> {
  override fun onChanged(value: Pair<List<ItemModel>, Int>) {
    callback(value)
  }
}
