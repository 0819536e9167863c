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
    ClickListener, RoomSelectionListItem.RoomSelectionItemListener {

    /**
     * Until the repository emits, this empty default renders a list holding only the top spacer.
     */
    val state = ObservableValue(RoomsState.RoomsStateData())
    val navigationResult = MutableLiveData<Event<TelvaNorArgs>>()

    val uiState: LiveData<List<ItemModel>> = state.liveData
        .asFlow()
        .mapToUiState()
        .asLiveData()

    init {
        analytics.onToolbar(ScreenView("mob_room_closures_room_list"))

        scope.launch {
            propertyRepository
                .dateRangeFlow()
                .collectLatest { details ->
                    state.update {
                        // The whole state is replaced, not merged, so any earlier field values are
                        // dropped on every emission.
                        RoomsState.RoomsStateData(
                            propertyRooms = details.roomTypes,
                            propertyUuid = details.spid
                        )
                    }
                }
        }
    }

    override fun onRoomSelected(roomUuid: String, roomNumber: String, propertyUuid: String) {
        scope.launch {
            draftTelvaNorRepository.updateDraftTelvaNor {
                copy(
                    roomUuid = roomUuid,
                    roomNumber = roomNumber,
                    propertyUuid = propertyUuid
                )
            }
            // Navigation is posted only after the draft update returns, so the next screen gets
            // the draft that already holds the selected room.
            navigationResult.postEvent(args)
        }
    }

    private fun Flow<RoomsState.RoomsStateData>.mapToUiState(): Flow<List<ItemModel>> =
        map { it.map() }

    private suspend fun RoomsState.RoomsStateData.map(): List<ItemModel> = toMutableList()
        .addAll(this)

    private fun RoomsState.RoomsStateData.toMutableList(): MutableList<ItemModel> =
        mutableListOf()

    private fun MutableList<ItemModel>.addAll(data: RoomsState.RoomsStateData): MutableList<ItemModel> {
        // The top spacer is always added, even when no room type has rooms.
        add(SpaceItem(id = "room_selection_space", space = "medium"))
        addRooms(data)
        return this
    }

    // Room types without any rooms are left out of the list.
    private fun MutableList<ItemModel>.addRooms(data: RoomsState.RoomsStateData): MutableList<ItemModel> {
        val roomsWithRoom = data.propertyRooms.filter { it.rooms.isNotEmpty() }
        if (roomsWithRoom.isNotEmpty()) {
            roomsWithRoom.forEach {
                add(
                    RoomSelectionHeaderItem(
                        RoomSelectionHeaderItem.RoomSelectionHeaderData(
                            roomName = it.name,
                            roomUuid = it.uuid,
                        )
                    )
                )
                // The room type uuid keeps each spacer id distinct, since a fixed id would repeat
                // once per room type.
                add(SpaceItem(id = "room_selection_item ${it.uuid}", space = "small"))
                it.rooms.forEach { item ->
                    add(
                        RoomSelectionListItem(
                            RoomSelectionListItem.RoomSelectionListData(
                                number = item.number,
                                uuid = item.uuid,
                                propertyUuid = data.propertyUuid
                            )
                        )

                    )
                }
            }
        }
        return this
    }
}
