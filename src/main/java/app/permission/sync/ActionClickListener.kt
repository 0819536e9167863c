/*
 * Each click launches a coroutine in the home view model's scope that calls
 * requestDraftTelvaNorUpdate, so onClick returns before that work finishes.
 */
package app.permission.sync

import android.view.View
import com.torvino.home.HomeActivity
import kotlinx.coroutines.launch

class ActionClickListener(private val homeActivity: HomeActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = homeActivity.viewmodel
        viewModel.scope.launch {
            viewModel.draftTelvaNorRepository.requestDraftTelvaNorUpdate()
        }
    }
}
