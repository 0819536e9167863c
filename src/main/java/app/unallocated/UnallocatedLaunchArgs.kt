/*
 * Pairs a FragmentActivity with UnallocatedReservationsArgs, whose from, to and roomTypeUuid the
 * view-model factory reads.
 */
package app.unallocated

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.reservation.UnallocatedReservationsArgs

class UnallocatedLaunchArgs(val fragmentActivity: FragmentActivity, val args: UnallocatedReservationsArgs)
