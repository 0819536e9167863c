/*
 * Running it clears skipCollapsed, so the home sheet can stop at its collapsed state.
 */
package app.permission.sync

import com.torvino.home.HomeActivity

class CollapseSheetRunnable(activity: HomeActivity) : Runnable {
    private val homeActivity = activity
    override fun run() {
        homeActivity.sheetBehavior.skipCollapsed = false
    }

}
