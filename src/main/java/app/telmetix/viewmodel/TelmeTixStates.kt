package app.telmetix.viewmodel

import android.content.res.Resources
import app.property2.PropertyDetails
import com.torvino.repository.property.model.Property

/**
 * Data() holds no current property and no property list until they are set.
 */
class TelmeTixStates(resources: Resources) {
  /**
   * Currently selected property together with the list of available properties.
   */
  data class Data(
    val currentProperty: PropertyDetails? = null,
    val propertyList: List<Property>? = null
  )
}
