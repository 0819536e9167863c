/*
 * Drives the add-extras screen, where the user either picks one of the property's existing extras
 * or builds a custom one, and saves the choice into the draft reservation. All screen state lives
 * in extrasState. The selected-property observer and the item callbacks write to it, and uiState
 * rebuilds the whole item list from each new state. Picking an existing extra or pressing the add
 * button reads the first available draft reservation. It builds a DraftExtra from it, sends an
 * analytics event, appends the extra through the pager and then fires reservationSavedEvent.
 */
package app.reservation

import analytics.Event
import analytics.EventListener
import analytics.ScreenView
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.currency.Currency
import app.draft2.DraftExtra
import app.draft2.DraftReservation
import app.draft2.ExtraCategory
import app.ui.util.daysBetween
import app.ui.util.post
import app.ui.util.totalAdults
import app.ui.util.totalChildren
import formatting.AmountFormatter
import app.list.ClickListener
import app.list.ItemModel
import app.property.PropertyRepository
import app.reservation3.ReservationPager
import cache.dataOrNull
import app.ui.form.EditTextField
import app.ui.form.EditTextItemData
import app.util.FormattingUtils
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import cache.Result2
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.ButtonPrimaryItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.extras.AddExtrasEmptyStateItem
import com.torvino.littlehotelier.view.item.extras.ExistingExtrasListItem
import com.torvino.littlehotelier.view.item.form.EditTextCurrencyItem
import com.torvino.littlehotelier.view.item.form.EditTextHelperItem
import com.torvino.littlehotelier.view.item.form.EditTextItem
import com.torvino.repository.property.model.Extra
import com.torvino.reservation.extras.AddExtrasLayoutManager
import com.torvino.reservation.ratespicker.item.PlusMinusControllerItem
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import observer.Signal
import ui.button.ButtonAction
import ui.button.ButtonItemData

/**
 * Acts as the listener for every list item it builds, so item callbacks route back here and mutate
 * extrasState.
 */
class AddExtrasViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val propertyRepository: PropertyRepository,
    val draftReservationRepository: ReservationPager,
    val layoutManager: AddExtrasLayoutManager
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    EditTextItem.TextEditListener,
    EditTextCurrencyItem.CurrencyListener,
    PlusMinusControllerItem.OnCountChangedListener,
    ButtonPrimaryItem.ButtonPrimaryItemClickListener,
    ExistingExtrasListItem.ExtraClickListener {

    /**
     * Emissions may carry no data yet; each reader skips those with mapNotNull on dataOrNull and
     * waits for the first reservation that has data.
     */
    val draftReservations: Flow<Result2<DraftReservation>> =
        draftReservationRepository.observeReservations()

    /**
     * Starts in EXISTING mode; every later change goes through update, so uiState sees each new
     * value.
     */
    val extrasState: ObservableValue<AddExtrasLayoutManager.ExtrasData> =
        ObservableValue(AddExtrasLayoutManager.ExtrasData(AddExtrasLayoutManager.ExtrasMode.EXISTING))

    /**
     * distinctUntilChanged skips rebuilding the list when an equal state is emitted again;
     * asLiveData exposes the result to the view.
     */
    val uiState: LiveData<List<ItemModel>> = extrasState.liveData.asFlow().distinctUntilChanged().map { state ->
        buildList {
            // Every mode begins with this spacer, so even an OTHER state without a currency yields
            // a one-item list.
            add(SpaceItem("pre_transform", "medium"))
            when (state.mode) {
                AddExtrasLayoutManager.ExtrasMode.EXISTING -> {
                    addAll(
                        if (state.extras.isEmpty()) {
                            listOf(AddExtrasEmptyStateItem())
                        } else {
                            state.extras.map { ExistingExtrasListItem(ExistingExtrasListItem.Data(it, state.currency)) }
                        }
                    )
                }
                AddExtrasLayoutManager.ExtrasMode.OTHER -> {
                    // The custom form is only built once a currency is known; until then only the
                    // spacer shows. The quantity control disables plus at 99 and minus at 1,
                    // matching onCountChanged. The button total is price times quantity: "12.5"
                    // and 3 give 37.5. An unparsable price counts as zero. The button stays
                    // disabled while the name is blank.
                    addAll(
                        state.currency?.let { currency ->
                            listOf(
                                EditTextItem(
                                    EditTextItemData(
                                        title = layoutManager.resources.getString(R.string.add_custom_extra_name_input),
                                        textValue = state.customExtraName,
                                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                                        fieldType = EditTextField.EXTRA_NAME
                                    )
                                ),
                                EditTextHelperItem(
                                    EditTextHelperItem.Data("extra_name_helper_item", layoutManager.resources.getString(R.string.add_custom_extra_hint))
                                ),
                                SpaceItem("post_extra_name", "medium"),
                                EditTextCurrencyItem(
                                    EditTextItemData(
                                        title = layoutManager.resources.getString(R.string.add_custom_extra_amount_input),
                                        textValue = state.customExtraPrice,
                                        fieldType = EditTextField.EXTRA_PRICE,
                                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                                        currency = currency
                                    )
                                ),
                                SpaceItem("post_extra_amount", "medium"),
                                AddExtrasLayoutManager.QuantityControllerItem(
                                    value = state.customExtraQuantity,
                                    title = layoutManager.resources.getString(R.string.add_custom_extra_quantity_controller_title),
                                    subtitle = layoutManager.resources.getString(R.string.add_custom_extra_quantity_controller_subtitle),
                                    canAdd = state.customExtraQuantity < 99,
                                    canRemove = state.customExtraQuantity > 1
                                ),
                                SpaceItem("post_extra_quantity", "xlarge"),
                                ButtonPrimaryItem(
                                    ButtonItemData(
                                        text = layoutManager.resources.getString(
                                            R.string.add_custom_extra_add_button_text,
                                            currency.symbol + " " + AmountFormatter.format(
                                                (state.customExtraPrice.toBigDecimalOrNull() ?: BigDecimal.ZERO) * state.customExtraQuantity.toBigDecimal()
                                            )
                                        ),
                                        isEnabled = state.customExtraName.isNotBlank(),
                                        buttonType = ButtonAction.ADD_CUSTOM_EXTRA
                                    )
                                )
                            )
                        } ?: listOf()
                    )
                }
            }
        }
    }.asLiveData()

    /**
     * Signalled once per extra, after it has been handed to the pager.
     */
    val reservationSavedEvent: MutableLiveData<Signal> = MutableLiveData()

    /**
     * The screen-view event is sent once, when the view model is created.
     */
    init {
        analytics.onToolbar(ScreenView("mob_add_extras_view"))
        scope.launch {
            // Null properties are filtered out. Each non-null property pushes a selection update
            // carrying its currency into extrasState, so changing property refreshes the state.
            propertyRepository.observeSelectedProperty().filterNotNull().collect { property ->
                val currency = Currency(property.currencyInfo?.symbol.orEmpty(), 2)
                extrasState.update(null, ExtrasSelectionUpdate(property, currency))
            }
        }
    }

    /**
     * Waits for the first draft reservation with data before writing, so nothing is appended
     * before a draft exists.
     */
    suspend fun addExtraToDraft(extra: DraftExtra) {
        val reservation = draftReservations.mapNotNull { it.dataOrNull() }.first()
        // The transform keeps the existing extras and appends the new one at the end; it never
        // replaces them.
        draftReservationRepository.updateAll { it.copy(extras = it.extras + listOf(extra)) }
        reservationSavedEvent.post()
    }

    /**
     * Only the price field is handled. A blank entry is stored as "0", and anything else has its
     * decimal separator normalised so toBigDecimalOrNull can parse it later.
     */
    override fun onCurrencyTextChanged(item: EditTextCurrencyItem, value: String?) {
        val amount = value.orEmpty()
        when (item.data.fieldType) {
            EditTextField.EXTRA_PRICE -> extrasState.update(null) { copy(customExtraPrice = if (amount.isBlank()) "0" else FormattingUtils.normalizeDecimalSeparator(amount)) }
            else -> {}
        }
    }

    /**
     * Runs in a coroutine because it must first suspend until a draft reservation is available.
     */
    override fun onExtraClick(extra: Extra) {
        scope.launch {
            val reservation: DraftReservation = draftReservations.mapNotNull { it.dataOrNull() }.first()
            // order is the current extras count, so with two extras already present the new one
            // gets order 2 and sorts last.
            val extraToAdd = DraftExtra(
                extraId = extra.extraId,
                name = extra.name,
                category = extra.category,
                adultPrice = extra.adultPrice,
                childPrice = extra.childPrice,
                allowMultiple = extra.allowMultiple,
                adultQuantity = when (extra.category) {
                    // A per-booking extra is charged once: one adult unit, no child units.
                    ExtraCategory.PER_BOOKING -> 1
                    // Per-room categories start at zero guest units. All remaining categories copy
                    // the reservation's adult and child totals.
                    ExtraCategory.PER_ROOM, ExtraCategory.PER_ROOM_PER_NIGHT -> 0
                    else -> reservation.totalAdults()
                },
                childQuantity = when (extra.category) {
                    // Children are only counted for categories outside per-booking and per-room;
                    // those three always start at zero.
                    ExtraCategory.PER_BOOKING, ExtraCategory.PER_ROOM, ExtraCategory.PER_ROOM_PER_NIGHT -> 0
                    else -> reservation.totalChildren()
                },
                lengthOfStay = reservation.daysBetween(),
                numberOfRooms = reservation.rooms.size,
                order = reservation.extras.size
            )
            // addParam takes the value first and the key second. The total comes from the same
            // pricing rule used for the draft.
            val event = Event("mob_existing_extra_list_clicked")
            event.addParam(extraToAdd.name, "extra_name")
            event.addParam(extraToAdd.category.toString().lowercase(Locale.ROOT), "extra_category")
            event.addParam(extraToAdd.adultQuantity, "adults_quantity")
            event.addParam(AmountFormatter.format(extraToAdd.adultPrice), "adults_amount")
            event.addParam(extraToAdd.childQuantity, "children_quantity")
            event.addParam(AmountFormatter.format(extraToAdd.childPrice), "children_amount")
            event.addParam(extraToAdd.numberOfRooms, "number_of_rooms")
            event.addParam(extraToAdd.lengthOfStay, "length_of_stay")
            event.addParam(DraftExtra.DraftExtraRules.calcTotalPrice(extraToAdd), "total_amount")
            event.addParam(extraToAdd.allowMultiple, "allow_multiple")
            // The event is sent before the extra is saved, so it is recorded even if saving never
            // completes.
            analytics.onWhatsNew(event)
            addExtraToDraft(extraToAdd)
        }
    }

    /**
     * Called from outside with the mode being shown, and sends a distinct screen view per tab.
     */
    fun trackExtrasView(mode: AddExtrasLayoutManager.ExtrasMode) = when (mode) {
        AddExtrasLayoutManager.ExtrasMode.EXISTING -> analytics.onToolbar(ScreenView("mob_existing_extras_view"))
        AddExtrasLayoutManager.ExtrasMode.OTHER -> analytics.onToolbar(ScreenView("mob_other_extras_view"))
    }

    /**
     * count is a delta applied to the current quantity. At 99 a +1 would give 100, so the update
     * is dropped and the value stays 99.
     */
    override fun onCountChanged(item: PlusMinusControllerItem, count: Int) {
        when (item) {
            is AddExtrasLayoutManager.QuantityControllerItem -> {
                val quantity = extrasState.value.customExtraQuantity + count
                // The custom extra quantity stays between 1 and 99
                if (quantity in 1..99) {
                    extrasState.update(null) { copy(customExtraQuantity = quantity) }
                }
            }
        }
    }

    override fun onCurrencyItemClicked(item: EditTextCurrencyItem, data: EditTextItemData) {
    }

    /**
     * Only the name field is handled; other fields leave state unchanged. Each edit re-enables or
     * disables the add button through uiState.
     */
    override fun onTextEdited(item: EditTextItem, text: String) {
        when (item.data.fieldType) {
            EditTextField.EXTRA_NAME -> extrasState.update(null) { copy(customExtraName = text) }
            else -> {}
        }
    }

    /**
     * Other button types are ignored.
     */
    override fun onButtonPrimaryClicked(item: ButtonPrimaryItem) {
        when (item.data.buttonType) {
            ButtonAction.ADD_CUSTOM_EXTRA -> {
                // The state is read before launching, so edits made while waiting for the
                // reservation do not change what is added.
                val customExtraData = extrasState.value
                scope.launch {
                    val reservation = draftReservations.mapNotNull { it.dataOrNull() }.first()
                    // A custom extra carries its own name, price and quantity. An unparsable price
                    // becomes zero, and order appends it after the existing extras.
                    val extraToAdd = DraftExtra(
                        category = ExtraCategory.CUSTOM,
                        customName = customExtraData.customExtraName,
                        customPrice = customExtraData.customExtraPrice.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                        customQuantity = customExtraData.customExtraQuantity,
                        order = reservation.extras.size
                    )
                    val event = Event("mob_add_other_extra_clicked")
                    event.addParam(extraToAdd.customName, "extra_name")
                    // The custom quantity and price are reported under the adult keys, and no
                    // child or room parameters are sent.
                    event.addParam(extraToAdd.customQuantity, "adults_quantity")
                    event.addParam(AmountFormatter.format(extraToAdd.customPrice), "adults_amount")
                    event.addParam(DraftExtra.DraftExtraRules.calcTotalPrice(extraToAdd), "total_amount")
                    analytics.onWhatsNew(event)
                    addExtraToDraft(extraToAdd)
                }
            }
            else -> {}
        }
    }
}
