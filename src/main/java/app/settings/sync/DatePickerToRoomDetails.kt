/*
 * Navigation action from the date picker to room details; it packs details into a Bundle under the
 * same key that DatePickerFragmentArgs.fromBundle reads.
 */
package app.settings.sync

import android.os.Bundle
import android.os.Parcelable
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.torrovik.R
import androidx.navigation.NavDirections
import java.io.Serializable

data class DatePickerToRoomDetails(
  val details: TelvaNorArgs
) : NavDirections {
  @Suppress("CAST_NEVER_SUCCEEDS")
  override fun getArguments(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a type that implements both interfaces is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
      result.putParcelable("details", this.details as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
      result.putSerializable("details", this.details as Serializable)
    } else {
      throw UnsupportedOperationException(TelvaNorArgs::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  private val actionId: Int = R.id.date_picker_to_room_details

  /**
   * Every instance returns the same fixed action id.
   */
  override fun getActionId(): Int = actionId
}
