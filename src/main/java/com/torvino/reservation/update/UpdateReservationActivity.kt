/*
 * Shows a bottom sheet that compares a reservation's original room and dates with a requested
 * update, then finishes with RESULT_OK or RESULT_CANCELED. setupContent reads the Reservation from
 * the intent and creates the view model. onCreate reads that view model, so setupContent must have
 * assigned it before then. onCreate binds the layout and observes the view model's streams:
 * loading gates touch dispatch, reservation renders the comparison, screenState switches between
 * the update panel and the email panel, and saveEvent or cancelEvent close the panel with a
 * finisher. onBackPressed posts those same two events, depending on the current state.
 */
package com.torvino.reservation.update

import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.MotionEvent
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.payment.AnimatedPanel
import com.torvino.littlehotelier.reservation.R
import app.databinding3.ActivityUpdateReservationBinding
import app.util.date.DateFormat2
import app.util.date.format
import app.util.date.min
import di.AppComponentProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import app.ui.util.observeEvent
import app.ui.util.observeSignal
import app.ui.util.post
import app.ui.helpers.animateAlpha
import app.ui.helpers.setViewVisible
import booking.Reservation
import app.reservation.update.UpdateObserver
import app.reservation.model.buildGuestName
import reservation.update.viewmodel.CallbackObserver
import viewmodel.ErrorDismissListener
import reservation.update.viewmodel.LambdaObserver
import reservation.update.viewmodel.ReservationUpdateViewModelFactory
import reservation.update.viewmodel.UpdateReservationArgs
import reservation.update.viewmodel.UpdateReservationViewModel
import java.util.Date

class UpdateReservationActivity : BaseActivity() {
    /**
     * Injects the dependencies and creates the view model for the reservation
     * passed in the launching intent.
     */
    override fun setupContent() {
        val app = applicationContext
        // The dependency graph comes only from the application object, so an application class
        // that lacks AppComponentProvider fails here with IllegalStateException.
        if(app !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider");
        }
        val component = app.appComponent
        // A missing "RESERVATION" extra, or one that is not a Reservation, falls through the safe
        // cast to IllegalArgumentException, so the screen never runs without data.
        val reservation = intent.extras
            ?.getSerializable("RESERVATION") as? Reservation
            ?: throw IllegalArgumentException("Reservation is missing");
        val args = UpdateReservationArgs(this, reservation)
        // Fills fields inherited from BaseActivity from the same component that supplies the view
        // model's repositories.
        appNavigator = component.appNavigator
        activityLauncher = component.activityAnimations
        currentScreenHookProvider = component.activityNavigator
        languageRepository = component.languageRepository
        darkModePreferencesRepository = component.darkModePreferencesRepository

        val viewModelFactory = ReservationUpdateViewModelFactory(
            context = component.context,
            analytics = component.eventListener,
            coroutineContextProvider = component.coroutineContextProvider,
            reservationRepository = component.reservationRepository,
            timeRepository = component.timeRepository,
            args = args
        )

        // The reservation's toString() is the key, so each distinct reservation gets its own
        // UpdateReservationViewModel in the store, and the same reservation reuses its instance
        // when the activity is recreated.
        viewModel = ViewModelProvider(args.fragmentActivity, viewModelFactory)
            .get(args.argumentReservation.toString(), UpdateReservationViewModel::class.java)
    }

    override fun onStart() {
        // Assigned before super.onStart() so the close icon is already set when the base onStart
        // runs.
        navigationIconRes = com.torvino.littlehotelier.R.drawable.ic_close
        super.onStart()
    }

    /**
     * Starts true, so every touch is swallowed until the loading observer first reports false.
     */
    private var touchBlocked = true

    /**
     * While the view model is loading, touch events are consumed without being dispatched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
      touchBlocked.not() || super.dispatchTouchEvent(ev)


    override fun onBackPressed() {
        // Back is ignored entirely while a request is loading.
        if(viewModel.loading.value == true) {
            return
        }
        // Idle and Dismissed cancel; Error posts saveEvent, which closes with
        // SuccessResultFinisher and so returns RESULT_OK. Saved or a null state does nothing.
        when(viewModel.screenState.value) {
            UpdateReservationViewModel.ScreenState.Idle,
            UpdateReservationViewModel.ScreenState.Dismissed -> viewModel.cancelEvent.post()
            UpdateReservationViewModel. ScreenState.Error ->  viewModel.saveEvent.post()
            else -> Unit
        }
    }


    /**
     * Assigned in setupContent; binding and bottomSheetAnimationHelper are assigned in onCreate.
     */
    lateinit var viewModel: UpdateReservationViewModel
    lateinit var binding: ActivityUpdateReservationBinding
    lateinit var bottomSheetAnimationHelper: AnimatedPanel

