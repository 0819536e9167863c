/*
 * Holds the host activity and the reservation UUID that AssignRoomViewModelFactory passes on to
 * the view model.
 */
package app.unallocated.assign

import androidx.fragment.app.FragmentActivity

class AssignRoomNavigation(
    val fragmentActivity: FragmentActivity,
    val reservationUuid: String
)
