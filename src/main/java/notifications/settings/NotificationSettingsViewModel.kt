/*
 * Backs the notification settings screen by loading the user's notification choices from the
 * settings repository into one observable state, showing that state as a list of toggles, and
 * pushing the user's changes back. Repository values enter through SettingsStateCollector and
 * toggle taps through onToggled, and both write settingsState. The push pipeline watches
 * settingsState and compares each value with serverSettings, the values last loaded or pushed, so
 * loaded values are not sent back to the server. A failed push puts the toggles back to the
 * repository's current value.
 */
package notifications.settings

import app.ui.util.post
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import cache.dataOrNull
import com.torvino.littlehotelier.settings.R
import com.torvino.littlehotelier.view.NotificationView
import com.torvino.littlehotelier.view.item.LabelItem
import com.torvino.littlehotelier.view.item.NotificationViewItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.card.CardTextToggleItem
import com.torvino.repository.settings.model.NotificationSettings
import com.torvino.settings.notification.NotificationSettingsLayoutManager
import com.torvino.settings.notification.NotificationSettingsLayoutManager.CancelledReservationToggleItem
import com.torvino.settings.notification.NotificationSettingsLayoutManager.CheckInsReservationToggleItem
import com.torvino.settings.notification.NotificationSettingsLayoutManager.CheckOutsReservationToggleItem
import com.torvino.settings.notification.NotificationSettingsLayoutManager.NewReservationToggleItem
import com.torvino.settings.notification.NotificationSettingsLayoutManager.NotificationSettingsData
import app.payment.NotificationViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.onboarding.settings.SettingsRepository
import analytics.EventListener
import analytics.ScreenView
import cache.Result2 as Result
import app.result.Result2
import kotlinx.coroutines.flow.first
import app.list.ClickListener
import app.list.ItemModel
import observer.Signal
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue

/**
 * Implements the toggle and warning-click listeners, so the list items report user actions
 * straight to this object.
 */
class NotificationSettingsViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    private val settingsRepository: SettingsRepository,
    val layoutManager: NotificationSettingsLayoutManager
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    CardTextToggleItem.ToggleListener,
    NotificationViewItem.OnNotificationClickListener {

    /**
     * Single state for both the item list and the push pipeline; its initial default value is
     * dropped by the push pipeline rather than sent.
     */
    val settingsState = ObservableValue(NotificationSettingsData())

    /**
     * Gets a Signal for each click on the disabled-notifications warning; observers decide what
     * follows.
     */
    val events = MutableLiveData<Signal>()

    /**
     * Null until the first load or push; written by SettingsStateCollector and by the push step,
     * in each case before the state changes or the push starts.
     */
    private var serverSettings: NotificationSettings? = null

    init {
        analytics.onToolbar(ScreenView("mob_settings_notification_view"))
        scope.launch {
            // Runs in its own coroutine so a slow fetch does not hold back the collectors started
            // below.
            settingsRepository.fetchSettings()
        }
        scope.launch {
            // Every repository emission flows into settingsState, which drives the item list. The
            // push pipeline skips values that match the settings last loaded or pushed.
            settingsRepository.getLogger()
                .mapToSettings()
                .distinctUntilChanged()
                .collect(SettingsStateCollector(this@NotificationSettingsViewModel))
        }
        scope.launch {
            settingsState.liveData.asFlow()
                .map {
                    // Only the four toggle fields are mapped, so a change made by refreshSettings
                    // maps to an equal value and is removed by distinctUntilChanged, never pushed.
                    NotificationSettings(
                        created = it.notifyReservationNew,
                        cancelled = it.notifyReservationCancelled,
                        checkedIn = it.notifyCheckIns,
                        checkedOut = it.notifyCheckOuts
                    )
                }
                .distinctUntilChanged()
                // The first state is the placeholder shown before any settings load, not a change.
                .drop(1)
                .filter { it != serverSettings }
                .flatMapLatest { settings ->
                    serverSettings = settings
                    // flatMapLatest cancels collection of an older push flow when a newer change
                    // arrives, so only the latest push's result reaches PushFailureCollector.
                    // Example: turning new reservations off sets serverSettings to created=false,
                    // then pushes it.
                    flow {
                        emit(settingsRepository.pushSettings(settings))
                    }
                }
                .collect(PushFailureCollector(this@NotificationSettingsViewModel))
        }
    }

    val items = getItemCollector().asLiveData()

    /**
     * Reads again whether the device lets this app post notifications; the warning shows while it
     * does not.
     */
    suspend fun refreshSettings() {
        // first() reads one current value rather than observing, so the state changes only when
        // this method is called again.
        val enabled = settingsRepository.getDispatcher().first()
        settingsState.update(null) { copy(notificationEnabled = enabled) }
    }

    override fun onToggled(item: CardTextToggleItem, on: Boolean) {
        // There is no else branch, so other CardTextToggleItem types are ignored; each branch
        // changes only its own field, and the push pipeline picks the change up.
        when (item) {
            is CancelledReservationToggleItem -> settingsState.update(null) {
                copy(notifyReservationCancelled = on)
            }
            is NewReservationToggleItem -> settingsState.update(null) {
                copy(notifyReservationNew = on)
            }
            is CheckInsReservationToggleItem -> settingsState.update(null) {
                copy(notifyCheckIns = on)
            }
            is CheckOutsReservationToggleItem -> settingsState.update(null) {
                copy(notifyCheckOuts = on)
            }
        }
    }

    override fun onNotificationClick(item: NotificationViewItem) {
        // Only signals the click; no state changes here.
        events.post()
    }

    /**
     * Also reused by PushFailureCollector to restore values. Assigning serverSettings before the
     * update makes the resulting state map to a value equal to serverSettings, so the push filter
     * drops it instead of echoing it to the server.
     */
    private class SettingsStateCollector(private val viewModel: NotificationSettingsViewModel) :
        FlowCollector<NotificationSettings> {
        override suspend fun emit(value: NotificationSettings) {
            viewModel.serverSettings = value
            // notificationEnabled is left as it is; only the toggle fields come from the server
            // values.
            viewModel.settingsState.update(null) {
                copy(
                    notifyReservationCancelled = value.cancelled,
                    notifyReservationNew = value.created,
                    notifyCheckIns = value.checkedIn,
                    notifyCheckOuts = value.checkedOut
                )
            }
        }
    }

    /**
     * Results whose dataOrNull() is null are dropped, so downstream sees only actual settings
     * values.
     */
    private class ValueFilteringCollector(private val downstream: FlowCollector<NotificationSettings>) :
        FlowCollector<Result<NotificationSettings>> {
        override suspend fun emit(value: Result<NotificationSettings>) {
            value.dataOrNull()?.also { downstream.emit(it) }
        }
    }

    private class SettingsFlowMapper(private val upstream: Flow<Result<NotificationSettings>>) :
        Flow<NotificationSettings> {
        override suspend fun collect(collector: FlowCollector<NotificationSettings>) {
            // Each collect starts a fresh collection of upstream, wrapped so that only data passes
            // through.
            upstream.collect(ValueFilteringCollector(collector))
        }
    }

    private class ToggleItemsCollector(
        private val downstream: FlowCollector<List<ItemModel>>,
        private val viewModel: NotificationSettingsViewModel
    ) : FlowCollector<NotificationSettingsData> {

        /**
         * Rebuilds the whole list on every state emission, in a fixed order: label, small space,
         * then the cancelled, new, check-in and check-out toggles.
         */
        override suspend fun emit(value: NotificationSettingsData) =
            downstream.emit(
                with(viewModel.layoutManager) {
                    val itemList = mutableListOf<ItemModel>()
                    val label = resources.getString(R.string.notification_settings_label)
                    itemList.add(LabelItem(label))
                    itemList.add(SpaceItem(label, "small"))
                    itemList.add(CancelledReservationToggleItem(resources, value.notifyReservationCancelled))
                    itemList.add(NewReservationToggleItem(resources, value.notifyReservationNew))
                    itemList.add(CheckInsReservationToggleItem(resources, value.notifyCheckIns))
                    itemList.add(CheckOutsReservationToggleItem(resources, value.notifyCheckOuts))
                    // Example: once refreshSettings stores false, the list grows from six to eight
                    // items with a medium space and the warning.
                    if (!value.notificationEnabled) {
                        itemList.add(SpaceItem("pre_notification_disabled", "medium"))
                        itemList.add(
                            NotificationViewItem(
                                NotificationViewData(
                                    resources.getString(R.string.push_notification_disabled_title),
                                    resources.getString(R.string.push_notification_disabled_content),
                                    NotificationView.Type.WARNING,
                                    NotificationView.ActionType.EXTERNAL_LINK
                                )
                            )
                        )
                    }
                    itemList
                }
            )
    }

    private class ToggleItemsFlow(
        private val upstream: Flow<NotificationSettingsData>,
        private val viewModel: NotificationSettingsViewModel
    ) : Flow<List<ItemModel>> {

        override suspend fun collect(collector: FlowCollector<List<ItemModel>>) =
            upstream.collect(ToggleItemsCollector(collector, viewModel))

    }

    /**
     * Returns a flow, not a collector; each collection observes settingsState's LiveData on its
     * own.
     */
    private fun getItemCollector() =
        ToggleItemsFlow(settingsState.liveData.asFlow(), this)

    // A failed push puts the toggles back to the settings stored from the server, which kept them.
    private class PushFailureCollector(private val viewModel: NotificationSettingsViewModel) :
        FlowCollector<Result2<NotificationSettings>> {
        override suspend fun emit(value: Result2<NotificationSettings>) {
            if (value is Result2.Failure) {
                // Success results are ignored. On failure, one current value is read from the
                // repository and applied as if it had just loaded, which also resets
                // serverSettings; if that value has no data, nothing is restored.
                viewModel.settingsRepository.getLogger().first().dataOrNull()?.let { SettingsStateCollector(viewModel).emit(it) }
            }
        }
    }

    private fun Flow<Result<NotificationSettings>>.mapToSettings() =
        SettingsFlowMapper(this)
}
