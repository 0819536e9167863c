/*
 * Navigation action for R.id.start_to_room_selection, built like the room-details action: one
 * TelvaNorArgs value stored under the "details" key.
 */
package app.calvedor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.torrovik.R
import java.io.Serializable

data class StartToRoomSelection(
    val details: TelvaNorArgs
) : NavDirections {

    private val actionId: Int = R.id.start_to_room_selection

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // Parcelable is tried first and Serializable second; if the type is neither, the method
        // throws instead of returning a Bundle, and it does so on every call.
        if (Parcelable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
            bundle.putParcelable("details", this.details as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
                throw UnsupportedOperationException("${TelvaNorArgs::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putSerializable("details", this.details as Serializable)
        }
        return bundle
    }

    override fun getActionId(): Int {
        return this.actionId
    }
}
