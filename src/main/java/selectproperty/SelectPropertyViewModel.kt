/*
 * Drives the select-property screen. Repository emissions are folded into propertyState, which is
 * turned back into a flow, deduplicated, mapped to list items and exposed as LiveData for the
 * view. Until a property list arrives the state holds a null list, so the view sees two shimmer
 * placeholders. Picking a property saves its id and then posts a navigation signal.
 */
package selectproperty

import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.list.ClickListener
import app.list.ItemModel
import app.payment.ShimmerStyle
import app.property.PropertyRepository
import app.ui.util.post
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import cache.Result2 as Resource
import kotlinx.coroutines.flow.distinctUntilChanged
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import com.torvino.repository.property.model.Properties
import com.torvino.session.onboarding.properties.item.SelectPropertyItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import observer.Signal

class SelectPropertyViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val layoutManager: SelectPropertyLayoutManager,
    private val propertyRepository: PropertyRepository
) : CoroutineViewModel(coroutineContextProvider), ClickListener, SelectPropertyItem.PropertySelectListener {

    /**
     * Starts with a null list, so the first rendered state is the loading shimmer.
     */
    private val propertyState: ObservableValue<SelectPropertyLayoutManager.Data>
            = ObservableValue(SelectPropertyLayoutManager.Data(null))

    /**
     * Receives a signal each time a picked property's id has been saved.
     */
    val navigationEvents = MutableLiveData<Signal>()

    /**--------------------------------------------------------------------------------------------
     * UI state converted from the flows above, observe from the view
     ----------------------------------------------------------------------------------------------*/

    val uiState: LiveData<List<ItemModel>> = ListFlowMapper(
        propertyState.liveData.asFlow().distinctUntilChanged(),
        this
    ).asLiveData()

    /**
     * Both coroutines start as soon as the view model is built. The property collection runs until
     * the repository flow completes or the scope is cancelled.
     */
    init {
        scope.launch {
            // Reports the screen view once per view model instance.
            analytics.onToolbar(ScreenView("mob_select_property_view"))
        }
        scope.launch {
            propertyRepository.observeProperties()
                .collect(StateCollector(this@SelectPropertyViewModel))
        }
    }

    override fun onPropertySelected(item: SelectPropertyItem) {
        scope.launch {
            propertyRepository.saveSelectedPropertyId(item.data.propertyId)
            // Posted only after saveSelectedPropertyId returns, so the id is stored before
            // navigation is signalled.
            navigationEvents.post()
        }
    }

    //region FLOW COLLECTORS ---------------------------------------------------------

    private class StateCollector(private val viewModel: SelectPropertyViewModel) :
        FlowCollector<Resource<Properties>> {

        override suspend fun emit(value: Resource<Properties>) {
            // Every repository emission replaces the whole state, because PropertiesUpdater
            // discards the previous Data.
            viewModel.propertyState.update(
                null,
                PropertiesUpdater(value)
            )
        }
    }


    /**
     * A hand-written Flow that maps each Data from source into the items the view renders. Data is
     * a data class, so distinctUntilChanged upstream skips re-mapping when the list is equal.
     */
    private class ListFlowMapper(
        private val source: Flow<SelectPropertyLayoutManager.Data>,
        private val viewModel: SelectPropertyViewModel
    ) :
        Flow<List<ItemModel>> {

        override suspend fun collect(collector: FlowCollector<List<ItemModel>>) {
            source.collect(ListMapCollector(collector, viewModel))
        }

        private class ListMapCollector(
            private val collector: FlowCollector<List<ItemModel>>,
            private val viewModel: SelectPropertyViewModel
        ) : FlowCollector<SelectPropertyLayoutManager.Data> {

            override suspend fun emit(value: SelectPropertyLayoutManager.Data) {
                // The list is rebuilt from scratch on each emission.
                val data = mutableListOf<ItemModel>()

                // A missing list means the properties are still loading, so shimmer placeholders are shown
                value.propertyList?.forEach {
                    // Each property gets a spacer keyed by its id ahead of its row, so two
                    // properties give four items. An empty list yields no items rather than
                    // shimmer, because only null takes the fallback.
                    data.add(SpaceItem(key = it.id, size = "medium"))
                    data.add(
                        SelectPropertyItem(
                            data = SelectPropertyItem.Data(
                                propertyId = it.id,
                                propertyName = it.name
                            )
                        )
                    )
                } ?: run {
                    // Two placeholder boxes, told apart by index 1 and 2.
                    data.add(ShimmerBoxItem(shimmer = ShimmerStyle.SELECT_PROPERTY, index = 1))
                    data.add(ShimmerBoxItem(shimmer = ShimmerStyle.SELECT_PROPERTY, index = 2))
                }
                collector.emit(data)
            }
        }
    }
}
