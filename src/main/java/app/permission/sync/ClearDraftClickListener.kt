/*
 * Each click calls the home view model's deleteDraft, which clears quick-create state in a
 * coroutine.
 */
package app.permission.sync

import android.view.View
import com.torvino.home.HomeActivity

class ClearDraftClickListener(private val homeActivity: HomeActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        homeActivity.viewmodel.deleteDraft()
    }
}
