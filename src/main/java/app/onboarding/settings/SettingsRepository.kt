/*
 * Declares the settings store. Its suspend calls return app.result.Result2, while three of its
 * Flows emit cache.Result2, a separate type imported here as CacheResult.
 */
package app.onboarding.settings

import app.result.Result2
import app.whatsnew.OnboardingConfig
import app.whatsnew.Orientation
import cache.Result2 as CacheResult
import com.torvino.repository.settings.model.NotificationSettings
import kotlinx.coroutines.flow.Flow

/**
 * Onboarding state, the notifications-enabled flag and the property's notification settings.
 */
interface SettingsRepository {

    suspend fun fetchSettings(): Result2<Unit>

    fun observeEnabled(): Flow<CacheResult<Boolean>>

    fun observeSettings(): Flow<CacheResult<OnboardingConfig>>

    suspend fun pushSettings(settings: NotificationSettings): Result2<NotificationSettings>

    suspend fun registerDevice(accountId: String, token: String): Result2<Unit>

    /**
     * Unlike the other writes here, this is not a suspend call.
     */
    fun setNotificationsEnabled(enabled: Boolean)

    /**
     * The function maps the current config to its replacement.
     */
    suspend fun updateSettings(transform: OnboardingConfig.() -> OnboardingConfig)

    /**
     * Replaces the whole config, whereas updateSettings derives the new one from the current one.
     */
    suspend fun saveSettings(settings: OnboardingConfig)

    fun getStore(): Orientation

    fun getDispatcher(): Flow<Boolean>

    fun getLogger(): Flow<CacheResult<out NotificationSettings>>
}
