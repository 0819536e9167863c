/*
 * Drives a screen that shows one payment of a reservation, with its refunds and a refund button.
 * On creation, the view model combines the reservation with the selected property. It picks the
 * payment whose uuid matches the args and stores it in viewState together with a currency. The
 * extension function at the bottom turns each distinct viewState into a list of item models,
 * exposed as stateLiveData. Clicks on truncated notes and on the refund button each report an
 * analytics event and post a one-shot ViewEffect to effects.
 */
package app.payments.refunddetails

import analytics.Event as AnalyticsEvent
import analytics.EventListener
import analytics.ScreenView
import app.currency.Currency
import app.list.ClickListener
import app.list.ItemModel
import app.payments.PaymentsAndRefundsData
import app.paymentnotes.PaymentNotesArgs
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsDetailsArgs
import com.torvino.littlehotelier.feature.payment.RefundPaymentArgs
import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.view.item.ButtonSecondaryItem
import com.torvino.littlehotelier.view.item.ButtonSecondaryItem.ButtonSecondaryItemClickListener
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.payments.refunds.details.item.PaymentDetailsListItem
import com.torvino.payments.refunds.details.item.PaymentsAndRefundsDetailsBaseListItem.ExpandTextListener
import com.torvino.payments.refunds.details.item.PaymentsAndRefundsDetailsBaseListItem.TransactionType
import com.torvino.payments.refunds.details.item.RefundDetailsListItem
import com.torvino.payments.refunds.details.item.RefundsSectionTitleItem
import com.torvino.repository.reservation.model.Payment
import com.torvino.repository.reservation.model.Payment.Companion.isUnrecordedCardPayment
import observer.Event
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import ui.button.ButtonAction
import ui.button.ButtonItemData

/**
 * Implements the click, expand-text and secondary-button listener interfaces. args supplies the
 * reservation and payment uuids, which are used both to load the payment and to build the refund
 * arguments.
 */
class PaymentsAndRefundsDetailsViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val reservationRepository: ReservationRepository,
    private val propertyRepository: PropertyRepository,
    val layoutManager: ResourceProvider,
    private val args: PaymentsAndRefundsDetailsArgs
) : CoroutineViewModel(coroutineContextProvider), ClickListener, ExpandTextListener,
    ButtonSecondaryItemClickListener {

    /**
     * Starts with neither a payment nor a currency, so the first list built from it is empty until
     * the load in init replaces it.
     */
    private val viewState = ObservableValue(ResourceProvider.Data(null, null))

    /**
     * distinctUntilChanged skips a state equal to the previous one, so a repeated update with the
     * same payment and currency does not rebuild the list.
     */
    private val detailsFlow = viewState.liveData.asFlow().distinctUntilChanged()
    /**
     * The view model is passed in so the list builder can reach layoutManager for string
     * resources.
     */
    val stateLiveData = detailsFlow.toRefundDetailsList(this).asLiveData()

    /**
     * Both listener methods post their ViewEffect here, wrapped in Event.
     */
    val effects = MutableLiveData<Event<ViewEffect>>()

    init {
        // Sent once per view model instance, because it sits in init rather than in a lifecycle
        // callback.
        analytics.onToolbar(ScreenView("mob_payment_details_view"))
        scope.launch {
            // combine emits only after both sources have produced a non-null value. After that, it
            // emits again whenever either of them changes.
            combine(
                reservationRepository.findByHotelId(args.reservationUuid).filterNotNull(),
                propertyRepository.observeSelectedProperty().filterNotNull()
            ) { reservation, propertyDetails ->
                reservation to propertyDetails
            }.transformLatest { (reservation, propertyDetails) ->
                val currency = Currency(propertyDetails.currencyInfo?.symbol.orEmpty(), 2)

                // first throws NoSuchElementException when no payment has the uuid from args, and
                // that exception ends the launched coroutine. The payment must therefore already
                // exist on the reservation.
                val selectedPayment = reservation.payments.first { it.uuid == args.paymentUuid }

                // transformLatest cancels this inner flow when a newer reservation or property
                // arrives, so only the latest pair writes to viewState. The empty collect at the
                // end just keeps the chain running.
                emitAll(
                    flow {
                        // Writing a new Data here is what makes detailsFlow and then stateLiveData
                        // produce a fresh list.
                        viewState.update {
                            ResourceProvider.Data(
                                payment = selectedPayment,
                                currency = currency
                            )
                        }

                        emit(Unit)
                    }
                )
            }.collect {}
        }
    }

    override fun onTextTruncated(notes: String, noteType: TransactionType) {
        val paymentNotesArgs = PaymentNotesArgs(
            notes = notes,
            noteType = noteType
        )

        // Only PAYMENT and REFUND notes log an event; any other note type logs nothing.
        when (noteType) {
            TransactionType.PAYMENT ->
                analytics.onWhatsNew(AnalyticsEvent("mob_payment_notes_more_clicked"))
            TransactionType.REFUND ->
                analytics.onWhatsNew(AnalyticsEvent("mob_refund_notes_more_clicked"))
            else -> Unit
        }

        // Posted for every note type, including those that logged no event above.
        effects.postEvent(ViewEffect.ShowNotesEffect(paymentNotesArgs))
    }

    override fun onButtonSecondaryClicked(item: ButtonSecondaryItem) {
        // The two refund branches differ only in the event name and the refundType passed on. Any
        // other button action is ignored.
        when (item.data.buttonType) {
            ButtonAction.PROCESS_REFUND -> {
                analytics.onWhatsNew(AnalyticsEvent("mob_process_refund_clicked"))

                val refundPaymentArgs = RefundPaymentArgs(
                    reservationUuid = args.reservationUuid,
                    paymentUuid = args.paymentUuid,
                    refundType = RefundPaymentArgs.RefundType.PROCESS
                )
                effects.postEvent(ViewEffect.RefundNavigationEffect(refundPaymentArgs))
            }
            ButtonAction.RECORD_REFUND -> {
                analytics.onWhatsNew(AnalyticsEvent("mob_record_refund_clicked"))

                val refundPaymentArgs = RefundPaymentArgs(
                    reservationUuid = args.reservationUuid,
                    paymentUuid = args.paymentUuid,
                    refundType = RefundPaymentArgs.RefundType.RECORD
                )
                effects.postEvent(ViewEffect.RefundNavigationEffect(refundPaymentArgs))
            }
            else -> Unit
        }
    }

    sealed class ViewEffect {
        class ShowNotesEffect(val args: PaymentNotesArgs) : ViewEffect()
        class RefundNavigationEffect(val args: RefundPaymentArgs) : ViewEffect()
    }
}

