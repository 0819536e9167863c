/*
 * Each click launches a coroutine in the home view model's scope that calls
 * saveCurrentReservationDraftDates, so onClick returns before the save completes.
 */
package app.permission.sync

import android.view.View
import com.torvino.home.HomeActivity
import kotlinx.coroutines.launch

class QuickCreateClickListener(private val homeActivity: HomeActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = homeActivity.viewmodel
        viewModel.scope.launch {
            viewModel.draftReservationRepository.saveCurrentReservationDraftDates()
        }
    }
}
