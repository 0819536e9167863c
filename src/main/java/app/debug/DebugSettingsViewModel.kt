/*
 * Backs a debug settings screen by gathering app version, auth tokens, properties, the device push
 * token, remote config values and feature flags into one DebugUiState held in stateHolder.
 * DebugItemsFlow turns that state into the list exposed as uiStateLiveData. Coroutines started in
 * init each copy their own slice into the state, so it fills in as each source emits. Toggles and
 * checkboxes change only the in-memory editedFeatureFlags, and only save writes the edited switch
 * and flags through the dev feature flag repository.
 */
package app.debug

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.auth2.AuthDataRepository
import cache.dataOrNull
import app.list.ClickListener
import app.property.PropertyRepository
import app.featureflag.FeatureFlagRepository
import app.remoteconfig.VALID_AMPLITUDE_CONFIGS
import app.sync.SyncRepository
import app.ui.util.post
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl
import com.torvino.littlehotelier.debug.item.CustomFeatureFlagItem
import com.torvino.littlehotelier.view.item.KeyCheckBoxItem
import com.torvino.littlehotelier.view.item.TextButtonHighlightedItem
import com.torvino.littlehotelier.view.item.form.EditTextDropDownItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import observer.Signal

class DebugSettingsViewModel(
    context: Context,
    coroutineContextProvider: CoroutineContextProvider,
    private val authDataRepository: AuthDataRepository,
    private val propertyRepository: PropertyRepository,
    private val configRepository: SyncRepository,
    private val featureFlagRepository: FeatureFlagRepository,

) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    CustomFeatureFlagItem.CheckedChangeListener,
    KeyCheckBoxItem.OnCheckChangedListener,
    TextButtonHighlightedItem.HighlightedClickListener,
    EditTextDropDownItem.TextChangeListener {

    /**
     * Auth data updates go to this object too; their tokens and user UUID also reach stateHolder.
     */
    private val viewState = DebugState()
    val errorMessage = MutableLiveData<String>()

    /**
     * Each update copies the current DebugUiState with only the changed fields, so collectors
     * filling different fields do not overwrite each other's fields.
     */
    private val stateHolder = ObservableValue(DebugState.DebugUiState())

    private var packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    val errorEvents = MutableLiveData<Signal>()

    val navigationEvents = MutableLiveData<Signal>()

    val uiState = stateHolder.liveData.map { it.hasOverrideChanges }

    /**
     * stateHolder's LiveData is turned into a flow so DebugItemsFlow can build items from each
     * state, then exposed again as LiveData.
     */
    val uiStateLiveData = DebugItemsFlow(
        uiState = stateHolder.liveData.asFlow(),
        viewModel = this
    ).asLiveData()

    init {
        scope.launch {
            val versionCode = packageInfo.versionCode
            val versionName = packageInfo.versionName
            val packageName = packageInfo.packageName
            val remoteFlags = devSettingsRepository.getSent()
            val localFlags = devSettingsRepository.getPending()
            val isOverridden = devSettingsRepository.hasPending()

            stateHolder.update {
                copy(
                    versionCode = versionCode,
                    versionName = versionName.orEmpty(),
                    packageName = packageName,
                    editedFeatureFlags = when (isOverridden) {
                        // The editor starts from the pending local flags when any exist, and
                        // otherwise from the sent ones; for example, hasPending true gives
                        // localFlags.
                        true -> localFlags
                        false -> remoteFlags
                    },
                    localFeatureFlags = localFlags,
                    remoteFeatureFlags = remoteFlags,
                    isOverriden = isOverridden,
                    editIsOverriden = isOverridden,
                    configs =
                        VALID_AMPLITUDE_CONFIGS.map { key ->
                            val configData =
                                (configRepository.get(key) as FirebaseRemoteConfigValueImpl).asString()
                            // Blank values become "-", so each listed key still shows something;
                            // for example, a value of only spaces maps to key to "-".
                            key to configData.ifBlank { "-" }
                        }.toMap()
                )
            }
        }
    }

    // The debug screen only works with the dev feature flag repository.
    private val devSettingsRepository: app.remoteconfig.FeatureFlagRepository =
        featureFlagRepository as? app.remoteconfig.FeatureFlagRepository
            ?: throw IllegalArgumentException("Only supported in dev")

    init {
        scope.launch {
            val authDataFlow = authDataRepository.observeAuthData()
            // A result without data sets accessToken, refreshToken and userUuid to null in
            // stateHolder.
            authDataFlow.collect { refreshState ->
                viewState.onAuthDataUpdated(refreshState.dataOrNull())
                val authData = refreshState.dataOrNull()
                stateHolder.update { copy(accessToken = authData?.accessToken, refreshToken = authData?.refreshToken, userUuid = authData?.userUuid) }
            }
        }

        scope.launch {
            propertyRepository.observeProperties().collect {
                // A result without data sets properties to null, which makes onTextValueChanged
                // ignore every name.
                stateHolder.update { copy(properties = it.dataOrNull()?.list) }
            }
        }

        scope.launch {
            // Results without data are skipped, so the last known current property stays shown.
            propertyRepository.observeSelectedPropertyUuid().collect { result ->
                result.dataOrNull()?.let { activeProperty ->
                    stateHolder.update() {copy(currentProperty = activeProperty) }
                }
            }
        }

        // Only a successful token fetch sets deviceToken; a failure leaves it unchanged.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            stateHolder.update { copy(deviceToken = token) }
        }

        stateHolder.update { copy(loading = true) }
    }

    override fun onItemClick(item: TextButtonHighlightedItem) {
        scope.launch {
            // An id matching none of the three constants does nothing.
            when (item.data.id) {
                // Replaces only the access token in the stored auth data; the collector in init
                // then carries the new value into stateHolder.
                BUTTON_CORRUPT_ACCESS_TOKEN -> authDataRepository.updateAuthData {
                    it.copy(accessToken = "23892oihje2iou3y2hkjm_fake_access_token")
                }
                BUTTON_CORRUPT_REFRESH_TOKEN -> authDataRepository.updateAuthData {
                    it.copy(refreshToken = "236751hjfew222ug_fake_refresh_token")
                }
                BUTTON_DEMO_UI -> {
                    // The signal carries no destination, only that navigation was requested.
                    navigationEvents.post()
                }
            }
        }
    }


    /**
     * Stores the edited override toggle and flags, then signals that the app must restart on them.
     */
    fun save() {
        scope.launch {
            // The state is read when the coroutine runs, not when save is called.
            val state = stateHolder.value
            // Both values come from the edited fields; localFeatureFlags and isOverriden in
            // stateHolder are not changed here.
            devSettingsRepository.setUploadEnabled(state.editIsOverriden)
            devSettingsRepository.saveAll(state.editedFeatureFlags)
            errorEvents.post()
        }
    }

    override fun onToggled(checked: Boolean) {
        stateHolder.update {
            copy(
                editedFeatureFlags = when (checked) {
                    // Restores the stored list, so checkbox changes made to the edited flags are
                    // dropped on toggle. isOverriden is not changed here.
                    true -> localFeatureFlags
                    // Turning overrides off shows the remote flags; turning them back on returns
                    // the stored local list, not the earlier edits.
                    false -> remoteFeatureFlags
                },
                editIsOverriden = checked,
            )
        }
    }

    override fun onCheckChanged(item: KeyCheckBoxItem, checked: Boolean) {
        stateHolder.update {
            copy(
                editedFeatureFlags = editedFeatureFlags.map { state ->
                    when (state.featureName) {
                        item.key -> state.copy(isEnabled = checked)
                        else -> state
                    }
                }
            )
        }
    }

    override fun onTextValueChanged(item: EditTextDropDownItem, value: String) {
        // The property is found by display name, and the first match wins when names repeat; no
        // match or no loaded list does nothing, and the collector in init shows the saved choice.
        stateHolder.value.properties?.firstOrNull { it.name == value }?.id?.let { newPropertyId ->
            scope.launch {
                propertyRepository.saveSelectedPropertyId(newPropertyId)
            }
        }
    }

    /**
     * These ids are compared with item.data.id in onItemClick to pick the action.
     */
    private companion object {

        const val BUTTON_CORRUPT_ACCESS_TOKEN = "button_corrupt_access_token"
        const val BUTTON_CORRUPT_REFRESH_TOKEN = "button_corrupt_refresh_token"
        const val BUTTON_DEMO_UI = "button_demo_ui"

    }
}
