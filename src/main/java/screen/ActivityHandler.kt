package screen

import androidx.fragment.app.FragmentActivity

/**
 * Ends the hold a screen put on its enter transition (supportPostponeEnterTransition).
 */
object ActivityHandler {
    fun handle(activity: FragmentActivity) {
        activity.supportStartPostponedEnterTransition()
    }
}
