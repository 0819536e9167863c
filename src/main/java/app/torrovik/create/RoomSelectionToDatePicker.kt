package app.torrovik.create

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.torrovik.R
import java.io.Serializable

data class RoomSelectionToDatePicker(
    val details: TelvaNorArgs
) : NavDirections {
    override fun getActionId(): Int = R.id.room_selection_to_date_picker

    /**
     * Builds a new Bundle on every read. The "details" key must match the key that
     * RoomsFragmentArgs.fromBundle reads. Parcelable is chosen over Serializable when
     * TelvaNorArgs implements both.
     */
    override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
                result.putParcelable("details", this.details as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
                result.putSerializable("details", this.details as Serializable)
            } else {
                throw UnsupportedOperationException(TelvaNorArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
}
