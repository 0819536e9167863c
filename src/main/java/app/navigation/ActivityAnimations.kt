/*
 * Maps screen class names to enter/exit animation pairs and applies them right after an activity
 * is started. The constructor fills a map from fully qualified class name to an
 * `ActivityTransition`, mostly fade, slide or modal. `overrideTransition` reads the started intent
 * and picks an animation in a fixed order: first an explicit `override_animation` extra, then the
 * map entry for the intent's target class. `findAnimation` falls back to `DefaultTransition` when
 * the map has no entry, so every lookup by class name returns a value.
 */
package app.navigation

import android.app.Activity
import android.content.Intent

class ActivityAnimations {

    /**
     * Keyed by the exact fully qualified class name string. A key only takes effect when it equals
     * `intent.component.className` character for character; a mistyped key silently falls through
     * to the default.
     */
    private val mapActivityAnimation: HashMap<String, ActivityTransition> = HashMap()

    /**
     * Used both as the lookup fallback and as an explicit value for some entries, so those entries
     * behave the same as having no entry at all.
     */
    private val defaultAnimation = DefaultTransition

    /**
     * Filled once per instance. Duplicate keys would overwrite earlier ones, so the last
     * assignment for a class name wins.
     */
    init {
        // Launch Activity
        mapActivityAnimation["com.torvino.littlehotelier.feature.splash.SplashActivity"] =
            FadeTransition
        mapActivityAnimation["com.torvino.session.expired.SessionExpiredActivity"] =
            FadeTransition
        mapActivityAnimation["com.torvino.session.update.ForceUpdateActivity"] =
            FadeTransition

        // Auth Activity
        mapActivityAnimation["com.torvino.session.create.AuthActivity"] =
            FadeTransition

        // Home Activity
        mapActivityAnimation["com.torvino.home.HomeActivity"] =
            FadeTransition
        mapActivityAnimation["com.torvino.session.onboarding.OnboardingActivity"] =
            FadeTransition
        // Set explicitly to the default. Removing this line would not change the animation used.
        mapActivityAnimation["com.torvino.home.kitchensink.KitchenSinkActivity"] =
            defaultAnimation
        mapActivityAnimation["com.torvino.settings.telmetix.TelmeTixActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.settings.language.LanguageSettingsActivity"] =
            defaultAnimation

        // Reservation Activity
        mapActivityAnimation["com.torvino.reservation.details.ReservationDetailsActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.reservation.unallocated.list.UnallocatedReservationsActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.reservation.unallocated.assign.AssignUnallocatedActivity"] =
            defaultAnimation
        mapActivityAnimation["com.torvino.reservation.datepicker.DatePickerActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.reservation.datepicker.ElbeVoActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.reservation.create.CreateRoomReservationActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.reservation.forms.CreateReservationActivity"] =
            defaultAnimation
        mapActivityAnimation["com.torvino.settings.notification.NotificationSettingsActivity"] =
            defaultAnimation
        mapActivityAnimation["com.torvino.reservation.update.UpdateReservationActivity"] =
            ModalTransition
            mapActivityAnimation["com.torvino.reservation.notes.AddEditNotesActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.reservation.extras.AddExtrasActivity"] =
            SlideTransition

        // Payments Activity
        mapActivityAnimation["com.torvino.payments.AddCreditCardActivity"] =
            SlideTransition

        mapActivityAnimation["com.torvino.littlehotelier.feature.web.WebviewActivity"] =
            ModalTransition
            mapActivityAnimation["com.torvino.torrovik.create.CreateTorroVikActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.payments.takepayment.TakePaymentActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.payments.alvibex.CreditAlviBexActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.payments.refunds.PaymentsAndRefundsActivity"] =
            SlideTransition
        mapActivityAnimation["com.torvino.payments.refundpayment.RefundPaymentActivity"] =
            SlideTransition
    }

    /**
     * The caller must invoke this immediately after `startActivity` or `startActivityForResult`,
     * because the platform applies `overridePendingTransition` only to the transition that was
     * just requested. An `override_animation` extra that is missing or is not an
     * `ActivityTransition` makes the safe cast yield null, and the class name lookup is used
     * instead.
     */
    fun overrideTransition(activity: Activity, intent: Intent) {
        val args = intent.extras
        val animation = args?.getSerializable("override_animation") as? ActivityTransition
            ?: intent.component?.className?.let { findAnimation(it) }

        // Null only when there is no usable override extra and the intent has no component.
        // Intents built by class name always carry a component, so they always get an animation.
        if (animation != null) {
            activity.overridePendingTransition(animation.enterAnim, animation.exitAnim)
        }
    }

    /**
     * For example, a class name missing from the map returns `DefaultTransition` instead of null.
     */
    fun findAnimation(className: String): ActivityTransition {
        return mapActivityAnimation.getOrElse(className) { defaultAnimation }
    }
}
