package app.calvedor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.CoroutineContextProvider

class TelvaNorViewModelFactory(
    val contextProvider: CoroutineContextProvider,
    val navigator: TelvaNorNavigator
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds TelvaNorViewModel; the cast is unchecked, so other
     * types fail at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TelvaNorViewModel(
            contextProvider,
            navigator.args
        ) as T
    }

}
