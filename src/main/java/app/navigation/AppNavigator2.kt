/*
 * Opens the app's screens by building explicit intents that name each target activity by class
 * name string, not by class reference. Each public method packs its arguments into a `Bundle`
 * under a fixed key. It then calls one of three private launchers, plain, activity for result or
 * fragment for result. Each launcher builds the intent through `createIntent`, starts it and then
 * asks `ActivityAnimations` for the transition, so animations are applied in one place. A few
 * paths do other work: the clear-task flows set their own fade animations, two methods return
 * intents without starting them, and the feedback email goes through a system chooser.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base.BaseActivity
import app.base.BaseFragment
import androidx.core.os.bundleOf
import com.torvino.littlehotelier.BuildConfig
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.payment.AlviBexArgs
import com.torvino.littlehotelier.feature.payment.PaymentArgs
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import com.torvino.littlehotelier.feature.payment.RefundPaymentArgs
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.feature.reservation.DatePickerArgs
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs
import com.torvino.littlehotelier.feature.reservation.UnallocatedReservationsArgs
import com.torvino.littlehotelier.feature.splash.SplashActivity
import com.torvino.littlehotelier.feature.web.WebViewArg
import cardform.CardSource
import booking.Reservation

/**
 * The `ActivityAnimations` instance is shared by every launch path in this class. It is the only
 * state the class holds.
 */
