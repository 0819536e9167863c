/*
 * Builds the rows of a payment summary screen from the current draft payment, and carries out the
 * payment when its primary button is pressed. At construction, the repository's draft flow is
 * collected into paymentState. Each change to paymentState is mapped into a list of row models
 * exposed as LiveData. A primary-button click reads the latest draft from the same flow and sets
 * rectificationEnabled on the draft while the payment call runs. It then reports analytics and
 * posts PaymentStarted, followed by PaymentSucceeded or PaymentFailed, on events. The list builder
 * and the click handler each apply the same surcharge rule to work out the charged amount.
 */
package paymentsummary

import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import app.currency.CurrencyFormatter
import app.currency.CurrencyDecorator
import app.list.ClickListener
import app.list.ItemModel
import app.payment.CardUtils
import app.payment.NotificationViewData
import app.payment.PaymentTypeLabels
import app.util.date.DateFormat2
import app.util.date.format
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import analytics.Event
import analytics.EventListener
import app.payment.data.DraftPaymentRepository
import app.payment.data.PaymentSync
import app.result.Result2 as Result
import cache.dataOrNull
import cache.Result2
import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.view.NotificationView
import com.torvino.littlehotelier.view.item.ButtonPrimaryItem
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.NotificationViewItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.SummaryItem
import payment3.DraftPayment
import payment3.PaymentMode
import payment3.RefundMethod
import ui.button.ButtonAction
import ui.button.ButtonItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for its own primary button rows, so confirming from the rendered list
 * calls back into onButtonPrimaryClicked here.
 */
