package app.darkmode

/**
 * The app's night mode, as AppCompatDelegate night-mode values.
 */
interface DarkModePreferencesRepository {
    /**
     * The stored mode to apply.
     */
    fun loadMode(): Int

    /**
     * The mode in force now; reads only, writes nothing.
     */
    fun getMode(): Int

    /**
     * The mode that the device's configuration is in.
     */
    fun systemMode(): Int
}
