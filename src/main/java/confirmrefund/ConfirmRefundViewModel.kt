/*
 * Builds the confirm-refund screen for a draft refund and submits that refund. In init, the
 * repository's draft flow feeds an ObservableValue, and the items and isProcessed values are
 * derived from it, so the list rebuilds whenever the draft changes. Clicking the primary button
 * logs an analytics event, marks the draft as processing through the repository and sends the
 * draft to fetchRefund. It then logs success or failure with details, clears processing and posts
 * a one-shot UiState to resultEvents. The isSubmitting flag ignores further clicks while a submit
 * is in flight.
 */
package confirmrefund

import analytics.Event
import analytics.EventListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import ui.button.ButtonItemData
import ui.button.ButtonAction as ButtonType
import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.view.item.ButtonPrimaryItem
import com.torvino.littlehotelier.view.item.ButtonPrimaryItem.ButtonPrimaryItemClickListener
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.SummaryItem
import com.torvino.littlehotelier.view.item.SummaryItem.SummaryItemData
import formatting.AmountFormatter
import app.result.Result2
import app.error.AppException
import observer.Event as ConsumableEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import app.list.ClickListener
import app.list.ItemModel
import app.ui.util.postEvent
import app.payment.CardUtils
import app.payment.PaymentTypeLabels
import app.payment.data.PaymentSync
import app.refund2.DraftRefundRepository as RefundRepository
import payment3.DraftRefund
import payment3.RefundMethod
import cache.dataOrNull
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue

/**
 * Implements both click interfaces so the screen's button items report back here, and
 * layoutManager supplies the Resources used for every label.
 */