internal class PaymentSummaryViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val draftPaymentRepository: DraftPaymentRepository,
    private val paymentsRepository: PaymentSync,
    private val paymentSummaryLayoutManager: PaymentSummaryLayoutManager
) : CoroutineViewModel(coroutineContextProvider), ClickListener, ButtonPrimaryItem.ButtonPrimaryItemClickListener {

    /**
     * Read twice: once by the init collector that feeds paymentState, and again on each click to
     * take a fresh draft.
     */
    private val draftPaymentFlow: Flow<Result2<DraftPayment>> = draftPaymentRepository.draftSource()
    /**
     * Starts from a default DraftPayment, so the list is built once from empty values before the
     * repository emits its first draft.
     */
    val paymentState = ObservableValue(DraftPayment())

    /**
     * Carries one-off payment outcomes to the screen; values are posted with postValue because
     * they are set from inside coroutines.
     */
    val events = MutableLiveData<PaymentSummaryEvent>()

    /**
     * Drafts equal to the previous one are dropped by distinctUntilChanged, so the row list is
     * only rebuilt when the draft actually changes.
     */
    val summaryItems = paymentState.liveData.asFlow().distinctUntilChanged().map {
            val selectedPaymentChoice = it

            val summaryList = mutableListOf<ItemModel>()

            // Picks the icon and text for the payment type row. PROCESS shows the card icon and a
            // masked number, for example card number ending 4242 gives four bullets then 4242.
            // RECORD shows a card label and icon only for CARD with a card type, and only a text
            // label for other methods. Anything missing falls back to no icon and empty text.
            val (paymentMethodLabelImage : Int?, paymentMethodLabel: String) =
                when(selectedPaymentChoice.paymentMode) {
                    PaymentMode.PROCESS -> {
                        val paymentCardDetails = selectedPaymentChoice.creditCardDetails
                        if (paymentCardDetails != null) {
                            CardUtils.iconResId(paymentCardDetails.cardType) to ("\u2022\u2022\u2022\u2022 " + paymentCardDetails.cardNumber.takeLast(4))
                        } else {
                            null to ""
                        }
                    }
                    PaymentMode.RECORD -> {
                        when(selectedPaymentChoice.paymentMethod) {
                            RefundMethod.CARD -> {
                                val cardType = selectedPaymentChoice.cardType
                                if (cardType != null) {
                                    CardUtils.iconResId(cardType) to paymentSummaryLayoutManager.resources.getString(CardUtils.labelResId(cardType))
                                } else {
                                    null to ""
                                }
                            }
                            null -> null to ""
                            else -> null to paymentSummaryLayoutManager.resources.getString(PaymentTypeLabels.labelResId(selectedPaymentChoice.paymentMethod!!))
                        }
                    }
                }

            // Rows are appended in screen order: the payment type and date always come first,
            // followed by the optional total, warning and button rows.
            summaryList += listOf(
                SpaceItem(
                    key = "pre_payment_type",
                    size = "medium"
                ),
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = paymentSummaryLayoutManager.resources.getString(R.string.payment_summary_payment_type_label),
                        value = paymentMethodLabel,
                        logo = paymentMethodLabelImage
                    )
                ),
                DividerItem(
                    key = "pre_date",
                    marginHorizontal = "medium"
                ),
                SpaceItem(
                    key = "pre_date",
                    size = "medium"
                ),
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = paymentSummaryLayoutManager.resources.getString(R.string.payment_summary_date_label),
                        value = selectedPaymentChoice.paymentDate?.let {
                            // A draft without a payment date shows an empty value rather than
                            // omitting the row.
                            it.format(
                                DateFormat2.D_MMM_YYYY
                            )
                        } ?: ""
                    )
                )
            )

            // The surcharged total is used for PROCESS only when applyProcessSurcharge is set. For
            // RECORD it is used only when applyRecordSurcharge is set and the method is CARD. A
            // RECORD cash draft with applyRecordSurcharge true still shows totalAmount. This must
            // match the amount computed in onButtonPrimaryClicked.
            val transactionAmount = when(selectedPaymentChoice.paymentMode) {
                PaymentMode.PROCESS -> {
                    if (selectedPaymentChoice.applyProcessSurcharge) {
                        selectedPaymentChoice.totalWithSurcharge
                    } else {
                        selectedPaymentChoice.totalAmount
                    }
                }

                PaymentMode.RECORD -> {
                    if (selectedPaymentChoice.applyRecordSurcharge && selectedPaymentChoice.paymentMethod == RefundMethod.CARD) {
                        selectedPaymentChoice.totalWithSurcharge
                    } else {
                        selectedPaymentChoice.totalAmount
                    }
                }
            }

            // The total row needs a currency to format the amount, so it is left out entirely
            // while the draft has no currency.
            selectedPaymentChoice.currency?.let { currency ->
                summaryList += listOf(
                    DividerItem(
                        key = "pre_total_amount",
                        marginHorizontal = "medium"
                    ),
                    SpaceItem(
                        key = "pre_total_amount",
                        size = "medium"
                    ),
                    SummaryItem(
                        SummaryItem.SummaryItemData(
                            label = paymentSummaryLayoutManager.resources.getString(R.string.payment_summary_total_label),
                            value = CurrencyFormatter.format(transactionAmount, currency),
                            helperText = paymentSummaryLayoutManager.resources.getString(R.string.payment_summary_total_content),
                            boldTextLabel = true,
                            boldTextValue = true
                        )
                    )
                )
            }

            // Compares the amount about to be taken against what is still owed. For example, a
            // total of 120 against an outstanding 100 adds the warning. This check does not depend
            // on the currency, so the warning can appear even when the total row is absent.
            if (transactionAmount > selectedPaymentChoice.outstandingAmount) {

                summaryList += SpaceItem(
                    key = "pre_exceeds_total_amount_warning",
                    size = "medium"
                )

                summaryList += NotificationViewItem(
                    NotificationViewData(
                        title = paymentSummaryLayoutManager.resources.getString(R.string.payment_exceeds_reservation_total_title),
                        content = paymentSummaryLayoutManager.resources.getString(R.string.payment_exceeds_reservation_total_content),
                        type = NotificationView.Type.WARNING
                    )
                )
            }

            // Without a currency there is no confirm button, so no payment can be started from the
            // list. The PROCESS label embeds the formatted amount, while the RECORD label is
            // fixed.
            selectedPaymentChoice.currency?.let { currency ->
                val buttonLabel =   when(selectedPaymentChoice.paymentMode) {
                    PaymentMode.PROCESS -> {
                        paymentSummaryLayoutManager.resources.getString(R.string.process_payment_button_label, CurrencyFormatter.format(transactionAmount, currency))
                    }
                    PaymentMode.RECORD -> {
                        paymentSummaryLayoutManager.resources.getString(R.string.record_payment_button_label)
                    }
                }

                summaryList += listOf(
                    SpaceItem(
                        key = "pre_confirm_payment_button",
                        size = "xlarge"
                    ),
                    ButtonPrimaryItem(
                        ButtonItemData(
                            text = buttonLabel,
                            buttonType = ButtonAction.CONFIRM_PAYMENT
                        )
                    ),
                    SpaceItem(
                        key = "post_confirm_payment_button",
                        size = "xlarge"
                    )
                )
            }

            // The finished list is emitted as the next value of summaryItems.
            summaryList
        }.asLiveData()

    /**
     * Results without data are skipped, so paymentState keeps its last good draft instead of being
     * reset.
     */
    init {
        scope.launch {
            draftPaymentFlow.collect {
                it.dataOrNull()?.let { newDraft ->
                    paymentState.update(null) {
                        newDraft
                    }
                }
            }
        }
    }

    /**
     * Runs the whole payment for the draft current at click time. The sequence is: log the click,
     * post PaymentStarted, set rectificationEnabled, call fetchPayment, then on either outcome
     * clear the flag and post the outcome event.
     */
    override fun onButtonPrimaryClicked(item: ButtonPrimaryItem) {
        scope.launch {
            // Suspends until the flow yields a result carrying data, and uses that draft rather
            // than the value held in paymentState.
            val newDraft = draftPaymentFlow.map { it.dataOrNull() }.filterNotNull().first()

            when(newDraft.paymentMode) {
                PaymentMode.PROCESS -> analytics.onWhatsNew(Event("mob_process_payment_clicked"))
                PaymentMode.RECORD -> analytics.onWhatsNew(Event("mob_record_payment_clicked"))
            }

            events.postValue(PaymentSummaryEvent.PaymentStarted(newDraft.paymentMode))
            // The flag set here is cleared again in both the Success and Failure branches below.
            draftPaymentRepository.updateDraft {
                it.copy(rectificationEnabled = true)
            }
            when (val result = paymentsRepository.fetchPayment(newDraft)) {
                is Result.Success -> {
                    val performedPayment = result.value
                    // Recomputes the amount with the same rule used for the summary's total row,
                    // so the logged and displayed figures match what the screen showed.
                    val performedPaymentAmount = when(newDraft.paymentMode) {
                        PaymentMode.PROCESS -> {
                            val performedPaymentAmount = if (newDraft.applyProcessSurcharge) {
                                newDraft.totalWithSurcharge
                            } else {
                                newDraft.totalAmount
                            }

                            analytics.onWhatsNew(
                                Event("mob_process_payment_success").apply {
                                    newDraft.currency?.let {
                                        addParam(it.symbol, "currency")
                                        // The amount is formatted with CurrencyDecorator.NOTHING,
                                        // while the currency symbol is sent as its own currency
                                        // parameter.
                                        addParam(CurrencyFormatter.format(performedPaymentAmount, it, currencyDecorator = CurrencyDecorator.NOTHING), "amount")
                                    }

                                    addParam(newDraft.addNotesToInvoice, "copy_note_to_invoice")
                                    addParam(newDraft.markPaymentAsDeposit, "is_deposit")
                                    addParam(newDraft.emailInvoiceCopy, "email_copy_of_invoice")
                                    addParam(newDraft.applyProcessSurcharge, "apply_surcharge")

                                    // card_type is only added when the draft holds card details
                                    // with a type.
                                    newDraft.creditCardDetails?.cardType?.let {
                                        addParam(it, "card_type")
                                    }
                                }
                            )

                            performedPaymentAmount
                        }
                        PaymentMode.RECORD -> {
                            val performedPaymentAmount = if (newDraft.applyRecordSurcharge && newDraft.paymentMethod == RefundMethod.CARD) {
                                newDraft.totalWithSurcharge
                            } else {
                                newDraft.totalAmount
                            }

                            analytics.onWhatsNew(
                                Event("mob_record_payment_success").apply {
                                    newDraft.currency?.let {
                                        addParam(it.symbol, "currency")
                                        addParam(CurrencyFormatter.format(performedPaymentAmount, it, currencyDecorator = CurrencyDecorator.NOTHING), "amount")
                                    }

                                    addParam(newDraft.addNotesToInvoice, "copy_note_to_invoice")
                                    addParam(newDraft.markPaymentAsDeposit, "is_deposit")
                                    addParam(newDraft.emailInvoiceCopy, "email_copy_of_invoice")

                                    // payment_method is the method's toString. The surcharge flag
                                    // and card type are only logged for CARD, because the
                                    // surcharge rule only applies to card records.
                                    newDraft.paymentMethod?.run {
                                        addParam(toString(), "payment_method")
                                        if (this == RefundMethod.CARD) {
                                            addParam(newDraft.applyRecordSurcharge, "apply_surcharge")
                                            newDraft.cardType?.let {
                                                addParam(it, "card_type")
                                            }
                                        }
                                    }
                                }
                            )
                            performedPaymentAmount
                        }
                    }
                    draftPaymentRepository.updateDraft {
                        it.copy(rectificationEnabled = false)
                    }

                    // Without a currency, the raw number's toString is shown instead of a
                    // formatted amount.
                    val displayAmount = newDraft.currency?.let { currency ->
                        CurrencyFormatter.format(performedPaymentAmount, currency)
                    } ?:  performedPaymentAmount.toString()
                    events.postValue(PaymentSummaryEvent.PaymentSucceeded(newDraft.paymentMode, displayAmount))
                }
                is Result.Failure -> {
                    // Any mode other than PROCESS is logged as a record failure; PaymentMode has
                    // only PROCESS and RECORD in the exhaustive whens above.
                    analytics.onWhatsNew(
                        if (newDraft.paymentMode == PaymentMode.PROCESS) {
                            Event("mob_process_payment_failed")
                        } else {
                            Event("mob_record_payment_failed")
                        }
                    )
                    draftPaymentRepository.updateDraft {
                        it.copy(rectificationEnabled = false)
                    }
                    events.postValue(PaymentSummaryEvent.PaymentFailed(newDraft.paymentMode))
                }
            }
        }
    }

    /**
     * Each click posts PaymentStarted first and then exactly one of PaymentSucceeded or
     * PaymentFailed, all carrying the draft's mode.
     */
    sealed class PaymentSummaryEvent {
        class PaymentStarted(
            val paymentMode: PaymentMode
        ): PaymentSummaryEvent()

        /**
         * displayAmount is already formatted for display, using the currency when one is set.
         */
        class PaymentSucceeded(
            val paymentMode: PaymentMode,
            val displayAmount: String
        ): PaymentSummaryEvent()

        class PaymentFailed(
            val paymentMode: PaymentMode
        ): PaymentSummaryEvent()
    }
}
