/*
 * Writes each analytics callback to the app Logger as a readable line and sends nothing anywhere
 * else; reset has nothing to clear.
 */
package app.analytics

import logging.Logger
import analytics.Event
import analytics.EventListener
import analytics.Properties2
import analytics.ScreenView

class LogTracker : EventListener {

    override fun onWhatsNew(event: Event) =
        Logger.log("send event: ${event.name}, params: ${event.params}")

    override fun onToolbar(screenView: ScreenView) =
        Logger.log("view screen: ${screenView.name}, params: ${screenView.params}")

    /**
     * Values are turned into strings before printing, unlike the event and screen lines, which
     * print params as they are.
     */
    override fun onNavigate(properties: Properties2) =
        Logger.log("updateEventProperties : " + properties.params.mapValues { it.value.toString() })

    override fun onMessage(userId: String) {
        Logger.log("set user id: $userId")
    }

    override fun onError(throwable: Throwable) {
        Logger.logError(throwable)
    }

    override fun reset() = Unit
}
