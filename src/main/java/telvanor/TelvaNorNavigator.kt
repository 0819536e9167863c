package telvanor

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs

/**
 * Holds the fragment activity and the arguments a TelvaNor screen opens with.
 */
class TelvaNorNavigator(val fragmentActivity: FragmentActivity, val telvaNorArgs: TelvaNorArgs)
