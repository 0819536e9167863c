package app.ui.util

// Library internals that the shrinker merged into app/ui/util/ComposeUtils, moved here unchanged:
// Compose text's platform-typeface lookup (its interface has more members than these two) and a
// Play-services flag supplier. Nothing in the app calls them; this file stays out of the build.

import android.graphics.Typeface
import app.core.AppConfig
import app.util.ThemeProvider

object ComposeUtilsLibraryParts : FontResolver, ThemeProvider {

    override fun resolveTypeface(
        name: CalendarViewModel,
        fontWeight: ActivityUpdateReservationBinding,
        style: Int,
    ): Typeface = createTypeface(name.familyName, fontWeight, style)

    override fun typefaceForWeight(
        fontWeight: ActivityUpdateReservationBinding,
        style: Int,
    ): Typeface = createTypeface(null, fontWeight, style)

    override fun defaultDuration() =
        AppConfig.instance.get().value().toInt()
}
