/*
 * State transform that sets the session UUID override to the source's current value each time it
 * is applied.
 */
package app.debug

import source.ValueSource

class SourceUpdater(
    private val source: ValueSource<String>
) : Function1<DebugUiState, DebugUiState> {

    override fun invoke(state: DebugUiState): DebugUiState {
        return state.copy(
            sessionUuidOverride = source.value()
        )
    }
}
