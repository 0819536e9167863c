package app.util

// Library internals that the shrinker merged into FormattingUtils, moved here unchanged: a Compose
// foundation scroll modifier (its lambda's arguments can't be told apart) and a Play-services flag
// supplier. Nothing in the app calls them; this file stays out of the build.

import androidx.compose.ui.platform.w1_2
import app.core.CoreConfig
import u.a3_2
import u.z2_2
import u0.g_2
import u0.i_2

object FormattingUtilsLibraryParts : ThemeProvider {

    fun i_2.withScrollState(
        state: a3_2,
        reverse: Boolean = true
    ): i_2 {
        return g_2.a(this, w1_2.a_5, z2_2(state, null, false, reverse))
    }

    override fun provideConfig(): Any? {
        val registered: List<*> = ConfigRegistry.entries
        return CoreConfig.instance.supplier.get().value()
    }
}
