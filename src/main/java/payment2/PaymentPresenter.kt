package payment2

import amount.formatForDisplay
import amount.toDisplayString
import app.list.ItemModel
import app.payment.ShimmerStyle
import app.payment.getStringResource
import app.ui.form.EditTextField
import app.ui.form.EditTextItemData
import app.util.date.DateFormat2
import app.util.date.formatDate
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
import payment3.PaymentMode
import payment3.RefundMethod
import ui.button.ButtonAction
import ui.button.ButtonItemData
import java.math.BigDecimal

/**
 * Turns each DraftPaymentValidation into the complete form item list and a stream of payment
 * modes. Both flows are cold, so every collector starts its own collection of
 * draftPaymentValidationStream.
 */
class PaymentPresenter(
    private val draftPaymentValidationStream: Flow<DraftPaymentValidation>,
    private val paymentLayoutManager: PaymentStringProvider,
) {
    /**
     * Created once per presenter. Each collector of this flow still re-collects the upstream
     * validations.
     */
    val paymentItemsFlow: Flow<List<ItemModel>> by lazy {
        draftPaymentValidationStream.mapValidationToViewModel()
    }

    /**
     * Emits the mode for every validation, repeats included. Nothing here drops consecutive
     * duplicates.
     */
    val processPaymentStream: Flow<PaymentMode> by lazy {
        draftPaymentValidationStream.getPaymentStatusFlow()
    }

    /**
     * Behaves as a plain map: one mode per upstream element, in the same order.
     */
    private fun Flow<DraftPaymentValidation>.getPaymentStatusFlow() =
        flow {
            collect {
                emit(it.draftPayment.paymentMode)
            }
        }

    /**
     * The whole list is rebuilt from scratch for every validation. Resources are read again on
     * each emission.
     */
    private fun Flow<DraftPaymentValidation>.mapValidationToViewModel() =
        flow {
            collect { validation ->
                val resources = paymentLayoutManager.resources
                val draftPayment = validation.draftPayment
                val itemList = mutableListOf<ItemModel>()

                // PROCESS shows the card on file and the amount to charge. Every other mode shows
                // the record-payment fields instead: header notice, date, payment type and, for
                // CARD, card type.
                if (draftPayment.paymentMode == PaymentMode.PROCESS) {
                    itemList += SectionTitleItem(resources.getString(R.string.take_payment_details_section))
                    draftPayment.creditCardDetails.let { cardDetails ->
                        if (cardDetails != null) {
                            // Only the last four characters of the card number are shown, e.g.
                            // "4111111111111111" becomes "•••• 1111". A shorter number is shown
                            // whole after the bullets.
                            itemList += CreditCardDetailsItem(
                                CreditCardDetailsItem.Data(
                                    cardDetails.id,
                                    cardDetails.expiryDate,
                                    "\u2022\u2022\u2022\u2022 " + cardDetails.cardNumber.takeLast(4),
                                    cardDetails.cardType,
                                    cardDetails.isExpired,
                                    CreditCardDetailsItem.DisplayMode.EXPAND
                                )
                            )
                        } else {
                            // With no card on file, an add-payment entry takes the place of the
                            // card details.
                            itemList += AddPaymentsItem()
                        }
                    }
                    itemList += SpaceItem(
                        id = "post_card_details_section",
                        style = "medium"
                    )
                    itemList += DividerItem("post_card_details_section")
                    itemList += SectionTitleItem(resources.getString(R.string.amount_to_charge_section_title))
                    // Without a currency the amount field and helper text cannot be shown, so a
                    // single shimmer placeholder stands in until a validation with a currency
                    // arrives.
                    draftPayment.currency.let { currency ->
                        if (currency != null) {
                            // The editable field is prefilled from totalAmount, while the helper
                            // text below shows outstandingAmount. The two values can differ.
                            itemList += EditTextOutstandingAmount(
                                EditTextItemData(
                                    title = "",
                                    hint = resources.getString(R.string.amount_to_charge_section_title),
                                    text = draftPayment.totalAmount.toString(),
                                    // number with decimals
                                    inputType = 8194,
                                    currency = currency,
                                    field = EditTextField.OUTSTANDING_AMOUNT
                                )
                            )
                            itemList += SpaceItem(
                                id = "pre_amount_to_charge_helper_text",
                                style = "small"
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
                    itemList += SpaceItem(
                        "pre_payment_summary_record_payment_header",
                        "medium"
                    )
                    itemList += CreditCardNoticeItem(resources.getString(R.string.payment_summary_record_payment_header))
                    itemList += SectionTitleItem(resources.getString(R.string.amount_to_record_section_title))
                    // Same currency rule as the PROCESS branch: shimmer until a currency is known.
                    draftPayment.currency.let { currency ->
                        if (currency != null) {
                            itemList += EditTextOutstandingAmount(
                                EditTextItemData(
                                    title = "",
                                    hint = resources.getString(R.string.amount_to_record_section_title),
                                    text = draftPayment.totalAmount.toString(),
                                    // number with decimals
                                    inputType = 8194,
                                    currency = currency,
                                    field = EditTextField.OUTSTANDING_AMOUNT
                                )
                            )
                            itemList += SpaceItem(
                                id = "pre_amount_to_record_helper_text",
                                style = "small"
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
                        "post_amount_to_record_section",
                        "medium"
                    )
                    // A null date still adds the item, with empty text.
                    itemList += SelectPaymentDateItem(
                        draftPayment.paymentDate?.formatDate(DateFormat2.D_MMM_YYYY).orEmpty()
                    )
                    // Options keep the order of availablePaymentMethods.
                    val paymentTypeOptions = draftPayment.availablePaymentMethods
                        .map { resources.getString(it.getStringResource()) }
                        .map { CustomEditTextDropDownItem.Option(it) }
                    // The selection is found by comparing localized labels, not the method values.
                    // A null method or an unmatched label leaves nothing selected. If two methods
                    // share a label, the first one wins.
                    val selectedPaymentType = draftPayment.paymentMethod?.let { paymentMethod ->
                        paymentTypeOptions.firstOrNull {
                            it.label == resources.getString(paymentMethod.getStringResource())
                        }
                    }
                    itemList += CustomEditTextDropDownItem(
                        CustomEditTextDropDownItem.Data(
                            title = resources.getString(R.string.payment_type_dropdown_title),
                            options = paymentTypeOptions,
                            selectedOption = selectedPaymentType,
                            type = CustomEditTextDropDownItem.Type.PAYMENT_TYPE_LIST
                        )
                    )
                    // The card-type dropdown appears only when the recorded method is CARD.
                    if (draftPayment.paymentMethod == RefundMethod.CARD) {
                        val cardTypeOptions = ArrayList<CreditCardDropDownItem.Option>()
                        draftPayment.acceptedCardTypes.map {
                            // The BigDecimal is built from the surcharge's string form, so a value
                            // prints as written (e.g. "1.5"), not as a binary floating-point
                            // expansion. The card type's toString is the option's third value.
                            cardTypeOptions.add(
                                CreditCardDropDownItem.Option(
                                    resources.getString(it.cardType.getStringResource()),
                                    BigDecimal(it.surcharge.toString()).toDisplayString(),
                                    it.cardType.toString()
                                )
                            )
                        }
                        // Matched by label in the same way as the payment type, so the same
                        // first-wins and no-match rules apply.
                        val selectedCardType = draftPayment.cardType?.let { cardType ->
                            cardTypeOptions.firstOrNull {
                                it.label == resources.getString(cardType.getStringResource())
                            }
                        }
                        itemList += CreditCardDropDownItem(
                            CreditCardDropDownItem.Data(
                                resources.getString(R.string.card_type_dropdown_title),
                                cardTypeOptions,
                                selectedCardType
                            )
                        )
                    }
                }
                // Everything from here on is shown in both modes.
                itemList += SpaceItem("pre_notes_section", "medium")
                itemList += DividerItem("pre_notes_section")
                itemList += SectionTitleItem(resources.getString(R.string.notes_section_title))
                itemList += AddEditNotesItem(
                    AddEditNotesItem.Data(
                        resources.getString(R.string.notes_section_title),
                        draftPayment.notes,
                        AddEditNotesItem.Type.PAYMENT_NOTES
                    )
                )
                // The copy-to-invoice checkbox needs non-null, non-empty notes. A string of only
                // spaces still counts as present.
                if (draftPayment.notes.isNullOrEmpty().not()) {
                    itemList += SpaceItem(
                        "pre_add_copy_of_note_to_invoice",
                        "medium"
                    )
                    itemList += CheckBoxItem(
                        CheckBoxItem.Data(
                            title = resources.getString(R.string.add_copy_of_note_to_invoice),
                            isChecked = draftPayment.addNotesToInvoice,
                            isEnabled = true,
                            type = CheckBoxItem.Type.ADD_NOTES_TO_INVOICE
                        )
                    )
                }
                itemList += SpaceItem(
                    id = "post_notes_section",
                    style = "medium"
                )
                itemList += DividerItem("post_notes_section")
                itemList += SectionTitleItem(resources.getString(R.string.payment_summary_section_title))
                // The deposit checkbox is always shown and always enabled.
                itemList += CheckBoxItem(
                    CheckBoxItem.Data(
                        title = resources.getString(R.string.mark_payment_as_deposit),
                        isChecked = draftPayment.markPaymentAsDeposit,
                        isEnabled = true,
                        type = CheckBoxItem.Type.MARK_PAYMENT_AS_DEPOSIT
                    )
                )
                itemList += SpaceItem(
                    id = "post_mark_payment_as_deposit",
                    style = "xsmall"
                )
                // In PROCESS the surcharge depends on a card being on file. Otherwise it depends
                // on the chosen method being CARD.
                val showSurcharge =
                    if (draftPayment.paymentMode == PaymentMode.PROCESS) draftPayment.creditCardDetails != null
                    else draftPayment.paymentMethod == RefundMethod.CARD
                if (showSurcharge) {
                    // The checked state comes from the flag for the current mode, so each mode
                    // keeps its own choice.
                    itemList += CheckBoxItem(
                        CheckBoxItem.Data(
                            title = resources.getString(R.string.apply_surcharge),
                            isChecked = if (draftPayment.paymentMode == PaymentMode.PROCESS)
                                draftPayment.applyProcessSurcharge
                            else
                                draftPayment.applyRecordSurcharge,
                            type = CheckBoxItem.Type.INCLUDE_SURCHARGE
                        )
                    )
                    itemList += SpaceItem(
                        "post_include_surcharge",
                        "xsmall"
                    )
                }
                // Enabled when an invoice can be generated or rectification is on. When disabled,
                // the subtitle carries the explanation; when enabled, it is empty.
                itemList += CheckBoxItem(
                    CheckBoxItem.Data(
                        title = resources.getString(R.string.email_copy_of_invoice),
                        subtitle = if (draftPayment.canGenerateInvoice || draftPayment.rectificationEnabled) ""
                        else resources.getString(R.string.email_copy_of_invoice_disabled),
                        isChecked = draftPayment.emailInvoiceCopy,
                        isEnabled = (draftPayment.canGenerateInvoice || draftPayment.rectificationEnabled),
                        type = CheckBoxItem.Type.EMAIL_INVOICE_COPY
                    )
                )
                // The email field follows the emailInvoiceCopy flag itself, not whether the
                // checkbox is enabled.
                if (draftPayment.emailInvoiceCopy) {
                    // Rectification notes and their helper text sit between the checkbox and the
                    // email field, and only when rectification is enabled.
                    if (draftPayment.rectificationEnabled) {
                        itemList += SpaceItem(
                            "pre_add_edit_rectification_notes",
                            "medium"
                        )
                        itemList += AddEditNotesItem(
                            AddEditNotesItem.Data(
                                "add_edit_rectification_notes",
                                draftPayment.rectificationNotes,
                                AddEditNotesItem.Type.PAYMENT_RECTIFICATION_NOTES
                            )
                        )
                        itemList += SpaceItem(
                            "post_add_edit_rectification_notes",
                            "small"
                        )
                        itemList += RectificationNotesHelperText()
                    }
                    itemList += SpaceItem(
                        "pre_email",
                        "medium"
                    )
                    itemList += EditTextItem(
                        EditTextItemData(
                            title = resources.getString(R.string.payment_recipient_email),
                            text = draftPayment.email.orEmpty(),
                            // web email address
                            inputType = 208,
                            field = EditTextField.EMAIL
                        )
                    )
                } else {
                    // Without the email block, a small spacer keeps the gap before the summary.
                    itemList += SpaceItem(
                        "post_email_copy_of_invoice",
                        "xsmall"
                    )
                }
                // An apply flag only counts while the surcharge checkbox is visible. A stale true,
                // for example after removing the card or switching away from CARD, is ignored in
                // the summary.
                val isSurchargeApplied = if (draftPayment.paymentMode == PaymentMode.PROCESS)
                    draftPayment.applyProcessSurcharge && showSurcharge
                else draftPayment.applyRecordSurcharge && showSurcharge
                // Without a currency the payment summary is left out entirely.
                draftPayment.currency.let { currency ->
                    if (currency != null) {
                        itemList += SpaceItem(
                            "pre_payment_summary",
                            "medium"
                        )
                        // The subtotal is the formatted totalAmount. The total with surcharge, the
                        // amount and the percentage come from the draft. isSurchargeApplied tells
                        // the summary whether to use them.
                        draftPayment.totalAmount.formatForDisplay().let { paymentSubtotal ->
                            itemList += PaymentSummaryItem(
                                PaymentSummaryItem.Data(
                                    paymentSubtotal,
                                    draftPayment.getTotalWithSurcharge(),
                                    currency,
                                    draftPayment.paymentMode,
                                    draftPayment.getSurchargeAmount().toBigDecimal(),
                                    draftPayment.getSurchargePercentage(),
                                    draftPayment.markPaymentAsDeposit,
                                    isSurchargeApplied
                                )
                            )
                        }
                    }
                }
                itemList += SpaceItem(
                    id = "pre_process_payment_button",
                    style = "xlarge"
                )
                itemList += ButtonPrimaryItem(
                    ButtonItemData(
                        text = resources.getString(R.string.review_payment),
                        isEnabled = validation.invalidFields.isEmpty(),
                        isVisible = true,
                        action = ButtonAction.REVIEW_PAYMENT
                    )
                )
                itemList += SpaceItem(
                    id = "post_process_payment_button",
                    style = "xlarge"
                )
                // Each validation produces exactly one list emission.
                emit(itemList)
            }
        }


    class DiscardingFlow(
        private val source: Flow<PaymentMode>
    ) : Flow<PaymentMode> {
        override suspend fun collect(
            collector: FlowCollector<PaymentMode>
        ) {
            source.collect(PaymentStatusCollector(collector))
        }
    }


    /**
     * Maps each validation to exactly one Boolean, so downstream receives one value per upstream
     * emission.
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
            // Ready only in PROCESS mode with no items; any other mode emits false.
            val isReady = draftPayment.paymentMode == PaymentMode.PROCESS && draftPayment.items.isEmpty()

            collector.emit(
                isReady
            )
        }
    }
}
