/*
 * Holds the Data type for the select-property screen, where a null property list means still
 * loading.
 */
package selectproperty

import android.content.res.Resources
import com.torvino.repository.property.model.Property

class SelectPropertyLayoutManager(resources: Resources) {

    //region Nested Holder Classes

    data class Data(val propertyList: List<Property>? = null)

    //endregion
}
