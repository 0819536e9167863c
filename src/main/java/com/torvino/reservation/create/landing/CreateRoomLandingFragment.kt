/*
 * Gets a RatePickerStepViewModel scoped to the host activity, built from the application's
 * component and a reservation id the host supplies, and turns the view model's step events into
 * calls on the host's Listener. onAttach must run first: it fails fast when the application or
 * host cannot provide what the view model needs, and it stores the host as navigator.
 * onViewCreated then observes step for as long as the view exists and maps each of four events to
 * one navigation call.
 */
package com.torvino.reservation.create.landing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import app.databinding3.PlaceholderBinding2 as FragmentCreateRoomLandingBinding
import di.AppComponentProvider
import app.ui.util.observeEvent as observeValue
import app.ui.util.viewBinding as safeBinding
import reservation.navigation.RatePickerStepViewModel
import reservation.navigation.ReservationNavigation
import reservation.navigation.ReservationStepViewModelFactory

class CreateRoomLandingFragment : BaseFragment(R.layout.fragment_create_room_landing) {
    lateinit var viewModel: RatePickerStepViewModel

    private var navigator: Listener? = null

    private val binding: FragmentCreateRoomLandingBinding by safeBinding(FragmentCreateRoomLandingBinding::bind)

    override fun onAttach(context: Context) {
        // The application context must implement AppComponentProvider, or attaching throws
        // IllegalStateException before anything else is set up.
        val appComponentProvider = requireActivity().applicationContext
        if (appComponentProvider !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = appComponentProvider.appComponent
        val hostActivity = requireActivity()
        // A host that is not a Listener, or whose getReservationId returns null, yields null here,
        // so requireNotNull throws IllegalArgumentException with "Reservation id not found".
        val reservationId = requireNotNull((context as? Listener)?.getReservationId()) { "Reservation id not found" }

        // Because the activity is the store owner, every fragment on the same host that asks for
        // RatePickerStepViewModel gets the same instance.
        viewModel =
            ViewModelProvider(
                hostActivity,
                ReservationStepViewModelFactory(
                    appComponent.coroutineContextProvider,
                    appComponent.reservationPager,
                    ReservationNavigation(hostActivity, reservationId)
                )
            ).get(RatePickerStepViewModel::class.java)

        super.onAttach(context)

        try {
            navigator = context as Listener
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure your parent activity implements ${Listener::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets data-binding expressions in the layout observe LiveData only while the view is
        // alive.
        binding.lifecycleOwner = viewLifecycleOwner

        // Tied to viewLifecycleOwner, so no events reach a destroyed view; navigator calls are
        // null-safe, and any event outside the four listed falls to the empty branch and is
        // ignored.
        viewModel.step.observeValue(viewLifecycleOwner) {
            when (it) {
                RatePickerStepViewModel.NavigationEvent.CALENDAR_PICKER -> {
                    navigator?.openCalendarPicker()
                }

                RatePickerStepViewModel.NavigationEvent.ROOM_TYPE_PICKER -> {
                    navigator?.openRoomTypePicker()
                }

                RatePickerStepViewModel.NavigationEvent.RATE_PICKER -> {
                    navigator?.openRatePicker()
                }

                RatePickerStepViewModel.NavigationEvent.FORMS -> {
                    navigator?.openForms()
                }

                else -> {}
            }
        }
    }

    /**
     * Contract the host activity must implement; a null reservation id makes onAttach fail.
     */
    interface Listener {
        fun getReservationId(): RoomReservationId?
        fun openRoomTypePicker()
        fun openForms()
        fun openCalendarPicker()
        fun openRatePicker()
    }
}
