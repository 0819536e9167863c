package app.reservation.roompicker

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.list.ItemAdapter
import app.payment.MessageType
import app.payment.ToastHost
import app.ui.helpers.animateAlpha
import app.ui.util.observeEvent
import app.ui.util.viewBinding
import c0.e1_2
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.databinding.FragmentRoomTypePickerBinding
import di.AppComponentProvider
import toast.ToastHelper

internal open class RoomTypePickerContentFragment : BaseFragment(R.layout.fragment_room_type_picker),
    ToastHost by ToastHelper() {

    internal lateinit var viewModel: RoomPickerViewModel

    internal val binding by viewBinding(FragmentRoomTypePickerBinding::bind)

    private val roomTypeAdapter = ItemAdapter(0)

    /**
     * Dependencies are wired before super.onAttach, so viewModel is set before any later callback
     * reads it.
     */
    override fun onAttach(context: Context) {
        val application = activity().applicationContext
        // The application must implement AppComponentProvider, or attaching throws
        // IllegalStateException.
        if (application is AppComponentProvider) {
            val appComponent = (application as AppComponentProvider).appComponent()
            val fragmentActivity = activity()
            // Null checks on the values handed out by the app component
            val coroutineContextProvider = appComponent.coroutineContextProvider()
            e1_2.c(coroutineContextProvider)
            val analyticsClient = appComponent.analyticsClient()
            e1_2.c(analyticsClient)
            val draftReservationRepository = appComponent.draftReservationRepository()
            e1_2.c(draftReservationRepository)
            val appContext = appComponent.context
            e1_2.c(appContext)
            // The provider is keyed to the activity. Fragments of that activity share one
            // RoomPickerViewModel, and the factory runs only when none exists yet.
            val pickerViewModel = ViewModelProvider(
                fragmentActivity,
                RoomTypePickerViewModelFactory(
                    coroutineContextProvider = coroutineContextProvider,
                    analyticsClient = analyticsClient,
                    draftReservationRepository = draftReservationRepository,
                    context = appContext
                )
            )[RoomPickerViewModel::class.java]
            e1_2.d(pickerViewModel)
            viewModel = pickerViewModel
        } else {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        super.onAttach(context)
    }

    /**
     * Clicks reach the view model only while resumed, and taps on a paused screen are ignored.
     */
    override fun onPause() {
        super.onPause()
        roomTypeAdapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()
        roomTypeAdapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.updateSettings(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.rvAvailableRooms.adapter = roomTypeAdapter
        // Observers are tied to viewLifecycleOwner, so they go away with the view rather than the
        // fragment.
        viewModel.errorMessages.observeEvent(viewLifecycleOwner) {
            activity().showToast(
                resources.getString(R.string.error),
                it,
                MessageType.Error
            )
        }
        viewModel.roomTypes.observe(viewLifecycleOwner) {
            roomTypeAdapter.applyDiff(it)
            // An empty list hides the list and divider and shows the no-rooms group. All three
            // animate with the same 500 duration.
            binding.rvAvailableRooms.animateAlpha(!it.isEmpty(), 500)
            binding.dividerBottom.animateAlpha(!it.isEmpty(), 500)
            binding.groupNoRoomsAvailable.animateAlpha(it.isEmpty(), 500)
        }
    }
}
