/*
 * Shows a reservation's rate and occupancy items in a list and passes taps, the Next menu action
 * and lifecycle changes to a RoomRatesViewModel. onAttach builds the view model from the
 * application's component and the navigation args, and requires the host activity to implement
 * Listener. onViewCreated then wires the adapter and toolbar and observes the view model's
 * streams. From then on the view model drives the screen: item lists go to the adapter, errors
 * become toasts, its event calls the listener, and a save flag swaps the menu items for a progress
 * view.
 */
package com.torvino.reservation.ratespicker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.torvino.littlehotelier.reservation.R
import app.databinding3.ProgressListBinding as FragmentReservationsRatesPickerBinding
import di.AppComponentProvider
import app.ui.toast.ToastHelper
import app.ui.helpers.setViewVisible
import app.keyboard.KeyboardUtils
import app.list.ItemAdapter
import app.navigation.AppNavigator
import app.reservation.rate.RatesPickerDependencies
import app.reservation.rate.RatesPickerViewModelFactory
import app.reservation.rate.ReservationRatesPickerFragmentArgs
import app.reservation.rate.RoomRatesViewModel
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastHost
import app.ui.util.observeEvent as observeValue
import app.ui.util.observeSignal as observeEvent
import app.ui.util.viewBinding

class ReservationRatesPickerFragment :
    BaseFragment(R.layout.fragment_reservations_rates_picker), ToastHost {

    private val toastHelper = ToastHelper()

    var listener: Listener? = null

    private lateinit var viewModel: RoomRatesViewModel
    private lateinit var appNavigator: AppNavigator

    private val binding: FragmentReservationsRatesPickerBinding by viewBinding(FragmentReservationsRatesPickerBinding::bind)

    private val args by navArgs<ReservationRatesPickerFragmentArgs>()

    private val adapter = ItemAdapter()

    private var menu: Menu? = null

    /**
     * Throws when the application does not implement AppComponentProvider or the attaching context
     * is not a Listener, so a misconfigured host fails at attach time.
     */
    override fun onAttach(context: Context) {
        val applicationContext = requireActivity().applicationContext
        if (applicationContext is AppComponentProvider) {
            val appComponent = applicationContext.appComponent
            val dependencies = RatesPickerDependencies(requireActivity(), args.details)

            // Scoped to the activity, so an existing RoomRatesViewModel is reused when this
            // fragment is recreated, and the factory runs only when none exists yet.
            viewModel = ViewModelProvider(
                dependencies.fragmentActivity,
                RatesPickerViewModelFactory(
                    appComponent.context,
                    dependencies,
                    appComponent.coroutineContextProvider,
                    appComponent.eventListener,
                    appComponent.reservationPager,
                    appComponent.propertyRepository,
                    appComponent.reservationRepository
                )
            ).get(RoomRatesViewModel::class.java)

            appNavigator = appComponent.appNavigator
        } else throw IllegalStateException("Provide the application context which implement AppComponentProvider")

        super.onAttach(context)

        try {
            // The cast failure is rethrown with a message naming the required interface.
            listener = context as Listener
        } catch (classCastException: ClassCastException) {
            throw ClassCastException("Please ensure your parent activity implements ${Listener::class.java.simpleName}")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_rates_picker, menu)
        // Kept so the showSaveLiveData observer can toggle the items; updates that arrive before
        // the menu exists leave the menu unchanged.
        this.menu = menu
        styleMenuItemTitle(menu.getItem(0), false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Next is handed to the view model, and the host hears about completion only through the
     * eventLiveData observer below.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_next -> {
            viewModel.onNextClicked()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Hides any open keyboard when the screen loses focus.
        activity?.let { activity ->
            KeyboardUtils.hideKeyboard(activity.window.decorView)
        }

        // Cleared here and set again in onResume, so item taps reach the view model only while the
        // fragment is resumed.
        adapter.onItemClickListener = null
    }

    override fun onResume() {
        super.onResume()

        adapter.onItemClickListener = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            executePendingBindings()
            lifecycleOwner = viewLifecycleOwner
            recycleView.adapter = adapter
            // Requesting the menu here means onCreateOptionsMenu, and so the menu field, comes
            // after the observers are registered.
            setHasOptionsMenu(true)

            (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
            (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

            viewModel.ratesItemsLiveData.observe(viewLifecycleOwner, Observer {
                // The first delivery fills the adapter with setItems and later ones go through
                // applyDiff; if an empty list arrives, itemCount stays 0 and the next delivery
                // also uses setItems.
                if (adapter.itemCount == 0) {
                    adapter.setItems(it)
                } else {
                    adapter.applyDiff(it)
                }
            })

            viewModel.errorMessageLiveData.observeValue(viewLifecycleOwner) {
                requireActivity().showToast(resources.getString(R.string.error), it, MessageType.Error)
            }

            viewModel.rateSelectionLiveData.observeValue(viewLifecycleOwner) {
            }

            viewModel.eventLiveData.observeEvent(viewLifecycleOwner) {
                listener?.onRatesPicked()
            }

            // When isEnabled is true, the menu items are hidden and progress is shown; when it is
            // false, the menu items are shown and progress is hidden.
            viewModel.showSaveLiveData.observe(viewLifecycleOwner) { isEnabled ->
                menu?.let { setMenuItemsVisible(it, !isEnabled) }
                binding.progress.setViewVisible(isEnabled)
            }

            viewModel.occupancyFullLiveData.observe(viewLifecycleOwner) { maxOccupantReached ->
                if (maxOccupantReached) {
                    // Brings the last row into view once the occupancy limit is reached.
                    binding.recycleView.smoothScrollToPosition(adapter.itemCount - 1)
                }
            }
        }
    }

    override fun Activity.showToast(title: String, content: String, toastEnum: MessageType, toastTypeEnum: MessageStyle, animate: Boolean) {
        // Runs ToastHelper's own showToast extension on this activity inside its scope.
        with(toastHelper) { showToast(title, content, toastEnum, toastTypeEnum, animate) }
    }

    /**
     * Implemented by the host activity and called each time the view model's event stream fires.
     */
    interface Listener {
        fun onRatesPicked()
    }
}