class AppNavigator2(private val activityLauncher: ActivityAnimations) :
    AppNavigator {

    /**
     * Starts first and overrides the transition second. Reversing the two steps would leave the
     * animation unapplied, because the override affects only the transition that was just
     * requested.
     */
    private fun launchActivity(activity: Activity, className: String, args: Bundle? = null) {
        val intent = createIntent(args, className)
        activity.startActivity(intent)
        activityLauncher.overrideTransition(activity, intent)
    }

    /**
     * Setting the package to `BuildConfig.APPLICATION_ID` makes the intent explicit and limited to
     * this app. A class name that does not exist in that package throws
     * `ActivityNotFoundException` when the intent is started. When `args` is null, the intent has
     * no extras.
     */
    private fun createIntent(args: Bundle?, className: String): Intent {
        val intent = Intent().apply {
            setClassName(BuildConfig.APPLICATION_ID, className)
            if (args != null) {
                putExtras(args)
            }
        }
        return intent
    }

    /**
     * The result is delivered to the fragment, not its activity, with the caller's request code.
     * The extra key must match the key the opened screen reads. A null `args` is still stored
     * under the key as a null value.
     */
    override fun showElbeVoForResult(
        fragment: BaseFragment,
        args: ElbeVoArgs?,
        requestCode: Int
    ) {
        launchFragmentForResult(
            fragment,
            "com.torvino.reservation.datepicker.ElbeVoActivity",
            requestCode,
            bundleOf("EXTRA_SINGLE_DATE_PICKER_ARGS" to args)
        )
    }

    override fun openReservationDetails(activity: Activity, args: ReservationDetailsArgs) {
        launchActivity(
            activity,
            "com.torvino.reservation.details.ReservationDetailsActivity",
            bundleOf("EXTRA_RESERVATION_DETAILS_ARGS" to args)
        )
    }

    /**
     * Uses a fixed request code, so the caller's `onActivityResult` must check for this exact
     * value.
     */
    override fun openDatePickerForResult(activity: Activity, args: DatePickerArgs) {
        launchActivityForResult(
            activity,
            "com.torvino.reservation.datepicker.DatePickerActivity",
            5004,
            bundleOf("EXTRA_DATE_PICKER_ARGS" to args)
        )
    }

    /**
     * Builds a prefilled email and lets the user pick the app that sends it. The version string is
     * formatted into the `app_version` resource, and that string is formatted into the subject.
     */
    override fun sendFeedbackEmail(activity: FragmentActivity) {
        val appVersion = activity.getString(R.string.app_version, BuildConfig.VERSION_NAME)
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val brand = Build.BRAND
        // The five leading newlines leave blank space for the user to type above the separator and
        // device info. The device line avoids printing the manufacturer twice. For example,
        // manufacturer "motorola" and model "motorola edge" give "Motorola edge". Manufacturer
        // "samsung", brand "samsung" and model "SM-G991B" give "Samsung samsung SM-G991B". The
        // `startsWith` check is case sensitive.
        val body = StringBuffer()
            .append(NEW_LINE)
            .append(NEW_LINE)
            .append(NEW_LINE)
            .append(NEW_LINE)
            .append(NEW_LINE)
            .append("-----")
            .append(NEW_LINE)
            .append("Your device info:")
            .append(NEW_LINE)
            .append("Android ${Build.VERSION.RELEASE} ")
            .append(NEW_LINE)
            .append(
                if (model.startsWith(manufacturer)) model.capitalize()
                else "${manufacturer.capitalize()} $brand $model"
            )
            .append(NEW_LINE)
        // The subject is reused as the chooser title below.
        val subject = activity.getString(R.string.feedback_subject, appVersion)
        val emailIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The `message/rfc822` type narrows the handlers to apps that accept email messages.
            // `EXTRA_EMAIL` must be an array, even for one address.
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.feedback_email)))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body.toString())
        }
        // Wrapping the intent in a chooser shows the picker every time instead of reusing a
        // default app. No custom transition is applied on this path.
        val chooser = Intent.createChooser(emailIntent, subject)
        activity.startActivity(chooser)
    }

    /**
     * Same order as `launchActivity`, but the result comes back to `onActivityResult` with
     * `requestCode`.
     */
    private fun launchActivityForResult(
        activity: Activity,
        className: String,
        requestCode: Int,
        args: Bundle? = null
    ) {
        val intent = createIntent(args, className)
        activity.startActivityForResult(intent, requestCode)
        activityLauncher.overrideTransition(activity, intent)
    }

    /**
     * The result goes to the fragment's `onActivityResult`. The animation is applied through the
     * hosting activity, because only an activity can override its pending transition.
     * `requireActivity` throws if the fragment is not attached.
     */
    private fun launchFragmentForResult(
        fragment: BaseFragment,
        className: String,
        requestCode: Int,
        args: Bundle? = null
    ) {
        val intent = createIntent(args, className)
        fragment.startActivityForResult(intent, requestCode)
        activityLauncher.overrideTransition(fragment.requireActivity(), intent)
    }

    /**
     * Uses a fixed request code and the `webview.arg` key, so both must stay in step with the
     * receiving side.
     */
    override fun openWebView(activity: BaseActivity, arg: WebViewArg) {
        launchActivityForResult(
            activity,
            "com.torvino.littlehotelier.feature.web.WebviewActivity",
            1241,
            bundleOf("webview.arg" to arg)
        )
    }

    /**
     * The fragment must be a `BaseFragment`, or the cast throws `ClassCastException`. The
     * reservation travels as a `Serializable` under `RESERVATION`.
     */
    override fun openUpdateReservation(fragment: Fragment, reservationRoom: Reservation) {
        launchFragmentForResult(
            fragment as BaseFragment,
            "com.torvino.reservation.update.UpdateReservationActivity",
            2342,
            Bundle().apply { putSerializable("RESERVATION", reservationRoom) }
        )
    }

    /**
     * Uses a fixed request code, with the arguments stored as a `Serializable`.
     */
    override fun openRefundPayment(activity: Activity, args: RefundPaymentArgs) {
        launchActivityForResult(
            activity,
            "com.torvino.payments.refundpayment.RefundPaymentActivity",
            4001,
            Bundle().apply { putSerializable("EXTRA_REFUND_PAYMENT_ARGS", args) }
        )
    }

    override fun openTorroVik(activity: Activity, args: TelvaNorArgs?) {
        launchActivity(
            activity,
            "com.torvino.torrovik.create.CreateTorroVikActivity",
            bundleOf("EXTRA_ROOM_CLOSURE_ARGS" to args)
        )
    }

    /**
     * `putSerializable` accepts a null id, so the screen opens with a null under
     * `ROOM_RESERVATION_ID`. This differs from having no extra at all only if the reader checks
     * `containsKey`.
     */
    override fun openCreateReservation(activity: BaseActivity, id: RoomReservationId?) {
        launchActivity(
            activity,
            "com.torvino.reservation.forms.CreateReservationActivity",
            Bundle().apply { putSerializable("ROOM_RESERVATION_ID", id) }
        )
    }

    /**
     * `NEW_TASK` combined with `CLEAR_TASK` removes every activity in the task and makes splash
     * the new root. `NO_HISTORY` keeps splash out of the back stack once the user leaves it. The
     * fade-in/stay pair is set directly here, so the mapped splash animation is not consulted.
     */
    override fun openSplashClearingTask(activity: FragmentActivity) {
        activity.run {
            val intent = createIntent(null, "com.torvino.littlehotelier.feature.splash.SplashActivity")
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            // Finishing the caller before the override lets the fade apply to this exit.
            // `CLEAR_TASK` already removes the caller from the task.
            finish()
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_stay)
        }
    }

    override fun openAddEditNotes(activity: Activity, addEditNotesArgs: AddEditNotesArgs, requestCode: Int) {
        launchActivityForResult(
            activity,
            "com.torvino.reservation.notes.AddEditNotesActivity",
            requestCode,
            bundleOf("NOTES" to addEditNotesArgs)
        )
    }

    /**
     * Same clear-task pattern as the splash flow, but without `NO_HISTORY`, so home stays in the
     * back stack as the task root.
     */
    override fun openHomeClearingTask(activity: Activity) {
        activity.run {
            val intent = createIntent(null, "com.torvino.home.HomeActivity")
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_stay)
        }
    }

    /**
     * The order of card sources is fixed: the existing card first when there is one, and the new
     * card always last. For example, `true` gives `[EXISTING_CARD, NEW_CARD]` and `false` gives
     * `[NEW_CARD]`.
     */
    override fun openAlviBex(activity: FragmentActivity, subtitle: String?, hasExistingCard: Boolean) {
        val cardSources = ArrayList<CardSource>().apply {
            if (hasExistingCard) {
                add(CardSource.EXISTING_CARD)
            }
            add(CardSource.NEW_CARD)
        }
        val args = AlviBexArgs(subtitle, hasExistingCard, cardSources)

        launchActivity(
            activity,
            "com.torvino.payments.alvibex.CreditAlviBexActivity",
            Bundle().apply { putSerializable("EXTRA_CARD_PICKER_ARGS", args) }
        )
    }

    /**
     * Returns the intent without starting it, so no transition is applied here. The caller decides
     * how and when to launch it.
     */
    override fun createReservationDetailsIntent(args: ReservationDetailsArgs): Intent {
        val intent = createIntent(
            args = bundleOf("EXTRA_RESERVATION_DETAILS_ARGS" to args),
            className = "com.torvino.reservation.details.ReservationDetailsActivity"
        )

        intent.flags = intent.flags
        return intent
    }

    override fun openPaymentsAndRefunds(activity: FragmentActivity, args: PaymentsAndRefundsArgs) {
        launchActivity(
            activity,
            "com.torvino.payments.refunds.PaymentsAndRefundsActivity",
            bundleOf("EXTRA_PAYMENTS_AND_REFUNDS_ARGS" to args)
        )
    }

    override fun openCreateRoomReservation(
        activity: Activity,
        id: RoomReservationId?
    ) {
        launchActivity(
            activity,
            "com.torvino.reservation.create.CreateRoomReservationActivity",
            Bundle().apply { putSerializable("ROOM_RESERVATION_ID", id) }
        )
    }

    /**
     * The fragment and activity variants use different fixed request codes, so a result handler
     * can tell which path started the payment screen. The fragment variant's `fragment` must be a
     * `BaseFragment`.
     */
    override fun openTakePaymentFromFragment(
        fragment: Fragment,
        paymentArgs: PaymentArgs
    ) {
        launchFragmentForResult(
            fragment as BaseFragment,
            "com.torvino.payments.takepayment.TakePaymentActivity",
            5002,
            Bundle().apply { putSerializable("EXTRA_PAYMENT_ARGS", paymentArgs) }
        )
    }

    override fun openTakePayment(
        activity: Activity,
        paymentArgs: PaymentArgs
    ) {
        launchActivityForResult(
            activity,
            "com.torvino.payments.takepayment.TakePaymentActivity",
            5003,
            Bundle().apply { putSerializable("EXTRA_PAYMENT_ARGS", paymentArgs) }
        )
    }

    /**
     * Same screen and extras as `openCreateRoomReservation`, but the caller supplies the request
     * code to match in its result handler.
     */
    override fun openCreateRoomReservationForResult(
        activity: Activity,
        id: RoomReservationId?,
        requestCode: Int
    ) {
        launchActivityForResult(
            activity,
            "com.torvino.reservation.create.CreateRoomReservationActivity",
            requestCode,
            Bundle().apply { putSerializable("ROOM_RESERVATION_ID", id) }
        )
    }

    override fun openUnallocatedReservations(
        activity: Activity,
        args: UnallocatedReservationsArgs
    ) {
        launchActivity(
            activity,
            "com.torvino.reservation.unallocated.list.UnallocatedReservationsActivity",
            bundleOf("unallocated_details" to args)
        )
    }

    /**
     * Opened with no extras. The caller stays in the back stack unless it finishes itself.
     */
    override fun openForceUpdate(activity: BaseActivity) {
        launchActivity(activity, "com.torvino.session.update.ForceUpdateActivity")
    }

    /**
     * Builds the intent without starting it or applying any transition. Starting it and animating
     * it are left to the caller.
     */
    override fun createAuthIntent(activity: SplashActivity): Intent {
        return createIntent(null, "com.torvino.session.create.AuthActivity")
    }

    override fun openKitchenSink(activity: FragmentActivity) {
        launchActivity(activity, "com.torvino.home.kitchensink.KitchenSinkActivity")
    }

    override fun openAuth(activity: Activity) {
        launchActivity(activity, "com.torvino.session.create.AuthActivity")
    }

    override fun openHome(activity: Activity) {
        launchActivity(activity, "com.torvino.home.HomeActivity")
    }

    override fun openOnboarding(activity: Activity) {
        launchActivity(activity, "com.torvino.session.onboarding.OnboardingActivity")
    }

    override fun openNotificationSettings(activity: FragmentActivity) {
        launchActivity(activity, "com.torvino.settings.notification.NotificationSettingsActivity")
    }

    override fun openAddExtras(activity: Activity) {
        launchActivity(activity, "com.torvino.reservation.extras.AddExtrasActivity")
    }

    override fun openSessionExpired(activity: Activity) {
        launchActivity(activity, "com.torvino.session.expired.SessionExpiredActivity")
    }

    override fun openAssignUnallocated(activity: FragmentActivity, reservationUuid: String) {
        launchActivity(
            activity,
            "com.torvino.reservation.unallocated.assign.AssignUnallocatedActivity",
            bundleOf("RESERVATION_ID" to reservationUuid)
        )
    }

    override fun openTelmeTix(activity: FragmentActivity) {
        launchActivity(activity, "com.torvino.settings.telmetix.TelmeTixActivity")
    }

    override fun openLanguageSettings(activity: FragmentActivity) {
        launchActivity(activity, "com.torvino.settings.language.LanguageSettingsActivity")
    }

    /**
     * Holds the line separator used to build the feedback email body.
     */
    companion object {
        private const val NEW_LINE = "\n"
    }

}
