/*
 * Keeps one picker state fed by two coroutines started at construction: one follows the selected
 * property uuid and observes that property, the other stores each property list result through
 * SetPropertiesUpdate. The properties LiveData rebuilds the item list on every state change,
 * skipping states that have no current property. Choosing an item saves its id through the
 * repository and then signals closeEvents.
 */
package app.telmetix.viewmodel

import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.list.ClickListener
import app.list.ItemModel
import app.property.PropertyRepository
import app.ui.util.post
import androidx.lifecycle.viewModelScope
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import com.torvino.littlehotelier.view.item.SelectableListItem
import com.torvino.littlehotelier.view.item.SpaceItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import observer.Signal

/**
 * [CoroutineViewModel] Collects the selected property and the property list from [propertyRepository]
 * and maps them to sorted [SelectableListItem]s, each of which is an [app.list.ItemModel].
 */
class PropertyPickerViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    val layoutManager: TelmeTixStates,
    private val propertyRepository: PropertyRepository,
) :
    CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    SelectableListItem.OnItemSelectedListener {

    /**
     * Both collectors write to this one state, and both fields start null, so properties emits
     * nothing until a current property arrives.
     */
    private val uiState = ObservableValue(TelmeTixStates.Data(null, null))

    val properties: LiveData<List<ItemModel>> = uiState.liveData
        .asFlow()
        .setupPropertyItems()
        .asLiveData()

    val closeEvents = MutableLiveData<Signal>()

    init {
        analytics.onToolbar(ScreenView("mob_settings_change_property_view"))

        // Re-subscribe to the current property whenever the upstream emits.
        viewModelScope.launch {
            // flatMapLatest cancels the previous property's observation when the uuid changes, so
            // an older property cannot overwrite a newer selection.
            propertyRepository.getSelectedPropertyUuidState()
                .flatMapLatest { propertyRepository.observeProperty(it) }
                .collect { selectedProperty ->
                    uiState.update { copy(currentProperty = selectedProperty) }
                }
        }

        viewModelScope.launch {
            // A result without data clears propertyList to null, which later yields an empty item
            // list.
            propertyRepository.observeProperties().collect { propertiesResult ->
                uiState.update(transform = SetPropertiesUpdate(propertiesResult))
            }
        }
    }

    private fun Flow<TelmeTixStates.Data>.setupPropertyItems(): Flow<List<ItemModel>> =
        this
            .filter { it.currentProperty != null }
            .map { data ->
                mutableListOf<ItemModel>().apply {
                    val selectedUserSpId = data.currentProperty?.spid ?: ""
                    // A null or empty list gives an empty result with no SpaceItem; otherwise the
                    // spacer comes first, so three properties give four items, and a row is
                    // selected when its id equals the current property's spid.
                    data.propertyList?.takeIf { it.isNotEmpty() }?.sortedWith(AmountFormatter())?.let { properties ->
                        add(SpaceItem("pre_property_list", "medium"))

                        properties.mapTo(this) { property ->
                            SelectableListItem(
                                data = SelectableListItem.Data(
                                    label = property.name,
                                    id = property.id,
                                    isSelected = property.id == selectedUserSpId,
                                ),
                            )
                        }
                    }
                }
            }

    override fun onItemSelected(item: SelectableListItem) {
        viewModelScope.launch {
            // closeEvents is signalled only after the save returns, so the new id is stored before
            // the picker closes.
            propertyRepository.saveSelectedPropertyId(item.data.id)
            closeEvents.post()
        }
    }
}
