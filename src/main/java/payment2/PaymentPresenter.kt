/*
 * Drives a payment screen from one draft payment held in a draft repository. On creation it waits
 * for the reservation and the selected property, then saves a seeded draft. Each list-item
 * callback then edits that draft through updateDraft, or posts a one-off Event for the fragment.
 * The repository's draft source is checked into a validation stream. From that stream come three
 * outputs: the rebuilt item list, the current payment mode, and a ready flag. onScreenDestroyed
 * clears the draft, so the next screen starts from a fresh seed.
 */
package payment2

import app.list.ItemModel
import app.payment.ShimmerStyle
import app.payment.PaymentTypeLabels
import app.payment.CardUtils
import app.ui.form.EditTextField
import app.ui.form.EditTextItemData
import app.util.date.DateFormat2
import app.util.date.format
import analytics.EventListener
import analytics.ScreenView
import android.content.res.Resources
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import app.list.ClickListener
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.currency.Currency
import cache.dataOrNull
import clock.TimeRepository
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.payment.PaymentArgs
import app.payment.data.DraftPaymentRepository
import observer.Event as LiveEvent
import validation.PaymentValidation
import java.util.Date
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import com.torvino.littlehotelier.feature.alvibex.item.CreditCardNoticeItem
import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.view.item.ButtonPrimaryItem
import com.torvino.littlehotelier.view.item.CheckBoxItem
import com.torvino.littlehotelier.view.item.CreditCardDetailsItem
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.SectionTitleItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem
import com.torvino.littlehotelier.view.item.form.EditTextItem
import com.torvino.littlehotelier.view.item.notes.AddEditNotesItem
import com.torvino.littlehotelier.view.item.notes.AddEditNotesItem.NoteType
import app.util.FormattingUtils
import com.torvino.littlehotelier.view.item.payments.AddPaymentsItem
import com.torvino.littlehotelier.view.item.payments.CreditCardDropDownItem
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import com.torvino.payments.item.EditTextOutstandingAmount
import com.torvino.payments.item.OutstandingAmountHelperText
import com.torvino.payments.item.PaymentSummaryItem
import com.torvino.payments.item.RectificationNotesHelperText
import com.torvino.payments.item.SelectPaymentDateItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import payment2.PaymentStringProvider.DraftPaymentValidation
import payment3.DraftPayment
import payment3.PaymentMode
import payment3.RefundMethod
import ui.button.ButtonAction
import ui.button.ButtonItemData
import java.math.BigDecimal
import amount.toAmount

/**
 * Acts as the listener for every row the screen shows. Each callback does one of two things: it
 * edits the stored draft through updateDraft, or it posts an Event. The rebuilt rows then reach
 * the screen only through the validation stream.
 */
