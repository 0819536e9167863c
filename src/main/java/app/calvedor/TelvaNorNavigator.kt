package app.calvedor

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs

/**
 * Holds the args the factory hands to TelvaNorViewModel.
 */
class TelvaNorNavigator(
    val fragmentActivity: FragmentActivity,
    val args: TelvaNorArgs
)
