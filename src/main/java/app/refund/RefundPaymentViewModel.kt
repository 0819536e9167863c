/*
 * Backs a refund form for one payment of a reservation. At start it builds a draft refund from
 * that payment and saves it to the draft repository. It then mirrors each saved draft into
 * draftState, and screenItems rebuilds the item list from that state. Edits made in the items
 * (amount, checkboxes, email, refund method, card type) go back to the repository through
 * updateDraft, so every change returns to the screen through draftRefunds. Note taps, the review
 * button and the learn-more link do not touch the draft; they post one-shot RefundPaymentEvent
 * values on events for the screen to act on.
 */
package app.refund

import analytics.Event
import analytics.EventListener
import analytics.ScreenView
import formatting.AmountFormatter
import android.content.res.Resources
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import ui.button.ButtonAction
import ui.button.ButtonItemData
import com.torvino.littlehotelier.feature.alvibex.item.CreditCardNoticeItem
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.feature.payment.RefundPaymentArgs
import com.torvino.littlehotelier.feature.payment.RefundPaymentArgs.RefundType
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
import com.torvino.littlehotelier.view.item.payments.CreditCardDropDownItem
import com.torvino.payments.item.EditTextOutstandingAmount
import com.torvino.payments.item.RectificationNotesHelperText
import com.torvino.payments.refundpayment.item.RefundAmountHelperText
import app.currency.Currency as CurrencyFormat
import app.refund2.DraftRefundRepository
import observer.Event as SingleEvent
import cache.dataOrNull
import app.ui.form.EditTextField
import app.ui.form.EditTextItemData
import app.util.FormattingUtils
import app.list.ClickListener
import app.list.ItemModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.payment.CardUtils
import app.payment.PaymentTypeLabels
import app.ui.util.postEvent
import payment3.CardType
import payment3.CreditCardDetails
import payment3.DraftRefund
import payment3.RefundMethod
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.auth.ComposeUtils
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import java.math.BigDecimal

/**
 * The class implements every item listener interface, so the list items can report input directly
 * here; each callback either updates the stored draft or posts an event.
 */
