/*
 * Turns one reservation's booking dates and payments into a list of dated timeline headers for a
 * payments and refunds history screen. uiState holds a single snapshot; in init, for the
 * VIEW_RESERVATION source, two coroutines copy the reservation and the selected property's
 * currency symbol into it. uiState's LiveData is turned into a flow and filtered for repeats, then
 * rebuilt into header items each time it changes. Those items go back out as LiveData. Clicking a
 * payment sends an analytics event, and for a non-null id the uuid is posted through
 * paymentSelectedEvent.
 */
package payments.history

import analytics.Event
import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.currency.Currency
import formatting.AmountFormatter
import observer.Event as LiveEvent
import app.list.ClickListener
import app.list.ItemModel
import app.property.PropertyRepository
import app.reservation.model.Reservation
import app.reservation3.ReservationRepository
import app.ui.util.postEvent
import app.util.date.min
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import clock.TimeRepository
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs.PaymentsAndRefundsSource
import com.torvino.payments.refunds.history.item.PaymentsAndRefundsHistoryHeaderItem
import java.util.Date
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import payment3.RefundMethod
import payments.history.PaymentsTimelineMapper.TimelineData as Header
import payments.history.PaymentsTimelineMapper.Data as ReservationPaymentsData

class PaymentsAndRefundsHistoryPresenter(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val reservationRepository: ReservationRepository,
    private val propertyRepository: PropertyRepository,
    private val layoutManager: PaymentsTimelineMapper,
    timeRepository: TimeRepository,
    args: PaymentsAndRefundsArgs
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    PaymentsAndRefundsHistoryHeaderItem.PaymentClickListener {

    /**
     * Starts with no dates, no payments and no currency, so the first list built contains no
     * headers. The copies in init never change currentDate, so the reached-test below compares
     * against the date when the presenter was created.
     */
    val uiState = ObservableValue(
        ReservationPaymentsData(
            currentDate = timeRepository.currentDate(),
            bookedOnDate = null,
            checkInDate = null,
            checkOutDate = null,
            cancelledAt = null,
            payments = emptyList(),
            currency = null
        )
    )

    /**
     * Skips rebuilding the list when an update yields a snapshot equal to the previous one.
     */
    private val uiStateSource = uiState.liveData.asFlow().distinctUntilChanged()

    val uiStateFlow: LiveData<List<ItemModel>?> = uiStateSource
        .map { data ->
            val items = ArrayList<ItemModel>()

            // check-in and check-out only get a header once they have been reached
            val headerDates = LinkedHashSet<Date>()
            // The set keeps insertion order but drops a Date equal to one already added, so a day
            // shared by several events or payments becomes one key.
            data.bookedOnDate?.let { headerDates.add(it) }
            data.checkInDate?.let { checkInDate ->
                if (min(data.currentDate, checkInDate) == checkInDate) {
                    headerDates.add(checkInDate)
                }
            }
            data.checkOutDate?.let { checkOutDate ->
                if (min(data.currentDate, checkOutDate) == checkOutDate) {
                    headerDates.add(checkOutDate)
                }
            }
            data.cancelledAt?.let { headerDates.add(it) }
            for (payment in data.payments) {
                payment.paidAt?.let { headerDates.add(it) }
            }

            // a status header on an already used date gets the status appended to its key
            val headers = LinkedHashMap<String, Header>()
            // Counts headers in the order they are created, from 1, so the orders end up as 1..n
            // with no gaps.
            var position = 1
            // Walks the dates in ascending order, so headers run oldest first.
            for (headerDateKey in headerDates.sorted()) {
                // The booked header is checked first, so it always takes the plain date key.
                if (data.bookedOnDate == headerDateKey) {
                    val header = Header(headerDateKey)
                    header.status = Reservation.Status.CONFIRMED
                    header.order = position
                    headers[headerDateKey.toString()] = header
                    position++
                }
                if (data.checkInDate == headerDateKey) {
                    val header = Header(headerDateKey)
                    header.status = Reservation.Status.CHECKED_IN
                    header.order = position
                    // When an earlier status already holds this date, the key gets a suffix.
                    // Booking and check-in on the same day give two headers, the second keyed like
                    // "<date>-CHECKED_IN", with orders 1 and 2.
                    val key = if (headers.containsKey(headerDateKey.toString())) {
                        "$headerDateKey-${header.status}"
                    } else {
                        headerDateKey.toString()
                    }
                    headers[key] = header
                    position++
                }
                if (data.checkOutDate == headerDateKey) {
                    val header = Header(headerDateKey)
                    header.status = Reservation.Status.CHECKED_OUT
                    header.order = position
                    val key = if (headers.containsKey(headerDateKey.toString())) {
                        "$headerDateKey-${header.status}"
                    } else {
                        headerDateKey.toString()
                    }
                    headers[key] = header
                    position++
                }
                if (data.cancelledAt == headerDateKey) {
                    val header = Header(headerDateKey)
                    header.status = Reservation.Status.CANCELLED
                    header.order = position
                    val key = if (headers.containsKey(headerDateKey.toString())) {
                        "$headerDateKey-${header.status}"
                    } else {
                        headerDateKey.toString()
                    }
                    headers[key] = header
                    position++
                }
                // A date reached only through a payment gets a header with no status.
                if (!headers.containsKey(headerDateKey.toString())) {
                    headers[headerDateKey.toString()] = Header(headerDateKey, order = position)
                    position++
                }
            }

            for (payment in data.payments) {
                // Payments attach only to the header under the plain date key, so a suffixed
                // status header on the same day shows none. A null paidAt gives the key "null",
                // which matches no header, so that payment is dropped.
                headers[payment.paidAt.toString()]?.payments?.add(payment)
            }

            // LinkedHashMap keeps creation order, which matches the order values.
            for (header in headers.values) {
                items.add(
                    PaymentsAndRefundsHistoryHeaderItem(
                        PaymentsAndRefundsHistoryHeaderItem.Data(
                            header.headerDate,
                            header.status,
                            header.payments,
                            data.currency,
                            header.order == 1,
                            header.order == headers.keys.size
                        )
                    )
                )
            }
            items
        }
        .asLiveData()

    private val paymentSelectedEvent = MutableLiveData<LiveEvent<String>>()

    /**
     * Gives observers a read-only view of the click events.
     */
    fun paymentSelectedEvent(): LiveData<LiveEvent<String>> =
        paymentSelectedEvent

    /**
     * The screen view is sent once, at construction, and only for the VIEW_RESERVATION source. Any
     * other source leaves uiState at its empty starting snapshot.
     */
    init {
        val screenView = ScreenView("mob_payments_and_refunds_history_view")
        when (args.source) {
            PaymentsAndRefundsSource.VIEW_RESERVATION -> {
                screenView.addParam("view_reservation", "source")
                analytics.onToolbar(screenView)
                // combine waits until both a non-null reservation and a non-null selected property
                // exist, then runs again when either one changes.
                scope.launch {
                    reservationRepository
                        .findByHotelId(args.reservationUuid)
                        .filterNotNull().combine(
                            propertyRepository.observeSelectedProperty().filterNotNull()
                        ) { reservation, propertyInfo ->
                            reservation to propertyInfo
                        }.transform { (reservation, propertyInfo) ->
                            val symbol = propertyInfo.currencyInfo?.symbol.orEmpty()
                            // With no currency info on the property, the symbol is an empty
                            // string.
                            val currency = Currency(symbol, 2)
                            // The inner flow writes uiState and then emits Unit, and collect()
                            // only keeps the chain running. The flow's emitted values are not
                            // used.
                            emitAll(
                                flow {
                                    uiState.update {
                                        copy(
                                            bookedOnDate = reservation.bookedOnDate,
                                            checkInDate = reservation.checkInDate,
                                            checkOutDate = reservation.checkOutDate,
                                            cancelledAt = reservation.cancelledAt,
                                            payments = reservation.payments,
                                            currency = currency
                                        )
                                    }
                                    // Dates, payments and currency are written together here, so
                                    // the header dates and their payments come from the same
                                    // reservation.
                                    emit(Unit)
                                }
                            )
                        }.collect()
                }

                // update the payments on every reservation change
                scope.launch {
                    // Follows the same reservation again but writes only payments. Dates and
                    // currency are left to the collector above, which needs the property as well.
                    reservationRepository
                        .findByHotelId(args.reservationUuid)
                        .filterNotNull()
                        .collectLatest { reservation ->
                            uiState.update {
                                copy(
                                    payments = reservation.payments
                                )
                            }
                        }
                }
            }
        }
    }

    override fun onPaymentSelected(paymentUuid: String?) {
        // first throws when no payment's uuid equals paymentUuid. This includes a null paymentUuid
        // when every payment has a uuid.
        val payment = uiState.value.payments.first { payment -> payment.uuid == paymentUuid }
        // This is the Currency object set in init, or null before the property has loaded.
        val currencyCode = uiState.value.currency
        val whatsNewEvent = Event("mob_payment_details_clicked").apply {
            addParam(payment.paymentMethod.toString(), "payment_method")
            // A card type is reported only when the payment method is CARD.
            payment.cardType?.let { cardType ->
                if (payment.paymentMethod == RefundMethod.CARD) {
                    addParam(cardType.toString(), "card_type")
                }
            }
            addParam(AmountFormatter.format(payment.totalAmount), "total_amount")
            addParam(AmountFormatter.format(payment.refundableAmount), "refundable_amount")
            // Before a currency is loaded, the null symbol becomes the string "null".
            addParam(currencyCode?.symbol.toString(), "currency")
            addParam(payment.isRecorded, "is_recorded")
            addParam(payment.isDeposit, "is_deposit")
            addParam(payment.isFullyRefunded, "is_fully_refunded")
        }
        analytics.onWhatsNew(whatsNewEvent)

        // The analytics event above is already sent by this point. The uuid reaches observers only
        // when it is not null.
        paymentUuid?.let {
            paymentSelectedEvent.postEvent(paymentUuid)
        }
    }
}
