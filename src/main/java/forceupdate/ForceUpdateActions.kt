package forceupdate

import app.base.BaseActivity

/**
 * The update dialog's accept button: opens the tester invite link.
 */
class InviteAcceptAction(
    private val activity: BaseActivity,
    private val link: String
) : () -> Unit {
    override fun invoke() {
        activity.openLink(link)
    }
}

/**
 * The update dialog's cancel button: the dialog closes, nothing else happens.
 */
object CancelAction : () -> Unit {
    override fun invoke() = Unit
}
