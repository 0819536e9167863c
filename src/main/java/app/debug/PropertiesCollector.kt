/*
 * Stores the list from each emitted properties result in the view model's state. Through the safe
 * call, a null unwrap sets properties to null, which hides the property dropdown.
 */
package app.debug

import cache.Result
import com.torvino.repository.property.model.Properties
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResponseMapper

class PropertiesCollector(
    private val viewModel: DebugSettingsViewModel
) : FlowCollector<Result<Properties>> {

    override suspend fun emit(value: Result<Properties>) {
        viewModel.stateHolder.update(null) {
            copy(
                properties = ResponseMapper.unwrap(value)?.list
            )
        }
    }
}
