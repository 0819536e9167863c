package app.permission.sync

import com.torvino.repository.property.model.Permission
import observer.Event
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class PermissionSyncJob(private val viewModel: HomeViewModel) {

    /**
     * Suspends until the date range flow completes; each new non-null permission that differs from
     * the previous one is written to permissionState.
     */
    suspend fun run() {
        viewModel.propertyRepository.observeSelectedProperty()
            .map { it?.permission }
            .filterNotNull()       // Only collect containers with permissions
            .distinctUntilChanged() // Only emit when the permissions actually change
            .collect { permission: Permission ->
                // When we see a container with a permission that we have not seen, set the state
                viewModel.permissionState.setValue(Event(permission))
            }
    }
}
