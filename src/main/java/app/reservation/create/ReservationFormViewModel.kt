/*
 * Drives the create/edit reservation form by keeping one CreateReservationData in stateHolder.
 * uiState rebuilds the whole item list from each value. The init collector merges every emission
 * of the stored draft and the selected property into that state and then re-prices the draft.
 * Field edits go straight into the state through update(). Actions that leave the screen (add or
 * edit a room, extras, payments, notes) first call saveDraft(), so typed values reach the stored
 * draft, and then post a ReservationFormEvent to effects. Room and extra removals write to the
 * draft repository, and the form only learns of them through draftFlow.
 */
package app.reservation.create

import analytics.EventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.country.Country
import app.currency.Currency
import app.dialogs.ReservationAction
import app.draft2.DraftReservation
import app.featureflag.BooleanFeatureFlag
import app.featureflag.FeatureFlagRepository
import app.list.ClickListener
import app.list.ItemModel
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.property.PropertyRepository
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.result.Result2
import app.ui.form.EditTextField
import app.viewmodel.CoroutineContextProvider
import cache.Result2 as CacheResult
import cache.dataOrNull
import com.torvino.littlehotelier.feature.reservation.DatePickerArgs
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.view.item.ButtonPrimaryItem
import com.torvino.littlehotelier.view.item.ButtonSecondaryItem
import com.torvino.littlehotelier.view.item.CheckBoxItem
import com.torvino.littlehotelier.view.item.CreditCardDetailsItem
import com.torvino.littlehotelier.view.item.extras.AddExtrasItem
import com.torvino.littlehotelier.view.item.extras.DraftBaseListItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem
import com.torvino.littlehotelier.view.item.form.EditTextItem
import com.torvino.littlehotelier.view.item.notes.AddEditNotesItem
import com.torvino.littlehotelier.view.item.payments.AddPaymentsItem
import com.torvino.reservation.forms.item.AddNewSectionDetailsItem
import com.torvino.reservation.forms.item.DateDetailsItem
import com.torvino.reservation.forms.item.RoomDetailsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import observer.Event
import observer.Signal
import ui.button.ButtonAction
import java.math.BigDecimal
import java.util.Locale

/**
 * The reservation form: holds the form's state, built from the stored draft reservation and the
 * selected property, turns it into list items, and validates and sends it.
 */
