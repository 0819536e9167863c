/*
 * Drives the screen where one room of a draft reservation gets its rate plan or custom rate,
 * discount, room number and occupant counts. All screen state lives in one ObservableValue,
 * uiState, and every change goes through its update. The init block combines the draft reservation
 * stream with the selected property and feeds each pair to ReservationRatesUpdater, and it starts
 * four helper objects that each receive this view model and run in their own coroutine. Three
 * LiveData streams are derived from uiState: the item list built by buildRateItems, a busy flag
 * and an occupancy-full flag. Callbacks from the list items write back into uiState, which
 * rebuilds the list, and onNextClicked hands the current state to RatesValidator.
 */
package app.reservation.rate

import android.text.InputType
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.currency.Currency
import app.currency.CurrencyFormatter
import app.draft2.DraftRoom
import cache.dataOrNull
import app.ui.form.AdditionalTextType
import app.ui.form.EditTextField
import app.ui.form.EditTextItemData
import app.list.ClickListener
import app.list.ItemModel
import logging.Logger
import app.payment.NotificationViewData
import app.payment.ShimmerStyle
import app.property.PropertyRepository
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.util.FormattingUtils
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import analytics.EventListener
import analytics.ScreenView
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.NotificationView
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.NotificationViewItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownType
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.ItemSelectionListener
import com.torvino.littlehotelier.view.item.form.EditTextCurrencyItem
import com.torvino.littlehotelier.view.item.form.EditTextCurrencyItem.CurrencyListener
import com.torvino.littlehotelier.view.item.form.EditTextErrorItem
import com.torvino.littlehotelier.view.item.form.EditTextHelperItem
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import com.torvino.reservation.forms.item.TotalReservationAmountItem
import com.torvino.reservation.ratespicker.ReservationRatesPickerLayoutManager
import com.torvino.reservation.ratespicker.ReservationRatesPickerLayoutManager.AdultsOccupantsControllerItem
import com.torvino.reservation.ratespicker.ReservationRatesPickerLayoutManager.ChildrenOccupantsControllerItem
import com.torvino.reservation.ratespicker.ReservationRatesPickerLayoutManager.InfantsOccupantsControllerItem
import com.torvino.reservation.ratespicker.item.PlusMinusControllerItem
import com.torvino.reservation.ratespicker.item.PlusMinusControllerItem.OnCountChangedListener
import com.torvino.reservation.ratespicker.item.RoomDetailsItem
import com.torvino.reservation.ratespicker.item.SubtitleItem
import app.draft2.isRated
import app.ui.util.post
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.filterNotNull
import observer.Event
import observer.Signal
import java.math.BigDecimal
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Implements the four item listener interfaces, so the currency fields, plus/minus controllers and
 * drop-downs built in buildRateItems report user input straight back to this class.
 */
class RoomRatesViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    internal val draftReservationRepository: ReservationPager,
    internal val propertyRepository: PropertyRepository,
    internal val reservationRepository: ReservationRepository,
    private val layoutManager: ReservationRatesPickerLayoutManager,
    internal val reservationRatesValidation: ResourcesHolder,
    internal val details: RoomReservationId,
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    OnCountChangedListener,
    CurrencyListener,
    ItemSelectionListener {

    /**
     * Internal rather than private so that collaborating classes in the module can post error
     * text, while the screen sees only the read-only errorMessageLiveData below.
     */
    internal val _errorMessageLiveData = MutableLiveData<Event<String>>()
    private val _rateSelectionLiveData = MutableLiveData<Event<RateState>>()
    /**
     * Emits a Signal only through onReservationSaved; the screen observes it through
     * eventLiveData.
     */
    private val _eventLiveData = MutableLiveData<Signal>()
    val errorMessageLiveData: LiveData<Event<String>> = _errorMessageLiveData
    val rateSelectionLiveData: LiveData<Event<RateState>> = _rateSelectionLiveData
    val eventLiveData: LiveData<Signal> = _eventLiveData

    /**
     * Internal so the helper objects in this package can read the same reservation stream; init
     * collects it through dataOrNull, so emissions without data are skipped there.
     */
    internal val draftRoomFlow = draftReservationRepository.observeReservations()
    /**
     * Arguments are positional, so their order must match the constructor of ReservationRatesData
     * exactly; a reordered field would silently take the wrong value.
     */
    internal val uiState = ObservableValue(
        ReservationRatesData(
            null, null, null, 1, 1, 1, 0, 0, 0, 0, 0, true, false, false, false, null, null, null,
            emptyList(), null, false, "", "", false, BigDecimal.ZERO, emptyList(), null
        )
    )

    /**
     * Because state changes are made with copy, equal snapshots compare equal, and
     * distinctUntilChanged skips rebuilding the whole item list when an unchanged state is emitted
     * again.
     */
    val ratesItemsLiveData = uiState.liveData
        .asFlow()
        .distinctUntilChanged()
        .map { buildRateItems(it) }
        .asLiveData()

    /**
     * True while any of isSaving, isLoading or isCalculatingRatePlan is set; for example, a
     * finished load with a rate plan still calculating yields true.
     */
    val showSaveLiveData = uiState.liveData
        .asFlow()
        .distinctUntilChanged()
        .map { it.isSaving || it.isLoading || it.isCalculatingRatePlan }
        .asLiveData()

    /**
     * distinctUntilChanged comes after the map, so this emits only when the boolean flips.
     * Example: maximum 4 with 2 adults, 1 child and 1 infant gives 4 == 4, true; removing the
     * infant flips it to false.
     */
    val occupancyFullLiveData = uiState.liveData
        .asFlow()
        .map { data ->
            val occupants = (data.adultsGuestCount + data.childrenGuestCount + data.infantsGuestCount)
            occupants == data.maximumOccupancy
        }
        .distinctUntilChanged()
        .asLiveData()

    init {
        // Reported once per view model instance, when it is created.
        analytics.onToolbar(ScreenView("mob_create_view_room_config"))

        scope.launch {
            // mapNotNull drops emissions without data and filterNotNull waits until a property is
            // selected; combine then re-emits whenever either side changes, and
            // distinctUntilChanged skips identical pairs.
            draftRoomFlow
                .mapNotNull { it.dataOrNull() }
                .combine(propertyRepository.observeSelectedProperty().filterNotNull()) { draftReservation, propertyInfo ->
                    draftReservation to propertyInfo
                }
                .distinctUntilChanged()
                .collect { (draftReservation, propertyInfo) ->
                    val draftRoom =
                        findDraftRoom(draftReservation.rooms, details)

                    // The symbol becomes empty when the property has no currency info or no
                    // symbol; two decimal places are fixed regardless of the currency.
                    val propertyCurrency = Currency(
                        symbol = propertyInfo.currencyInfo?.symbol?.toString().orEmpty(),
                        roundingScale = 2,
                    )
                    // The updater gets the matched room, the full draft, the property currency and
                    // this view model, so it can both set state and reach the repositories.
                    uiState.update(
                        null,
                        ReservationRatesUpdater(
                            roomData = draftRoom,
                            viewModel = this@RoomRatesViewModel,
                            draftReservation = draftReservation,
                            currency = propertyCurrency
                        )
                    )
                }
        }

        // Each helper is launched separately on scope, so they run concurrently and launch imposes
        // no order among them or relative to the collector above.
        scope.launch { RoomRateSyncAction(this@RoomRatesViewModel)() }
        scope.launch { RoomDetailsLoader(this@RoomRatesViewModel).load(this) }
        scope.launch { RoomRatesCollector(this@RoomRatesViewModel).collectRates() }
        scope.launch { with(ReservationLoader(this@RoomRatesViewModel)) { load() } }
    }

    sealed class RateState {
    }

    private fun fallbackLoadDefaultList() {
        Logger.log("Run fallbackLoadDefaultList")
        scope.launch { RoomTypeLoader(this@RoomRatesViewModel).load() }
    }

    // Matches the draft room by id, else falls back to the first room that is not rated yet.
    internal fun findDraftRoom(
        draftRooms: List<DraftRoom>,
        roomReservationId: RoomReservationId,
    ): DraftRoom? {
        // Returns null for an empty list, or when no id matches and every room is already rated.
        return draftRooms.firstOrNull { it.id == roomReservationId.draftRoomId }
            ?: draftRooms.firstOrNull { !it.isRated() }
    }

    /**
     * Validates the rate and discount, then saves the room into the draft (RatesValidator).
     */
    fun onNextClicked() {
        // uiState.value is read when the click is handled, so the validator works on that snapshot
        // even if the user edits the form while validation runs.
        scope.launch { RatesValidator(this@RoomRatesViewModel, uiState.value).validate() }
    }

    /**
     * Internal so collaborators in this module can emit the signal that the screen observes
     * through eventLiveData.
     */
    internal fun onReservationSaved() = _eventLiveData.post()

    /**
     * The draft room's type is not offered on its dates: no room can be chosen.
     */
    internal fun resetSelection() = uiState.update { copy(availableRooms = emptyList(), selectedRoom = null) }

    /**
     * A null value counts as empty text. Editing the custom rate clears every ErrorMessage and
     * editing the discount clears every WarningMessage, matching where buildRateItems shows each
     * kind, so a stale message disappears once the user types.
     */
    override fun onCurrencyTextChanged(item: EditTextCurrencyItem, value: String?) {
        val amount = value.orEmpty()
        // Any other field type is ignored.
        when (item.data.fieldType) {
            EditTextField.CUSTOM_RATE -> {
                uiState.update {
                    copy(
                        customRate = FormattingUtils.normalizeDecimalSeparator(amount),
                        invalidFields = invalidFields.filter { it !is InvalidField.ErrorMessage },
                    )
                }
            }

            EditTextField.DISCOUNT -> uiState.update {
                copy(
                    discount = FormattingUtils.normalizeDecimalSeparator(amount),
                    invalidFields = invalidFields.filter { it !is InvalidField.WarningMessage },
                )
            }

            else -> Unit
        }
    }

    /**
     * Clearing hasCustomRate makes the next rebuild show the rate plan drop-down again; the
     * customRate text stays in state, so it reappears if the custom rate is chosen again.
     */
    override fun onCurrencyItemClicked(item: EditTextCurrencyItem, data: EditTextItemData) {
        when (item.data.fieldType) {
            EditTextField.CUSTOM_RATE -> uiState.update {
                copy(hasCustomRate = false)
            }

            else -> Unit
        }
    }

    /**
     * count is added to the current value, and a change that would leave the allowed range is
     * dropped without any feedback. The return inside apply is a non-local return from this
     * method, so no update happens. The state is read and then updated in two steps.
     */
    override fun onCountChanged(item: PlusMinusControllerItem, count: Int) {
        when (item) {
            is AdultsOccupantsControllerItem -> {
                uiState.value.apply {
                    val adults = adultsGuestCount + count
                    // Adults may not go below defaultAdultsCount nor above the capacity left by
                    // children and infants. Example: maximum 4, one child and one infant gives at
                    // most 2 adults, so moving from 2 to 3 is rejected.
                    if (defaultAdultsCount > adults
                        || adults > maximumOccupancy - (childrenGuestCount + infantsGuestCount)
                    ) return
                    uiState.update { copy(adultsGuestCount = adults) }
                }
            }

            is ChildrenOccupantsControllerItem -> {
                uiState.value.apply {
                    val children = childrenGuestCount + count
                    // Allowed range is 0 up to the capacity left by adults and infants; if that
                    // remainder is negative the range is empty and every change is rejected.
                    if (children !in 0..maximumOccupancy - (adultsGuestCount + infantsGuestCount)) return
                    uiState.update { copy(childrenGuestCount = children) }
                }
            }

            is InfantsOccupantsControllerItem -> {
                uiState.value.apply {
                    val infants = infantsGuestCount + count
                    // Same rule as for children, with the remainder taken from adults and
                    // children.
                    if (infants !in 0..maximumOccupancy - (adultsGuestCount + childrenGuestCount)) return
                    uiState.update { copy(infantsGuestCount = infants) }
                }
            }

            else -> Unit
        }
    }

    override fun onItemSelected(
        item: CustomEditTextDropDownItem,
        itemData: CustomEditTextDropDownItem.DropDownItemData
    ) {
        when (item.data.dropDownType) {
            // Stores the entry's value; the unallocated entry built in buildRateItems carries an
            // empty string.
            DropDownType.ROOM_LIST -> {
                uiState.update { copy(selectedRoom = itemData.value) }
            }

            DropDownType.RATE_PLAN_LIST -> {
                // The custom entry is recognised by its label, the same RateOption text that
                // buildRateItems appends to the rate list, so a rate plan with that exact name
                // would also switch to the custom field.
                if (itemData.label == RateOption.CUSTOM_RATE.label) {
                    uiState.update { copy(hasCustomRate = true) }
                } else {
                    // Looks the rate up by uuid in the loaded rates; if none matches,
                    // selectedRoomRate becomes null.
                    val selectedRate = uiState.value.roomRates?.firstOrNull { it.uuid == itemData.value }
                    uiState.update { copy(selectedRoomRate = selectedRate, hasCustomRate = false) }
                }
            }
            else -> {}

        }
    }

    /**
     * Rebuilds the whole list from one state snapshot on every distinct emission, with sections in
     * a fixed order: room details, rates, occupants, then the total. It reads state only and never
     * writes it.
     */
    private fun buildRateItems(data: ReservationRatesData): List<ItemModel> {
        // Calls the plain overload when there are no args, so a string is only formatted when
        // arguments are supplied.
        fun getString(stringRes: Int, vararg args: Any): String {
            return if (args.isEmpty()) {
                layoutManager.resources.getString(stringRes)
            } else {
                layoutManager.resources.getString(stringRes, *args)
            }
        }

        val items = mutableListOf<ItemModel>()

        items += SpaceItem(key = "pre_room_details", size = "medium")

        // Room details appear only once both the available rooms and the room type are known;
        // until then a large shimmer box stands in.
        if (data.availableRooms != null && data.selectedRoomTypeUuid != null) {
            items += RoomDetailsItem(
                data = RoomDetailsItem.Data(
                    roomName = data.roomTypeName.orEmpty(),
                    roomImageUrl = data.roomPhotoUrl.orEmpty(),
                    checkInDate = data.draftReservation?.checkInDate,
                    checkOutDate = data.draftReservation?.checkOutDate,
                )
            )

            // An empty list, as set by resetSelection, adds the no-rooms warning below the
            // details.
            if (data.availableRooms.isEmpty()) {
                items += SpaceItem("pre_no_rooms_available_warning", "medium")
                items += NotificationViewItem(
                    data = NotificationViewData(
                        title = getString(R.string.create_reservation_no_rooms_available_title),
                        content = getString(R.string.create_reservation_no_rooms_available_content),
                        type = NotificationView.Type.WARNING,
                    )
                )
            }
        } else {
            items += ShimmerBoxItem(ShimmerStyle.LARGE_BOX, 0)
        }

        val occupants = data.adultsGuestCount + data.childrenGuestCount + data.infantsGuestCount
        val maxAdults = data.maxAdultsGuestCount
        val maxChildren = data.maxChildrenGuestCount
        val maxInfants = data.maxInfantsGuestCount

        items += SpaceItem("pre_room_rates_section_title", "xlarge")
        items += SubtitleItem(
            SubtitleItem.Data(
                title = getString(R.string.create_reservation_room_rates_section_title),
                subtitle = "",
            )
        )

        // While loading, three field shimmers replace the rate, discount and room fields.
        if (data.isLoading) {
            items += SpaceItem("form_shimmer_box_item_1", "medium")
            items += ShimmerBoxItem(ShimmerStyle.FORM_FIELD, 1)

            items += SpaceItem("form_shimmer_box_item_2", "medium")
            items += ShimmerBoxItem(ShimmerStyle.FORM_FIELD, 2)

            items += SpaceItem("form_shimmer_box_item_3", "medium")
            items += ShimmerBoxItem(ShimmerStyle.FORM_FIELD, 3)
        } else {
            // The custom field needs both the flag and a currency; with hasCustomRate set but no
            // currency yet, the rate plan drop-down is shown instead.
            if (data.hasCustomRate && data.currency != null) {
                items.add(SpaceItem("pre_custom_rate_edit_text_item", "medium"))
                items.add(
                    EditTextCurrencyItem(
                        data = EditTextItemData(
                            title = getString(R.string.rates_picker_custom_rate_hint),
                            textValue = data.customRate,
                            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                            currency = data.currency,
                            fieldType = EditTextField.CUSTOM_RATE,
                        )
                    )
                )

                // Only the first ErrorMessage is shown, and the cast matches the predicate used to
                // find it.
                val invalidCustomRateFields = data.invalidFields.firstOrNull { it is InvalidField.ErrorMessage }
                if (invalidCustomRateFields != null) {
                    items += EditTextErrorItem(
                        data = EditTextErrorItem.Data(
                            id = "custom_rate_error",
                            text = (invalidCustomRateFields as InvalidField.ErrorMessage).message,
                        )
                    )
                }

                items += EditTextHelperItem(
                    data = EditTextHelperItem.Data(
                        id = "custom_rate_helper_text",
                        text = getString(R.string.rates_picker_custom_rate_notes)
                    )
                )
            } else {
                // Builds one entry per loaded rate, labelled by name and keyed by uuid, followed
                // by the custom rate entry, which sets no value.
                val items2 =
                    mutableListOf<CustomEditTextDropDownItem.DropDownItemData>()
                data.roomRates?.forEach { rate ->

                    items2.add(
                        CustomEditTextDropDownItem.DropDownItemData(
                            label = rate.name,
                            value = rate.uuid,
                        )
                    )

                }

                items2.add(
                    CustomEditTextDropDownItem.DropDownItemData(
                        label = RateOption.CUSTOM_RATE.label,
                        color = com.torvino.littlehotelier.R.color.palette_primary_100,
                    )
                )
                // Marks the entry whose value equals the selected rate's uuid; if none matches,
                // selectedValue is null.
                val selectedValue =
                    items2.firstOrNull { it.value == data.selectedRoomRate?.uuid }
                items += SpaceItem("pre_rate_plan_list", "medium")
                items +=
                    CustomEditTextDropDownItem(
                        data = CustomEditTextDropDownItem.DropDownData(
                            title = getString(R.string.rates_picker_rate_hint),
                            itemData = items2,
                            selectedItemData = selectedValue,
                            dropDownType = DropDownType.RATE_PLAN_LIST,
                        )
                    )
            }

            // The discount field needs the currency for its formatting, so it is left out until a
            // currency is known.
            if (data.currency != null) {
                items += SpaceItem("pre_discount_edit_text_item", "medium")
                items += EditTextCurrencyItem(
                    data = EditTextItemData(
                        title = getString(R.string.create_reservation_discount_section_title),
                        textValue = data.discount,
                        additionalTextType = AdditionalTextType.ERROR,
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        currency = data.currency,
                        fieldType = EditTextField.DISCOUNT,
                    )
                )

                // Discount problems are stored as WarningMessage but shown in an error item; only
                // the first is shown.
                val invalidDiscountFields = data.invalidFields.firstOrNull { it is InvalidField.WarningMessage }
                if (invalidDiscountFields != null) {
                    items += EditTextErrorItem(
                        data = EditTextErrorItem.Data(
                            id = "discount_error",
                            text = (invalidDiscountFields as InvalidField.WarningMessage).message,
                        )
                    )
                }
            }


            // One entry per available room, labelled by room number, then the unallocated entry
            // with an empty value. Because that entry is always appended, first() cannot fail when
            // selectedRoom matches nothing.
            val items3 = mutableListOf<CustomEditTextDropDownItem.DropDownItemData>()
            data.availableRooms?.forEach { room ->
                items3 += CustomEditTextDropDownItem.DropDownItemData(label = room.number)
            }
            items3 += CustomEditTextDropDownItem.DropDownItemData(
                label = getString(R.string.unallocated),
                value = "",
                color = com.torvino.littlehotelier.R.color.unallocated
            )
            items += SpaceItem("pre_room_list", "medium")
            items +=
                CustomEditTextDropDownItem(
                    data = CustomEditTextDropDownItem.DropDownData(
                        title = getString(R.string.create_reservation_room_section_title),
                        itemData = items3,
                        selectedItemData = items3.firstOrNull { it.value == data.selectedRoom } ?: items3.first(),
                        dropDownType = DropDownType.ROOM_LIST,
                    )
                )
        }




        // Once the total reaches or exceeds the maximum, every add button is disabled. Example:
        // maximum 3 with 2 adults and 1 child gives 3 >= 3, so no type can be increased.
        val showAddGuest = occupants >= data.maximumOccupancy

        // A maximum of zero or less disables both buttons for infants and swaps the subtitle for a
        // fixed text.
        val isNoInfantsAllowed = maxInfants <= 0
        items += SpaceItem("pre_occupants_section_title", "xlarge")
        items += SubtitleItem(
            SubtitleItem.Data(
                title = getString(R.string.create_reservation_occupants_section_title),
                subtitle = "$occupants/${data.maximumOccupancy}",
            )
        )

        // The adult subtitle joins a minimum and a maximum text, while the other types show only
        // their maximum.
        val rangeText = getString(R.string.create_reservation_min_count, 1) +
                ", " +
                getString(R.string.create_reservation_max_count, data.maxAdultsGuestCount)

        items += SpaceItem("adult_space_top", "medium")
        items +=
            AdultsOccupantsControllerItem(
                value = data.adultsGuestCount,
                subtitle = rangeText,
                canAdd = data.adultsGuestCount < maxAdults && !showAddGuest,
                canRemove = data.adultsGuestCount > data.defaultAdultsCount,
                res = layoutManager.resources,
            )
        items += SpaceItem("adults_space_bottom", "medium")
        items += DividerItem("adults_divider")

        val rangeText2 = getString(R.string.create_reservation_max_count, data.maxChildrenGuestCount)
        items += SpaceItem("child_space_top", "medium")
        items +=
            ChildrenOccupantsControllerItem(
                value = data.childrenGuestCount,
                subtitle = "" + rangeText2,
                canAdd = data.childrenGuestCount < maxChildren && !showAddGuest,
                canRemove = data.childrenGuestCount > 0,
                res = layoutManager.resources,
            )
        items += SpaceItem("child_space_bottom", "medium")
        items += DividerItem("child divider")

        items += SpaceItem("infant_space", "medium")
        items +=
            InfantsOccupantsControllerItem(
                value = data.infantsGuestCount,
                subtitle = if (!isNoInfantsAllowed) getString(R.string.create_reservation_max_count, data.maxInfantsGuestCount) else "No infants",
                canAdd = !isNoInfantsAllowed && data.infantsGuestCount < maxInfants && !showAddGuest,
                canRemove = !isNoInfantsAllowed && data.infantsGuestCount > 0,
                res = layoutManager.resources
            )

        // Uses equality, the same test as occupancyFullLiveData, whereas showAddGuest uses >=.
        if (occupants == data.maximumOccupancy) {
            items += SpaceItem(key = "pre_max_occupancy_reached", size = "medium")
            items += NotificationViewItem(
                data = NotificationViewData(
                    title = getString(R.string.reservation_maximum_occupants_warning),
                    type = NotificationView.Type.ERROR
                ),
            )
        }

        items += SpaceItem("post_occupants_section", "xlarge")

        // An empty or unparseable custom rate counts as zero. Example: customRate "abc" shows a
        // total of zero in the property currency. Otherwise the rate plan price is used.
        val cost = if (data.hasCustomRate) {
            data.customRate.toBigDecimalOrNull() ?: BigDecimal.ZERO
        } else {
            data.ratePrice
        }

        // The total is shown only once a currency is known.
        data.currency?.let { currency ->
            items += TotalReservationAmountItem(
                CurrencyFormatter.format(cost, currency)
            )
        }

        items += SpaceItem("post_total_reservation_amount", "xlarge")

        return items
    }

    /**
     * The label is both shown as the last rate entry and compared in onItemSelected, so one
     * constant keeps the two in step.
     */
    enum class RateOption(val label: String) {
        CUSTOM_RATE("Custom rate"),
    }
}
