package app.telvanor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.torrovik.R
import java.io.Serializable

/**
 * Navigation action from the room details to the date picker, carrying the
 * room closure details as its argument.
 */

data class RoomDetailsToDatePicker(
  val details: TelvaNorArgs
) : NavDirections {
  private val actionId: Int = R.id.room_details_to_date_picker

  override fun getArguments(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
      // The key "details" must match the one read by TelvaNorDetailsFragmentArgs.fromBundle.
      result.putParcelable("details", details as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
      result.putSerializable("details", details as Serializable)
    } else {
      throw UnsupportedOperationException(TelvaNorArgs::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  override fun getActionId(): Int = actionId

}
