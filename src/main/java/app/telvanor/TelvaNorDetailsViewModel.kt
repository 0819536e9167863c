/*
 * Drives a details screen for one closure of a property room, holding all screen data in one
 * observable Data value. The init coroutine fills that value from the selected property combined
 * with the draft closure source. The state flow turns each Data into a list of item models. Item
 * callbacks either post navigation events or call the repository to save or delete the draft
 * closure, setting isLoading before the call and clearing it after.
 */
package app.telvanor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData

import app.drafts.CartStateSource
import app.list.ClickListener
import app.list.ItemModel
import app.closure.TelvaNorRepository
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.property.PropertyRepository
import observer.Event as LiveEvent
import app.ui.util.postEvent
import app.util.date.DateFormat2
import app.util.date.DateFormatter
import app.util.date.DateRange
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue

import analytics.EventListener
import analytics.ScreenView

import app.telvanor.TelvaNorResources as TelvaNorDetailsItemsMapper
import cache.dataOrNull
import kotlinx.coroutines.flow.filterNotNull

import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.torrovik.R
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.SectionTitleItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.notes.AddEditNotesItem
import com.torvino.torrovik.item.TelvaNorDetailCTAItem
import com.torvino.torrovik.item.TelvaNorDetailHeaderItem
import com.torvino.torrovik.item.TelvaNorDetails

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

import app.result.Result2

