package startup

import com.torvino.littlehotelier.BuildConfig

/**
 * Values fixed when the app starts.
 */
object StartupConfig {
    @JvmField
    val value: String = BuildConfig.VERSION_NAME
}
