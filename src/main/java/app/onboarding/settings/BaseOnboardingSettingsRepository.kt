/*
 * Connects onboarding and notification settings to two caches, a remote notification settings
 * source and Android system state. The onboarding config and a boolean flag live in repository
 * under fixed keys. Notification settings live in storageRepository under "settings.notification",
 * which is written only after a successful fetch or push and is read back through MappedFlow. Each
 * remote call first takes the first value of the selected property uuid state. It then maps the
 * returned fragment into NotificationSettings and turns any mapping exception into a "Parsing
 * error" failure.
 */
package app.onboarding.settings

import android.content.Context
import android.content.res.Configuration
import androidx.core.app.NotificationManagerCompat
import app.error.AppException
import app.notifications.data.NotificationSettingsSource
import app.notifications.data.UpdateDeviceTokenRequest
import app.property.PropertyRepository
import app.whatsnew.OnboardingConfig
import app.whatsnew.Orientation
import cache.CacheRepository
import com.torvino.repository.settings.model.NotificationSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import app.result.Result2
import cache.dataOrNull
import logging.Logger

internal open class BaseOnboardingSettingsRepository(
    private val repository: CacheRepository,
    private val storageRepository: CacheRepository,
    private val propertyRepository: PropertyRepository,
    private val notificationSettingsService: NotificationSettingsSource,
    private val context: Context
) : SettingsRepository {

    /**
     * Wraps the account id and token in one UpdateDeviceTokenRequest and returns the source's
     * result unchanged.
     */
    override suspend fun registerDevice(accountId: String, token: String) = notificationSettingsService
        .updateDeviceToken(UpdateDeviceTokenRequest(accountId, token))

    /**
     * Reads the orientation at call time, and any value other than portrait or landscape maps to
     * UNDEFINED.
     */
    override fun getStore() = when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> Orientation.PORTRAIT
        Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
        else -> Orientation.UNDEFINED
    }

    /**
     * Each collection emits exactly one value and completes, so a fresh reading needs a new call.
     */
    override fun getDispatcher(): Flow<Boolean> {
        val notificationManager = NotificationManagerCompat.from(context)
        // Read once; the flow emits this snapshot.
        val enabled = notificationManager.areNotificationsEnabled()
        return flow { emit(enabled) }
    }

    /**
     * Observes the key that fetchSettings and pushSettings write on success, so results from those
     * calls are visible here.
     */
    override fun getLogger() =
        MappedFlow(storageRepository.observe(NotificationSettings::class.java, "settings.notification"))

    /**
     * If the flow ends without emitting, or dataOrNull gives null for its first value, the
     * transform never runs and nothing is saved.
     */
    override suspend fun updateSettings(transform: OnboardingConfig.() -> OnboardingConfig) {
        // Only the first emission is taken and the cache is not kept under observation.
        val currentSettings = observeSettings().firstOrNull()?.dataOrNull()
        if (currentSettings != null) {
            // The transform gets the cached config as its receiver, and its result replaces the
            // whole stored config.
            currentSettings.transform()?.let { saveSettings(it) }
        }
    }

    override suspend fun saveSettings(settings: OnboardingConfig) {
        // Uses the same key that observeSettings reads, so saved configs come back through that
        // flow.
        repository.put(settings, "settings.onboarding.config")
    }

    override suspend fun fetchSettings() = syncNotificationSettingsFromServer()

    override fun setNotificationsEnabled(enabled: Boolean) {
        // runBlocking holds the calling thread until the cache write finishes, and the value goes
        // to the key that observeEnabled reads.
        runBlocking {
            repository.put(enabled, "settings.summary.widget.installed")
        }
    }

    override suspend fun pushSettings(settings: NotificationSettings) = pushNotificationSettings(settings)

    override fun observeSettings() = repository.observe(OnboardingConfig::class.java, "settings.onboarding.config")

    override fun observeEnabled() = repository.observe(Boolean::class.java, "settings.summary.widget.installed")

    private suspend fun syncNotificationSettingsFromServer(): Result2<Unit> {
        // Suspends until the selected property uuid state emits, then sends the request for that
        // property only.
        val response = when (
            val result = notificationSettingsService.fetchNotificationSettings(propertyRepository.getSelectedPropertyUuidState().first())
        ) {
            is Result2.Success -> {
                // Any exception while walking the nested response or building settings is logged
                // and becomes null instead of propagating.
                val settings = try {
                    val fields = result.value.notificationSettings.fragments.notificationSettings
                    NotificationSettings(
                        created = fields.created,
                        cancelled = fields.cancelled,
                        checkedIn = fields.checkedIn,
                        checkedOut = fields.checkedOut
                    )
                } catch (e: Exception) {
                    Logger.logError(e)
                    null
                }
                if (settings == null) {
                    Result2.Failure(AppException("Parsing error"))
                } else {
                    Result2.Success(settings)
                }
            }

            is Result2.Failure -> Result2.Failure(result.error)
        }
        // Only parsed settings are stored, so on failure the cached settings stay as they were and
        // the original error is passed on.
        return when (response) {
            is Result2.Success -> {
                storageRepository.put(response.value, "settings.notification")
                Result2.Success(Unit)
            }

            is Result2.Failure -> Result2.Failure(response.error)
        }
    }

    private suspend fun pushNotificationSettings(settings: NotificationSettings): Result2<NotificationSettings> {
        // Copies the four flags into a new NotificationSettings, so created, cancelled, checkedIn
        // and checkedOut are the only values sent.
        val response = when (
            val result = notificationSettingsService.mutateNotificationSettings(
                propertyRepository.getSelectedPropertyUuidState().first(),
                NotificationSettings(
                    settings.created,
                    settings.cancelled,
                    settings.checkedIn,
                    settings.checkedOut
                )
            )
        ) {
            is Result2.Success -> {
                val updatedSettings = try {
                    // Here the fragment sits directly on the mutation result, unlike in the fetch
                    // response, where it is nested under notificationSettings.
                    val fields = result.value.fragments.notificationSettings
                    NotificationSettings(
                        created = fields.created,
                        cancelled = fields.cancelled,
                        checkedIn = fields.checkedIn,
                        checkedOut = fields.checkedOut
                    )
                } catch (e: Exception) {
                    Logger.logError(e)
                    null
                }
                if (updatedSettings == null) {
                    Result2.Failure(AppException("Parsing error"))
                } else {
                    Result2.Success(updatedSettings)
                }
            }

            is Result2.Failure -> Result2.Failure(result.error)
        }

        // Caches the values the server returned rather than the ones passed in, so the cache
        // matches what the server confirmed.
        if (response is Result2.Success) {
            storageRepository.put(response.value, "settings.notification")
        }

        // Callers get the same success or failure that decided whether the cache was written.
        return response
    }
}