// Builds the payment, refund and refund button items for each payment and currency state.
private fun Flow<ResourceProvider.Data>.toRefundDetailsList(
    viewModel: PaymentsAndRefundsDetailsViewModel
): Flow<List<ItemModel>> {
    // Builds a complete new list for every incoming state and emits it, rather than patching the
    // previous list.
    return flow {
        collect { paymentAndCurrency ->
            with(viewModel.layoutManager) {
                val itemModels = mutableListOf<ItemModel>().apply {
                    // If either the currency or the payment is null, nothing is added and an empty
                    // list is still emitted. The initial viewState takes this path.
                    paymentAndCurrency.currency?.let { currency ->
                        paymentAndCurrency.payment?.let { payment ->
                            val paymentsAndRefundsData = PaymentsAndRefundsData(
                                paymentUuid = payment.uuid,
                                isRecorded = payment.isRecorded,
                                amount = payment.amount,
                                surchargeAmount = payment.creditCardSurchargeAmount,
                                surchargePercentage =
                                payment.creditCardSurchargePercentage,
                                totalAmount = payment.totalAmount,
                                paymentMethod = payment.paymentMethod,
                                notes = payment.note,
                                cardType = payment.cardType,
                                headerDate = payment.paidAt,
                                isFullyRefunded = payment.isFullyRefunded,
                                isDeposit = payment.isDeposit,
                                currency = currency
                            )
                            add(PaymentDetailsListItem(paymentsAndRefundsData))

                            // The section title appears only when there is at least one refund to
                            // list under it.
                            if (payment.refunds.isNotEmpty()) {
                                add(RefundsSectionTitleItem())
                            }

                            // Refunds are listed in the reverse of their order in payment.refunds,
                            // each followed by a medium space keyed by its id. For refunds [r1,
                            // r2], the items come out as r2, space_item_refund_r2, r1,
                            // space_item_refund_r1. The refund's isRecorded flag comes from the
                            // parent payment, not from the refund.
                            payment.refunds.asReversed().forEach { refund ->
                                val paymentsAndRefundsSubData = PaymentsAndRefundsData(
                                    refundId = refund.id,
                                    isRecorded = !payment.isUnrecordedCardPayment,
                                    refundedAmount = refund.amount,
                                    notes = refund.note,
                                    headerDate = refund.refundedAt,
                                    isPartialRefund = refund.isPartial,
                                    currency = currency
                                )
                                add(RefundDetailsListItem(paymentsAndRefundsSubData))
                                add(
                                    SpaceItem(
                                        key = "space_item_refund_${refund.id}",
                                        size = "medium"
                                    )
                                )
                            }

                            // The label depends on two things: whether the payment is an
                            // unrecorded card payment, and whether it has refunds. For example, an
                            // unrecorded card payment with one refund gets
                            // process_another_refund_button_text. A payment that is recorded, or
                            // not a card payment, and has no refunds gets
                            // record_a_refund_button_text.
                            val paymentLabel = when {
                                payment.isUnrecordedCardPayment ->
                                    if (payment.refunds.isNotEmpty()) {
                                        resources.getString(R.string.process_another_refund_button_text)
                                    } else {
                                        resources.getString(R.string.process_a_refund_button_text)
                                    }
                                else ->
                                    if (payment.refunds.isNotEmpty()) {
                                        resources.getString(R.string.record_another_refund_button_text)
                                    } else {
                                        resources.getString(R.string.record_a_refund_button_text)
                                    }
                            }

                            // Uses the same test as the label, so the button text and the action
                            // handled in onButtonSecondaryClicked always agree.
                            val buttonAction = if (payment.isUnrecordedCardPayment) {
                                ButtonAction.PROCESS_REFUND
                            } else {
                                ButtonAction.RECORD_REFUND
                            }

                            // With no refunds, there is no refund space above the button, so a
                            // small space is added in its place.
                            if (payment.refunds.isEmpty()) {
                                add(
                                    SpaceItem(
                                        key = "pre_space_item_process_refund",
                                        size = "small"
                                    )
                                )
                            }

                            // The button is still shown when the payment is fully refunded, but
                            // disabled.
                            add(
                                ButtonSecondaryItem(
                                    ButtonItemData(
                                        text = paymentLabel,
                                        isEnabled = !payment.isFullyRefunded,
                                        buttonType = buttonAction
                                    )
                                )
                            )

                            // The large space always closes the list, whenever a payment and
                            // currency are present.
                            add(
                                SpaceItem(
                                    key = "post_space_item_process_refund",
                                    size = "large"
                                )
                            )
                        }
                    }
                }

                // Emitted inside the collect for every state, so stateLiveData updates once per
                // distinct viewState.
                emit(itemModels)
            }
        }
    }
}
