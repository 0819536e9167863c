/*
 * Drives a paged "what's new" onboarding screen from the onboarding config held by the settings
 * repository. Settings results are collected into pageState, and three LiveData streams derive
 * from it whether a previous or next page exists and which page is current. A separate settings
 * stream maps each config to its (previous, current) pager index pair and logs a swipe event
 * whenever that pair changes. selectPage writes page changes back into settings, so the UI moves
 * only after the repository emits the new config. onItemAction posts a one-off signal for the
 * LETS_GO item.
 */
package app.onboarding.whatsnew

import analytics.Event
import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.list.ClickListener
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import cache.Result2
import cache.dataOrNull
import com.torvino.session.onboarding.features.WhatsNewFragment
import com.torvino.session.onboarding.features.item.OnboardingFeatureItem
import app.whatsnew.OnboardingConfig
import app.whatsnew.WhatsNewFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import observer.Signal

/**
 * Receives clicks and item actions from the page list and does all its work in coroutines on the
 * inherited scope; the init block starts three of them as soon as the view model is built.
 */
class WhatsNewViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val settingsRepository: SettingsRepository
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener, OnboardingFeatureItem.ItemActionListener {

    /**
     * Starts with no config, so the three derived streams below emit nothing until the settings
     * collector stores the first config.
     */
    val pageState = ObservableValue(WhatsNewData())

    /**
     * Each derived stream builds its own flow from pageState. distinctUntilChanged compares
     * WhatsNewData by data-class equality, so storing an equal config again emits nothing new.
     */
    val hasPreviousPage: LiveData<Boolean> = ConfigStateFlow(pageState.liveData.asFlow().distinctUntilChanged())
        .previousPage().asLiveData()

    /**
     * Uses the feature count from WhatsNewFragment, so this reads false on the last page (see
     * NextPageMapper).
     */
    val hasNextPage: LiveData<Boolean> = ConfigStateFlow(pageState.liveData.asFlow().distinctUntilChanged())
        .nextPage().asLiveData()

    val currentPageIndex: LiveData<Int> = ConfigStateFlow(pageState.liveData.asFlow().distinctUntilChanged())
        .currentPage().asLiveData()

    /**
     * Carries one-off signals to the UI; postValue lets them be posted from any thread.
     */
    val events = MutableLiveData<Signal>()

    init {
        scope.launch {
            analytics.onToolbar(ScreenView("mob_whats_new_view"))
        }
        // Settings results pass through NonNullFilteringCollector before ConfigStateUpdater writes
        // each config into pageState.
        scope.launch {
            settingsRepository
                .observeSettings()
                .collect(NonNullFilteringCollector(ConfigStateUpdater(this@WhatsNewViewModel)))
        }

        // Logs page changes straight from settings rather than from pageState, dropping results
        // without data. distinctUntilChanged means only a changed (previous, current) pair
        // triggers an event.
        scope.launch {
            settingsRepository
                .observeSettings()
                .configUpdate()
                .pageIndex()
                .distinctUntilChanged()
                .collect(PageIndexCollector(this@WhatsNewViewModel))
        }
    }

    /**
     * Changes page by writing to settings, not to pageState; the pager streams update once the
     * repository emits the new config.
     */
    fun selectPage(index: Int) {
        scope.launch {
            // Waits for the first settings result that has config data, so a call made before any
            // config loads suspends until one arrives.
            val configStateUpdate = ConfigFlow(settingsRepository.observeSettings())
                .distinctUntilChanged()
                .first()
            // Out-of-range indices are ignored: with four features, selectPage(4) or
            // selectPage(-1) writes nothing.
            val indexInRange = index >= 0 && index < WhatsNewFragment.features.size
            if (indexInRange) {
                // Moves the old current index into previousPagerIndex: from page 1, selectPage(3)
                // stores previous 1 and current 3.
                settingsRepository.updateSettings {
                    copy(
                        previousPagerIndex = configStateUpdate.currentPagerIndex,
                        currentPagerIndex = index
                    )
                }
            }
        }
    }

    /**
     * Only the LETS_GO feature produces a signal; actions on any other item do nothing.
     */
    override fun onItemAction(item: OnboardingFeatureItem) {
        scope.launch {
            if (item.data.feature == WhatsNewFeature.LETS_GO) {
                scope.launch {
                    events.postValue(Signal(Unit))
                }
            }
        }
    }

    /**
     * Holds the onboarding config once it has been loaded.
     */
    data class WhatsNewData(
        val onboardingConfig: OnboardingConfig? = null
    )

    /**
     * Replaces the config held in pageState with each emitted value.
     */
    private class ConfigStateUpdater(
        private val viewModel: WhatsNewViewModel
    ) : FlowCollector<OnboardingConfig> {
        override suspend fun emit(value: OnboardingConfig) {
            viewModel.pageState.update(null) {
                copy(onboardingConfig = value)
            }
        }
    }

    /**
     * Sends one analytics event per emitted (previous, current) pair, in a new coroutine on the
     * view model, so the settings collector does not wait on the analytics call.
     */
    private class PageIndexCollector(
        private val viewModel: WhatsNewViewModel
    ) : FlowCollector<Pair<Int, Int>> {
        override suspend fun emit(value: Pair<Int, Int>) {
            // The pair is (previous, current), so screen_position receives the previous index and
            // scroll_target receives the current one.
            val currentIndex = value.first
            val targetIndex = value.second
            viewModel.launch {
                viewModel.analytics.onWhatsNew(Event("onboarding_app_switch").apply {
                    addParam("property overview", "feature")
                    addParam(currentIndex, "screen_position")
                    addParam("swipe", "action")
                    addParam(targetIndex, "scroll_target")
                    addParam(WhatsNewFragment.features.size, "items_on_screen")
                })
            }
        }
    }

    private fun Flow<OnboardingConfig>.pageIndex(): Flow<Pair<Int, Int>> =
        PageIndexFlow(this)

    /**
     * Maps each config to its (previous, current) pager index pair.
     */
    private class PageIndexFlow(
        private val upstream: Flow<OnboardingConfig>
    ) : Flow<Pair<Int, Int>> {
        override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
            upstream.collect(PageIndexMapper(collector))
        }
    }

    /**
     * Emits previousPagerIndex first and currentPagerIndex second; PageIndexCollector relies on
     * that order.
     */
    private class PageIndexMapper(
        private val downstream: FlowCollector<Pair<Int, Int>>
    ) : FlowCollector<OnboardingConfig> {
        override suspend fun emit(value: OnboardingConfig) {
            downstream.emit(value.previousPagerIndex to value.currentPagerIndex)
        }
    }

    /**
     * Turns the settings stream into a stream of configs only; selectPage takes its first element.
     */
    @Suppress("OPT_IN_USAGE")
    private class ConfigFlow(
        private val upstream: Flow<Result2<OnboardingConfig>>
    ) : Flow<OnboardingConfig> {
        override suspend fun collect(collector: FlowCollector<OnboardingConfig>) {
            upstream.collect(ConfigNullFilter(collector))
        }
    }

    @Suppress("OPT_IN_USAGE")
    private class ConfigNullFilter(
        private val downstream: FlowCollector<OnboardingConfig>
    ) : FlowCollector<Result2<OnboardingConfig>> {
        /**
         * Results whose dataOrNull gives null are dropped rather than forwarded, so downstream
         * never receives a missing config.
         */
        override suspend fun emit(value: Result2<OnboardingConfig>) {
            val config = value.dataOrNull()
            if (config != null) {
                downstream.emit(config)
            }
        }
    }

    private fun Flow<Result2<OnboardingConfig>>.configUpdate(): Flow<OnboardingConfig> =
        ConfigUpdateFlow(this)

    /**
     * Filters exactly as ConfigFlow does; the analytics stream in init uses it through
     * configUpdate().
     */
    @Suppress("OPT_IN_USAGE")
    private class ConfigUpdateFlow(
        private val upstream: Flow<Result2<OnboardingConfig>>
    ) : Flow<OnboardingConfig> {
        override suspend fun collect(collector: FlowCollector<OnboardingConfig>) {
            upstream.collect(ConfigUpdateFilter(collector))
        }
    }

    @Suppress("OPT_IN_USAGE")
    private class ConfigUpdateFilter(
        private val downstream: FlowCollector<OnboardingConfig>
    ) : FlowCollector<Result2<OnboardingConfig>> {
        override suspend fun emit(value: Result2<OnboardingConfig>) {
            val configUpdate = value.dataOrNull()
            if (configUpdate != null) {
                downstream.emit(configUpdate)
            }
        }
    }

    /**
     * Here we flatten the data holder: nothing is emitted while there is no config data.
     */

    private class ConfigStateFlow(
        private val upstream: Flow<WhatsNewData>
    ) : Flow<OnboardingConfig> {
        override suspend fun collect(collector: FlowCollector<OnboardingConfig>) {
            upstream.collect(ConfigStateFilter(collector))
        }
    }

    private class ConfigStateFilter(
        private val downstream: FlowCollector<OnboardingConfig>
    ) : FlowCollector<WhatsNewData> {
        /**
         * Skips WhatsNewData whose config is still null, as it is in the initial pageState value.
         */
        override suspend fun emit(value: WhatsNewData) {
            val config = value.onboardingConfig
            if (config != null) {
                downstream.emit(config)
            }
        }
    }

    private fun Flow<OnboardingConfig>.previousPage(): Flow<Boolean> =
        PreviousPageFlow(this)

    private class PreviousPageFlow(
        private val upstream: Flow<OnboardingConfig>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(PreviousPageMapper(collector))
        }
    }

    private class PreviousPageMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<OnboardingConfig> {
        /**
         * Any index other than 0 counts as having a previous page.
         */
        override suspend fun emit(value: OnboardingConfig) {
            val currentPageIndex = value.currentPagerIndex
            downstream.emit(currentPageIndex != 0)
        }
    }

    private fun Flow<OnboardingConfig>.nextPage(): Flow<Boolean> =
        NextPageFlow(this)

    private class NextPageFlow(
        private val upstream: Flow<OnboardingConfig>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(NextPageMapper(collector))
        }
    }

    private class NextPageMapper(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<OnboardingConfig> {
        override suspend fun emit(value: OnboardingConfig) {
            val currentPageIndex = value.currentPagerIndex
            // Compares against the last valid index: with four features, index 2 gives true and
            // index 3 gives false.
            downstream.emit(currentPageIndex < WhatsNewFragment.features.size - 1)
        }
    }

    private fun Flow<OnboardingConfig>.currentPage(): Flow<Int> =
        CurrentPageFlow(this)

    private class CurrentPageFlow(
        private val upstream: Flow<OnboardingConfig>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(CurrentPageMapper(collector))
        }
    }

    private class CurrentPageMapper(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<OnboardingConfig> {
        /**
         * Passes currentPagerIndex through unchanged to feed currentPageIndex.
         */
        override suspend fun emit(value: OnboardingConfig) {
            downstream.emit(value.currentPagerIndex)
        }
    }
}
