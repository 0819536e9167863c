/*
 * Shows the picker's room type list and its error toasts. onAttach takes dependencies from the
 * application's component and gets a RoomPickerViewModel scoped to the activity, so fragments in
 * that activity share one view model. onViewCreated binds the layout to that view model and
 * observes its room types and error events. onResume and onPause attach and detach the view model
 * as the adapter's click listener, so clicks reach it only while the fragment is resumed.
 */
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
import dagger.internal.Preconditions
import com.torvino.littlehotelier.reservation.R
import app.databinding3.SettingsBinding as FragmentRoomTypePickerBinding
import di.AppComponentProvider
import app.ui.toast.ToastHelper

internal open class RoomTypePickerContentFragment : BaseFragment(R.layout.fragment_room_type_picker),
    ToastHost by ToastHelper() {

    /**
     * Set in onAttach before super.onAttach runs; because it is lateinit, reading it before then
     * throws.
     */
    internal lateinit var viewModel: RoomPickerViewModel

    internal val binding by viewBinding(FragmentRoomTypePickerBinding::bind)

    /**
     * Created with the fragment and kept when the view is recreated; onViewCreated attaches it to
     * each new RecyclerView.
     */
    private val roomTypeAdapter = ItemAdapter()

    override fun onAttach(context: Context) {
        val application = requireActivity().applicationContext
        // The application must implement AppComponentProvider, or attaching fails with
        // IllegalStateException.
        if (application is AppComponentProvider) {
            val appComponent = (application as AppComponentProvider).appComponent
            val fragmentActivity = requireActivity()
            // Null checks on the values handed out by the app component
            val coroutineContextProvider = appComponent.coroutineContextProvider
            Preconditions.checkNotNullFromComponent(coroutineContextProvider)
            val analyticsClient = appComponent.eventListener
            Preconditions.checkNotNullFromComponent(analyticsClient)
            val draftReservationRepository = appComponent.reservationPager
            Preconditions.checkNotNullFromComponent(draftReservationRepository)
            val appContext = appComponent.context
            Preconditions.checkNotNullFromComponent(appContext)
            // Keyed by the activity, so the factory runs only when that activity has no
            // RoomPickerViewModel yet; later attaches reuse the stored one.
            val pickerViewModel = ViewModelProvider(
                fragmentActivity,
                RoomTypePickerViewModelFactory(
                    coroutineContextProvider = coroutineContextProvider,
                    analyticsClient = analyticsClient,
                    draftReservationRepository = draftReservationRepository,
                    context = appContext
                )
            )[RoomPickerViewModel::class.java]
            Preconditions.checkNotNullFromProvides(pickerViewModel)
            viewModel = pickerViewModel
        } else {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that no item clicks are delivered to the view model while the fragment is
        // paused.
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
        binding.rvList.adapter = roomTypeAdapter
        viewModel.errorMessages.observeEvent(viewLifecycleOwner) {
            requireActivity().showToast(
                resources.getString(R.string.error),
                it,
                MessageType.Error
            )
        }
        // Each emission is diffed into the adapter. A non-empty list then fades in the list and
        // divider, and an empty list fades in the container instead.
        viewModel.roomTypes.observe(viewLifecycleOwner) {
            roomTypeAdapter.applyDiff(it)
            binding.rvList.animateAlpha(!it.isEmpty(), 500)
            binding.divider.animateAlpha(!it.isEmpty(), 500)
            binding.container.animateAlpha(it.isEmpty(), 500)
        }
    }
}
