/*
 * Keeps a room-type picker's UI state in step with a stored draft reservation, and turns that
 * state into list rows and a date pair for the view. At construction, two coroutines start reading
 * the repository's reservation stream. One fetches room-type availability each time the
 * check-in/check-out pair changes. The other copies the latest draft into the state. A click
 * appends one room of the chosen type to the draft, saves it, then posts a selection event.
 */
package app.reservation.roompicker

import analytics.Event
import analytics.EventListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.filter.AvailabilityStatus
import app.result.Result2
import app.draft2.DraftRoom
import app.list.ClickListener
import app.list.ItemModel
import app.payment.ShimmerStyle
import app.reservation3.ReservationPager
import observer.Event as LiveEvent
import app.ui.util.postEvent
import app.util.date.DateRange
import cache.dataOrNull
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import com.torvino.repository.property.model.PropertyRoomType
import com.torvino.reservation.roomspicker.item.AvailableRoomTypePickerItem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class RoomPickerViewModel(
	coroutineContextProvider: CoroutineContextProvider,
	private val analytics: EventListener,
	private val draftReservationRepository: ReservationPager,
	val layoutManager: RoomTypeAdapterFactory,
) : CoroutineViewModel(coroutineContextProvider), ClickListener,
	AvailableRoomTypePickerItem.OnRoomTypeClickListener {

	val draftReservationFlow = draftReservationRepository.observeReservations()

	/**
	 * Starts with an empty room-type list, so no rows appear until a page arrives.
	 */
	private val uiStateHolder = ObservableValue(RoomTypeAdapterFactory.PickerUiState(availableRoomTypesPicker = emptyList()))
	val errorMessages = MutableLiveData<LiveEvent<String>>()
	val roomTypeSelectedEvents = MutableLiveData<LiveEvent<PropertyRoomType>>()

	val roomTypes = uiStateHolder.liveData.asFlow().map {
		buildList<ItemModel> {
			when {
				// Three placeholder rows while availability is loading
				it.isLoading -> {
					add(ShimmerBoxItem(ShimmerStyle.SMALL_BOX, 1))
					add(ShimmerBoxItem(ShimmerStyle.SMALL_BOX, 2))
					add(ShimmerBoxItem(ShimmerStyle.SMALL_BOX, 3))
				}

				// Drops types whose fullyAvailableRooms is empty; a null list gives no rows in
				// either branch.
				it.showFullAvailableRoomsOnly -> it.availableRoomTypesPicker?.filter { it.fullyAvailableRooms.isNotEmpty() }
					?.mapTo(this, ::AvailableRoomTypePickerItem)

				else -> it.availableRoomTypesPicker?.mapTo(this, ::AvailableRoomTypePickerItem)
			}
		}
	}.asLiveData()
	/**
	 * Emits only when the draft has both dates; if either is missing, observers keep the last
	 * pair.
	 */
	val dateRange = uiStateHolder.liveData.asFlow().mapNotNull {
		val draft = it.draftReservation
		val checkInDate = draft?.checkInDate
		val checkOutDate = draft?.checkOutDate
		if (checkInDate != null && checkOutDate != null) checkInDate to checkOutDate else null
	}.asLiveData()

	init {
		scope.launch {
			// Because of distinctUntilChanged, a draft edit that keeps the same dates, such as
			// adding a room, does not refetch; loading turns on only when both dates are present.
			draftReservationFlow.mapNotNull { it.dataOrNull() }
				.map { DateRange(from = it.checkInDate, to = it.checkOutDate) }
				.distinctUntilChanged()
				.onEach { (checkInDate, checkOutDate) ->
					uiStateHolder.update { copy(isLoading = checkInDate != null && checkOutDate != null) }
				}
				.transformLatest {
					// transformLatest cancels a request still running when new dates arrive, so an
					// older page is never applied after a newer one.
					val (checkInDate, checkOutDate) = it
					emitAll(
						if (checkInDate == null || checkOutDate == null) emptyFlow()
						else flow {
							emit(
								draftReservationRepository.getReservationPage(
									checkInDate,
									checkOutDate,
								)
							)
						},
					)
				}
				.onEach { uiStateHolder.update { copy(isLoading = false) } }
				.collect {
					// A failure posts its message text and leaves the previous room types shown.
					when (it) {
						is Result2.Failure -> errorMessages.postEvent(it.error.message.toString())
						is Result2.Success -> uiStateHolder.update { copy(availableRoomTypesPicker = it.value) }
					}
				}
		}
		scope.launch {
			// Every emission, even with unchanged dates, refreshes draftReservation; a missing
			// payload sets it to null.
			draftReservationFlow.collect {
				uiStateHolder.update { copy(draftReservation = it.dataOrNull()) }
			}
		}
	}

	override fun onRoomTypeClick(
		roomType: PropertyRoomType,
		availabilityType: AvailabilityStatus
	) {
		scope.launch {
			Event("mob_create_reservation_select_type").also {
				it.addParam(availabilityType.toString(), "roomtype")
			}.let { analytics.onWhatsNew(it) }

			// With no draft in state, the click is still tracked but nothing is saved or
			// signalled.
			val draftReservation = uiStateHolder.value.draftReservation ?: return@launch
			val draftRoom = roomType.rooms.first().let {
				DraftRoom(
					roomPhotoUrl = roomType.roomPhotos.firstOrNull()?.url.orEmpty(),
					roomUuid = it.uuid,
					roomName = it.number,
					roomTypeUuid = it.roomTypeUuid,
					roomTypeName = it.roomTypeName
				)
			}
			val newDraftReservation = draftReservation.copy(
				rooms = draftReservation.rooms + listOf(draftRoom)
			)
			// The saved draft comes back through draftReservationFlow, and the selection event is
			// posted only after insertReservation returns.
			draftReservationRepository.insertReservation(newDraftReservation)
			roomTypeSelectedEvents.postEvent(roomType)
		}
	}
}
