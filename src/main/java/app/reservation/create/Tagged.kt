package app.reservation.create

/**
 * Each subclass holds only a string tag. These are plain classes, not data classes, so instances
 * compare by identity.
 */
sealed class Tagged {
    class TagEvent(val tag: String) : Tagged()
    class TagRequest(val tag: String) : Tagged()
    class TagAction(val tag: String) : Tagged()
    class TagCommand(val tag: String) : Tagged()
    class TagSignal(val tag: String) : Tagged()
    class TagNotice(val tag: String) : Tagged()
    class TagUpdate(val tag: String) : Tagged()
    class TagChange(val tag: String) : Tagged()
    class TagMessage(val tag: String) : Tagged()
    class TagTrigger(val tag: String) : Tagged()
    class TagReference(val tag: String) : Tagged()
}