class ReservationFormViewModel(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    val draftReservationRepository: ReservationPager,
    private val formBuilder: ReservationFormBuilder,
    val reservationRepository: ReservationRepository,
    private val formValidator: ReservationFormValidator,
    val roomReservationId: RoomReservationId,
    private val propertyRepository: PropertyRepository,
    private val featureFlagRepository: FeatureFlagRepository,
) : ViewModel(),
    ClickListener,
    EditTextItem.TextEditListener,
    ButtonPrimaryItem.ButtonPrimaryItemClickListener,
    ButtonSecondaryItem.ButtonSecondaryItemClickListener,
    CheckBoxItem.CheckBoxItemListener,
    CustomEditTextDropDownItem.ItemSelectionListener,
    DateDetailsItem.DateDetailsListener,
    RoomDetailsItem.RoomActionListener,
    AddNewSectionDetailsItem.SectionActionListener,
    AddExtrasItem.AddExtrasListener,
    DraftBaseListItem.DraftActionListener,
    AddEditNotesItem.NotesClickListener,
    AddPaymentsItem.AddPaymentListener,
    CreditCardDetailsItem.CardActionListener {

    /**
     * One-shot requests to the screen, posted to effects wrapped in Event.
     */
    sealed class ReservationFormEvent {
        data class ReservationCreated(val reservationUuid: String) : ReservationFormEvent()
        data class NotesChanged(val notes: String?) : ReservationFormEvent()
        /**
         * Carries the id unchanged from submit(), or with draftRoomId and selectedPropertyRoom
         * cleared from the add-room button.
         */
        data class AddRoom(val roomReservationId: RoomReservationId) : ReservationFormEvent()
        data class EditRoom(val roomReservationId: RoomReservationId) : ReservationFormEvent()
        data class OpenDatePicker(val args: DatePickerArgs) : ReservationFormEvent()
        object OpenAddExtra : ReservationFormEvent()
        /**
         * hasExistingCard is true when the form state holds at least one credit card.
         */
        data class OpenCardPicker(val hasExistingCard: Boolean) : ReservationFormEvent()
        object Dismiss : ReservationFormEvent()
    }

    /**
     * Whether the blocking dialog of an action shows; hideButton hides the form's button while an
     * update is saved.
     */
    data class ToggleState(
        val isLoading: Boolean = false,
        val action: ReservationAction,
        val hideButton: Boolean = false
    )

    /**
     * Exposes viewModelScope, so code that holds this view model can launch work that is cancelled
     * along with it.
     */
    val coroutineScope: CoroutineScope get() = viewModelScope

    /**
     * The stored draft as a flow of cache results. The init collector follows it continuously,
     * while saveDraft and UpdateRoomRatesFlow each read only its first emission.
     */
    val draftFlow = draftReservationRepository.observeReservations()

    /**
     * The single source of form state. It starts from emptyState(), so isInitialized stays false
     * until the first draft has been merged in.
     */
    val stateHolder = MutableLiveData(emptyState())

    /**
     * Every new state value, including each keystroke through update(), rebuilds the full item
     * list through formBuilder.
     */
    val uiState: LiveData<List<ItemModel>> = stateHolder.map { formBuilder.buildFormItems(it) }

    /** The item tag of the first field that failed validation, for the screen to scroll to. */
    val detailsState = MutableLiveData<String>()

    /** A signal here closes the screen. */
    val messages = MutableLiveData<Signal>()

    /**
     * The same LiveData object as messages, not a copy, so posting to either one reaches both
     * observers.
     */
    val validationMessage: MutableLiveData<Signal> get() = messages

    /**
     * Navigation and dialog requests, written from the main thread in every shown path.
     */
    val effects = MutableLiveData<Event<ReservationFormEvent>>()

    /**
     * Carries ToggleState values for the action's blocking dialog.
     */
    val validationEvents = MutableLiveData<Event<ToggleState>>()

    /**
     * Set by updateTotals when the price calculation fails.
     */
    val toastEvents = MutableLiveData<Event<ToastWrapper>>()

    /**
     * Falls back to a fresh emptyState() if stateHolder has no value. That builds a new country
     * list and re-reads the extras flag each time it happens.
     */
    private val state: CreateReservationData get() = stateHolder.value ?: emptyState()

    /**
     * Runs for the whole life of the view model, since it is launched in viewModelScope.
     */
    init {
        // combine emits again whenever either the draft or the selected property emits.
        // collectLatest cancels a still-running block when a newer pair arrives, so a slow price
        // request from an older draft is abandoned at withContext instead of overwriting newer
        // totals.
        viewModelScope.launch(coroutineContextProvider.baseContext) {
            combine(draftFlow, propertyRepository.observeSelectedProperty()) { draft, property ->
                draft.dataOrNull() to property
            }.collectLatest { (draft, property) ->
                if (draft == null) {
                    // With no stored draft, or a cache result without data, an empty draft is
                    // inserted and this round ends. The form fills in only once draftFlow emits a
                    // draft with data.
                    draftReservationRepository.insertReservation(DraftReservation())
                    return@collectLatest
                }
                // Currency is null when the property or its currency symbol is missing.
                val currency = property?.currencyInfo?.symbol?.let { Currency(it, 2) }
                // fromDraft runs before isInitialized is set to true. That is why the draft's
                // sendConfirmationEmail is taken only on the first merge, and later merges keep
                // the checkbox as the user left it.
                stateHolder.value = state.fromDraft(draft).copy(
                    currency = currency,
                    propertyCountry = app.property.Country.fromIsoCode(property?.addressInfo?.isoCountryCode),
                    hasPaymentFeature = property?.hasPaymentFeature ?: false,
                    isInitialized = true
                )
                // Runs after stateHolder is set, because updateTotals copies the current state and
                // would otherwise drop the merge just made.
                updateTotals(draft)
            }
        }
    }

    /**
     * The country list covers every ISO code, named in the default locale's language.
     * extrasEnabled is read from the feature flag whenever an empty state is built.
     */
    private fun emptyState() = CreateReservationData(
        id = roomReservationId,
        checkInDate = null,
        checkOutDate = null,
        rooms = null,
        firstName = null,
        lastName = null,
        phoneNumber = null,
        guestNotes = null,
        email = null,
        sendConfirmationEmailEnabled = false,
        sendConfirmationEmail = false,
        showGuestAddressDetailsClicked = false,
        organisation = null,
        addressLine1 = null,
        addressLine2 = null,
        city = null,
        state = null,
        postcode = null,
        country = null,
        countries = Locale.getISOCountries().map { Country(Locale("", it).displayCountry, it) },
        showAddBuyerVatDetailsClicked = false,
        buyerType = null,
        vatNumber = null,
        fiscalCode = null,
        recipientCode = null,
        pecEmail = null,
        internalNotes = null,
        creditCardDetails = null,
        creditCards = emptyList(),
        invalidFields = emptyList(),
        reservationTotals = null,
        roomTypesTotals = null,
        customRatesTotal = BigDecimal.ZERO,
        isValidating = false,
        currency = null,
        isInitialized = false,
        hasPaymentFeature = false,
        paymentDetailsLocked = false,
        propertyCountry = app.property.Country.OTHER,
        extras = emptyList(),
        extrasEnabled = featureFlagRepository.getBoolean(BooleanFeatureFlag.EXTRAS)
    )

    /** The draft's dates, rooms and guest are the source; what was typed here since stays. */
    private fun CreateReservationData.fromDraft(draft: DraftReservation) = copy(
        checkInDate = draft.checkInDate,
        checkOutDate = draft.checkOutDate,
        rooms = draft.rooms,
        firstName = firstName ?: draft.firstName,
        lastName = lastName ?: draft.lastName,
        phoneNumber = phoneNumber ?: draft.phoneNumber,
        email = email ?: draft.email,
        guestNotes = guestNotes ?: draft.guestNotes,
        sendConfirmationEmail = if (isInitialized) sendConfirmationEmail else draft.sendConfirmationEmail,
        sendConfirmationEmailEnabled = !(email ?: draft.email).isNullOrBlank(),
        organisation = organisation ?: draft.organization,
        addressLine1 = addressLine1 ?: draft.address1,
        addressLine2 = addressLine2 ?: draft.address2,
        city = city ?: draft.city,
        state = this.state ?: draft.state,
        postcode = postcode ?: draft.postCode,
        country = country ?: draft.country,
        internalNotes = draft.internalNotes,
        creditCardDetails = draft.creditCardDetails,
        creditCards = draft.creditCards,
        paymentDetailsLocked = draft.paymentDetailsLocked,
        extras = draft.extras,
        buyerType = buyerType ?: draft.buyerType,
        vatNumber = vatNumber ?: draft.vatNumber,
        fiscalCode = fiscalCode ?: draft.fiscalCode,
        recipientCode = recipientCode ?: draft.recipientCode,
        pecEmail = pecEmail ?: draft.pecEmail
    )

    /**
     * Asks the backend for the prices of the draft's rooms; without dates or rooms there is
     * nothing to price.
     */
    suspend fun updateTotals(draft: DraftReservation) {
        // Without both dates or without rooms, the totals are cleared. Note that roomTypesTotals
        // becomes an empty list here, not the null that emptyState starts with.
        if (draft.checkInDate == null || draft.checkOutDate == null || draft.rooms.isEmpty()) {
            stateHolder.value = state.copy(reservationTotals = null, roomTypesTotals = emptyList())
            return
        }
        // The repository call runs on the IO context, and the result is applied back on the
        // collector's context.
        val result = withContext(coroutineContextProvider.ioContext) {
            reservationRepository.calculatePrice(roomReservationId.reservationUuid.orEmpty(), draft)
        }
        // On success, customRatesTotal sums customRate minus discount over rooms with a custom
        // rate only. For example, rooms at 100 less 10 and at 50 less 0, plus one room without a
        // custom rate, give 140. On failure the previous totals stay, and a null message shows as
        // the text "null" through toString().
        when (result) {
            is Result2.Success -> stateHolder.value = state.copy(
                reservationTotals = result.value.totals,
                roomTypesTotals = result.value.reservationRoomTypes ?: emptyList(),
                customRatesTotal = draft.rooms.filter { it.hasCustomRate }
                    .fold(BigDecimal.ZERO) { sum, room -> sum + room.customRate - room.discount }
            )
            is Result2.Failure -> toastEvents.value = Event(
                ToastWrapper(
                    title = result.error.message.toString(),
                    content = result.error.localizedMessage.toString(),
                    toastEnum = MessageType.Error,
                    toastTypeEnum = MessageStyle.NORMAL
                )
            )
        }
    }

    /**
     * Writes what the form holds into the stored draft and returns the draft as written.
     */
    suspend fun saveDraft(): DraftReservation {
        // Snapshots the state once, so every field written comes from the same form state.
        val data = state
        // Starts from the stored draft, so the fields this form does not own (dates, rooms,
        // extras, cards, payment lock) are kept. An empty DraftReservation is used when nothing is
        // stored.
        val current = draftFlow.firstValue() ?: DraftReservation()
        val draft = current.copy(
            firstName = data.firstName,
            lastName = data.lastName,
            email = data.email,
            phoneNumber = data.phoneNumber,
            guestNotes = data.guestNotes,
            sendConfirmationEmail = data.sendConfirmationEmail,
            organization = data.organisation,
            address1 = data.addressLine1,
            address2 = data.addressLine2,
            city = data.city,
            state = data.state,
            postCode = data.postcode,
            country = data.country,
            internalNotes = data.internalNotes.orEmpty(),
            buyerType = data.buyerType,
            vatNumber = data.vatNumber,
            fiscalCode = data.fiscalCode,
            recipientCode = data.recipientCode,
            pecEmail = data.pecEmail
        )
        // Returns the written draft itself, so callers need not read draftFlow again.
        draftReservationRepository.insertReservation(draft)
        return draft
    }

    /**
     * firstOrNull takes one emission and stops collecting. The result is null if the flow ends
     * empty or if that emission holds no data.
     */
    private suspend fun Flow<CacheResult<DraftReservation>>.firstValue() = firstOrNull()?.dataOrNull()

    /**
     * Checks the form; a form without rooms or with failing fields is not sent, and the first
     * failing field is scrolled to.
     */
    fun submit() {
        // The invalid fields are stored in the state even when the list is empty, which clears the
        // error marks left by a previous attempt.
        val data = state
        val invalidFields = formValidator.validate(data)
        stateHolder.value = data.copy(invalidFields = invalidFields)
        if (invalidFields.isNotEmpty()) {
            // Only the first failing field is scrolled to. The validator's list order decides
            // which field that is.
            detailsState.value = invalidFields.first().tagOf()
            return
        }
        // Without a room nothing is sent: the room picker opens instead.
        if (data.rooms.isNullOrEmpty()) {
            // This check runs after validation, so field errors are shown before the room picker
            // opens.
            effects.value = Event(ReservationFormEvent.AddRoom(roomReservationId))
            return
        }
        viewModelScope.launch {
            // A missing or blank reservationUuid means a new reservation is created. Otherwise the
            // two-argument saveDraft runs with the existing uuid, not the member saveDraft().
            if (roomReservationId.reservationUuid.isNullOrBlank()) {
                CreateReservationFlow(this@ReservationFormViewModel)()
            } else {
                saveDraft(this@ReservationFormViewModel, roomReservationId.reservationUuid)
            }
        }
    }

    /**
     * The when has no else branch, so adding a Tagged subtype stops compilation here until a
     * branch for it is added.
     */
    private fun Tagged.tagOf(): String = when (this) {
        is Tagged.FirstName -> tag
        is Tagged.LastName -> tag
        is Tagged.Email -> tag
        is Tagged.AddressLine1 -> tag
        is Tagged.City -> tag
        is Tagged.PostCode -> tag
        is Tagged.Country -> tag
        is Tagged.VatNumber -> tag
        is Tagged.FiscalCode -> tag
        is Tagged.RecipientCode -> tag
        is Tagged.PecEmail -> tag
    }

    /**
     * Every call replaces the state and so triggers a full uiState rebuild.
     */
    private fun update(block: CreateReservationData.() -> CreateReservationData) {
        stateHolder.value = state.block()
    }

    override fun onTextEdited(item: EditTextItem, text: String) {
        when (item.data.fieldType) {
            EditTextField.FIRST_NAME -> update { copy(firstName = text) }
            EditTextField.LAST_NAME -> update { copy(lastName = text) }
            EditTextField.PHONE_NUMBER -> update { copy(phoneNumber = text) }
            // The email field also enables or disables the confirmation checkbox. Blanking the
            // email does not clear sendConfirmationEmail itself.
            EditTextField.EMAIL -> update { copy(email = text, sendConfirmationEmailEnabled = text.isNotBlank()) }
            EditTextField.GUEST_NOTES -> update { copy(guestNotes = text) }
            EditTextField.ADDRESS_LINE_1 -> update { copy(addressLine1 = text) }
            EditTextField.ADDRESS_LINE_2 -> update { copy(addressLine2 = text) }
            EditTextField.CITY -> update { copy(city = text) }
            EditTextField.STATE -> update { copy(state = text) }
            EditTextField.POST_CODE -> update { copy(postcode = text) }
            EditTextField.VAT_NUMBER -> update { copy(vatNumber = text) }
            EditTextField.FISCAL_CODE -> update { copy(fiscalCode = text) }
            EditTextField.RECIPIENT_CODE -> update { copy(recipientCode = text) }
            // Field types not listed here fall to else and are ignored.
            EditTextField.PEC_EMAIL -> update { copy(pecEmail = text) }
            else -> Unit
        }
    }

    override fun onItemSelected(item: CustomEditTextDropDownItem, itemData: CustomEditTextDropDownItem.DropDownItemData) {
        // Stores the dropdown's display label, not an ISO code.
        update { copy(country = itemData.label) }
    }

    override fun onButtonPrimaryClicked(item: ButtonPrimaryItem) {
        // Only the CREATE_RESERVATION button submits; other primary buttons do nothing here.
        if (item.data.buttonType == ButtonAction.CREATE_RESERVATION) submit()
    }

    override fun onButtonSecondaryClicked(item: ButtonSecondaryItem) {
        if (item.data.buttonType == ButtonAction.ADD_ROOM) {
            // Typed values are saved before leaving, so the room screen and the later merge see
            // them in the draft.
            viewModelScope.launch {
                saveDraft()
                // A new room is picked afresh: the quick-create room belongs to the first room only.
                effects.value = Event(ReservationFormEvent.AddRoom(roomReservationId.copy(draftRoomId = null, selectedPropertyRoom = null)))
            }
        }
    }

    override fun onCheckedChanged(item: CheckBoxItem, isChecked: Boolean) {
        // Other checkbox types are ignored.
        if (item.data.checkBoxType == CheckBoxItem.CheckBoxType.SEND_CONFIRMATION_EMAIL) {
            update { copy(sendConfirmationEmail = isChecked) }
        }
    }

    override fun onEditDatesClicked() {
        val data = state
        // The picker gets the current dates and the room type uuids of the rooms that have one.
        // Rooms without a roomTypeUuid are left out.
        effects.value = Event(
            ReservationFormEvent.OpenDatePicker(
                DatePickerArgs(
                    from = data.checkInDate,
                    to = data.checkOutDate,
                    roomTypeUuids = data.rooms.orEmpty().mapNotNull { it.roomTypeUuid },
                    source = DatePickerArgs.DatePickerSource.RESERVATIONS
                )
            )
        )
    }

    override fun onEditRoom(roomDetailsItem: RoomDetailsItem) {
        viewModelScope.launch {
            saveDraft()
            // The event carries the tapped room's draft id, so the room screen opens on that room.
            effects.value = Event(
                ReservationFormEvent.EditRoom(roomReservationId.copy(draftRoomId = roomDetailsItem.data.draftRoom.id))
            )
        }
    }

    override fun onRemoveRoom(roomDetailsItem: RoomDetailsItem) {
        viewModelScope.launch {
            // The form is saved first, so the draft that updateAll reads already holds the typed
            // fields.
            saveDraft()
            // Removes every draft room whose id matches the tapped one. The totals follow through
            // the init collector.
            draftReservationRepository.updateAll { draft ->
                draft.copy(rooms = draft.rooms.filterNot { it.id == roomDetailsItem.data.draftRoom.id })
            }
        }
    }

    override fun onAddGuestAddress() {
        // These two flags only ever turn on here, revealing the address or VAT sections for the
        // rest of the form's life.
        update { copy(showGuestAddressDetailsClicked = true) }
    }

    override fun onAddBuyerVatDetails() {
        update { copy(showAddBuyerVatDetailsClicked = true) }
    }

    override fun onAddExtraClicked() {
        viewModelScope.launch {
            saveDraft()
            effects.value = Event(ReservationFormEvent.OpenAddExtra)
        }
    }

    override fun onAddPaymentClicked() {
        viewModelScope.launch {
            saveDraft()
            // state is read after saveDraft resumes, so creditCards reflects the latest draft
            // merge.
            effects.value = Event(ReservationFormEvent.OpenCardPicker(state.creditCards.isNotEmpty()))
        }
    }

    /**
     * Tapping the card and tapping its action both take the same save-then-open-picker path.
     */
    override fun onCardClick(item: CreditCardDetailsItem) = onAddPaymentClicked()

    override fun onActionClick(item: CreditCardDetailsItem) = onAddPaymentClicked()

    override fun onFirstQuantityChanged(item: DraftBaseListItem, draftId: String, quantity: Int) {
        // The new quantity goes in the first and third arguments with zero in the second, whereas
        // the second-quantity handler below passes it in the second argument only.
        viewModelScope.launch { adjustDraftItem(this@ReservationFormViewModel, draftId, quantity, 0, quantity) }
    }

    override fun onSecondQuantityChanged(item: DraftBaseListItem, draftId: String, quantity: Int) {
        viewModelScope.launch { adjustDraftItem(this@ReservationFormViewModel, draftId, 0, quantity, 0) }
    }

    override fun onRemoveClicked(draftId: String, isPersisted: Boolean) {
        viewModelScope.launch {
            // Unlike the other draft actions, this one writes to the draft without calling
            // saveDraft first.
            draftReservationRepository.updateAll { draft ->
                draft.copy(extras = draft.extras.mapNotNull {
                    when {
                        // Other extras stay unchanged. A persisted extra is kept but flagged
                        // destroy, while an unsaved one is dropped from the list.
                        it.draftUuid != draftId -> it
                        isPersisted -> it.copy(destroy = true)
                        else -> null
                    }
                })
            }
        }
    }

    override fun onNotesClicked(item: AddEditNotesItem) {
        viewModelScope.launch {
            saveDraft()
            // Sends the internal notes as they stand in the form state after the save.
            effects.value = Event(ReservationFormEvent.NotesChanged(state.internalNotes))
        }
    }
}