internal class TelvaNorDetailsViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    private val draftTelvaNorRepository: CartStateSource,
    private val propertyRepository: PropertyRepository,
    private val roomRepository: TelvaNorRepository,
    private val layoutManager: TelvaNorDetailsItemsMapper,
    private val args: TelvaNorArgs
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    AddEditNotesItem.NotesClickListener,
    TelvaNorDetails.EditDateListener,
    TelvaNorDetailCTAItem.ActionListener {
    /**
     * The screen's single state. The init collector and every callback change it through update,
     * and each change rebuilds state.
     */
    private val stateHolder = ObservableValue(TelvaNorDetailsItemsMapper.Data())
    /**
     * Navigation requests, posted with postEvent from callbacks and coroutines. Toasts use the
     * separate messages stream.
     */
    val events = MutableLiveData<LiveEvent<Event>>()
    val messages = MutableLiveData<LiveEvent<ToastWrapper>>()

    /**
     * Rebuilds the whole item list each time Data changes, in the order the items are added below.
     */
    val state = stateHolder
        .liveData
        .asFlow()
        .map { state ->
            buildList<ItemModel> {
                // The header is added only when init found a photo URL for the closure's room.
                state.imageUrl?.let { url ->
                    add(TelvaNorDetailHeaderItem(TelvaNorDetailHeaderItem.Data(url)))
                }
                // The dates item needs a room number, so it is absent until init sets
                // propertyRoom. A missing date becomes an empty string while the other date is
                // still formatted.
                state.propertyRoom?.number?.let { number ->
                    val startDate = state.startDate?.let { DateFormatter.formatDateWithDefaults(it, DateFormat2.MMM_DD_YYYY) }.orEmpty()
                    val endDate = state.endDate?.let { DateFormatter.formatDateWithDefaults(it, DateFormat2.MMM_DD_YYYY) }.orEmpty()
                    add(TelvaNorDetails(TelvaNorDetails.Data(startDate, endDate, number)))
                }
                // The keys differ only by their pre or post prefix so the spacers around the
                // reason block can be told apart.
                add(SpaceItem("pre_room_closure_details_reason", "small"))
                add(DividerItem("pre_room_closure_details_reason"))
                add(SectionTitleItem(layoutManager.resources.getString(R.string.title_reason)))
                add(
                    AddEditNotesItem(
                        AddEditNotesItem.Data(
                            "add_edit_room_closures_reason",
                            state.description,
                            AddEditNotesItem.NoteType.ROOM_CLOSURE_REASON
                        )
                    )
                )
                add(SpaceItem("post_room_closure_details_reason", "medium"))
                val startDate = state.startDate
                val endDate = state.endDate
                // The action item appears only once both dates are set. Until the init collector
                // runs there is no save or reopen action. isLoading is passed so the item can show
                // a request in progress.
                if (startDate != null && endDate != null) {
                    add(
                        TelvaNorDetailCTAItem(
                            TelvaNorDetailCTAItem.Data(
                                state.description.orEmpty(),
                                startDate,
                                endDate,
                                state.uuid,
                                state.isLoading
                            )
                        )
                    )
                }
            }
        }
        .asLiveData()

    // Events
    sealed class Event {
        data class EditNotes(val args: TelvaNorArgs, val reason: String) : Event()
        object Dismiss : Event()
        data class OpenRoomEditor(val args: TelvaNorArgs) : Event()
    }

    init {
        analytics.onToolbar(ScreenView("mob_room_closure_details_view"))
        // combine emits only after both the property flow and the closure flow have each produced
        // a value. collectLatest cancels an unfinished block when a newer pair arrives.
        scope.launch {
            // filterNotNull means nothing is emitted while no property is selected.
            val propertyFlow = propertyRepository.observeSelectedProperty().filterNotNull()
            val closuresFlow = draftTelvaNorRepository
                .getItemsFlow()
                .mapNotNull {
                    // Cache states without data are dropped, so only loaded closures reach
                    // combine.
                    it.dataOrNull()
                }

            propertyFlow
                .combine(closuresFlow) { property, closure -> Pair(property, closure) }
                .collectLatest { (property, closure) ->
                    val rooms = property
                        .roomTypes
                        .flatMap { it.rooms }
                    // Photos come only from room types that contain the closure's room. The first
                    // photo's URL becomes the header image.
                    val roomPhotos = property.roomTypes
                        .filter { it.rooms.any { it.uuid == closure.roomUuid } }
                        .flatMap { it.roomPhotos }
                    // first throws if no room in the property has the closure's roomUuid.
                    val room = rooms.first { it.uuid == closure.roomUuid }

                    stateHolder.update {
                        copy(
                            uuid = closure.uuid,
                            propertyRoom = room,
                            startDate = closure.startDate,
                            endDate = closure.endDate,
                            imageUrl = roomPhotos.firstOrNull()?.url,
                            description = closure.description
                        )
                    }
                }
        }
    }

    override fun onNotesClicked(item: AddEditNotesItem) {
        // A closure with no description opens the editor with an empty reason.
        events.postEvent(Event.EditNotes(args, reason = stateHolder.value.description.orEmpty()))
    }

    override fun onSave(dateRange: DateRange, reason: String) {
        // Loading is set before the coroutine starts, so the action item reflects the request
        // right away.
        stateHolder.update { copy(isLoading = true) }

        scope.launch {
            // first() suspends until the draft source yields data, then stops collecting.
            val closure = draftTelvaNorRepository
                .getItemsFlow()
                .mapNotNull { it.dataOrNull() }
                .first()

            when (val result = roomRepository.saveTelvaNor(closure)) {
                is Result2.Success -> {
                    // isLoading is cleared on both branches so the action item never stays in
                    // loading state after the call returns.
                    stateHolder.update { copy(isLoading = false) }
                    events.postEvent(Event.Dismiss)
                }
                is Result2.Failure -> {
                    stateHolder.update { copy(isLoading = false) }
                    // The toast is posted only when the error has a localized message. Otherwise
                    // the failure only clears loading.
                    result.error.localizedMessage?.let {
                        messages.postEvent(
                            ToastWrapper(
                                title = "${result.error.message}",
                                content = it,
                                toastEnum = MessageType.Error,
                                toastTypeEnum = MessageStyle.NORMAL
                            )
                        )
                    }

                }
            }
        }
    }

    /**
     * Reopening deletes the draft closure through the repository and dismisses the screen on
     * success.
     */
    override fun onReopen(dateRange: DateRange, reason: String) {
        stateHolder.update { copy(isLoading = true) }

        scope.launch {
            val closure = draftTelvaNorRepository
                .getItemsFlow()
                .mapNotNull { it.dataOrNull() }
                .first()

            when (roomRepository.deleteTelvaNor(closure)) {
                is Result2.Success -> {
                    stateHolder.update { copy(isLoading = false) }
                    events.postEvent(Event.Dismiss)
                }
                is Result2.Failure -> {
                    // A failed delete clears loading but posts no message.
                    stateHolder.update { copy(isLoading = false) }
                }
            }
        }
    }

    override fun onDateClicked(startDate: String, endDate: String) {
        // Opens the room editor with the screen's own args.
        events.postEvent(Event.OpenRoomEditor(args))
    }
}
