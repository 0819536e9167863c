/*
 * Drives a screen that walks through a reservation's unallocated rooms one at a time and lets the
 * user pick a physical room for each. All screen data lives in one observable state holding the
 * reservation, the current position among its unallocated rooms, a loading flag and the
 * availability result. The state is fed by a reservation observer and an availability pipeline,
 * and it is rendered by createItems into list items. Selecting a room sends a reservation update.
 * Next moves the position forward, and navigation fires once no unallocated rooms remain.
 */
package app.unallocated.assign

import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.remote2.ItemDto
import app.filter.AvailabilityStatus
import app.model.availability.RoomAvailabilityDetails
import app.reservation.model.buildGuestName
import app.reservation4.RoomTypeAvailabilitiesQuery
import app.ui.util.post
import app.ui.util.postEvent
import app.util.date.addDays
import app.util.date.format
import app.util.date.startOfDay
import app.util.date.toCalendar
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.ErrorStateItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.date.TextDateRangeBody2SecondaryItem
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import com.torvino.littlehotelier.view.item.text.TextBody1BoldItem
import com.torvino.littlehotelier.view.item.text.TextBody1Item
import com.torvino.littlehotelier.view.item.text.TextBody2Item
import com.torvino.littlehotelier.view.item.text.TextLabel2SecondaryItem
import com.torvino.repository.property.model.PropertyRoom
import com.torvino.repository.property.model.PropertyRoomType
import com.torvino.repository.reservation.model.Room
import com.torvino.reservation.unallocated.assign.item.AssignRoomItem
import com.torvino.reservation.unallocated.assign.item.AssignRoomProgressIndicatorItem
import app.util.date.DateFormat2
import app.util.date.DateRange
import observer.Event
import observer.Signal
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import app.property.PropertyRepository
import app.list.ClickListener
import app.list.ItemModel
import app.reservation3.ReservationRepository
import app.reservation3.UpdateReservation
import app.result.Result2 as Result
import app.closure.TelvaNorRepository
import app.payment.ShimmerStyle
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import java.util.Locale
import java.util.concurrent.TimeUnit

class AssignRoomViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    private val layoutManager: AssignRoomUiFactory,
    private val reservationRepository: ReservationRepository,
    private val propertyRepository: PropertyRepository,
    private val roomRepository: TelvaNorRepository,
    reservationUuid: String,
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    AssignRoomProgressIndicatorItem.NextClickListener,
    AssignRoomItem.RoomAssignListener {
    /**
     * Single source of truth for the screen. It starts with the reservation id only, no
     * reservation, position 0, not loading and no availability result, and every LiveData below is
     * derived from it.
     */
    private val uiState = ObservableValue(
        AssignRoomUiFactory.AssignRoomState(reservationUuid, null, 0, false, null),
    )

    /**
     * Pairs the current position with the number of unallocated rooms. The count is null until the
     * reservation has loaded.
     */
    val progress = uiState.liveData.asFlow()
        .map { it.position to it.reservation?.countUnallocatedRooms() }
        .asLiveData()
    /**
     * Fired once, by the coroutine at the end of init, when the reservation has no unallocated
     * rooms left.
     */
    val navigation = MutableLiveData<Signal>()
    /**
     * Loading flag for the room update in onRoomSelected only. The availability fetch uses the
     * isLoading field inside uiState instead.
     */
    val isLoading = MutableLiveData(false)

    /**
     * Rebuilt on every state change, so loading, failure and availability results all show through
     * the same path.
     */
    val items = uiState.liveData.asFlow()
        .map { createItems(it) }
        .asLiveData()

    /**
     * One-off error messages from a failed room update. An error with no message posts an empty
     * string.
     */
    val errorMessage = MutableLiveData<Event<String>>()

    init {
        // Logged once per view model, when it is created.
        analytics.onToolbar(ScreenView("mob_unallocated_list"))

        // setup the reservation observer
        scope.launch {
            // Runs for the life of the scope and copies each emitted reservation into the state,
            // which triggers a rebuild of the items.
            reservationRepository.findByHotelId(reservationUuid).collect { reservation ->
                uiState.update { copy(reservation = reservation) }
            }
        }

        // setup the available room types observer
        scope.launch {
            // Only the stay dates and room types are used for the query. The position and the
            // unallocated count are included so that moving to another room, or assigning one,
            // refetches availability. distinctUntilChanged on each input keeps unrelated state
            // changes, such as the loading flag or the result itself, from retriggering this
            // pipeline. Room types without rooms are dropped.
            combine(
                uiState.liveData.asFlow()
                    .mapNotNull { state -> state.reservation?.let { DateRange(it.checkInDate, it.checkOutDate) } }
                    .distinctUntilChanged(),
                uiState.liveData.asFlow()
                    .map { it.position }
                    .distinctUntilChanged(),
                uiState.liveData.asFlow()
                    .map { state -> state.reservation?.rooms?.filter(Room::isUnallocated)?.size ?: 0 }
                    .distinctUntilChanged(),
                propertyRepository.observeSelectedProperty().filterNotNull()
                    .map { property -> property.roomTypes.filter { it.rooms.isNotEmpty() } }
                    .distinctUntilChanged(),
            ) { nights, _, _, roomTypes -> nights to roomTypes }
                .flatMapLatest { (nights, roomTypes) ->
                    val firstNight = nights.from
                        ?: return@flatMapLatest flowOf(Result.Success(emptyList<RoomAvailabilityDetails>()))
                    // A stay missing either date yields an empty success without running any query
                    // or touching the loading flag.
                    val lastNight = nights.to
                        ?: return@flatMapLatest flowOf(Result.Success(emptyList<RoomAvailabilityDetails>()))
                    // Makes createItems show shimmer placeholders while the three queries run.
                    // Because of flatMapLatest, a newer trigger cancels a query still in progress.
                    uiState.update { copy(isLoading = true) }

                    // The same room type ids are used for all three queries: the stay itself, the
                    // night before check-in and the night after check-out. For a stay from the
                    // 10th to the 13th, these cover 10th–13th, 9th–10th and 13th–14th.
                    val roomTypeUuids = ArrayList(roomTypes.map(PropertyRoomType::uuid))
                    val items = roomDetails(
                        roomRepository.deleteOutdated(firstNight, lastNight, roomTypeUuids),
                        roomRepository.deleteOutdated(addDays(-1, firstNight), firstNight, roomTypeUuids),
                        roomRepository.deleteOutdated(lastNight, addDays(1, lastNight), roomTypeUuids)
                    )

                    // Cleared before the result is stored, so the next state carries both the
                    // result and isLoading false.
                    uiState.update { copy(isLoading = false) }

                    // The result is wrapped in a one-value flow so flatMapLatest can emit it. The
                    // collector then stores it as availableRooms, whether it succeeded or failed.
                    flowOf(
                        items
                    )
                }
                .collect { result ->
                    uiState.update { copy(availableRooms = result) }
                }
        }

        // Waits until a loaded reservation reports zero unallocated rooms, then posts navigation
        // once. first ends the collection, so this signal never repeats.
        scope.launch {
            uiState.liveData.asFlow()
                .mapNotNull { it.reservation?.countUnallocatedRooms() }
                .first { it == 0 }
            navigation.post()
        }
    }

    /**
     * Builds the list in order: guest and stay details, then either shimmers, an error, or the
     * room sections. It returns an empty list until the reservation exists and position points at
     * an unallocated room.
     */
    private fun createItems(data: AssignRoomUiFactory.AssignRoomState): List<ItemModel> {
        val resources = layoutManager.resources
        val items = ArrayList<ItemModel>()
        val reservation = data.reservation
        if (reservation != null) {
            // position indexes the currently unallocated rooms, not all rooms. When a newly
            // emitted reservation no longer lists an assigned room as unallocated, the same
            // position points at the following one.
            val roomOfInterest = reservation.rooms
                .filter(Room::isUnallocated)
                .getOrNull(data.position)
            if (roomOfInterest != null) {
                val index = data.position
                val details = ArrayList<ItemModel>()
                details.add(SpaceItem("precontaact", "small"))
                details.add(TextBody1Item(reservation.buildGuestName()))
                details.add(SpaceItem("postcontact", "small"))
                val dateFormat = DateFormat2.D_MMM_YYYY
                val checkIn = reservation.checkInDate.format(dateFormat)
                val checkOut = reservation.checkOutDate.format(dateFormat)
                // The millisecond gap between check-out and check-in is converted to whole days,
                // rounding to the nearest day so an hour gained or lost to a clock change still
                // counts as a whole night. For example, 72 hours and 71 hours both give 3 nights.
                val nights = Math.round(
                    (reservation.checkOutDate.toCalendar().startOfDay().timeInMillis -
                        reservation.checkInDate.toCalendar().startOfDay().timeInMillis).toDouble() /
                        TimeUnit.DAYS.toMillis(1),
                ).toInt()
                details.add(
                    TextDateRangeBody2SecondaryItem(
                        TextDateRangeBody2SecondaryItem.Data(checkIn, checkOut, nights),
                    ),
                )
                details.add(SpaceItem("roomOfInterest", "xsmall"))
                details.add(TextBody2Item(roomOfInterest.roomTypeName))
                details.add(SpaceItem("roomOfInterestprogress", "small"))
                val countUnallocated = reservation.countUnallocatedRooms()
                // Shown one-based against the current unallocated count. At index 1 with 3 rooms
                // left the text is "2/3" and Next is enabled, while "3/3" disables it because 3 <
                // 3 is false. The plural form is chosen by the count.
                val position = index + 1
                val progressText = resources.getQuantityString(
                    R.plurals.reservation_assign_room_progress,
                    countUnallocated,
                    "$position/$countUnallocated",
                )
                details.add(AssignRoomProgressIndicatorItem(progressText, position < countUnallocated))
                details.add(SpaceItem("getReservationDetailsSectionEnd", "small"))
                details.add(DividerItem("getReservationDetailsSection"))
                items.addAll(details)

                // Loading takes precedence over any earlier result, so stale availability is
                // hidden while a refetch runs.
                val availability = data.availableRooms
                if (data.isLoading) {
                    val shimmers = ArrayList<ItemModel>()
                    // Twelve placeholders in four repeats of two small boxes followed by one
                    // header-details box, each with its own id.
                    val smallBox = ShimmerStyle.SMALL_BOX
                    shimmers.add(ShimmerBoxItem(smallBox, 1))
                    shimmers.add(ShimmerBoxItem(smallBox, 2))
                    val headerDetails = ShimmerStyle.HEADER_DETAILS
                    shimmers.add(ShimmerBoxItem(headerDetails, 3))
                    shimmers.add(ShimmerBoxItem(smallBox, 4))
                    shimmers.add(ShimmerBoxItem(smallBox, 5))
                    shimmers.add(ShimmerBoxItem(headerDetails, 6))
                    shimmers.add(ShimmerBoxItem(smallBox, 7))
                    shimmers.add(ShimmerBoxItem(smallBox, 8))
                    shimmers.add(ShimmerBoxItem(headerDetails, 9))
                    shimmers.add(ShimmerBoxItem(smallBox, 10))
                    shimmers.add(ShimmerBoxItem(smallBox, 11))
                    shimmers.add(ShimmerBoxItem(headerDetails, 12))
                    items.addAll(shimmers)
                } else if (availability != null) {
                    // A failed query replaces both room sections with a single error state. A
                    // missing message is shown as empty text.
                    if (availability is Result.Failure) {
                        val title = resources.getString(R.string.assign_room_type_error_title)
                        items.add(
                            ErrorStateItem(
                                ErrorStateItem.Data(title, availability.error.message.orEmpty()),
                            ),
                        )
                    } else if (availability is Result.Success) {
                        val availableRooms = availability.value
                        val section = ArrayList<ItemModel>()
                        // Only rooms fully available for the stay are offered, split into the room
                        // type of the room being assigned and every other type.
                        val sameRoomType = availableRooms
                            .filter { it.room.roomTypeUuid == roomOfInterest.roomTypeUuid }
                            .filter { it.status == AvailabilityStatus.FULLY_AVAILABLE }
                        val otherRoomTypes = availableRooms
                            .filter { it.room.roomTypeUuid != roomOfInterest.roomTypeUuid }
                            .filter { it.status == AvailabilityStatus.FULLY_AVAILABLE }

                        val sameRoomTypeOrNull = sameRoomType.takeIf { it.isNotEmpty() }
                        if (sameRoomTypeOrNull != null) {
                            section.add(
                                SpaceItem(resources.getString(R.string.assign_rooms_available_for_stay), "medium"),
                            )
                            section.add(TextBody1BoldItem(resources.getString(R.string.assign_rooms_available_for_stay)))
                            section.add(SpaceItem("LabelSameRoom", "small"))
                            // The type label comes from the first matching room. Every room in
                            // this list shares the assigned room's type id.
                            section.add(
                                TextLabel2SecondaryItem(
                                    sameRoomTypeOrNull.first().room.roomTypeName.uppercase(Locale.getDefault()),
                                ),
                            )
                            for (room in sameRoomTypeOrNull) {
                                section.add(AssignRoomItem(room))
                            }
                        } else {
                            // With no free room of the wanted type, an error state naming that
                            // type is shown instead. The other-types section below can still offer
                            // alternatives.
                            section.add(
                                SpaceItem(resources.getString(R.string.assign_room_type_unavailable_title), "medium"),
                            )
                            val title = resources.getString(R.string.assign_room_type_unavailable_title)
                            val description = resources.getString(
                                R.string.assign_room_type_unavailable_description,
                                roomOfInterest.roomTypeName,
                            )
                            section.add(ErrorStateItem(ErrorStateItem.Data(title, description)))
                            section.add(SpaceItem("ErrorStateItemEnd", "medium"))
                        }

                        val otherRoomTypesOrNull = otherRoomTypes.takeIf { it.isNotEmpty() }
                        // The other-types section appears only when at least one such room is
                        // free. It has no header beyond the label.
                        if (otherRoomTypesOrNull != null) {
                            section.add(DividerItem("OtherRoomTypeDivider"))
                            section.add(SpaceItem("OtherLabelRoomTypePost", "medium"))
                            section.add(
                                TextLabel2SecondaryItem(
                                    resources.getString(R.string.assign_room_other_room_type_section)
                                        .uppercase(Locale.getDefault()),
                                ),
                            )
                            for (room in otherRoomTypesOrNull) {
                                section.add(AssignRoomItem(room))
                            }
                        }
                        items.addAll(section)
                    }
                }
            }
        }
        return items
    }

    /**
     * The rooms of the stay's availability answer, each with its status on the night before and
     * the night after the stay. The first failure of the three answers is returned as it is.
     */
    private fun roomDetails(
        stay: Result<RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities>,
        before: Result<RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities>,
        after: Result<RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities>,
    ): Result<List<RoomAvailabilityDetails>> {
        // Returns the first failure among stay, before and after, in that order. Past this line
        // all three are successes, so the casts below hold.
        listOf(stay, before, after).filterIsInstance<Result.Failure>().firstOrNull()?.let { return it }
        // Looks the room up across every room type in that night's answer. A room absent from that
        // answer gets UNKNOWN__.
        fun statusOn(night: Result<RoomTypeAvailabilitiesQuery.LhRoomTypeAvailabilities>, roomUuid: String) =
            (night as Result.Success).value.roomTypeAvailabilities.flatMap { it.rooms }
                .firstOrNull { it.uuid == roomUuid }?.availability ?: AvailabilityStatus.UNKNOWN__
        // One entry per room in the stay answer, flattened across types. Missing room numbers and
        // type names become empty strings.
        return Result.Success((stay as Result.Success).value.roomTypeAvailabilities.flatMap { type ->
            type.rooms.map { room ->
                RoomAvailabilityDetails(
                    room = PropertyRoom(room.uuid, room.number.orEmpty(), type.uuid, type.name.orEmpty()),
                    status = room.availability,
                    previousStatus = statusOn(before, room.uuid),
                    nextStatus = statusOn(after, room.uuid),
                )
            }
        })
    }

    /**
     * Assigns the chosen room to the unallocated room at the current position. It does nothing if
     * the reservation or that room is missing when the call runs.
     */
    override fun onRoomSelected(propertyRoom: PropertyRoom) {
        scope.launch {
            // This local snapshot shadows the property, so the state update further down has to
            // reach the property through this@AssignRoomViewModel.
            val uiState = uiState.value
            val reservation = uiState.reservation ?: return@launch
            val unallocatedRoom = reservation.rooms
                .filter(Room::isUnallocated)
                .getOrNull(uiState.position) ?: return@launch

            isLoading.value = true
            // Sends one room change. It keeps the reservation room type id of the unallocated slot
            // and sets the chosen room and that room's type, which may differ from the slot's
            // original type.
            val response = reservationRepository.updateReservation(
                UpdateReservation(
                    reservationId = reservation.uuid,
                    updateRoom = listOf(
                        ItemDto(
                            roomTypeUuid = propertyRoom.roomTypeUuid,
                            reservationRoomTypeUuid = unallocatedRoom.reservationRoomTypeUuid,
                            roomUuid = propertyRoom.uuid
                        )
                    )
                )
            )
            // Cleared whether the update succeeded or failed, before the result is checked.
            isLoading.value = false
            this@AssignRoomViewModel.uiState.update {
                copy()
            }
            // Only failures are reported here. On success the screen moves on through the
            // reservation observer in init.
            if (response is Result.Failure)
            {
                errorMessage.postEvent(response.error.message.orEmpty())
            }
        }
    }

    /**
     * The position has no upper bound here. A position past the last unallocated room makes
     * createItems return no items, and the progress item disables Next on the last room.
     */
    override fun onNextClicked() {
        uiState.update {
            copy(position = position + 1)
        }
    }
}
