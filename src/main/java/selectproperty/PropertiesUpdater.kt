/*
 * Replaces the select-property state from a repository Resource. The incoming Data is ignored and
 * a new one is built from the resource's property list, or null when dataOrNull gives null.
 */
package selectproperty

import cache.Result2 as Resource
import cache.dataOrNull
import com.torvino.repository.property.model.Properties

class PropertiesUpdater(resource: Resource<Properties>):
        ((SelectPropertyLayoutManager.Data) -> SelectPropertyLayoutManager.Data) {

    private val propertiesFlow: Resource<Properties> = resource

    override fun invoke(p1: SelectPropertyLayoutManager.Data): SelectPropertyLayoutManager.Data {
        return SelectPropertyLayoutManager.Data(propertiesFlow.dataOrNull()?.list)
    }

}
