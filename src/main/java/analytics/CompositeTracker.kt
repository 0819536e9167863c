/*
 * Fans each callback out to every listener in list, in list order, so several trackers act as one;
 * a non-null userId is also sent through onMessage at construction.
 */
package analytics

class CompositeTracker(
    val list: List<EventListener>,
    userId: String?
) : EventListener {

    init {
        // list is set from the constructor before this block runs, so every listener receives the
        // id.
        if (userId != null) {
            onMessage(userId)
        }
    }

    override fun onMessage(userId: String) {
        list.forEach { it.onMessage(userId) }
    }

    override fun onError(throwable: Throwable) {
        list.forEach { it.onError(throwable) }
    }

    override fun onWhatsNew(event: Event) {
        list.forEach { it.onWhatsNew(event) }
    }

    override fun onNavigate(properties: Properties2) {
        list.forEach { it.onNavigate(properties) }
    }

    override fun onToolbar(screenView: ScreenView) {
        list.forEach { it.onToolbar(screenView) }
    }

    override fun reset() {
        list.forEach { it.reset() }
    }
}
