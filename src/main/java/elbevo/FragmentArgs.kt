/*
 * Pairs the host activity, which scopes the view model, with optional picker arguments.
 */
package elbevo

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs

class FragmentArgs(
  val fragmentActivity: FragmentActivity,
  val args: ElbeVoArgs?
)
