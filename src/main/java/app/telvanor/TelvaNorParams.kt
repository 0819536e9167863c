package app.telvanor

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs

/**
 * TelvaNorViewModelFactory passes args on to the details view model.
 */
internal class TelvaNorParams(
    val fragmentActivity: FragmentActivity,
    val args: TelvaNorArgs
)