class ConfirmRefundViewModel internal constructor(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val draftRefundRepository: RefundRepository,
    private val paymentsRepository: PaymentSync,
    private val layoutManager: ResourcesHolder
) : CoroutineViewModel(coroutineContextProvider), ClickListener, ButtonPrimaryItemClickListener {

    /**
     * Shared by the init collector and the submit path, and each emission is unwrapped with
     * dataOrNull before use.
     */
    internal val itemsSource = draftRefundRepository.draftFlow()
    /**
     * Starts from an empty DraftRefund, so items can be built before the repository emits
     * anything.
     */
    private val stateHolder = ObservableValue(DraftRefund())
    /**
     * Set when the button is clicked and cleared only after fetchRefund returns Success or
     * Failure. Unlike the draft's processing flag, it is not observed by the UI.
     */
    private var isSubmitting = false
    /**
     * Each result is wrapped as a consumable event so that the screen handles it once instead of
     * replaying it to a new observer.
     */
    val resultEvents = MutableLiveData<ConsumableEvent<UiState>>()
    /**
     * Re-emits the draft's processing flag on every draft change, with no de-duplication.
     */
    val isProcessed = stateHolder.liveData.asFlow().map { it.processing }.asLiveData()
    /**
     * distinctUntilChanged skips a rebuild when an equal draft is re-emitted. The rows are a space
     * and the method summary, then, only when a currency is known, a divider, the amount and the
     * confirm button.
     */
    val items = stateHolder.liveData.asFlow().distinctUntilChanged()
        .map { draftPayment ->
            val items = ArrayList<ItemModel>()

            val resources = layoutManager.resources

            val infoLabel: String
            var infoValue: String? = null
            var infoLogo: Int? = null
            // True only for a card refund that is not recorded, and this one flag switches the
            // summary label, the button text and the button type together.
            val isRefundAmountTo = draftPayment.isRecorded.not() && draftPayment.refundMethod == RefundMethod.CARD
            if (isRefundAmountTo) {
                infoLabel = resources.getString(R.string.confirm_refund_refund_to_label)
                // With no card details the row keeps its label but shows an empty value and no
                // logo.
                draftPayment.creditCardDetails?.let { cardDetails ->
                    infoLogo = CardUtils.iconResId(cardDetails.cardType)
                    // Only the last four digits are shown, so a number ending 5678 displays as
                    // 5678.
                    infoValue = cardDetails.cardNumber.takeLast(4)
                }
            } else {
                infoLabel = resources.getString(R.string.confirm_refund_refund_type_label)
                // A recorded card refund names the card type instead of showing digits, and any
                // other method shows the method's label, or an empty value when the method is
                // null.
                if (draftPayment.refundMethod == RefundMethod.CARD) {
                    draftPayment.cardType?.let { cardType ->
                        infoLogo = CardUtils.iconResId(cardType)
                        infoValue = resources.getString(CardUtils.labelResId(cardType))
                    }
                } else {
                    infoValue = draftPayment.refundMethod?.let { refundMethod ->
                        resources.getString(PaymentTypeLabels.labelResId(refundMethod))
                    }
                }
            }

            items.add(SpaceItem("pre_refund_type", "medium"))
            items.add(
                SummaryItem(
                    SummaryItemData(
                        label = infoLabel,
                        value = infoValue.orEmpty(),
                        logo = infoLogo
                    )
                )
            )

            // Without a currency the amount, the confirm button and their spacing are all left
            // out, so the list then offers nothing to confirm.
            draftPayment.currency?.let { currency ->
                val symAmount = "${currency.symbol} ${AmountFormatter.format(draftPayment.amountToBeRefunded)}"
                items.add(DividerItem("pre_refund_amount", "medium"))
                items.add(SpaceItem("pre_refund_amount", "medium"))
                items.add(
                    SummaryItem(
                        SummaryItemData(
                            label = resources.getString(R.string.confirm_refund_refund_label),
                            value = symAmount,
                            boldTextLabel = true,
                            boldTextValue = true,
                            isRefund = true
                        )
                    )
                )

                val buttonText: String = if (isRefundAmountTo) {
                    resources.getString(R.string.confirm_refund_process_refund_label, symAmount)
                } else {
                    resources.getString(R.string.confirm_refund_record_refund_label, symAmount)
                }
                val buttonType = if (isRefundAmountTo) {
                    ButtonType.CONFIRM_PROCESS_REFUND
                } else {
                    ButtonType.CONFIRM_RECORD_REFUND
                }

                items.add(SpaceItem("pre_confirm_refund_button", "medium"))
                // While the draft is processing, the button shows its submitting state and is
                // disabled.
                items.add(
                    ButtonPrimaryItem(
                        ButtonItemData(
                            text = buttonText,
                            isSubmitting = draftPayment.processing,
                            isEnabled = draftPayment.processing.not(),
                            isLabelBold = true,
                            buttonType = buttonType
                        )
                    )
                )
                items.add(SpaceItem("post_confirm_refund_button", "xlarge"))
            }
            items
        }.asLiveData()

    init {
        scope.launch {
            // Each emission that carries data replaces the held draft, which in turn rebuilds
            // items and isProcessed.
            itemsSource.collect {
                // When dataOrNull yields null, the lambda falls back to this instead.
                stateHolder.update(null) { it.dataOrNull() ?: this }
            }
        }
    }

    override fun onButtonPrimaryClicked(item: ButtonPrimaryItem) {
        // Ignores repeat taps, and the flag is set synchronously before the coroutine is launched.
        if (isSubmitting) return
        isSubmitting = true
        // Any button type other than CONFIRM_RECORD_REFUND is reported as a process event.
        val analyticsEvent = when (item.data.buttonType) {
            ButtonType.CONFIRM_RECORD_REFUND -> Event("mob_record_refund_payment_confirm")
            else -> Event("mob_process_refund_payment_confirm")
        }
        analytics.onWhatsNew(analyticsEvent)

        scope.launch {
            val isRecord = item.data.buttonType == ButtonType.CONFIRM_RECORD_REFUND
            // The submitted draft is the first repository emission that carries data, while the
            // display amount and the partial flag below are read from stateHolder.
            val draft = itemsSource.mapNotNull { it.dataOrNull() }.first()
            val symAmount = "${stateHolder.value.currency?.symbol} ${AmountFormatter.format(stateHolder.value.amountToBeRefunded)}"
            // A refund of 40 against a payment of 100 counts as partial, while 100 of 100 does
            // not.
            val isPartial = stateHolder.value.amountToBeRefunded < stateHolder.value.totalPaymentAmount
            // Flagging the draft as processing before the call disables the button through the
            // items flow.
            draftRefundRepository.updateDraft { it?.copy(processing = true) }
            when (val result = paymentsRepository.fetchRefund(draft)) {
                is Result2.Success -> {
                    val analyticsSuccessEvent = if (isRecord) {
                        Event("mob_record_refund_payment_success")
                    } else {
                        Event("mob_process_refund_payment_success")
                    }
                    // addParam takes the value first and the key second.
                    analyticsSuccessEvent.addParam(
                        AmountFormatter.format(draft.totalPaymentAmount),
                        "total_amount"
                    )
                    analyticsSuccessEvent.addParam(
                        AmountFormatter.format(draft.refundableAmount),
                        "refundable_amount"
                    )
                    analyticsSuccessEvent.addParam(
                        AmountFormatter.format(draft.amountToBeRefunded),
                        "refunded_amount"
                    )
                    analyticsSuccessEvent.addParam(draft.currency?.symbol.toString(), "currency")
                    analyticsSuccessEvent.addParam(draft.refundMethod.toString(), "refund_method")
                    // Card type is reported only for card refunds, even when a draft with another
                    // method carries one.
                    draft.cardType?.let {
                        if (draft.refundMethod == RefundMethod.CARD) {
                            analyticsSuccessEvent.addParam(it.toString(), "card_type")
                        }
                    }
                    analyticsSuccessEvent.addParam(draft.emailInvoiceCopy, "email_copy_of_invoice")
                    analyticsSuccessEvent.addParam(draft.addNotesToInvoice, "copy_note_to_invoice")
                    analyticsSuccessEvent.addParam(draft.isRecorded, "is_recorded")
                    analyticsSuccessEvent.addParam(draft.isDeposit, "is_deposit")
                    analytics.onWhatsNew(analyticsSuccessEvent)

                    // Processing is cleared and isSubmitting reset before the result is posted, so
                    // the button is usable again when the screen reacts.
                    draftRefundRepository.updateDraft { it?.copy(processing = false) }
                    isSubmitting = false
                    resultEvents.postEvent(UiState.Loaded(symAmount, isRecord, isPartial))
                }
                is Result2.Failure -> {
                    val analyticsFailEvent = if (isRecord) {
                        Event("mob_record_refund_payment_failed")
                    } else {
                        Event("mob_process_refund_payment_failed")
                    }
                    // The error's localized message is sent as the failure reason.
                    analyticsFailEvent.addParam(result.error.localizedMessage, "reason")
                    analytics.onWhatsNew(analyticsFailEvent)

                    draftRefundRepository.updateDraft { it?.copy(processing = false) }
                    isSubmitting = false
                    // The failed state carries the AppException for the screen to present.
                    resultEvents.postEvent(UiState.Failed(result.error))
                }
            }
        }
    }

    /**
     * Results are posted once through resultEvents. Loaded carries the display amount and the
     * record and partial flags for the success message, and Failed exposes the AppException as a
     * plain Throwable.
     */
    sealed class UiState {
        class Loaded(val displayAmount: String, val isRecordRefund: Boolean, val isPartialRefund: Boolean) : UiState()
        class Failed(throwable: AppException) : UiState() {
            val error: Throwable = throwable
        }
    }
}
