package profile

import analytics.Event
import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.auth2.AuthDataRepository
import app.auth2.AuthenticationRepository
import com.torvino.littlehotelier.BuildConfig
import observer.Event as OneShotEvent
import app.list.ClickListener
import app.list.ItemModel
import app.locale.LanguageRepository
import app.property.PropertyRepository
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import com.torvino.home.profile.ProfileLayoutManager
import com.torvino.home.profile.item.MoreItem
import com.torvino.home.profile.item.ProfileCurrentPropertyItem
import com.torvino.home.profile.item.VersionNameItem
import com.torvino.home.profile.item.WarningItem
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.home.R
import com.torvino.littlehotelier.view.item.LabelItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.TextButtonOnBackgroundItem
import app.featureflag.FeatureFlagRepository
import com.torvino.home.profile.ProfileLayoutManager.ProfileData
import environment.TesterBuildChecker
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Holds the profile screen's state, built from auth data, the selected property and the property
 * list, and turns it into the recycler item list. It implements the item listener interfaces, so
 * clicks on those items come back here and are passed to the screen as events.
 */
internal class ProfileViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    languageRepository: LanguageRepository,
    private val profileLayoutManager: ProfileLayoutManager,
    val authenticationRepository: AuthenticationRepository,
    private val authDataRepository: AuthDataRepository,
    private val propertyRepository: PropertyRepository,
    val featureFlagRepository: FeatureFlagRepository
) : CoroutineViewModel(coroutineContextProvider), ClickListener,
    ProfileCurrentPropertyItem.ProfileCurrentPropertyListener, MoreItem.MoreItemClickListener,
    TextButtonOnBackgroundItem.ItemClickListener {

    val isLoading = MutableLiveData(false)

    /**
     * Click handlers post screen events here, each wrapped in the imported observer Event type.
     */
    val uiEvents = MutableLiveData<OneShotEvent<ProfileUiEvent>>()

    /**
     * Shared state for the three collectors launched in init, which each push an update into it.
     * The items list reads it back through its liveData. It starts with no token, property or
     * property list, the current language and the beta upsell turned off.
     */
    private val state = ObservableValue(
        ProfileData(
            token = null,
            currentProperty = null,
            propertyList = null,
            language = languageRepository.getCurrentLanguage(),
            isBetaUpsellEnabled = false
        )
    )

    /**
     * Assigned in init from state. The flow is turned back into LiveData with asLiveData, so the
     * list is only built while the LiveData is being collected for its observers.
     */
    val items: LiveData<List<ItemModel>>

    init {
        // Runs once per view model, so the screen view is logged when the view model is created,
        // not each time the screen is shown.
        analytics.onToolbar(ScreenView("mob_settings_view"))

        // Observe for auth data, which provide which properties available when
        // signed-in and save it to state
        scope.launch {
            authDataRepository.observeAuthData()
                .collect { authData ->
                    // Without auth data the token is stored as null.
                    state.update(null, SourceUpdateLambda(authData))
                }
        }

        // Observe for selected property and emit the property detail combining with Beta Upsell state
        scope.launch {
            // filterNotNull drops a cleared selection, so state keeps the last property.
            // distinctUntilChanged skips repeats of equal details, so neither the state update nor
            // the widget refresh runs twice for the same property.
            propertyRepository.observeSelectedProperty()
                .filterNotNull()
                .distinctUntilChanged()
                .collect { propertyDetails ->
                    state.update(null, BetaUpsellUpdateLambda(propertyDetails, this@ProfileViewModel))
                    // Runs after the state update for each new property, so the widget refresh
                    // follows each change of selected property.
                    LhApplication.instance.sendWidgetUpdate()
                }
        }

        // Observe for all properties and save them to state
        scope.launch {
                propertyRepository.observeProperties()
                .collect {
                    // Each new property list replaces the stored one. Its size later decides
                    // whether the header shows that there are several properties.
                    state.update(null, PropertiesUpdateLambda(it))
                }
        }

        /**
         * Here we combine logic to handle domain data and transform to ui item to provide data for recyclerview
         */
        items = state.liveData.asFlow()
            .filter {
                // The initial state has no current property, so no list is emitted until an update
                // sets one.
                it.currentProperty != null // only emit when currentProperty is set
            }
            .map { profile ->
                val resources = profileLayoutManager.resources
                // A new list is built on every emission, in a fixed order: property header, at
                // most one warning, preferences, help, optional beta upsell, sign out, version,
                // then the optional debug entry.
                val list = ArrayList<ItemModel>()

                val currentProperty = profile.currentProperty
                if (currentProperty != null) {
                    // Join the non-blank address parts with ", "
                    val addressInfo = currentProperty.addressInfo
                    val address = if (addressInfo != null) {
                        val sb = StringBuilder()
                        addressInfo.address?.takeIf { it.isNotBlank() }?.let {
                            if (sb.isNotEmpty()) sb.append(", ")
                            sb.append(it)
                        }
                        addressInfo.address2?.takeIf { it.isNotBlank() }?.let {
                            if (sb.isNotEmpty()) sb.append(", ")
                            sb.append(it)
                        }
                        addressInfo.suburb?.takeIf { it.isNotBlank() }?.let {
                            if (sb.isNotEmpty()) sb.append(", ")
                            sb.append(it)
                        }
                        addressInfo.country?.takeIf { it.isNotBlank() }?.let {
                            if (sb.isNotEmpty()) sb.append(", ")
                            sb.append(it)
                        }
                        // Parts are joined with ", ", so a part that already ends in a comma gives
                        // a doubled comma. For example, "Unit 4," and "Main St" become "Unit 4,,
                        // Main St", and this step turns that into "Unit 4, Main St".
                        sb.toString().replace(",,", ",")
                    } else {
                        null
                    }
                    // A missing list counts as zero. Only two or more properties set the flag, so
                    // a single property gives false.
                    val hasMultipleProperties = (profile.propertyList?.size ?: 0) > 1
                    list.add(
                        ProfileCurrentPropertyItem(
                            ProfileCurrentPropertyItem.PropertyData(
                                currentProperty.name,
                                address ?: "",
                                hasMultipleProperties
                            )
                        )
                    )
                }

                val permission = profile.currentProperty?.permission
                if (permission != null) {
                    // A disabled property takes priority, so only its reason is shown and the
                    // permission check below is skipped.
                    if (!permission.propertyEnabled) {
                        list.add(SpaceItem("reasonWaring top", "medium"))
                        list.add(WarningItem(resources.getString(permission.disabledReason.getDescriptionRes()), resources))
                    } else if (!permission.enableCalendar && !permission.enableReservations) {
                        list.add(SpaceItem("reasonWaring top", "medium"))
                        list.add(WarningItem(resources.getString(R.string.more_no_permission), resources))
                    }
                }

                val preferencesTitle = resources.getString(R.string.more_section_preferences)
                // The spacer's first argument is built from the section title, and the spacer
                // after the label adds " bottom", so the two spacers in a section get different
                // values.
                list.add(SpaceItem(preferencesTitle, "large"))
                list.add(LabelItem(preferencesTitle))
                list.add(SpaceItem("$preferencesTitle bottom", "small"))
                list.add(ProfileLayoutManager.NotificationMoreItem(resources))

                val helpTitle = resources.getString(R.string.more_section_help)
                list.add(SpaceItem(helpTitle, "large"))
                list.add(LabelItem(helpTitle))
                list.add(SpaceItem("$helpTitle bottom", "small"))
                list.add(ProfileLayoutManager.FeedbackMoreItem(resources))
                list.add(ProfileLayoutManager.SupportMoreItem(resources))

                // This flag is false at the start, so the beta section stays hidden until a state
                // update turns it on.
                if (profile.isBetaUpsellEnabled) {
                    val betaUpsellTitle = resources.getString(R.string.more_beta_upsell_title)
                    list.add(SpaceItem(betaUpsellTitle, "large"))
                    list.add(ProfileLayoutManager.BetaUpsellItem(resources))
                }

                val signOutTitle = resources.getString(R.string.more_sign_out)
                list.add(SpaceItem(signOutTitle, "large"))
                list.add(TextButtonOnBackgroundItem(TextButtonOnBackgroundItem.Data(signOutTitle)))

                list.add(SpaceItem("version", "large"))
                list.add(
                    VersionNameItem(
                        resources.getString(com.torvino.littlehotelier.R.string.app_version, "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")
                    )
                )

                // The debug entry, and the spacer above it, are added only when TesterBuildChecker
                // reports a debug build.
                if (TesterBuildChecker.isBuildDebug()) {
                    list.add(SpaceItem("debug bottom", "large"))
                    list.add(ProfileLayoutManager.DebugItem())
                }

                list
            }.asLiveData()
    }

    /**
     * The sign-out button is the only TextButtonOnBackgroundItem added to the list, so the item
     * argument is not checked. The loader gets this view model and runs in a coroutine on scope.
     */
    override fun onItemClick(item: TextButtonOnBackgroundItem) {
        // The sign-out runs FeatureFlagLoader, whose UpsellEvent opens sign-in through the splash.
        scope.launch {
            FeatureFlagLoader(this@ProfileViewModel).load()
        }
    }

    override fun onMoreItemClick(item: MoreItem) {
        // This when is a statement with no else branch, so any other MoreItem type reaches it and
        // posts nothing.
        when (item) {
            is ProfileLayoutManager.FeedbackMoreItem -> {
                uiEvents.postEvent(ProfileUiEvent.FeedbackEvent)
            }
            is ProfileLayoutManager.NotificationMoreItem -> {
                uiEvents.postEvent(ProfileUiEvent.NotificationEvent)
            }
            is ProfileLayoutManager.SupportMoreItem -> {
                uiEvents.postEvent(ProfileUiEvent.SupportEvent)
            }
            is ProfileLayoutManager.BetaUpsellItem -> {
                // The click is logged to analytics before the event is posted.
                analytics.onWhatsNew(Event("mob_sign_up_for_beta_clicked"))
                uiEvents.postEvent(ProfileUiEvent.BetaSignUpEvent())
            }
            is ProfileLayoutManager.DebugItem -> {
                uiEvents.postEvent(ProfileUiEvent.DebugEvent)
            }
        }
    }

    override fun onPropertyClick() {
        uiEvents.postEvent(ProfileUiEvent.SignOutEvent)
    }

    // Events posted to the profile screen
    sealed class ProfileUiEvent {
        object SignOutEvent : ProfileUiEvent()
        object NotificationEvent : ProfileUiEvent()
        object FeedbackEvent : ProfileUiEvent()
        object SupportEvent : ProfileUiEvent()
        object SettingsEvent : ProfileUiEvent()
        object UpsellEvent : ProfileUiEvent()
        object DebugEvent : ProfileUiEvent()

        /**
         * onMoreItemClick builds this with no argument, so the screen always receives the default
         * link.
         */
        class BetaSignUpEvent(
            val link: String = "https://play.google.com/apps/testing/com.example.app"
        ) : ProfileUiEvent()
    }
}
