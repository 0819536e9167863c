/*
 * Stores and toggles the saved dark-mode setting, and reads the mode the app is in. When no
 * app-wide mode is set, it falls back to the device's mode. loadMode reads the stored setting,
 * swaps it and stores it again. getMode and systemMode only read current state and never touch the
 * repository.
 */
package app.darkmode

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import cache.CacheRepository
import kotlinx.coroutines.runBlocking

class DarkModeSetting(
    private val objectRepository: CacheRepository,
    private val resources: Resources,
) : DarkModePreferencesRepository {

    /**
     * Each call flips the stored value: with nothing stored it reads 1, then returns and stores 2;
     * the next call reads 2, then returns and stores 1.
     */
    override fun loadMode(): Int {
        return runBlocking {
            val darkModeSetting = runBlocking {
                objectRepository.get(Int::class.java, "device.preferences.darkmode") ?: 1
            }
            // A stored -1 or 1 becomes 2, any other value becomes 1; the result is stored
            when (darkModeSetting) {
                -1, 1 -> 2
                else -> 1
            }.also {
                objectRepository.put(it, "device.preferences.darkmode")
            }
        }
    }

    override fun getMode(): Int {
        // The mode that the toggle set app-wide; until then the app follows the device.
        return when (val mode = AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES -> mode
            else -> systemMode()
        }
    }

    override fun systemMode(): Int {
        // Masking leaves only the night bits of uiMode; an undefined night state is treated as not
        // night.
        return when (resources.configuration.uiMode and UI_MODE_NIGHT_MASK) {
            UI_MODE_NIGHT_NO -> AppCompatDelegate.MODE_NIGHT_NO
            UI_MODE_NIGHT_YES -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_NO
        }
    }
}
