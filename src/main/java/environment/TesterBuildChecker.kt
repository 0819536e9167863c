package environment

import com.torvino.littlehotelier.BuildConfig

/**
 * Tells the build's kind apart at run time.
 */
object TesterBuildChecker {
    @JvmStatic
    fun isBuildDebug(): Boolean = BuildConfig.DEBUG
}
