package selectproperty

import cache.Resource
import com.torvino.repository.property.model.Properties
import mapper.unwrap

class PropertiesUpdater(resource: Resource<Properties>):
        ((SelectPropertyLayoutManager.Data) -> SelectPropertyLayoutManager.Data) {

    private val propertiesFlow: Resource<Properties> = resource

    /**
     * The previous Data is ignored; the list is null when unwrap yields nothing.
     */
    override fun invoke(p1: SelectPropertyLayoutManager.Data): SelectPropertyLayoutManager.Data {
        return SelectPropertyLayoutManager.Data(propertiesFlow.unwrap()?.list)
    }

}
