/*
 * Builds a room-picker list for the currently selected property and, on a pick, writes that room
 * into the draft cart and then signals navigation. The repository's selected-property flow fills
 * `state`, and `uiState` rebuilds the whole item list from `state` on every change. A room click
 * first runs `updateItem` on the draft and then posts `args` as a one-shot navigation event. A
 * screen view is sent to analytics when the view model is created.
 */
package app.torrovik.create

import analytics.EventListener
import analytics.ScreenView
import app.drafts.CartStateSource
import app.list.ClickListener
import app.list.ItemModel
import observer.Event
import app.property.PropertyRepository
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.torrovik.item.RoomSelectionHeaderItem
import com.torvino.torrovik.item.RoomSelectionListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RoomSelectionViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    private val propertyRepository: PropertyRepository,
    private val draftTelvaNorRepository: CartStateSource,
    private val layoutManager: RoomsState,
    private val args: TelvaNorArgs
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener, RoomSelectionListItem.RoomSelectionClickListener {

    /**
     * Holds empty data until the first non-null property arrives; each emission replaces the whole
     * `Data`, so rooms from an earlier property never linger.
     */
    val state = ObservableValue(RoomsState.Data())
    /**
     * Wrapped in `Event` so each navigation is delivered as a one-shot signal.
     */
    val navigationResult = MutableLiveData<Event<TelvaNorArgs>>()

    /**
     * Derived only from `state`, so the list changes only through `state.update`.
     */
    val uiState: LiveData<List<ItemModel>> = state.liveData
        .asFlow()
        .mapToUiState()
        .asLiveData()

    init {
        analytics.onToolbar(ScreenView("mob_room_closures_room_list"))

        scope.launch {
            propertyRepository
                .observeSelectedProperty()
                .filterNotNull()
                .collectLatest { details ->
                    state.update {
                        RoomsState.Data(
                            propertyRooms = details.roomTypes,
                            propertyUuid = details.spid
                        )
                    }
                }
        }
    }

    override fun onRoomSelected(roomUuid: String, roomNumber: String, propertyUuid: String) {
        // The draft update and the navigation post run in order in one coroutine, so navigation
        // comes after `updateItem` returns.
        scope.launch {
            draftTelvaNorRepository.updateItem {
                it.copy(
                    roomUuid = roomUuid,
                    roomName = roomNumber,
                    propertyName = propertyUuid
                )
            }
            navigationResult.postEvent(args)
        }
    }

    private fun Flow<RoomsState.Data>.mapToUiState(): Flow<List<ItemModel>> =
        map { it.map() }

    /**
     * Each emission starts from a new empty list, so no items carry over between updates.
     */
    private suspend fun RoomsState.Data.map(): List<ItemModel> = toMutableList()
        .addAll(this)

    private fun RoomsState.Data.toMutableList(): MutableList<ItemModel> =
        mutableListOf()

    private fun MutableList<ItemModel>.addAll(data: RoomsState.Data): MutableList<ItemModel> {
        add(SpaceItem(key = "room_selection_space", size = "medium"))
        addRooms(data)
        return this
    }

    // Room types without any rooms are left out of the list.
    private fun MutableList<ItemModel>.addRooms(data: RoomsState.Data): MutableList<ItemModel> {
        // Example: type A with 3 rooms and type B with none gives only A's header, spacer and 3
        // rows, for 6 items counting the top spacer.
        val roomsWithRoom = data.propertyRooms.filter { it.rooms.isNotEmpty() }
        if (roomsWithRoom.isNotEmpty()) {
            roomsWithRoom.forEach {
                add(
                    RoomSelectionHeaderItem(
                        RoomSelectionHeaderItem.Data(
                            roomName = it.name,
                            roomUuid = it.uuid,
                        )
                    )
                )
                // The room type's uuid is part of the key, so each type's spacer gets its own key.
                add(SpaceItem(key = "room_selection_item ${it.uuid}", size = "small"))
                it.rooms.forEach { item ->
                    add(
                        RoomSelectionListItem(
                            RoomSelectionListItem.Data(
                                roomNumber = item.number,
                                roomUuid = item.uuid,
                                propertyUuid = data.propertyUuid
                            )
                        )

                    )
                }
            }
        }
        // Returns the same receiver list so `addAll` can hand it back.
        return this
    }
}
