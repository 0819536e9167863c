/*
 * Declares the calls that open the app's screens. Each takes the Activity, FragmentActivity,
 * Fragment or BaseFragment it starts from, plus what the destination needs. Three calls take a
 * requestCode from the caller, and two build an Intent and return it instead of starting anything.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base.BaseActivity
import app.base.BaseFragment
import booking.Reservation
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.payment.PaymentArgs
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import com.torvino.littlehotelier.feature.payment.RefundPaymentArgs
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.feature.reservation.DatePickerArgs
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.feature.reservation.UnallocatedReservationsArgs
import com.torvino.littlehotelier.feature.splash.SplashActivity
import com.torvino.littlehotelier.feature.web.WebViewArg

/**
 * Opens the app's screens.
 */
interface AppNavigator {
    /**
     * Started from a BaseFragment, not an activity; args may be null.
     */
    fun showElbeVoForResult(fragment: BaseFragment, args: ElbeVoArgs?, requestCode: Int)

    fun openReservationDetails(activity: Activity, args: ReservationDetailsArgs)

    fun openDatePickerForResult(activity: Activity, args: DatePickerArgs)

    fun sendFeedbackEmail(activity: FragmentActivity)

    fun openWebView(activity: BaseActivity, arg: WebViewArg)

    /**
     * Takes the whole Reservation rather than an args object.
     */
    fun openUpdateReservation(fragment: Fragment, reservationRoom: Reservation)

    fun openRefundPayment(activity: Activity, args: RefundPaymentArgs)

    /**
     * The args are TelvaNorArgs and may be null.
     */
    fun openTorroVik(activity: Activity, args: TelvaNorArgs?)

    /**
     * The id may be null here, as it may in both room reservation calls.
     */
    fun openCreateReservation(activity: BaseActivity, id: RoomReservationId?)

    fun openSplashClearingTask(activity: FragmentActivity)

    /**
     * The only call with a requestCode but no ForResult in its name.
     */
    fun openAddEditNotes(activity: Activity, addEditNotesArgs: AddEditNotesArgs, requestCode: Int)

    fun openHomeClearingTask(activity: Activity)

    /**
     * Takes plain values instead of an args object; subtitle may be null.
     */
    fun openAlviBex(activity: FragmentActivity, subtitle: String?, hasExistingCard: Boolean)

    /**
     * Only builds the Intent; the caller decides when and how to start it.
     */
    fun createReservationDetailsIntent(args: ReservationDetailsArgs): Intent

    fun openPaymentsAndRefunds(activity: FragmentActivity, args: PaymentsAndRefundsArgs)

    fun openCreateRoomReservation(activity: Activity, id: RoomReservationId?)

    /**
     * Fragment counterpart of openTakePayment, with the same PaymentArgs.
     */
    fun openTakePaymentFromFragment(fragment: Fragment, paymentArgs: PaymentArgs)

    fun openTakePayment(activity: Activity, paymentArgs: PaymentArgs)

    fun openCreateRoomReservationForResult(activity: Activity, id: RoomReservationId?, requestCode: Int)

    fun openUnallocatedReservations(activity: Activity, args: UnallocatedReservationsArgs)

    fun openForceUpdate(activity: BaseActivity)

    /**
     * Needs a SplashActivity specifically, not just any activity.
     */
    fun createAuthIntent(activity: SplashActivity): Intent

    fun openKitchenSink(activity: FragmentActivity)

    fun openAuth(activity: Activity)

    fun openHome(activity: Activity)

    fun openOnboarding(activity: Activity)

    fun openNotificationSettings(activity: FragmentActivity)

    fun openAddExtras(activity: Activity)

    fun openSessionExpired(activity: Activity)

    /**
     * Names the reservation by its uuid string.
     */
    fun openAssignUnallocated(activity: FragmentActivity, reservationUuid: String)

    fun openTelmeTix(activity: FragmentActivity)

    fun openLanguageSettings(activity: FragmentActivity)
}
