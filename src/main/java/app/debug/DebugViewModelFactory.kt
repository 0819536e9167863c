/*
 * Builds DebugSettingsViewModel from dependencies supplied by the caller, which lets
 * ViewModelProvider construct a view model that takes constructor arguments.
 */
package app.debug

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth2.AuthDataRepository
import app.featureflag.FeatureFlagRepository
import app.property.PropertyRepository
import app.sync.SyncRepository
import app.viewmodel.CoroutineContextProvider

class DebugViewModelFactory(
        private val context: Context,
        private val coroutineContextProvider: CoroutineContextProvider,
        private val authDataRepository: AuthDataRepository,
        private val propertyRepository: PropertyRepository,
        private val configRepository: SyncRepository,
        private val featureFlagRepository: FeatureFlagRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and a DebugSettingsViewModel is always returned; the unchecked cast
     * means a request for any other class is not rejected here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DebugSettingsViewModel(
                context,
                coroutineContextProvider,
                authDataRepository,
                propertyRepository,
                configRepository,
                featureFlagRepository
        ) as T
    }
}
