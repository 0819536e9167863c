/*
 * Navigation action that puts one TelvaNorArgs value in a Bundle under the "details" key for the
 * R.id.start_to_room_details action; NavController.navigate reads both values from it.
 */
package app.calvedor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.torrovik.R
import java.io.Serializable

data class StartToRoomDetails(
    val details: TelvaNorArgs
) : NavDirections {

    private val actionId: Int = R.id.start_to_room_details

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // The check uses the declared class, not the instance, so every call takes the same
        // branch; a type that is both Parcelable and Serializable is stored as Parcelable.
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
