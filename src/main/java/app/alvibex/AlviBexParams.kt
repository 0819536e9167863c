/*
 * Carries the host activity and picker args to the view-model factory.
 */
package app.alvibex

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.AlviBexArgs

class AlviBexParams(
    val fragmentActivity: FragmentActivity,
    val alviBexArgs: AlviBexArgs
)
