/*
 * Backs a screen where the user picks one of the reservation's saved cards or fills in a form for
 * a new card. All screen data lives in one observable form state. Two collectors started in init
 * feed reservation and payment draft emissions into that state. Four Flow wrappers turn each state
 * value into LiveData: the list items, an empty-list flag, a new-card validity flag and the
 * current card mode. Item callbacks copy the state with the edited field and recompute those
 * outputs; tapping a saved card writes it into both drafts and then signals completion.
 */
package alvibex

import android.text.InputType
import app.list.ClickListener
import app.list.ItemModel
import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import cardform.CardField
import cardform.CardSource
import cardform.NewCardValidation
import app.alvibex.AlviBexLoadCoroutine
import app.alvibex.AlviBexState
import app.alvibex.AlviBexState.Data as FormState
import app.alvibex.CardSelectionUpdate
import app.alvibex.FilteringFlowCollector as ReservationResultCollector
import app.alvibex.OptionalFlowCollector as PaymentResultCollector
import app.alvibex.PaymentDraftUpdate
import clock.TimeRepository
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.alvibex.item.CreditCardNoticeItem
import com.torvino.littlehotelier.feature.payment.AlviBexArgs
import com.torvino.littlehotelier.view.item.CreditCardDetailsItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem
import com.torvino.littlehotelier.view.item.form.EditTextCreditCardDetailsItem
import com.torvino.littlehotelier.view.item.form.EditTextItem
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import app.payment.ShimmerStyle
import app.payment.CardUtils.detectBrand
import app.draft2.DraftReservation
import app.ui.form.EditTextField
import app.ui.form.EditTextItemData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import app.ui.util.post as trigger
import app.ui.util.postEvent as emitEvent
import observer.Event
import observer.Signal
import payment3.CardType
import payment3.CreditCardDetails
import payment3.DraftPayment
import app.payment.data.DraftPaymentRepository
import app.reservation3.ReservationPager
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue

/**
 * Implements the list-item listener interfaces itself, so the items built in CardItemsMapper call
 * straight back into this view model. timeRepository and alviBexArgs are used only while the
 * object is constructed: the first seeds the year list, the second goes to the reservation
 * collector.
 */
class AlviBexViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val draftReservationRepository: ReservationPager,
    val draftPaymentRepository: DraftPaymentRepository,
    private val layoutManager: AlviBexState,
    private val newCardValidation: NewCardValidation,
    timeRepository: TimeRepository,
    alviBexArgs: AlviBexArgs,
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    CreditCardDetailsItem.CardActionListener,
    EditTextItem.TextEditListener,
    EditTextCreditCardDetailsItem.Listener {


    /**
     * Carries a saved card out as a one-off Event when its action button is pressed; see
     * onActionClick.
     */
    val selectedCard = MutableLiveData<Event<CreditCardDetails>>()
    /**
     * Fired by onCardClick only after both drafts have been given the chosen card.
     */
    val completion = MutableLiveData<Signal>()
    /**
     * Both flows are collected from init for the life of scope, and each emission is folded into
     * state.
     */
    private val cardsFlow = draftReservationRepository.observeReservations()
    private val paymentsFlow = draftPaymentRepository.draftSource()

    /**
     * The state starts with isLoading true. Until an update clears it, the list shows shimmer
     * placeholders, the empty flag stays false and cardMode emits nothing. yearListBuffer sets how
     * many expiry years the dropdown offers.
     */
    val state = ObservableValue(
        FormState(
            creditCards = emptyList(),
            emptyList(),
            selectedCreditCard = null,
            newCardType = CardType.UNBRANDED,
            newCardNumber = "",
            newCardHolderName = "",
            newCardExpiryMonth = "",
            newCardExpiryYear = "",
            newCardCvc = "",
            currentYear = timeRepository.currentYear(),
            yearListBuffer = 10,
            isLoading = true,
            type = CardSource.EXISTING_CARD,
            invalidFields = emptyList(),
        )
    )

    /**
     * Each wrapper gets a read-only view of the same state flow. asLiveData collects it only while
     * the LiveData has active observers, so nothing is mapped while the screen is not observing.
     */
    val cardItems = CardItemsFlow(state.flow.asStateFlow()).asLiveData()
    val isExistingCardListEmpty = ExistingCardsEmptyFlow(state.flow.asStateFlow()).asLiveData()
    val isNewCardValid = NewCardValidationFlow(state.flow.asStateFlow()).asLiveData()
    /**
     * Without distinctUntilChanged, cardMode would re-emit on every keystroke, because each form
     * edit produces a new state value with the same type.
     */
    val cardMode = CardModeFlow(state.flow.asStateFlow()).distinctUntilChanged().asLiveData()

    /**
     * Saves the new card from the form to both drafts; the screen's add button runs it.
     */
    val loadCallback: suspend () -> Unit = AlviBexLoadCoroutine(this)::load

    /**
     * Turns each reservation draft into a CardSelectionUpdate built with the screen arguments,
     * then applies it to state. It is wrapped by ReservationResultCollector in init.
     */
    private class CardListCollector(
        private val viewModel: AlviBexViewModel,
        private val alviBexArgs: AlviBexArgs,
    ) : FlowCollector<DraftReservation> {
        override suspend fun emit(value: DraftReservation) {
            viewModel.state.update(null, CardSelectionUpdate(value, alviBexArgs))
        }
    }

    /**
     * Applies each payment draft to state as a PaymentDraftUpdate. It is wrapped by
     * PaymentResultCollector in init.
     */
    private class PaymentCollector(
        private val viewModel: AlviBexViewModel,
    ) : FlowCollector<DraftPayment> {

        override suspend fun emit(value: DraftPayment) {
            viewModel.state.update(null, PaymentDraftUpdate(value))
        }
    }


    /**
     * A cold Flow: each collector starts its own collection of the state and gets a
     * CardItemsMapper of its own. Every state change rebuilds the whole item list from scratch.
     */
    private inner class CardItemsFlow(
        private val upstream: StateFlow<FormState>,
    ) : Flow<List<ItemModel>> {

        override suspend fun collect(collector: FlowCollector<List<ItemModel>>) {
            upstream.collect(CardItemsMapper(collector, this@AlviBexViewModel))
        }
    }

    private inner class CardItemsMapper(
        private val downstream: FlowCollector<List<ItemModel>>,
        private val viewModel: AlviBexViewModel,
    ) : FlowCollector<FormState> {

        /**
         * Builds the full list for the current mode and emits it once per state value. Exactly one
         * branch runs because CardSource is matched on its two values here.
         */
        override suspend fun emit(value: FormState) {
            val list = mutableListOf<ItemModel>()

            when (value.type) {
                CardSource.EXISTING_CARD -> {
                    // A fixed five placeholders, each given its index 0 to 4, stand in for the
                    // cards while loading.
                    if (value.isLoading) {
                        list.addAll(
                            ArrayList<ItemModel>(5).apply {
                                repeat(5) { add(ShimmerBoxItem(ShimmerStyle.CREDIT_CARD_DETAILS, it)) }
                            }
                        )
                    } else {
                        list.add(SpaceItem("existing_cards_notice_label", "medium"))
                        list.add(
                            CreditCardNoticeItem(
                                viewModel.layoutManager.resources.getString(R.string.existing_cards_notice_label)
                            )
                        )
                        // Each card is preceded by a spacer keyed by its index, so keys stay
                        // distinct. A card counts as checked when it matches selectedCreditCard.
                        // With no selection, a card that has an id is never checked.
                        value.creditCards.forEachIndexed { index, creditCard ->
                            val isChecked = if (creditCard.id == null) {
                                // Cards without a record id are matched by their temporary id
                                value.selectedCreditCard?.tempId == creditCard.tempId
                            } else {
                                creditCard.id == value.selectedCreditCard?.id
                            }

                            list.add(SpaceItem("pre_credit_cards_$index", "medium"))
                            // Only the last four characters of the number are shown:
                            // "4111111111111111" becomes "•••• 1111". takeLast returns the whole
                            // string when it is shorter than four.
                            list.add(
                                CreditCardDetailsItem(
                                    CreditCardDetailsItem.Data(
                                        id = creditCard.id,
                                        tempId = creditCard.tempId,
                                        cardNumberFormatted = "•••• " + creditCard.cardNumber.takeLast(4),
                                        cardType = creditCard.cardType,
                                        isVirtual = creditCard.isVirtual,
                                        isSelected = isChecked,
                                        type = CreditCardDetailsItem.CardAction.NONE,
                                    ),
                                )
                            )
                        }
                    }

                }

                CardSource.NEW_CARD -> {
                    // The form fields are filled from state on every rebuild, so text typed by the
                    // user comes back through the change callbacks below and is stored before it
                    // is shown again.
                    val titleTextItem = EditTextItemData(
                        title = viewModel.layoutManager.resources.getString(R.string.credit_card_name_on_card),
                        textValue = value.newCardHolderName,
                        inputType = InputType.TYPE_CLASS_TEXT,
                        fieldType = EditTextField.CREDIT_CARD_HOLDER_NAME
                    )
                    // Calendar.JANUARY is 0, so this yields months 1 to 12. padStart(2, '0') pads
                    // with a zero, giving "01" to "09" and "10" to "12". The stored expiry month must
                    // equal one of these strings to show as selected.
                    val months = (Calendar.JANUARY + 1..Calendar.DECEMBER + 1).map { month ->
                        val monthString = month.toString()
                        CustomEditTextDropDownItem.DropDownItemData(monthString.padStart(2, '0'))
                    }
                    // until excludes the end, so with currentYear Y and a buffer of 10 the list
                    // runs from Y to Y+9. A stored year outside that range leaves the year
                    // dropdown with no selection.
                    val years = (value.currentYear until value.currentYear + value.yearListBuffer).map { year ->
                        val yearString = year.toString()
                        CustomEditTextDropDownItem.DropDownItemData(yearString)
                    }
                    list.add(SpaceItem("pre_card_holder_name", "medium"))
                    list.add(EditTextItem(titleTextItem))
                    list.add(SpaceItem("post_credit_card_details", "medium"))
                    // The expiry month and year selections are found by exact string match against
                    // the generated options, and firstOrNull yields null when nothing matches.
                    list.add(
                        EditTextCreditCardDetailsItem(
                            EditTextCreditCardDetailsItem.Data(
                                cardNumberData = EditTextItemData(
                                    title = viewModel.layoutManager.resources.getString(R.string.credit_card_number),
                                    textValue = value.newCardNumber,
                                    inputType = InputType.TYPE_CLASS_NUMBER,
                                    fieldType = EditTextField.CREDIT_CARD_NUMBER
                                ),
                                expiryMonthData = CustomEditTextDropDownItem.DropDownData(
                                    title = viewModel.layoutManager.resources.getString(R.string.credit_card_expiry_month),
                                    itemData = months,
                                    selectedItemData = months.firstOrNull { it.value == value.newCardExpiryMonth }
                                ),
                                expiryYearData = CustomEditTextDropDownItem.DropDownData(
                                    title = viewModel.layoutManager.resources.getString(R.string.credit_card_expiry_year),
                                    itemData = years,
                                    selectedItemData = years.firstOrNull { it.value == value.newCardExpiryYear }
                                ),
                                cvcData = EditTextItemData(
                                    title = viewModel.layoutManager.resources.getString(R.string.credit_card_cvc),
                                    textValue = value.newCardCvc,
                                    inputType = InputType.TYPE_CLASS_NUMBER
                                )
                            )
                        )
                    )
                }
            }
            downstream.emit(list)
        }
    }

    private inner class ExistingCardsEmptyFlow(
        private val upstream: StateFlow<FormState>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(ExistingCardsEmptyMapper(collector))
        }
    }

    private inner class ExistingCardsEmptyMapper(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<FormState> {

        /**
         * Emits true only when loading is done, the card list is empty and the screen is in
         * existing-card mode. In new-card mode it is always false.
         */
        override suspend fun emit(value: FormState) {
            // While the first load is still running this emits false, so the empty state waits
            // for the cards to arrive.
            downstream.emit(
                !value.isLoading && value.creditCards.isEmpty() && value.type == CardSource.EXISTING_CARD
            )
        }
    }

    private inner class NewCardValidationFlow(
        private val upstream: StateFlow<FormState>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(NewCardValidationMapper(collector, this@AlviBexViewModel))
        }
    }

    private inner class NewCardValidationMapper(
        private val downstream: FlowCollector<Boolean>,
        private val viewModel: AlviBexViewModel,
    ) : FlowCollector<FormState> {

        /**
         * Builds its own list of errors from the current form and emits whether that list is
         * empty. It neither reads nor writes state.invalidFields. Error texts come from
         * newCardValidation.resources through the with block.
         */
        override suspend fun emit(value: FormState) {
            val cardFields = mutableListOf<CardField>()

            with(viewModel.newCardValidation) {
                if (value.newCardNumber.isEmpty()) {
                    cardFields.add(
                        CardField.CardNumberError(
                            errorMessage = resources.getString(R.string.add_credit_card_forms_error_card_number_required)
                        )
                    )
                } else {
                    // The minimum number length depends on the detected brand. For example, an
                    // AMEX number with 15 digits passes, while a 15-digit number of a brand in the
                    // else branch fails because it needs 16.
                    val isValid = when (value.newCardType) {
                        // A number whose brand is UNBRANDED is never valid, however long it is, so
                        // an unrecognised prefix keeps the form invalid.
                        CardType.UNBRANDED -> false
                        CardType.UNION_PAY -> value.newCardNumber.length >= 19
                        CardType.AMEX -> value.newCardNumber.length >= 15
                        CardType.DINERS_CLUB -> value.newCardNumber.length >= 14
                        else -> value.newCardNumber.length >= 16
                    }

                    if (isValid.not()) {
                        cardFields.add(
                            CardField.CardNumberError(
                                errorMessage = resources.getString(R.string.add_credit_card_forms_error_card_number_invalid)
                            )
                        )
                    }
                }
                if (value.newCardCvc.isEmpty()) {
                    cardFields.add(
                        CardField.CvcError(
                            errorMessage = resources.getString(R.string.add_credit_card_forms_error_cvc_required)
                        )
                    )
                } else {
                    // The CVC must match the length exactly: 4 digits for AMEX and DINERS_CLUB, 3
                    // for every other brand. For example, "123" on an AMEX card adds a CvcError.
                    val isValid = when (value.newCardType) {
                        CardType.AMEX, CardType.DINERS_CLUB -> value.newCardCvc.length == 4
                        else -> value.newCardCvc.length == 3
                    }
                    if (isValid.not()) {
                        cardFields.add(
                            CardField.CvcError(
                                errorMessage = resources.getString(R.string.add_credit_card_forms_error_cvc_invalid)
                            )
                        )
                    }
                }
                // The holder name is checked only for being empty, and the expiry only for whether
                // both parts are present. Neither is checked for content.
                if (value.newCardHolderName.isEmpty()) {
                    cardFields.add(
                        CardField.CardNameError(
                            errorMessage = resources.getString(R.string.add_credit_card_forms_error_card_name_required)
                        )
                    )
                }
                // One ExpiryError covers either part missing, so choosing only a month still
                // leaves the form invalid.
                if (value.newCardExpiryMonth.isEmpty() || value.newCardExpiryYear.isEmpty()) {
                    cardFields.add(
                        CardField.ExpiryError(
                            errorMessage = resources.getString(R.string.add_credit_card_forms_error_expiry_required)
                        )
                    )
                }
            }

            downstream.emit(cardFields.isEmpty())
        }
    }

    private inner class CardModeFlow(
        private val upstream: StateFlow<FormState>,
    ) : Flow<CardSource> {

        override suspend fun collect(collector: FlowCollector<CardSource>) {
            upstream.collect(CardModeMapper(collector))
        }
    }

    private inner class CardModeMapper(
        private val downstream: FlowCollector<CardSource>,
    ) : FlowCollector<FormState> {

        override suspend fun emit(value: FormState) {
            // While loading, the mapper emits nothing at all rather than a placeholder value.
            // Observers therefore see the first mode only after loading ends.
            val cardSource = if (value.isLoading) null else value.type

            if (cardSource != null) {
                downstream.emit(cardSource)
            }
        }
    }

    /**
     * Every text edit from an EditTextItem is stored as the holder name, because the holder name
     * is the only such item this view model builds. Any CardNameError in invalidFields is dropped
     * at the same time.
     */
    override fun onTextEdited(item: EditTextItem, text: String) {
        state.update(null) {
            val invalidFields = this.invalidFields.toMutableList()
            invalidFields.removeAll { errorField ->
                errorField is CardField.CardNameError
            }
            copy(
                invalidFields = invalidFields,
                newCardHolderName = text
            )
        }
    }

    /**
     * Stores the chosen option's string, for example "03". The expiry error is recomputed by
     * NewCardValidationMapper on the next state value.
     */
    override fun onExpiryMonthSelected(data: CustomEditTextDropDownItem.DropDownItemData) {
        state.update(null) {
            copy(
                newCardExpiryMonth = data.value
            )
        }
    }

    override fun onExpiryYearSelected(data: CustomEditTextDropDownItem.DropDownItemData) {
        state.update(null) {
            copy(
                newCardExpiryYear = data.value
            )
        }
    }

    /**
     * The brand is detected again on every change, so the length rules in NewCardValidationMapper
     * follow the number as it is typed. Any stored CardNumberError is cleared in the same copy.
     */
    override fun onCardNumberChanged(
        item: EditTextCreditCardDetailsItem,
        cardNumber: String,
    ) {
        state.update(null) {
            val cardType = detectBrand(cardNumber)
            val invalidFields = this.invalidFields.toMutableList()
            invalidFields.removeAll { errorField ->
                errorField is CardField.CardNumberError
            }
            copy(
                invalidFields = invalidFields,
                newCardType = cardType,
                newCardNumber = cardNumber
            )
        }
    }

    /**
     * Stores the CVC as typed. Its length is judged against the current brand only in
     * NewCardValidationMapper.
     */
    override fun onCvcChanged(cvc: String) {
        state.update(null) {
            copy(
                newCardCvc = cvc
            )
        }
    }

    /**
     * The screen-view event is sent once per view model. The two collections are then launched in
     * scope, run side by side and end when scope is cancelled.
     */
    init {
        analytics.onToolbar(ScreenView("mob_payment_details_view"))

        scope.launch {
            cardsFlow.collect(ReservationResultCollector(CardListCollector(this@AlviBexViewModel, alviBexArgs)))
        }

        scope.launch {
            paymentsFlow.collect(PaymentResultCollector(PaymentCollector(this@AlviBexViewModel)))
        }
    }

    /**
     * Looks up the tapped card in the current state by id, or by tempId when the item has no id.
     * If nothing matches, both drafts receive null.
     */
    override fun onCardClick(item: CreditCardDetailsItem) {
        scope.launch {
            val selectedCreditCard = state.value.creditCards.run {
                if (item.data.id == null) {
                    find { it.tempId == item.data.tempId }
                } else {
                    find { it.id == item.data.id }
                }
            }

            // With no matching card this is false, so applyProcessSurcharge ends up true. It is
            // false only for a card whose isVirtual is true.
            val isGoogleWalletCard = selectedCreditCard?.isVirtual ?: false
            // The reservation draft is updated before the payment draft, and both run inside the
            // same coroutine.
            draftReservationRepository.updateDraftReservation {
                copy(creditCardDetails = selectedCreditCard)
            }
            draftPaymentRepository.updateDraftPayment {
                copy(
                    creditCardDetails = selectedCreditCard,
                    applyProcessSurcharge = !isGoogleWalletCard
                )
            }

            joinAll()
            // The completion signal comes only after both draft update calls have returned.
            completion.trigger()
        }
    }

    override fun onActionClick(item: CreditCardDetailsItem) {
        // Matching is by record id, or by temporary id when the card has no record id.
        val creditCardDetails = state.value.creditCards.find {
            if (item.data.id == null) it.tempId == item.data.tempId else it.id == item.data.id
        }

        // If the card is no longer in state, for example after the list changed, no event is
        // emitted and the tap does nothing.
        if (creditCardDetails != null) {
            selectedCard.emitEvent(creditCardDetails)
        }
    }
}
