package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * A navigation-graph action by its id, with no arguments.
 */
data class NavigationAction(val navId: Int) : NavDirections {
    override fun getActionId(): Int = navId

    override fun getArguments(): Bundle = Bundle()
}
