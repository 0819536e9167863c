/*
 * Unwraps each emitted active-property result and stores it as the selected property in the view
 * model's shared state, replacing the previous selection through copy.
 */
package app.debug

import cache.Result
import com.torvino.repository.property.model.Property
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResponseMapper

class ActivePropertyCollector(
    private val viewModel: DebugSettingsViewModel
) : FlowCollector<Result<Property>> {

    override suspend fun emit(result: Result<Property>) {
        viewModel.stateHolder.update(null) {
            copy(
                selectedProperty = ResponseMapper.unwrap(result)
            )
        }
    }
}