class PaymentPresenter(
    coroutineContextProvider: CoroutineContextProvider,
    private val analyticsClient: EventListener,
    val draftPaymentRepository: DraftPaymentRepository,
    private val propertyRepository: PropertyRepository,
    private val reservationRepository: ReservationRepository,
    private val timeRepository: TimeRepository,
    private val paymentLayoutManager: PaymentStringProvider,
    private val resources: Resources,
    private val validation: PaymentValidation,
    private val paymentArgs: PaymentArgs,
) : CoroutineViewModel(coroutineContextProvider), ClickListener,
    ButtonPrimaryItem.ButtonPrimaryItemClickListener,
    SelectPaymentDateItem.PaymentDateClickListener,
    EditTextOutstandingAmount.AmountChangeListener,
    CustomEditTextDropDownItem.ItemSelectionListener,
    CreditCardDropDownItem.CardValueListener,
    CheckBoxItem.CheckBoxItemListener,
    AddEditNotesItem.NotesClickListener,
    EditTextItem.TextEditListener,
    RectificationNotesHelperText.LearnMoreListener,
    CreditCardDetailsItem.CardActionListener,
    AddPaymentsItem.AddPaymentListener {

    /**
     * One-off navigation and sheet requests for the fragment.
     */
    sealed class Event {
        /**
         * Posted by the primary button, which is built below as the review button.
         */
        object SelectPaymentMode : Event()
        class ViewReservation(val url: String) : Event()
        /**
         * The note type comes from the first payment mode in the screen arguments.
         */
        class ViewPaymentNotes(val notes: String?, val noteTypes: AddEditNotesArgs.Type) : Event()
        class ViewPaymentRectificationNotes(val notes: String?, val noteTypes: AddEditNotesArgs.Type) : Event()
        /**
         * Carries the stored draft's date, which may be null.
         */
        class OpenDatePicker(val selectedDate: Date?) : Event()
        object CancelPayment : Event()
        /**
         * True when the stored draft has at least one card on file.
         */
        class OpenCardPicker(val hasExistingCard: Boolean) : Event()
    }

    /**
     * The fragment observes this. Callbacks post into it through postEvent, including from
     * coroutines launched on scope.
     */
    val events = MutableLiveData<LiveEvent<Event>>()

    /**
     * Every stored draft, checked: the issues are rebuilt from the draft alone each time.
     */
    private val draftPaymentValidationStream: Flow<DraftPaymentValidation> =
        draftPaymentRepository.draftSource()
            .mapNotNull { it.dataOrNull() }
            .map { draftPayment -> InvalidFieldsUpdate(draftPayment, this).invoke(DraftPaymentValidation(draftPayment, emptyList())) }

    init {
        // The draft starts from the reservation's outstanding balance, its payment methods and
        // cards, and the property's currency, dated today, in the first mode offered.
        scope.launch {
            // Suspends until the lookup yields a non-null reservation. If none ever arrives, no
            // draft is saved and every output stays empty.
            val reservation = reservationRepository.findByHotelId(paymentArgs.reservationUuid).filterNotNull().first()
            // Also suspends until a selected property exists. The property supplies only the
            // currency.
            val property = propertyRepository.observeSelectedProperty().filterNotNull().first()
            // The mode falls back to RECORD when the arguments list no modes. The currency is null
            // when the property has no currencyInfo; a missing symbol becomes empty, and the scale
            // is fixed at two. With no cards on file the selected card is null, which makes
            // process mode show the add-payment row.
            draftPaymentRepository.saveDraft(
                DraftPayment(
                    reservationUuid = reservation.uuid,
                    paymentMode = paymentArgs.paymentModes.firstOrNull() ?: PaymentMode.RECORD,
                    outstandingAmount = reservation.paymentTotalOutstanding,
                    paymentDate = Date(timeRepository.currentTimeMillis()),
                    availablePaymentMethods = reservation.paymentMethods,
                    acceptedCardTypes = reservation.acceptedCardTypes,
                    creditCardDetails = reservation.cardsOnFile.firstOrNull(),
                    creditCards = reservation.cardsOnFile,
                    email = reservation.email,
                    currency = property.currencyInfo?.let { Currency(symbol = it.symbol.orEmpty(), roundingScale = 2) },
                    canGenerateInvoice = reservation.canGenerateInvoice,
                    rectificationEnabled = reservation.rectificationEnabled
                )
            )
        }
    }

    /**
     * Each call wraps the flow in a new LiveData, and each one runs its own collection of the
     * draft stream.
     */
    fun getSummaryItems(): LiveData<List<ItemModel>> = paymentItemsFlow.asLiveData()

    /**
     * Lazy, so every observer shares one LiveData. It receives the mode on every draft change, so
     * the same mode arrives repeatedly.
     */
    val paymentItems: LiveData<PaymentMode> by lazy { processPaymentStream.asLiveData() }

    /**
     * Emits true only while the draft is in PROCESS mode and has no cards on file. Each call
     * creates a new LiveData.
     */
    fun getNotesItems(): LiveData<Boolean> = ReadyFlow(draftPaymentValidationStream).asLiveData()

    fun trackPaymentMode(paymentMode: PaymentMode) {
        // The when is an expression over PaymentMode, so it must stay exhaustive; a new mode will
        // not compile until it gets a screen name here.
        analyticsClient.onToolbar(
            ScreenView(
                when (paymentMode) {
                    PaymentMode.PROCESS -> "mob_process_payment_view"
                    PaymentMode.RECORD -> "mob_record_payment_view"
                }
            )
        )
    }

    suspend fun updatePaymentMode(paymentMode: PaymentMode) {
        // The job is brought in as receiver so that its invoke runs against the presenter's scope.
        with(PaymentTypeUpdateJob(this, paymentMode)) { scope.invoke() }
    }

    suspend fun updatePaymentDate(date: Date) {
        with(DraftDateUpdateJob(this, date)) { scope.invoke() }
    }

    suspend fun onScreenDestroyed() {
        // Suspends, so the caller must finish this before the screen goes. Otherwise a draft
        // outlives the screen.
        draftPaymentRepository.clearDraft()
    }

    private fun updateDraft(update: (DraftPayment) -> DraftPayment) {
        // Fire-and-forget: each edit launches its own coroutine and returns before the edit is
        // stored. The screen sees the result only when the draft stream emits the new draft.
        scope.launch { draftPaymentRepository.updateDraft(update) }
    }

    override fun onButtonPrimaryClicked(item: ButtonPrimaryItem) {
        // The review button is enabled only while validation reports no invalid fields.
        events.postEvent(Event.SelectPaymentMode)
    }

    override fun onPaymentDateClicked() {
        scope.launch {
            // Reads the latest stored draft once, skipping cache states without data. It suspends
            // until a draft exists.
            val draft = draftPaymentRepository.draftSource().mapNotNull { it.dataOrNull() }.first()
            events.postEvent(Event.OpenDatePicker(draft.paymentDate))
        }
    }

    override fun onAmountChanged(amount: String) {
        // Text that is no number keeps the draft's amount at zero, which the amount check rejects.
        val totalAmount = FormattingUtils.normalizeDecimalSeparator(amount).toBigDecimalOrNull() ?: BigDecimal.ZERO
        // The amount is stored as parsed, so its scale follows the typed text. For example, "10.5"
        // stays 10.5, and the amount field later shows totalAmount.toString().
        updateDraft { it.copy(totalAmount = totalAmount) }
    }

    override fun onItemSelected(item: CustomEditTextDropDownItem, itemData: CustomEditTextDropDownItem.DropDownItemData) {
        // Maps the chosen label back to a method by comparing localized label strings. This is the
        // same lookup the dropdown rows are built from. No match stores null and clears the
        // method; if two methods share a label, the first wins.
        updateDraft { draft ->
            draft.copy(paymentMethod = draft.availablePaymentMethods.firstOrNull { resources.getString(PaymentTypeLabels.labelResId(it)) == itemData.label })
        }
    }

    override fun onValueSelected(value: String) {
        // Matches on cardType.toString(), the same text the card dropdown rows carry as their
        // third value. An unknown value clears cardType to null.
        updateDraft { draft -> draft.copy(cardType = draft.acceptedCardTypes.firstOrNull { it.cardType.toString() == value }?.cardType) }
    }

    override fun onCheckedChanged(item: CheckBoxItem, isChecked: Boolean) {
        updateDraft { draft ->
            when (item.data.checkBoxType) {
                CheckBoxItem.CheckBoxType.ADD_NOTES_TO_INVOICE -> draft.copy(addNotesToInvoice = isChecked)
                CheckBoxItem.CheckBoxType.MARK_PAYMENT_AS_DEPOSIT -> draft.copy(markPaymentAsDeposit = isChecked)
                CheckBoxItem.CheckBoxType.EMAIL_INVOICE_COPY -> draft.copy(emailInvoiceCopy = isChecked)
                // Process and record keep separate surcharge flags. Ticking the box changes only
                // the flag for the draft's current mode, and the other mode's choice survives a
                // mode switch.
                CheckBoxItem.CheckBoxType.INCLUDE_SURCHARGE ->
                    if (draft.paymentMode == PaymentMode.PROCESS) draft.copy(applyProcessSurcharge = isChecked)
                    else draft.copy(applyRecordSurcharge = isChecked)
                else -> draft
            }
        }
    }

    override fun onNotesClicked(item: AddEditNotesItem) {
        // The note type follows the first mode in the arguments, not the draft's current
        // paymentMode.
        val processing = paymentArgs.paymentModes.firstOrNull() == PaymentMode.PROCESS
        if (item.data.type == NoteType.PAYMENT_RECTIFICATION_NOTES) {
            events.postEvent(Event.ViewPaymentRectificationNotes(item.data.notes,
                if (processing) AddEditNotesArgs.Type.PROCESS_PAYMENT_RECTIFICATION_NOTES else AddEditNotesArgs.Type.RECORD_PAYMENT_RECTIFICATION_NOTES))
        } else {
            events.postEvent(Event.ViewPaymentNotes(item.data.notes,
                if (processing) AddEditNotesArgs.Type.PROCESS_PAYMENT_NOTES else AddEditNotesArgs.Type.RECORD_PAYMENT_NOTES))
        }
    }

    override fun onTextEdited(item: EditTextItem, text: String) {
        // Only the email field is stored; edits from any other text field are ignored.
        if (item.data.fieldType == EditTextField.EMAIL) updateDraft { it.copy(email = text) }
    }

    override fun onLearnMoreClicked() {
        events.postEvent(Event.CancelPayment)
    }

    /**
     * Tapping a card, its action, or the add-payment row all open the same picker.
     */
    override fun onCardClick(item: CreditCardDetailsItem) = openCardPicker()

    override fun onActionClick(item: CreditCardDetailsItem) = openCardPicker()

    override fun onAddPaymentClicked() = openCardPicker()

    /**
     * The card picker opens on the cards on file when the reservation has any.
     */
    private fun openCardPicker() {
        scope.launch {
            // Suspends until a stored draft exists, then decides from that single snapshot.
            val draft = draftPaymentRepository.draftSource().mapNotNull { it.dataOrNull() }.first()
            events.postEvent(Event.OpenCardPicker(draft.creditCards.isNotEmpty()))
        }
    }

    /**
     * Lazy and cold. Every collector, including each LiveData from getSummaryItems, rebuilds the
     * list independently.
     */
    val paymentItemsFlow: Flow<List<ItemModel>> by lazy {
        draftPaymentValidationStream.mapValidationToViewModel()
    }

    val processPaymentStream: Flow<PaymentMode> by lazy {
        draftPaymentValidationStream.getPaymentStatusFlow()
    }

    private fun Flow<DraftPaymentValidation>.getPaymentStatusFlow() =
        flow {
            collect {
                emit(it.draftPayment.paymentMode)
            }
        }

    private fun Flow<DraftPaymentValidation>.mapValidationToViewModel() =
        flow {
            // The whole list is rebuilt from scratch for each validated draft; nothing carries
            // over between emissions.
            collect { validation ->
                val resources = paymentLayoutManager.resources
                val draftPayment = validation.draftPayment
                val itemList = mutableListOf<ItemModel>()

                // PROCESS shows the card row, or an add-payment row when no card is selected,
                // followed by the amount to charge. Every other mode shows the record layout.
                if (draftPayment.paymentMode == PaymentMode.PROCESS) {
                    itemList += SectionTitleItem(resources.getString(R.string.take_payment_details_section))
                    draftPayment.creditCardDetails.let { cardDetails ->
                        if (cardDetails != null) {
                            itemList += CreditCardDetailsItem(
                                CreditCardDetailsItem.Data(
                                    cardDetails.id,
                                    cardDetails.tempId,
                                    "\u2022\u2022\u2022\u2022 " + cardDetails.cardNumber.takeLast(4),
                                    cardDetails.cardType,
                                    cardDetails.isVirtual,
                                    type = CreditCardDetailsItem.CardAction.EXPAND
                                )
                            )
                        } else {
                            itemList += AddPaymentsItem()
                        }
                    }
                    itemList += SpaceItem(
                        key = "post_card_details_section",
                        size = "medium"
                    )
                    itemList += DividerItem("post_card_details_section")
                    itemList += SectionTitleItem(resources.getString(R.string.amount_to_charge_section_title))
                    // With no currency there is no amount field or helper text, only a shimmer
                    // placeholder. The payment summary further down is skipped as well.
                    draftPayment.currency.let { currency ->
                        if (currency != null) {
                            itemList += EditTextOutstandingAmount(
                                EditTextItemData(
                                    title = "",
                                    textValue = draftPayment.totalAmount.toString(),
                                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                                    currency = currency,
                                    fieldType = EditTextField.OUTSTANDING_AMOUNT
                                )
                            )
                            itemList += SpaceItem(
                                key = "pre_amount_to_charge_helper_text",
                                size = "small"
                            )
                            itemList += OutstandingAmountHelperText(
                                OutstandingAmountHelperText.Data(
                                    "amount_to_charge_helper_text",
                                    draftPayment.outstandingAmount,
                                    currency
                                )
                            )
                        } else {
                            itemList += ShimmerBoxItem(ShimmerStyle.FORM_FIELD, 1)
                        }
                    }
                } else {
                    // Record mode adds a date picker, a payment-type dropdown and, for card
                    // payments only, a card-type dropdown.
                    itemList += SpaceItem(
                        key = "pre_payment_summary_record_payment_header",
                        size = "medium"
                    )
                    itemList += CreditCardNoticeItem(resources.getString(R.string.payment_summary_record_payment_header))
                    itemList += SectionTitleItem(resources.getString(R.string.amount_to_record_section_title))
                    draftPayment.currency.let { currency ->
                        if (currency != null) {
                            itemList += EditTextOutstandingAmount(
                                EditTextItemData(
                                    title = "",
                                    textValue = draftPayment.totalAmount.toString(),
                                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                                    currency = currency,
                                    fieldType = EditTextField.OUTSTANDING_AMOUNT
                                )
                            )
                            itemList += SpaceItem(
                                key = "pre_amount_to_record_helper_text",
                                size = "small"
                            )
                            itemList += OutstandingAmountHelperText(
                                OutstandingAmountHelperText.Data(
                                    "amount_to_record_helper_text",
                                    draftPayment.outstandingAmount,
                                    currency
                                )
                            )
                        } else {
                            itemList += ShimmerBoxItem(ShimmerStyle.FORM_FIELD, 1)
                        }
                    }
                    itemList += SpaceItem(
                        key = "post_amount_to_record_section",
                        size = "medium"
                    )
                    // A null date shows as empty text.
                    itemList += SelectPaymentDateItem(
                        draftPayment.paymentDate?.format(DateFormat2.D_MMM_YYYY).orEmpty()
                    )
                    // Both the options and the selection are matched by localized label, the same
                    // way onItemSelected maps a chosen label back.
                    val paymentTypeOptions = draftPayment.availablePaymentMethods
                        .map { resources.getString(PaymentTypeLabels.labelResId(it)) }
                        .map { CustomEditTextDropDownItem.DropDownItemData(it) }
                    val selectedPaymentType = draftPayment.paymentMethod?.let { paymentMethod ->
                        paymentTypeOptions.firstOrNull {
                            it.label == resources.getString(PaymentTypeLabels.labelResId(paymentMethod))
                        }
                    }
                    itemList += CustomEditTextDropDownItem(
                        CustomEditTextDropDownItem.DropDownData(
                            title = resources.getString(R.string.payment_type_dropdown_title),
                            itemData = paymentTypeOptions,
                            selectedItemData = selectedPaymentType,
                            dropDownType = CustomEditTextDropDownItem.DropDownType.PAYMENT_TYPE_LIST
                        )
                    )
                    // The card-type dropdown appears only when the recorded method is CARD.
                    if (draftPayment.paymentMethod == RefundMethod.CARD) {
                        val cardTypeOptions = ArrayList<CreditCardDropDownItem.ItemData>()
                        // map is used here only for its side effect of filling cardTypeOptions.
                        draftPayment.acceptedCardTypes.map {
                            cardTypeOptions.add(
                                CreditCardDropDownItem.ItemData(
                                    resources.getString(CardUtils.labelResId(it.cardType)),
                                    BigDecimal(it.surchargePercentage.toString()).stripTrailingZeros().toPlainString(),
                                    it.cardType.toString()
                                )
                            )
                        }
                        // The selected card type is matched by localized label, so it is
                        // highlighted only if that type is still among the accepted ones.
                        val selectedCardType = draftPayment.cardType?.let { cardType ->
                            cardTypeOptions.firstOrNull {
                                it.cardTypeLabel == resources.getString(CardUtils.labelResId(cardType))
                            }
                        }
                        itemList += CreditCardDropDownItem(
                            CreditCardDropDownItem.Data(
                                resources.getString(R.string.card_type_dropdown_title),
                                itemData = cardTypeOptions,
                                selectedItemData = selectedCardType
                            )
                        )
                    }
                }
                itemList += SpaceItem(
                    key = "pre_notes_section",
                    size = "medium"
                )
                itemList += DividerItem("pre_notes_section")
                itemList += SectionTitleItem(resources.getString(R.string.notes_section_title))
                itemList += AddEditNotesItem(
                    AddEditNotesItem.Data(
                        resources.getString(R.string.notes_section_title),
                        draftPayment.notes,
                        NoteType.PAYMENT_NOTES
                    )
                )
                // The add-to-invoice box appears only when notes exist. The addNotesToInvoice flag
                // stays in the draft even while the box is hidden.
                if (draftPayment.notes.isNullOrEmpty().not()) {
                    itemList += SpaceItem(
                        key = "pre_add_copy_of_note_to_invoice",
                        size = "medium"
                    )
                    itemList += CheckBoxItem(
                        CheckBoxItem.CheckBoxItemData(
                            key = resources.getString(R.string.add_copy_of_note_to_invoice),
                            isChecked = draftPayment.addNotesToInvoice,
                            isEnabled = true,
                            checkBoxType = CheckBoxItem.CheckBoxType.ADD_NOTES_TO_INVOICE
                        )
                    )
                }
                itemList += SpaceItem(
                    key = "post_notes_section",
                    size = "medium"
                )
                itemList += DividerItem("post_notes_section")
                itemList += SectionTitleItem(resources.getString(R.string.payment_summary_section_title))
                itemList += CheckBoxItem(
                    CheckBoxItem.CheckBoxItemData(
                        key = resources.getString(R.string.mark_payment_as_deposit),
                        isChecked = draftPayment.markPaymentAsDeposit,
                        isEnabled = true,
                        checkBoxType = CheckBoxItem.CheckBoxType.MARK_PAYMENT_AS_DEPOSIT
                    )
                )
                itemList += SpaceItem(
                    key = "post_mark_payment_as_deposit",
                    size = "xsmall"
                )
                // In process mode the surcharge needs a selected card; in record mode it needs the
                // CARD method.
                val showSurcharge =
                    if (draftPayment.paymentMode == PaymentMode.PROCESS) draftPayment.creditCardDetails != null
                    else draftPayment.paymentMethod == RefundMethod.CARD
                if (showSurcharge) {
                    itemList += CheckBoxItem(
                        CheckBoxItem.CheckBoxItemData(
                            key = resources.getString(R.string.apply_surcharge),
                            isChecked = if (draftPayment.paymentMode == PaymentMode.PROCESS)
                                draftPayment.applyProcessSurcharge
                            else
                                draftPayment.applyRecordSurcharge,
                            checkBoxType = CheckBoxItem.CheckBoxType.INCLUDE_SURCHARGE
                        )
                    )
                    itemList += SpaceItem(
                        key = "post_include_surcharge",
                        size = "xsmall"
                    )
                }
                itemList += CheckBoxItem(
                    CheckBoxItem.CheckBoxItemData(
                        key = resources.getString(R.string.email_copy_of_invoice),
                        subLabel = if (draftPayment.canGenerateInvoice || draftPayment.rectificationEnabled) ""
                        else resources.getString(R.string.email_copy_of_invoice_disabled),
                        isChecked = draftPayment.emailInvoiceCopy,
                        isEnabled = (draftPayment.canGenerateInvoice || draftPayment.rectificationEnabled),
                        checkBoxType = CheckBoxItem.CheckBoxType.EMAIL_INVOICE_COPY
                    )
                )
                // A ticked email box adds the rectification notes (when rectification is enabled)
                // and the recipient email field. Otherwise only a small gap is added.
                if (draftPayment.emailInvoiceCopy) {
                    if (draftPayment.rectificationEnabled) {
                        itemList += SpaceItem(
                            key = "pre_add_edit_rectification_notes",
                            size = "medium"
                        )
                        itemList += AddEditNotesItem(
                            AddEditNotesItem.Data(
                                "add_edit_rectification_notes",
                                draftPayment.rectificationNotes,
                                NoteType.PAYMENT_RECTIFICATION_NOTES
                            )
                        )
                        itemList += SpaceItem(
                            key = "post_add_edit_rectification_notes",
                            size = "small"
                        )
                        itemList += RectificationNotesHelperText()
                    }
                    itemList += SpaceItem(
                        key = "pre_email",
                        size = "medium"
                    )
                    itemList += EditTextItem(
                        EditTextItemData(
                            title = resources.getString(R.string.payment_recipient_email),
                            textValue = draftPayment.email.orEmpty(),
                            inputType = InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                            fieldType = EditTextField.EMAIL
                        )
                    )
                } else {
                    itemList += SpaceItem(
                        key = "post_email_copy_of_invoice",
                        size = "xsmall"
                    )
                }
                // Counts only when the flag for the current mode is set and the box is visible.
                // For example, ticking the surcharge in record mode and then switching the method
                // away from CARD hides the box, and the summary shows no surcharge although the
                // flag stays true.
                val isSurchargeApplied = if (draftPayment.paymentMode == PaymentMode.PROCESS)
                    draftPayment.applyProcessSurcharge && showSurcharge
                else draftPayment.applyRecordSurcharge && showSurcharge
                draftPayment.currency.let { currency ->
                    if (currency != null) {
                        itemList += SpaceItem(
                            key = "pre_payment_summary",
                            size = "medium"
                        )
                        // The subtotal is converted from totalAmount. The surcharge-inclusive
                        // total, the surcharge amount and the surcharge percentage are taken from
                        // the draft as they are.
                        draftPayment.totalAmount.toAmount().let { paymentSubtotal ->
                            itemList += PaymentSummaryItem(
                                PaymentSummaryItem.PaymentSummaryData(
                                    paymentSubtotal,
                                    draftPayment.totalWithSurcharge,
                                    currency,
                                    draftPayment.paymentMode,
                                    draftPayment.surchargeAmount.toBigDecimal(),
                                    draftPayment.surchargePercentage,
                                    draftPayment.markPaymentAsDeposit,
                                    isSurchargeApplied
                                )
                            )
                        }
                    }
                }
                itemList += SpaceItem(
                    key = "pre_process_payment_button",
                    size = "xlarge"
                )
                itemList += ButtonPrimaryItem(
                    ButtonItemData(
                        text = resources.getString(R.string.review_payment),
                        isEnabled = validation.invalidFields.isEmpty(),
                        buttonType = ButtonAction.REVIEW_PAYMENT
                    )
                )
                itemList += SpaceItem(
                    key = "post_process_payment_button",
                    size = "xlarge"
                )
                // Emits once per validated draft.
                emit(itemList)
            }
        }


    class DiscardingFlow(
        private val source: Flow<PaymentMode>
    ) : Flow<PaymentMode> {
        override suspend fun collect(
            collector: FlowCollector<PaymentMode>
        ) {
            source.collect(collector)
        }
    }


    /**
     * Emits one Boolean for each validated draft by routing every value through ReadyCollector.
     */
    class ReadyFlow(
        private val source: Flow<DraftPaymentValidation>
    ) : Flow<Boolean> {
        override suspend fun collect(
            collector: FlowCollector<Boolean>
        ) {
            source.collect(ReadyCollector(collector))
        }
    }

    class ReadyCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<DraftPaymentValidation> {
        override suspend fun emit(
            value: DraftPaymentValidation
        ) {
            val draftPayment = value.draftPayment
            // For example, PROCESS with no cards gives true, while RECORD gives false whatever the
            // cards.
            val isReady = draftPayment.paymentMode == PaymentMode.PROCESS && draftPayment.creditCards.isEmpty()

            collector.emit(
                isReady
            )
        }
    }
}
