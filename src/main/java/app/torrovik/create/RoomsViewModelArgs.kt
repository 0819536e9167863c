/*
 * Pairs the hosting activity with the TelvaNorArgs for the rooms view model.
 */
package app.torrovik.create

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs

class RoomsViewModelArgs(
    val fragmentActivity: FragmentActivity,
    val args: TelvaNorArgs
)
