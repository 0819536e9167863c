/*
 * Wraps Android Resources together with the nested Data screen state. Every Data field defaults to
 * null or false, so Data() is an empty state that is not loading.
 */
package app.telvanor

import android.content.res.Resources
import com.torvino.repository.property.model.PropertyRoom
import java.util.Date

internal class TelvaNorResources(
    val resources: Resources
) {
    data class Data(
        val uuid: String? = null,
        val propertyRoom: PropertyRoom? = null,
        val startDate: Date? = null,
        val endDate: Date? = null,
        val imageUrl: String? = null,
        val description: String? = null,
        val isLoading: Boolean = false
    )
}
