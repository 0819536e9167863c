package app.core

// A Play-services flag supplier that the shrinker merged into FrameworkUtils, moved here
// unchanged: its types exist nowhere and nothing in the app calls it. This file stays out of the
// build.

import app.util.ThemeProvider
import theme.ThemeRegistry

object FrameworkUtilsLibraryParts : ThemeProvider {

    override fun getTheme(): Any {
        val flags = ThemeRegistry.flags
        return ThemeDefaults.instance.get().value().toInt()
    }
}
