/*
 * Rebuilds the rooms screen's navigation arguments from a Bundle holding a TelvaNorArgs under the
 * "details" key. fromBundle checks, in order, that the key exists, that the type can be stored in
 * a bundle and that the value is non-null. It throws at the first check that fails.
 */
package app.torrovik.create

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class RoomsFragmentArgs(
    val details: TelvaNorArgs
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoomsFragmentArgs {
            // The class loader must be set before reading, so that the parcelled TelvaNorArgs
            // can be rebuilt with the app's classes.
            bundle.classLoader = RoomsFragmentArgs::class.java.classLoader
            // A key that is present but holds null passes this check and is rejected later, at the
            // null check.
            if (!bundle.containsKey("details")) {
                throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(TelvaNorArgs::class.java) &&
                !Serializable::class.java.isAssignableFrom(TelvaNorArgs::class.java)
            ) {
                throw UnsupportedOperationException(
                    TelvaNorArgs::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                // A single get call reads the value whether it was stored as Parcelable or
                // Serializable.
                val details = bundle.get("details") as TelvaNorArgs?
                if (details == null) {
                    throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
                } else {
                    return RoomsFragmentArgs(details = details)
                }
            }
        }
    }
}
