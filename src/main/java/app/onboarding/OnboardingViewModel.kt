package app.onboarding

import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.MutableLiveData
import app.onboarding.settings.SettingsRepository
import app.property.PropertyRepository
import app.result.Result2 as CallResult
import app.ui.util.post
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.whatsnew.OnboardingConfig
import cache.Result2
import cache.dataOrNull
import com.torvino.session.onboarding.features.WhatsNewFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import observer.Event
import observer.Signal

class OnboardingViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val settingsRepository: SettingsRepository,
    private val propertyRepository: PropertyRepository
) : CoroutineViewModel(coroutineContextProvider) {

    val state = MutableLiveData<Event<OnboardingEvent>>()

    /**
     * Where the landing page goes once the user's properties are known.
     */
    val navigation = MutableLiveData<Event<Navigation>>()

    /**
     * Signalled when the properties could not be loaded; the landing page offers a retry.
     */
    val showError = MutableLiveData<Signal>()

    init {
        scope.launch {
            analytics.onToolbar(ScreenView("mob_onboarding_view"))
        }

        // When no config is stored yet, store one built from the WhatsNewFragment features
        scope.launch {
            // first() takes the first emission even when it is null, which is how a missing config
            // is detected here.
            val onboardingConfig = ConfigCollector(settingsRepository.observeSettings()).first()
            if (onboardingConfig == null) {
                settingsRepository.saveSettings(
                    settings = OnboardingConfig(WhatsNewFragment.features, 0, 0, false, false)
                )
            }
        }
        // If the stored list of features differs from the current one, update the cached config
        scope.launch {
            // Nulls are skipped, so first() suspends until a stored config is emitted instead of
            // acting on an absent one.
            val config = NonNullConfigCollector(settingsRepository.observeSettings()).first()
            // Compared by equality of the lists, not by identity.
            if (config.features != WhatsNewFragment.features) {
                settingsRepository.updateSettings(transform = OnboardingConfigUpdater)
            }
        }
        scope.launch {
            retryLoad()
        }
    }

    /**
     * Loads the user's properties: with some the selection comes next, with none the empty state;
     * a failed load shows the error.
     */
    suspend fun retryLoad() {
        when (val result = propertyRepository.fetchPropertyList()) {
            is CallResult.Success -> navigation.postEvent(
                if (result.value.list.isNotEmpty()) Navigation.SELECT_PROPERTY else Navigation.NO_PROPERTIES
            )
            is CallResult.Failure -> showError.post()
        }
    }

    /**
     * The landing page's close button leaves onboarding the way signing out does.
     */
    fun closeOnboarding() {
        navigation.postEvent(Navigation.LOGOUT)
    }

    enum class Navigation {
        SELECT_PROPERTY,
        NO_PROPERTIES,
        LOGOUT
    }

    data class ConfigData(
        val onboardingConfig: OnboardingConfig,
        val notificationEnabled: Boolean
    )

    /**
     * Takes the current features and resets currentPage and hasOnboarded, keeping every other
     * field, so onboarding shows again from the first page.
     */
    private object OnboardingConfigUpdater: (OnboardingConfig) -> OnboardingConfig {
        override fun invoke(input: OnboardingConfig): OnboardingConfig = input.copy(
            features = WhatsNewFragment.features,
            currentPagerIndex = 0,
            hasOnboarded = false
        )
    }

    // Emits the unwrapped value of each result, null included
    private class ConfigCollector(
        private val flow: Flow<Result2<OnboardingConfig?>>
    ):Flow<OnboardingConfig?> {
        /**
         * Under first() the upstream collection is cancelled after the first value is emitted.
         */
        override suspend fun collect(collector: FlowCollector<OnboardingConfig?>) = flow.collect {
            collector.emit(value = it.dataOrNull())
        }
    }

    // Emits the unwrapped value of each result, skipping nulls
    private class NonNullConfigCollector(
        private val flow: Flow<Result2<OnboardingConfig?>>
    ):Flow<OnboardingConfig> {
        override suspend fun collect(collector: FlowCollector<OnboardingConfig>) = flow.collect {
            it.dataOrNull()?.also { config -> collector.emit(value = config) }
        }
    }

    sealed class OnboardingEvent {
        object SkipClicked : OnboardingEvent()
        object NextClicked : OnboardingEvent()
        object BackClicked : OnboardingEvent()
        object FinishClicked : OnboardingEvent()
        object CloseClicked : OnboardingEvent()
        object RetryClicked : OnboardingEvent()
    }
}
