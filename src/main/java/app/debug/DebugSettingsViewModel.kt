package app.debug

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.auth2.AuthDataRepository
import app.remoteconfig.SessionStore
import app.list.ClickListener
import app.property.PropertyRepository
import app.remoteconfig.FeatureFlagRepository
import app.remoteconfig.VALID_AMPLITUDE_CONFIGS
import app.sync.SyncRepository
import app.util.emit
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl
import com.torvino.littlehotelier.debug.item.CustomFeatureFlagItem
import com.torvino.littlehotelier.view.item.KeyCheckBoxItem
import com.torvino.littlehotelier.view.item.TextButtonHighlightedItem
import com.torvino.littlehotelier.view.item.form.EditTextDropDownItem
import kotlinx.coroutines.launch
import observer.Signal

/**
 * Backs the debug screen and handles clicks, toggles, checkbox changes and property selection from
 * its list items.
 */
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
     * Auth data updates go to this object, not to stateHolder, so they do not appear in uiState.
     */
    private val viewState = DebugState()
    val errorMessage = MutableLiveData<String>()

    private val stateHolder = ObservableValue(DebugState.DebugUiState())

    private var packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    val errorEvents = MutableLiveData<Signal>()

    val navigationEvents = MutableLiveData<Signal>()

    val uiState = stateHolder.liveData.map { it }

    /**
     * Item callbacks from the built list come back to this view model through clickHandler.
     */
    val uiStateLiveData = DebugItemsFlow(
        source = stateHolder.liveData.asFlow(),
        clickHandler = this
    ).asLiveData()

    init {
        scope.launch {
            val versionCode = packageInfo.versionCode
            val versionName = packageInfo.versionName
            val packageName = packageInfo.packageName
            val facebook = devSettingsRepository.getFacebookFeatures()
            val instagram = devSettingsRepository.getInstagramFeatures()
            val shouldUseInsta = devSettingsRepository.shouldUseInstagram()

            // Both feature lists are kept so that onToggled can swap between them without
            // reloading.
            stateHolder.update {
                copy(
                    versionCode = versionCode,
                    versionName = versionName,
                    packageName = packageName,
                    features = when (shouldUseInsta) {
                        true -> instagram
                        false -> facebook
                    },
                    instagramFeatures = instagram,
                    facebookFeatures = facebook,
                    featureFlagEnv = shouldUseInsta,
                    shouldUseInstagram = shouldUseInsta,
                    spiedConfigs =
                        VALID_AMPLITUDE_CONFIGS.map { key ->
                            val configData =
                                (configRepository.get(key) as FirebaseRemoteConfigValueImpl).asString()
                            // Blank values show as "-", so every key in VALID_AMPLITUDE_CONFIGS
                            // always has an entry.
                            key to configData.ifBlank { "-" }
                        }.toMap()
                )
            }
        }
    }

    // The debug screen only works with the dev feature flag repository.
    private val devSettingsRepository: SessionStore = featureFlagRepository as? SessionStore
        ?: throw IllegalArgumentException("Only supported in dev")

    init {
        scope.launch {
            val authDataFlow = authDataRepository.observe(){ it }
            authDataFlow.collect { refreshState ->
                viewState.onAuthDataUpdated(refreshState)
            }
        }

        scope.launch {
            propertyRepository.watchActiveProperties().collect {
                stateHolder.update { copy(properties = it) }
            }
        }

        scope.launch {
            // currentProperty keeps its default when there is no active property.
            if(propertyRepository.hasActiveProperty()){
                stateHolder.update() {copy(currentProperty = propertyRepository.getActiveProperty()) }
            }
        }

        // The token is set only on success; a failed lookup leaves firebaseToken unchanged.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            stateHolder.update { copy(firebaseToken = token) }
        }

        stateHolder.update { copy(shouldInitMusic = true) }
    }

    override fun onItemClick(item: TextButtonHighlightedItem) {
        scope.launch {
            // Keys not listed here are ignored.
            when (item.data.key) {
                BUTTON_CORRUPT_ACCESS_TOKEN -> authDataRepository.updateAuthData {
                    // Replaces the stored token with an invalid value, so later calls use it until
                    // new auth data arrives.
                    copy(accessToken = "23892oihje2iou3y2hkjm_fake_access_token")
                }
                BUTTON_CORRUPT_REFRESH_TOKEN -> authDataRepository.updateAuthData {
                    copy(refreshToken = "236751hjfew222ug_fake_refresh_token")
                }
                BUTTON_DEMO_UI -> {
                    navigationEvents.emit()
                }
            }
        }
    }


    override fun onToggled(checked: Boolean) {
        stateHolder.update {
            copy(
                features = when (checked) {
                    // Restores the stored list, so checkbox changes made to features are dropped
                    // on toggle. featureFlagEnv is not changed here.
                    true -> instagramFeatures
                    false -> facebookFeatures
                },
                shouldUseInstagram = checked,
            )
        }
    }

    override fun onCheckChanged(item: KeyCheckBoxItem, checked: Boolean) {
        stateHolder.update {
            copy(
                features = features.map { state ->
                    when (state.featureName) {
                        // Every entry with a matching featureName changes; if none match, the list
                        // stays the same.
                        item.key -> state.copy(value = checked)
                        else -> state
                    }
                }
            )
        }
    }

    override fun onTextValueChanged(item: EditTextDropDownItem, value: String) {
        // Matches by display name, and the first match wins. A null list or no match does nothing.
        stateHolder.value.properties?.firstOrNull { it.name == value }?.id?.let { newPropertyId ->
            scope.launch {
                propertyRepository.setActiveProperty(newPropertyId)
            }
        }
    }

    private companion object {

        const val BUTTON_CORRUPT_ACCESS_TOKEN = "button_corrupt_access_token"
        const val BUTTON_CORRUPT_REFRESH_TOKEN = "button_corrupt_refresh_token"
        const val BUTTON_DEMO_UI = "button_demo_ui"

    }
}