@Suppress("TooManyFunctions")
class RefundPaymentViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val propertyRepository: PropertyRepository,
    private val draftRefundRepository: DraftRefundRepository,
    private val reservationRepository: ReservationRepository,
    private val layoutManager: RefundResources,
    private val validation: ComposeUtils,
    private val resources: Resources,
    private val args: RefundPaymentArgs
) : CoroutineViewModel(coroutineContextProvider), ClickListener, AddEditNotesItem.NotesClickListener,
    CheckBoxItem.CheckBoxItemListener, EditTextItem.TextEditListener, EditTextOutstandingAmount.AmountChangeListener,
    CustomEditTextDropDownItem.ItemSelectionListener, CreditCardDropDownItem.CardValueListener,
    ButtonPrimaryItem.ButtonPrimaryItemClickListener, RectificationNotesHelperText.LearnMoreListener {

    /**
     * Emits cached draft results from the repository; the collector below keeps only the entries
     * that carry data.
     */
    private val draftRefunds = draftRefundRepository.draftFlow()

    /**
     * Holds the draft together with its invalid fields; it starts from a default Data and is
     * replaced each time a new draft arrives from draftRefunds.
     */
    private val draftState = ObservableValue(RefundResources.Data())

    /**
     * One-shot navigation and dialog requests, posted with postEvent for the screen to observe.
     */
    val events = MutableLiveData<SingleEvent<RefundPaymentEvent>>()

    /**
     * distinctUntilChanged skips a rebuild when an equal Data is pushed again, so each real change
     * rebuilds the whole list once through buildItems; asLiveData collects only while the LiveData
     * has active observers.
     */
    val screenItems: LiveData<List<ItemModel>> = draftState.liveData.asFlow()
        .distinctUntilChanged()
        .map { buildItems(it) }
        .asLiveData()

    /**
     * Starts three coroutines in scope: a property refresher, a one-time draft seeder and the
     * draft-to-state mirror that feeds screenItems.
     */
    init {
        // The screen-view name depends only on the refund type in the args; the chosen ScreenView
        // is passed to analytics.onToolbar.
        when (args.refundType) {
            RefundType.PROCESS -> ScreenView("mob_process_refund_payment_view")
            RefundType.RECORD -> ScreenView("mob_record_refund_payment_view")
        }.let(analytics::onToolbar)

        // Fetches the property again every time a new property result arrives
        scope.launch {
            // mapLatest cancels a fetch that is still running when a newer property uuid arrives;
            // the empty collectLatest only exists to keep the chain running.
            propertyRepository.observeSelectedPropertyUuid()
                .mapLatest { propertyRepository.fetchSelectedProperty() }
                .collectLatest { }
        }

        // Creates the initial draft refund from the reservation's payment
        scope.launch {
            // filterNotNull waits until both the reservation and the selected property exist, and
            // combine pairs their latest values before take(1) keeps the first pair.
            reservationRepository.findByHotelId(args.reservationUuid)
                .filterNotNull()
                .combine(propertyRepository.observeSelectedProperty().filterNotNull()) { reservation, property -> reservation to property }
                .take(1)
                .flatMapLatest { (reservation, property) ->
                    val currencyFormat = CurrencyFormat(property.currencyInfo?.symbol.orEmpty(), 2)
                    // The payment with args.paymentUuid must be present in reservation.payments,
                    // because first throws NoSuchElementException when nothing matches.
                    val payment = reservation.payments.first { it.uuid == args.paymentUuid }
                    // The amount to refund starts at the full refundable amount, and the other
                    // fields are copied from the payment and the reservation.
                    val draft = DraftRefund(
                        reservationUuid = args.reservationUuid,
                        paymentUuid = args.paymentUuid,
                        isRecorded = payment.isRecorded,
                        isDeposit = payment.isDeposit,
                        totalPaymentAmount = payment.totalAmount,
                        refundableAmount = payment.refundableAmount,
                        amountToBeRefunded = payment.refundableAmount,
                        availableRefundMethods = reservation.paymentMethods,
                        acceptedCardTypes = reservation.acceptedCardTypes,
                        refundMethod = payment.paymentMethod,
                        email = reservation.email,
                        hasRefunds = payment.refunds.isNotEmpty(),
                        currency = currencyFormat,
                        canGenerateInvoice = reservation.canGenerateInvoice,
                        rectificationEnabled = reservation.rectificationEnabled
                    )
                    // PROCESS always forces a card refund, with card details built from the
                    // payment's last four digits and an UNBRANDED type when the payment has none.
                    // RECORD keeps the payment's own method and keeps the card type only for card
                    // payments, so a cash payment starts with cardType null.
                    val initialDraft = when (args.refundType) {
                        RefundType.PROCESS -> draft.copy(
                            refundMethod = RefundMethod.CARD,
                            cardType = payment.cardType,
                            creditCardDetails = CreditCardDetails(
                                cardType = payment.cardType ?: CardType.UNBRANDED,
                                cardNumber = payment.lastFourDigits ?: ""
                            )
                        )
                        RefundType.RECORD -> if (payment.paymentMethod == RefundMethod.CARD) {
                            draft.copy(refundMethod = RefundMethod.CARD, cardType = payment.cardType)
                        } else {
                            draft.copy(cardType = null)
                        }
                    }
                    // Only the first reservation and property pair builds the draft from the
                    // payment and writes it, so later emissions do not replace edits made to the
                    // draft with these initial values.
                    flow {
                        // The save runs inside flow so it happens when collect subscribes; the
                        // emitted Unit only completes the inner flow.
                        draftRefundRepository.saveDraft(initialDraft)
                        emit(Unit)
                    }
                }
                .collect { }
        }

        // Mirrors each distinct saved draft into draftState, pairing it with an
        // InvalidFieldsCalculator whose results buildItems reads as data.invalidFields to enable
        // the button.
        scope.launch {
            draftRefunds
                .mapNotNull { it.dataOrNull() }
                .distinctUntilChanged()
                .collect { draft ->
                    draftState.update(null, InvalidFieldsCalculator(draft, this@RefundPaymentViewModel))
                }
        }
    }

    /**
     * Returns an empty list while the state has no draft. Otherwise the list is, in order: a
     * process or record section, the notes section, the invoice checkbox with optional
     * rectification notes and email field, and the review button.
     */
    private fun buildItems(data: RefundResources.Data): List<ItemModel> {
        // This local shadows the constructor's resources, so every string in this method comes
        // from layoutManager.
        val resources = layoutManager.resources
        val items = ArrayList<ItemModel>()
        val draft = data.draftRefund
        if (draft != null) {
            // A card refund of a payment that was not only recorded is processed, anything else is recorded
            val isProcessRefund = !draft.isRecorded && draft.refundMethod == RefundMethod.CARD
            when (isProcessRefund) {
                true -> {
                    val section = ArrayList<ItemModel>()
                    section.add(CreditCardNoticeItem(resources.getString(R.string.process_refund_payment_notice)))
                    section.add(SectionTitleItem(resources.getString(R.string.refund_to_section_title)))
                    // The locked card row appears only when creditCardDetails is set, and in this
                    // class only the PROCESS seed sets it.
                    draft.creditCardDetails?.let { card ->
                        val lastFourDigits = card.cardNumber
                        // A card number of "1234567890124242" shows as four bullet characters
                        // followed by "4242"; a null or blank number shows an empty string.
                        val maskedNumber = if (lastFourDigits.isNullOrBlank()) {
                            ""
                        } else {
                            "\u2022\u2022\u2022\u2022 " + lastFourDigits.takeLast(4)
                        }
                        section.add(
                            CreditCardDetailsItem(
                                CreditCardDetailsItem.Data(
                                    card.id,
                                    card.tempId,
                                    maskedNumber,
                                    card.cardType,
                                    card.isVirtual,
                                    type = CreditCardDetailsItem.CardAction.LOCK
                                )
                            )
                        )
                    }
                    // Both the space and the divider use the same key because they belong to the
                    // same section break.
                    section.add(SpaceItem("amount_to_refund_section", "medium"))
                    section.add(DividerItem("amount_to_refund_section"))
                    section.add(SectionTitleItem(resources.getString(R.string.amount_to_refund_section_title)))
                    // The editable amount and its helper text appear only when the draft has a
                    // currency format; without one, the section has only the notice, title and
                    // card row.
                    draft.currency?.let { currencyFormat ->
                        section.add(
                            EditTextOutstandingAmount(
                                EditTextItemData(
                                    title = "",
                                    textValue = AmountFormatter.format(draft.amountToBeRefunded),
                                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                                    currency = currencyFormat,
                                    fieldType = EditTextField.OUTSTANDING_AMOUNT
                                )
                            )
                        )
                        section.add(SpaceItem("refund_amount_helper_text", "small"))
                        // The helper text receives the original total, the refundable amount and
                        // whether earlier refunds exist, so it can describe how much is left to
                        // refund.
                        section.add(
                            RefundAmountHelperText(
                                RefundAmountHelperText.RefundAmountData(
                                    draft.totalPaymentAmount,
                                    draft.refundableAmount,
                                    draft.hasRefunds,
                                    currencyFormat
                                )
                            )
                        )
                    }
                    items.addAll(section)
                }
                // The record branch shows the editable amount, then a refund-method dropdown, then
                // a card-type dropdown when the method is a card.
                false -> {
                    val section = ArrayList<ItemModel>()
                    section.add(CreditCardNoticeItem(resources.getString(R.string.record_refund_payment_notice)))
                    section.add(SectionTitleItem(resources.getString(R.string.refund_to_be_recorded_section_title)))
                    draft.currency?.let { currencyFormat ->
                        section.add(
                            EditTextOutstandingAmount(
                                EditTextItemData(
                                    title = "",
                                    textValue = AmountFormatter.format(draft.amountToBeRefunded),
                                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                                    currency = currencyFormat,
                                    fieldType = EditTextField.OUTSTANDING_AMOUNT
                                )
                            )
                        )
                        section.add(SpaceItem("pre_refund_amount_helper_text", "small"))
                        section.add(
                            RefundAmountHelperText(
                                RefundAmountHelperText.RefundAmountData(
                                    draft.totalPaymentAmount,
                                    draft.refundableAmount,
                                    draft.hasRefunds,
                                    currencyFormat
                                )
                            )
                        )
                        section.add(SpaceItem("post_refund_amount_helper_text", "medium"))
                    }
                    // Dropdown entries are the display labels of the reservation's available
                    // methods, in the same order.
                    val refundTypes = draft.availableRefundMethods
                        .map { resources.getString(PaymentTypeLabels.labelResId(it)) }
                        .map { CustomEditTextDropDownItem.DropDownItemData(it) }
                    val refundTypeTitle = resources.getString(R.string.refund_type_dropdown_title)
                    // The current method is selected by comparing label text, so it stays
                    // unselected when that method is not among the available ones.
                    val selectedRefundType = draft.refundMethod?.let { method ->
                        refundTypes.firstOrNull { it.label == resources.getString(PaymentTypeLabels.labelResId(method)) }
                    }
                    section.add(
                        CustomEditTextDropDownItem(
                            CustomEditTextDropDownItem.DropDownData(
                                title = refundTypeTitle,
                                itemData = refundTypes,
                                selectedItemData = selectedRefundType,
                                dropDownType = CustomEditTextDropDownItem.DropDownType.REFUND_TYPE_LIST
                            )
                        )
                    )
                    // The card-type dropdown is added only for card refunds; changing the method
                    // to anything else removes it on the next rebuild.
                    draft.refundMethod?.let { method ->
                        if (method == RefundMethod.CARD) {
                            // Each accepted card type gives one option made of its label, its
                            // formatted surcharge percentage and its type name, which
                            // onValueSelected later receives.
                            val cardOptions = ArrayList<CreditCardDropDownItem.ItemData>()
                            draft.acceptedCardTypes.forEach { accepted ->
                                cardOptions.add(
                                    CreditCardDropDownItem.ItemData(
                                        resources.getString(CardUtils.labelResId(accepted.cardType)),
                                        AmountFormatter.format(BigDecimal(accepted.surchargePercentage.toString())),
                                        accepted.cardType.toString()
                                    )
                                )
                            }
                            val cardTypeTitle = resources.getString(R.string.card_type_dropdown_title)
                            // The selected card option is matched by label in the same way, so it
                            // is null when the draft's card type is not accepted.
                            val selectedCard = draft.cardType?.let { cardType ->
                                cardOptions.firstOrNull { it.cardTypeLabel == resources.getString(CardUtils.labelResId(cardType)) }
                            }
                            section.add(
                                CreditCardDropDownItem(
                                    CreditCardDropDownItem.Data(cardTypeTitle, itemData = cardOptions, selectedItemData = selectedCard)
                                )
                            )
                        }
                    }
                    items.addAll(section)
                }
            }
            // The notes section is shown in both modes, whatever the refund method.
            items.add(SpaceItem("note_section", "medium"))
            items.add(DividerItem("note_section"))
            items.add(SectionTitleItem(resources.getString(R.string.refund_note_section_title)))
            items.add(
                AddEditNotesItem(
                    AddEditNotesItem.Data(
                        resources.getString(R.string.refund_note_section_title),
                        draft.notes,
                        NoteType.REFUND_NOTES
                    )
                )
            )
            // The add-to-invoice checkbox appears only once a note exists, since there would be
            // nothing to copy otherwise.
            if (!draft.notes.isNullOrEmpty()) {
                items.add(SpaceItem("pre_add_copy_of_note_to_invoice", "medium"))
                items.add(
                    CheckBoxItem(
                        CheckBoxItem.CheckBoxItemData(
                            key = resources.getString(R.string.add_note_to_invoice),
                            isChecked = draft.addNotesToInvoice,
                            isEnabled = true,
                            checkBoxType = CheckBoxItem.CheckBoxType.ADD_NOTES_TO_INVOICE
                        )
                    )
                )
            }
            items.add(SpaceItem("email_invoice_section", "medium"))
            items.add(DividerItem("email_invoice_section"))
            items.add(SectionTitleItem(resources.getString(R.string.payment_summary_section_title)))
            // Emailing the invoice needs either invoice generation or rectification; when neither
            // is enabled the checkbox is disabled and shows an explanatory sub-label.
            val canEmailInvoice = draft.canGenerateInvoice || draft.rectificationEnabled
            items.add(
                CheckBoxItem(
                    CheckBoxItem.CheckBoxItemData(
                        key = resources.getString(R.string.email_copy_of_invoice),
                        subLabel = if (canEmailInvoice) {
                            ""
                        } else {
                            resources.getString(R.string.email_copy_of_invoice_disabled)
                        },
                        isChecked = draft.emailInvoiceCopy,
                        isEnabled = canEmailInvoice,
                        checkBoxType = CheckBoxItem.CheckBoxType.EMAIL_INVOICE_COPY
                    )
                )
            )
            // The email address field appears only while the email box is checked, and the
            // rectification notes appear only when rectification is also enabled.
            if (draft.emailInvoiceCopy) {
                if (draft.rectificationEnabled) {
                    items.add(SpaceItem("pre_add_edit_rectification_notes", "medium"))
                    items.add(
                        AddEditNotesItem(
                            AddEditNotesItem.Data(
                                "add_edit_rectification_notes",
                                draft.rectificationNotes,
                                NoteType.REFUND_RECTIFICATION_NOTES
                            )
                        )
                    )
                    items.add(SpaceItem("post_add_edit_rectification_notes", "small"))
                    items.add(RectificationNotesHelperText())
                }
                items.add(SpaceItem("pre_email", "medium"))
                items.add(
                    EditTextItem(
                        EditTextItemData(
                            title = resources.getString(R.string.payment_recipient_email),
                            textValue = draft.email ?: "",
                            inputType = InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                            fieldType = EditTextField.EMAIL
                        )
                    )
                )
            } else {
                items.add(SpaceItem("post_email_copy_of_invoice", "xsmall"))
            }
            // The gap is larger when the email field is shown above it.
            items.add(SpaceItem("post_email_invoice", if (draft.emailInvoiceCopy) "medium" else "small"))
            items.add(DividerItem("post_email_invoice"))
            items.add(SpaceItem("pre_refund_payment_button", "medium"))
            // Uses the same process-or-record rule as the section choice, so the button type
            // always matches the section that was shown.
            val buttonAction = when (!draft.isRecorded && draft.refundMethod == RefundMethod.CARD) {
                true -> ButtonAction.REVIEW_PROCESS_REFUND_PAYMENT
                false -> ButtonAction.REVIEW_RECORD_REFUND_PAYMENT
            }
            items.add(
                ButtonPrimaryItem(
                    ButtonItemData(
                        text = resources.getString(R.string.refund_payment_button_label),
                        isEnabled = data.invalidFields.isEmpty(),
                        buttonType = buttonAction
                    )
                )
            )
            items.add(SpaceItem("post_refund_payment_button", "xlarge"))
        }
        return items
    }

    /**
     * Stores the typed amount on the draft; text that still fails to parse after removeFormatting
     * is stored as zero, not ignored.
     */
    override fun onAmountChanged(amount: String) {
        scope.launch {
            val value = FormattingUtils.removeFormatting(amount).toBigDecimalOrNull()
            when (value) {
                // it?.copy leaves the draft null when the repository has none stored, so updates
                // before seeding are dropped.
                null -> draftRefundRepository.updateDraft { it?.copy(amountToBeRefunded = BigDecimal.ZERO) }
                else -> draftRefundRepository.updateDraft { it?.copy(amountToBeRefunded = value) }
            }
        }
    }

    /**
     * Only the two invoice-related checkboxes change the draft; any other checkbox type is
     * ignored.
     */
    override fun onCheckedChanged(item: CheckBoxItem, selected: Boolean) {
        item.data.checkBoxType.run {
            when (this) {
                CheckBoxItem.CheckBoxType.ADD_NOTES_TO_INVOICE -> {
                    scope.launch {
                        draftRefundRepository.updateDraft { it?.copy(addNotesToInvoice = selected) }
                    }
                }
                CheckBoxItem.CheckBoxType.EMAIL_INVOICE_COPY -> {
                    scope.launch {
                        draftRefundRepository.updateDraft { it?.copy(emailInvoiceCopy = selected) }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Opening notes does not change the draft; it posts the current text with a notes type chosen
     * from the refund type, for example REFUND_NOTES under RECORD gives RECORD_REFUND_NOTES.
     */
    override fun onNotesClicked(item: AddEditNotesItem) {
        when (item.data.type) {
            NoteType.REFUND_NOTES -> {
                when (args.refundType) {
                    RefundType.PROCESS -> AddEditNotesArgs.Type.PROCESS_REFUND_NOTES
                    RefundType.RECORD -> AddEditNotesArgs.Type.RECORD_REFUND_NOTES
                }.also {
                    RefundPaymentEvent.RefundNotesUpdated(notes = item.data.notes, type = it)
                        .let(events::postEvent)
                }
            }
            // Rectification notes follow the same pattern, but use the rectification variant of
            // each type.
            NoteType.REFUND_RECTIFICATION_NOTES -> {
                when (args.refundType) {
                    RefundType.PROCESS -> AddEditNotesArgs.Type.PROCESS_REFUND_RECTIFICATION_NOTES
                    RefundType.RECORD -> AddEditNotesArgs.Type.RECORD_REFUND_RECTIFICATION_NOTES
                }.also {
                    RefundPaymentEvent.RectificationNotesUpdated(notes = item.data.notes, type = it)
                        .let(events::postEvent)
                }
            }
            else -> {}
        }
    }

    /**
     * Only the email field is handled here, because the amount field reports its changes through
     * onAmountChanged.
     */
    override fun onTextEdited(item: EditTextItem, text: String) {
        item.data.fieldType.run {
            when (this) {
                EditTextField.EMAIL -> {
                    scope.launch {
                        draftRefundRepository.updateDraft { it?.copy(email = text) }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The string is the card-type name stored as the third value of each card option in
     * buildItems; it is turned back into a CardType with fromName.
     */
    override fun onValueSelected(cardType: String) {
        scope.launch {
            draftRefundRepository.updateDraft { it?.copy(cardType = CardType.fromName(cardType)) }
        }
    }

    override fun onItemSelected(
        item: CustomEditTextDropDownItem,
        data: CustomEditTextDropDownItem.DropDownItemData
    ) {
        when (item.data.dropDownType) {
            CustomEditTextDropDownItem.DropDownType.REFUND_TYPE_LIST -> {
                scope.launch {
                    // The selected label is mapped back to a method by comparing it with the
                    // labels of the available methods, read from the latest draftState; when
                    // nothing matches, the method becomes OTHER.
                    val refundMethod = draftState.value.draftRefund
                        ?.availableRefundMethods
                        ?.firstOrNull { resources.getString(PaymentTypeLabels.labelResId(it)) == data.value }
                        ?: RefundMethod.OTHER
                    draftRefundRepository.updateDraft { it?.copy(refundMethod = refundMethod) }
                }
            }
            else -> {}
        }
    }

    /**
     * Both review actions post the same ReviewRequested event; they differ only in the analytics
     * event name sent to onWhatsNew.
     */
    override fun onButtonPrimaryClicked(item: ButtonPrimaryItem) {
        when (item.data.buttonType) {
            ButtonAction.REVIEW_PROCESS_REFUND_PAYMENT -> {
                Event("mob_process_refund_payment_review")
                    .let(analytics::onWhatsNew)
                RefundPaymentEvent.ReviewRequested.let(events::postEvent)
            }
            ButtonAction.REVIEW_RECORD_REFUND_PAYMENT -> {
                Event("mob_record_refund_payment_review")
                    .let(analytics::onWhatsNew)
                RefundPaymentEvent.ReviewRequested.let(events::postEvent)
            }
            else -> {}
        }
    }

    /**
     * The learn-more link under the rectification notes asks the screen to dismiss.
     */
    override fun onLearnMoreClicked() {
        RefundPaymentEvent.DismissRequested.let(events::postEvent)
    }

    /**
     * Events the screen consumes; the two notes events carry the current text and the editor type
     * that onNotesClicked chose.
     */
    sealed class RefundPaymentEvent {
        object ReviewRequested : RefundPaymentEvent()
        object CancelRequested : RefundPaymentEvent()
        object DismissRequested : RefundPaymentEvent()
        object DoneRequested : RefundPaymentEvent()
        class RefundNotesUpdated(val notes: String?, val type: AddEditNotesArgs.Type) : RefundPaymentEvent()
        class RectificationNotesUpdated(val notes: String?, val type: AddEditNotesArgs.Type) :
            RefundPaymentEvent()
    }
}
