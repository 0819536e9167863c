/*
 * Builds a ProfileViewModel for whatever class is requested, passing the stored dependencies plus
 * a new ProfileLayoutManager made from the context's resources. The cast to T is unchecked and
 * erased, so asking for another ViewModel type throws only where the result is used as that type.
 */
package profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.auth2.AuthDataRepository
import app.auth2.AuthenticationRepository
import app.locale.LanguageRepository
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider
import com.torvino.home.profile.ProfileLayoutManager
import app.featureflag.FeatureFlagRepository

class ProfileViewModelFactory constructor(
    private val context: Context,
    private val sessionStore: EventListener,
    private val propertyRepository: CoroutineContextProvider,
    private val authDataRepository: AuthDataRepository,
    private val authenticationRepository: AuthenticationRepository,
    private val settingsRepository: LanguageRepository,
    private val appLinkStore: PropertyRepository,
    private val analyticsTracker: FeatureFlagRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
       // Names and types differ here: propertyRepository is a CoroutineContextProvider,
       // appLinkStore a PropertyRepository and analyticsTracker a FeatureFlagRepository; the
       // argument order follows the ProfileViewModel constructor.
       return ProfileViewModel(propertyRepository, sessionStore, settingsRepository, ProfileLayoutManager(context.resources), authenticationRepository, authDataRepository, appLinkStore, analyticsTracker) as T
    }

}
