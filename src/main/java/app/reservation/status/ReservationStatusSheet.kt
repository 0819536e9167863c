/*
 * Shows a bottom sheet for changing the status of one reservation, whose id comes from the
 * fragment arguments. onAttach builds a view model through a factory fed by the application's
 * component, keyed by that id within the activity. onViewCreated then wires the four status rows
 * to click listeners and subscribes to three view model streams. Status events choose which rows
 * are visible from today's date and the current status, update results swap a row's icon for a
 * progress bar and lock the sheet until the change ends, and messages appear as toasts. The sheet
 * dismisses itself when an update finishes or when it is dragged hidden.
 */
package app.reservation.status

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.databinding3.LoadingStatesBinding
import app.navigation.AppNavigator
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastHost
import app.reservation.model.Reservation
import app.ui.helpers.setViewVisible
import app.ui.util.observeEvent
import app.util.date.startOfDay
import app.util.date.toCalendar
import dagger.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvino.littlehotelier.R
import di.AppComponentProvider
import app.ui.toast.ToastHelper
import androidx.core.content.ContextCompat
import logging.Logger

class ReservationStatusSheet : BottomSheetDialogFragment(), ToastHost {

    companion object {
        /**
         * Applied in onStart; together with the automatic peek height set in onViewCreated, the
         * sheet opens collapsed at the height the behavior computes.
         */
        private const val DEFAULT_STATE = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Not private because the listener classes, such as CancelConfirmListener below, reach it
     * through the fragment; it is set in onAttach, before any view callback runs.
     */
    lateinit var viewModel: ReservationStatusViewModel
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: LoadingStatesBinding
    private lateinit var appSettings: AppNavigator

    private val toastHelper: ToastHelper = ToastHelper()

    /**
     * Get the nav-bar colour
     */
    private val navBarColor: Int by lazy {
        // Evaluated once, on first read, so requireContext() runs only after attach; the only read
        // is at the end of onViewCreated.
        ContextCompat.getColor(
            requireContext(),
            R.color.bg_primary
        )
    }

    private val behavior: BottomSheetBehavior<FrameLayout>
        get() {
            // Read from the dialog each time rather than cached, and the cast expects a
            // BottomSheetDialog, so it only works while the dialog exists, as in onViewCreated and
            // onStart.
            return (dialog as BottomSheetDialog).behavior
        }

    override fun onAttach(context: Context) {
        val activity = requireActivity()
        val appContext = activity.applicationContext
        // The application object must implement AppComponentProvider, otherwise attaching fails
        // with IllegalStateException.
        val appProvider = appContext as? AppComponentProvider
            ?: throw IllegalStateException(
                "Provide the application context which implement AppComponentProvider"
            )

        val appComponent = appProvider.appComponent
        val args = arguments

        // The id is stored as a Serializable under RESERVATION_ID; a missing argument and a value
        // that is not a String both become null and make requireNotNull throw.
        val reservationId = args?.getSerializable(
            "RESERVATION_ID"
        ) as? String

        requireNotNull(reservationId) {
            "Reservation id is missing"
        }

        val reservationArguments = ReservationArguments(activity, reservationId)

        // Each checkNotNullFromComponent call throws at once if the component returns null, so no
        // null reaches the factory.
        appSettings = Preconditions.checkNotNullFromComponent(appComponent.appNavigator)

        val factory = ReservationViewModelFactory(
            context = Preconditions.checkNotNullFromComponent(appComponent.context),
            analyticsClient = Preconditions.checkNotNullFromComponent(appComponent.eventListener),
            contextProvider = Preconditions.checkNotNullFromComponent(appComponent.coroutineContextProvider),
            reservationRepository = Preconditions.checkNotNullFromComponent(appComponent.reservationRepository),
            timeRepository = Preconditions.checkNotNullFromComponent(appComponent.timeRepository),
            arguments = reservationArguments
        )

        // Scoped to the activity and keyed by the reservation id, so a sheet opened again for the
        // same reservation in the same activity gets the same view model, while another
        // reservation gets its own.
        viewModel = Preconditions.checkNotNullFromProvides(
            ViewModelProvider(activity, factory)[reservationArguments.reservationId, ReservationStatusViewModel::class.java]
        )

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding2 = LoadingStatesBinding.inflate(
            layoutInflater,
            container,
            false
        )
        binding = binding2
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Reset on every start, so a sheet that comes back after being stopped opens collapsed
        // again.
        behavior.state = DEFAULT_STATE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO

        binding.ivReservationStatusClose.setOnClickListener(BottomSheetDismissListener(this))
        binding.containerConfirmed.setOnClickListener(ConfirmClickListener(this))
        binding.containerCheckedIn.setOnClickListener(CheckInClickListener(this))
        binding.containerCheckedOut.setOnClickListener(CheckOutClickListener(this))
        binding.containerCancel.setOnClickListener(CancelClickListener(this))

        // Dragging the sheet fully down only hides it, so the hidden state is turned into a
        // dismiss here.
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) = Unit
        })

        // progress.first is the status being applied and progress.second says whether the update
        // is still running; any status outside the four rows falls back to the confirmed row's
        // views.
        viewModel.updateResults.observeEvent(viewLifecycleOwner) { progress: Pair<Reservation.Status, Boolean> ->
            val statusIcon = when (progress.first) {
                Reservation.Status.CONFIRMED -> binding.ivConfirmed
                Reservation.Status.CHECKED_OUT -> binding.ivCheckedOut
                Reservation.Status.CHECKED_IN -> binding.ivCheckedIn
                Reservation.Status.CANCELLED -> binding.ivCancel
                else -> binding.ivConfirmed
            }

            val progressBar = when (progress.first) {
                Reservation.Status.CONFIRMED -> binding.progressConfirmed
                Reservation.Status.CHECKED_OUT -> binding.progressCheckedOut
                Reservation.Status.CHECKED_IN -> binding.progressCheckedIn
                Reservation.Status.CANCELLED -> binding.progressCancel
                else -> binding.progressConfirmed
            }

            // While running, the sheet cannot be cancelled and the overlay withholds touches from
            // the rows, so a second change cannot start; for example (CHECKED_IN, true) hides
            // ivCheckedIn and shows progressCheckedIn.
            if (progress.second) {
                // updating
                isCancelable = false

                statusIcon.setViewVisible(!progress.second)
                progressBar.setViewVisible(progress.second)

                binding.overlay.setWithholdTouchEventsFromChildren(true)
            } else {
                // On completion the same row gets its icon back and loses its spinner before the
                // sheet dismisses itself.
                isCancelable = true

                binding.overlay.setWithholdTouchEventsFromChildren(false)

                statusIcon.setViewVisible(!progress.second)

                progressBar.setViewVisible(progress.second)

                dismiss()
            }
        }

        viewModel.messages.observeEvent(viewLifecycleOwner) {
            // The show extension is defined on ToastHelper, so with() brings it into scope for the
            // activity receiver.
            with(toastHelper) {
                requireActivity().show(it)
            }
        }

        viewModel.statusEvents.observe(viewLifecycleOwner) { statusEvent ->
            val reservation = statusEvent.reservation

            val currentStatus = reservation.status
            val today = statusEvent.today.toCalendar()

            // Branches are tried in order and only the first match sets rows, so a day passing
            // both the check-out test and the stay test gets the check-out lists. A status with no
            // case in the matching branch, or a date matching no branch, leaves the rows as they
            // were. Example: check-in Friday, today Wednesday, status CONFIRMED; the start of
            // Wednesday is before check-in, so only Cancel is shown.
            when {
                // The comparison uses the start of today, not the current moment.
                today.startOfDay().time.before(reservation.checkInDate) -> {
                    Logger.log("before check in: $currentStatus")
                    // before check-in
                    when (currentStatus) {
                        Reservation.Status.CONFIRMED -> {
                            // confirmed
                            setStatusButtonsToShow(listOf(Reservation.Status.CANCELLED))
                        }
                        else -> Unit
                    }
                }

                today.startOfDay().time.after(reservation.checkOutDate) || reservation.isCheckingOutOn(today) -> {
                    Logger.log("on/after check-out date: $currentStatus")
                    // on/after check-out date
                    when (currentStatus) {
                        Reservation.Status.CONFIRMED -> {
                            // confirmed
                            setStatusButtonsToShow(
                                listOf(
                                    Reservation.Status.CHECKED_IN,
                                    Reservation.Status.CHECKED_OUT,
                                    Reservation.Status.CANCELLED
                                )
                            )
                        }
                        Reservation.Status.CHECKED_IN -> {
                            // checked-in
                            setStatusButtonsToShow(
                                listOf(
                                    Reservation.Status.CONFIRMED,
                                    Reservation.Status.CHECKED_OUT
                                )
                            )
                        }
                        Reservation.Status.CHECKED_OUT -> {
                            // checked-out
                            setStatusButtonsToShow(
                                listOf(
                                    Reservation.Status.CONFIRMED,
                                    Reservation.Status.CHECKED_IN
                                )
                            )
                        }
                        else -> Unit
                    }
                }

                // Only CONFIRMED and CHECKED_IN have options here; any other status keeps the rows
                // as they were.
                reservation.isStayingOn(today) || reservation.isCheckingInOn(today) -> {
                    Logger.log("on check-in date/during stay through: $currentStatus")
                    // on check-in date/during stay
                    when (currentStatus) {
                        Reservation.Status.CONFIRMED -> {
                            // confirmed
                            setStatusButtonsToShow(
                                listOf(
                                    Reservation.Status.CHECKED_IN,
                                    Reservation.Status.CANCELLED
                                )
                            )
                        }
                        Reservation.Status.CHECKED_IN -> {
                            // checked-in
                            setStatusButtonsToShow(listOf(Reservation.Status.CONFIRMED))
                        }
                        else -> Unit
                    }
                }
            }
        }

        dialog?.window?.navigationBarColor = navBarColor
    }

    /**
     * Each row is shown only if its status is in the list and hidden otherwise, so an empty list
     * hides all four; order and duplicates do not matter.
     */
    private fun setStatusButtonsToShow(statusOptions: List<Reservation.Status>) {
        Logger.log("setStatusButtonsToShow: $statusOptions")
        binding.containerConfirmed.setViewVisible(statusOptions.contains(Reservation.Status.CONFIRMED))
        binding.containerCheckedIn.setViewVisible(statusOptions.contains(Reservation.Status.CHECKED_IN))
        binding.containerCheckedOut.setViewVisible(statusOptions.contains(Reservation.Status.CHECKED_OUT))
        binding.containerCancel.setViewVisible(statusOptions.contains(Reservation.Status.CANCELLED))
    }

    /**
     * Implements ToastHost by forwarding to toastHelper; this@showToast names the activity
     * receiver, because inside with() a bare this would be the helper.
     */
    override fun Activity.showToast(
        title: String,
        content: String,
        toastEnum: MessageType,
        toastTypeEnum: MessageStyle,
        hasElevation: Boolean
    ) {
        with(toastHelper) {
            this@showToast.showToast(title, content, toastEnum, toastTypeEnum, hasElevation)
        }
    }

    /**
     * Holds the fragment rather than the view model, so viewModel is read at call time; invoking
     * it requests the change to CANCELLED.
     */
    class CancelConfirmListener(
        private val fragment: ReservationStatusSheet
    ) : Function0<Unit> {
        override fun invoke() {
            fragment.viewModel.changeStatus(Reservation.Status.CANCELLED)
        }
    }
}