    /**
     * Inflate your data binding layout and assign the view to a class member
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpdateReservationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = ""
        binding.viewModel = viewModel

        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this

       bottomSheetAnimationHelper = AnimatedPanel(binding.contentLayout, binding.bgLayout)
        // The second argument is true only on first creation and false after a restore from saved
        // state.
        bottomSheetAnimationHelper.show(this, savedInstanceState == null)

        viewModel.loading.observe(this, UpdateObserver(1) {
            //touches are only dispatched while not loading
            touchBlocked = !(it as Boolean)
        })

        viewModel.reservation.observe(this, LambdaObserver {
            it as UpdateReservationViewModel.Data
            val upgradedReservation = it.updatedReservation

            // The guest of the updated reservation supplies the new room type, room number and
            // dates compared below.
            val updatedRoom = upgradedReservation.guest
            val initialRoom = it.findMatchingRoom()
            val originalReservation = it.initialReservation

            //if the initial room data was not found, do nothing and return. we can't update without full display data
            if(originalReservation == null || initialRoom == null) {
                return@LambdaObserver
            }


            //top section
            val emailText = viewModel.resources.getString(
                R.string.update_reservation_email_description,
                originalReservation.buildGuestName()
            )
            binding.descriptionTxt.text = emailText

            // The keep-fee option is shown only when the room type name changes; a change of room
            // number alone does not show it.
            val roomWillChange = initialRoom.roomTypeName != updatedRoom.roomTypeName

            binding.layoutKeepFee.setViewVisible(roomWillChange)

            //room number layout
            //generate string and strike through the parts that will change
            run {
                val initialRooomNumber = initialRoom.roomNumber
                val initialTypeEquals = initialRoom.roomTypeName == updatedRoom.roomTypeName

                val newRoomNumberEquals = initialRooomNumber == updatedRoom.roomNumber

                // A null room number is concatenated as the text "null", and no number span is
                // applied for it.
                val originalRoomName =
                    initialRoom.roomTypeName + " - " + initialRooomNumber
                val spannedInitialRoomString = SpannableString(originalRoomName)
                if (!initialTypeEquals) {
                    val indexOfInitialType = originalRoomName.indexOf(initialRoom.roomTypeName)
                    spannedInitialRoomString.setSpan(
                        StrikethroughSpan(),
                        indexOfInitialType,
                        indexOfInitialType + initialRoom.roomTypeName.length,
                        0
                    )
                }

                // Example: "Deluxe - 12" updated to number 14 keeps the type unstruck and strikes
                // "12" at 9..11. lastIndexOf is used so that in "Suite 2 - 2" the trailing number
                // at index 10 is struck, not the digit inside the type name.
                if (!newRoomNumberEquals) {
                    val indexOfNewRoomNumber = initialRooomNumber?.let { originalRoomName.lastIndexOf(it) }
                    // The number is always present in a string built from it, so only a null
                    // number skips the span here.
                    if(indexOfNewRoomNumber != null) {
                        spannedInitialRoomString.setSpan(
                            StrikethroughSpan(),
                            indexOfNewRoomNumber,
                            indexOfNewRoomNumber + (initialRooomNumber.length),
                            0
                        )
                    }
                }

                binding.originalRoomTxt.text = spannedInitialRoomString

            }

            //date display
            run {
                val initialCheckInDate = initialRoom.checkInDate
                val initialCheckOutDate = initialRoom.checkOutDate
                // Each original date is struck through whole when it differs from the updated
                // date.
                binding.originalCheckInTxt.text = formatStruckDate(initialCheckInDate, upgradedReservation.checkInDate)
                binding.originalCheckOutTxt.text = formatStruckDate(
                    date1 = initialCheckOutDate,
                    date2 = upgradedReservation.checkOutDate
                )
            }

            //middle section
            binding.roomChangeNewRoomTxt.text = "${updatedRoom.roomTypeName} - ${updatedRoom.roomNumber}"


            val checkinString = upgradedReservation.checkInDate.format(DateFormat2.D_MMM_YYYY)
            val checkoutString = upgradedReservation.checkOutDate.format(DateFormat2.D_MMM_YYYY)

            // The new dates are shown plain, with no strike.
            binding.newCheckInTxt.text = checkinString.toString()
            binding.newCheckOutTxt.text = checkoutString.toString()

            //warning section
            val numberOfRooms = originalReservation.rooms.size - 1
            // The count excludes the room being edited: 3 rooms give 2, which shows the warning
            // with the plural for 2; a single room gives 0 and hides it.
            binding.layoutUpdateReservationWarning.setViewVisible(numberOfRooms > 0)

            //show warning text for the other rooms of the reservation
            binding.warningTxt.text = viewModel.resources.getQuantityString(
                R.plurals.update_reservation_multiple_rooms_warning,
                numberOfRooms,
                numberOfRooms
            )

            //timewarning, check if the min of today or check in is checkin
            val inThePast = min(upgradedReservation.checkInDate, it.today) == upgradedReservation.checkInDate
            // The check-in date equal to today also counts, because min then returns a value equal
            // to the check-in date.
            binding.layoutPastDatesWarning.setViewVisible(inThePast)

        })

        viewModel.errorMessage.observeEvent(this) {
            // Each error event is shown once as a long toast.
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }

        viewModel.screenState.observe(this, CallbackObserver {
            it as UpdateReservationViewModel.ScreenState
           when(it) {
               // Every Idle emission, including a return from another state, reopens the sheet and
               // hides both progress bars.
               UpdateReservationViewModel.ScreenState.Idle -> {
                   binding.toolbarTitle.text = viewModel.resources.getString(R.string.calendar_update_reservation_title)
                   binding.layoutUpdate.animateAlpha(true)
                   binding.layoutEmail.animateAlpha(false)
                   binding.actionTxt.text = viewModel.resources.getString(R.string.update_reservation_confirm_changes)
                   binding.progressBarUpdateReservation.animateAlpha(false)
                   bottomSheetAnimationHelper.open(this)
               }
               // Saved keeps the update panel visible but swaps the button text and shows its
               // progress bar.
               UpdateReservationViewModel.ScreenState.Saved -> {
                   binding.toolbarTitle.text = viewModel.resources.getString(R.string.calendar_update_reservation_title)
                   binding.layoutUpdate.animateAlpha(true)
                   binding.layoutEmail.animateAlpha(false)
                   binding.actionTxt.text = viewModel.resources.getString(R.string.update_reservation_btn_updating)
                   binding.progressBarUpdateReservation.animateAlpha(true)
               }
               // Error and Dismissed both hide the toolbar and update panel for the email panel;
               // only the button text and the email progress bar differ.
               UpdateReservationViewModel.ScreenState.Error -> {
                   binding.toolbarTitle.text = null
                   binding.toolbar.animateAlpha(false)
                   binding.layoutUpdate.animateAlpha(false)
                   binding.layoutEmail.animateAlpha(true)

                   binding.emailActionTxt.text = viewModel.resources.getString(R.string.update_reservation_email_send_button)
                   binding.progressBarSendEmail.animateAlpha(false)
               }
               UpdateReservationViewModel.ScreenState.Dismissed -> {
                   binding.toolbarTitle.text = null
                   binding.toolbar.animateAlpha(false)
                   binding.layoutUpdate.animateAlpha(false)
                   binding.layoutEmail.animateAlpha(true)
                   binding.emailActionTxt.text = viewModel.resources.getString(R.string.update_reservation_email_sending_button)
                   binding.progressBarSendEmail.animateAlpha(true)
               }
           }
        })

        viewModel.saveEvent.observeSignal(this) {
            // The finisher passed to close sets RESULT_OK and finishes the activity.
            bottomSheetAnimationHelper.close(this, SuccessResultFinisher(this))
        }
        viewModel.cancelEvent.observeSignal(this) {
            // The same close runs with the cancel finisher, which sets RESULT_CANCELED.
            bottomSheetAnimationHelper.close(this, CancelResultFinisher(this))
        }

        viewModel.infoMessage.observeEvent(this) {
            // Info messages appear in a dialog whose OK button uses ErrorDismissListener.
            DialogBuilder(this)
                    .setTitle(R.string.update_reservation_error_title)
                    .setMessage(it)
                    .setPositiveButton(R.string.update_reservation_error_button_ok, ErrorDismissListener())
                    .show()
        }
    }

    /**
     * Formats date1 as D_MMM_YYYY and strikes the whole text when date2 differs. Date equality
     * compares exact milliseconds, so the same day at another time still counts as changed.
     */
    private fun formatStruckDate(
        date1: Date, date2: Date
    ): SpannableString {
        val datesAreTheSame = date1 == date2
        val formattedString = date1.format(DateFormat2.D_MMM_YYYY)
        val spannedString = SpannableString(formattedString)
        if(datesAreTheSame.not()) {
            spannedString.setSpan(StrikethroughSpan(), 0, spannedString.length, 0)
        }
        return spannedString
    }
}
