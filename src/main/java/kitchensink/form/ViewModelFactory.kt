/*
 * Supplies a RoomRatesViewModel for any requested class, built with the coroutine context provider
 * and a KitchenSinkItemBuilder over the context's resources.
 */
package kitchensink.form

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.CoroutineContextProvider

class ViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val context: Context
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RoomRatesViewModel(
            coroutineContextProvider, KitchenSinkItemBuilder(context.resources)
        ) as T
    }
}
