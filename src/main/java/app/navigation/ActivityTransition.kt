package app.navigation

import androidx.annotation.AnimRes
import com.torvino.littlehotelier.R
import java.io.Serializable

/**
 * The enter and exit animations of an activity change. Serializable, so a launch can carry one in
 * its "override_animation" extra.
 */
sealed class ActivityTransition(@AnimRes val enterAnim: Int, @AnimRes val exitAnim: Int) : Serializable

object DefaultTransition : ActivityTransition(R.anim.slide_from_right, R.anim.slide_to_left)

object FadeTransition : ActivityTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_stay)

object SlideTransition : ActivityTransition(R.anim.slide_from_right, R.anim.activity_transition_stay)

object ModalTransition : ActivityTransition(R.anim.slide_from_bottom, R.anim.activity_transition_stay)
