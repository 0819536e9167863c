/*
 * Extension on LhSmallWidgetProvider that passes the build's version code to
 * eventsRepository.onIndex.
 */
package widgets

import com.torvino.littlehotelier.BuildConfig
import com.torvino.littlehotelier.widgets.LhSmallWidgetProvider

internal suspend fun LhSmallWidgetProvider.WidgetRefreshLambda() {
    this.eventsRepository.onIndex(BuildConfig.VERSION_CODE)
}
