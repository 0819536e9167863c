/*
 * Drives a reservation details screen. It holds one observable Content state and turns every new
 * state into a flat list of row models. It also turns row clicks into analytics events and
 * one-shot LiveData events for the screen to act on. State is loaded by helper objects launched
 * from init and again on pull to refresh; uiItems and isRefreshing both read viewState's LiveData
 * as a Flow, so each state update rebuilds the whole item list. When the screen opens with a
 * property change request, that property is saved and fetched before tracking and loading start.
 * Navigation and contact actions go out on navigationEvents, status taps on reservationLiveData
 * and room assignment on reservationUuidEvents.
 */
package reservationdetails

import android.content.res.Resources
import analytics.Event
import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.analytics.properties.IndexCallback
import app.list.ClickListener
import app.list.ItemModel
import app.payment.ShimmerStyle
import app.payment.ToastWrapper
import app.property.PropertyRepository
import app.reservation.model.Reservation
import app.reservation.model.buildGuestName
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.ui.util.postEvent
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import clock.TimeRepository
import com.torvino.littlehotelier.BuildConfig
import com.torvino.littlehotelier.feature.payment.PaymentArgs
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs.ReservationDetailsSource
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.CreditCardDetailsItem
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.SectionTitleItem
import com.torvino.littlehotelier.view.item.SimpleTextItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.extras.ReservationDetailsExtrasListItem
import com.torvino.littlehotelier.view.item.notes.AddEditNotesItem
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import com.torvino.reservation.item.ReservationBuyerVATDetailsItem
import com.torvino.reservation.item.ReservationDetailsHeaderItem
import com.torvino.reservation.item.ReservationDetailsHeaderTitleItem
import com.torvino.reservation.item.ReservationDetailsPaymentSummaryItem
import com.torvino.reservation.item.ReservationDetailsPrimaryContactItem
import com.torvino.reservation.item.ReservationDetailsRoomItem
import android.app.Activity
import app.featureflag.FeatureFlagRepository
import app.ui.util.post
import country.Country
import observer.Event as SingleEvent
import observer.Signal
import payment3.PaymentMode
import review.InAppReviewRequester
import shimmer2.ShimmerStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Implements the click callbacks of several row types so that each row can take this object as its
 * listener; every handler here only posts events or analytics and leaves navigation to whoever
 * observes them.
 */
class ReservationDetailsViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    val reservationRepository: ReservationRepository,
    private val eventsRepository: IndexCallback,
    val timeRepository: TimeRepository,
    val draftReservationRepository: ReservationPager,
    val propertyRepository: PropertyRepository,
    val featureFlagRepository: FeatureFlagRepository,
    private val layoutManager: ReservationDetailsUiState,
    val resources: Resources,
    val args: ReservationDetailsArgs,
    private val reviewRepository: InAppReviewRequester,
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    ReservationDetailsHeaderItem.Callback,
    ReservationDetailsPrimaryContactItem.PrimaryContactListener,
    AddEditNotesItem.NotesClickListener,
    ReservationDetailsPaymentSummaryItem.PaymentSummaryListener,
    ReservationDetailsRoomItem.RoomAssignListener {
    /**
     * Decides whether PROCESS is offered besides RECORD when a payment is started. Nothing in this
     * class assigns it, so it stays false unless set from outside, and it is read at click time
     * rather than when rows are built.
     */
    var shouldProcessPayment = false

    /**
     * The initial state has no reservation, property, draft or currency and every flag false. The
     * first list built from it is therefore placeholders only: the payment summary is not drawn
     * and eight or nine shimmer boxes are emitted.
     */
    val viewState =
        ObservableValue<ReservationDetailsUiState.Content>(
            ReservationDetailsUiState.Content(
                reservation = null,
                propertyDetails = null,
                canTakePayment = false,
                isRefreshing = false,
                draftReservation = null,
                currency = null,
                extrasEnabled = false,
                paymentsHistoryEnabled = false,
            ),
        )

    /**
     * Receives the tapped reservation from onStatusClick, and only for reservations that are not
     * cancelled.
     */
    val reservationLiveData = MutableLiveData<SingleEvent<Reservation>>()
    val itemsLiveData = MutableLiveData<SingleEvent<ToastWrapper>>()
    /**
     * Carries every ReservationDetailsEvent posted by the click handlers in this class; the
     * observer picks the action from the event subclass.
     */
    val navigationEvents = MutableLiveData<SingleEvent<ReservationDetailsEvent>>()
    val loadingState = MutableLiveData<Signal>()
    /**
     * Receives args.reservationUuId when the assign action is clicked, kept apart from
     * navigationEvents.
     */
    val reservationUuidEvents = MutableLiveData<SingleEvent<String>>()

    /**
     * Maps each state to its isRefreshing flag; asLiveData collects the mapped flow only while the
     * LiveData is observed.
     */
    val isRefreshing: LiveData<Boolean> = BooleanFlowMapper(viewState.liveData.asFlow()).asLiveData()

    /**
     * Both helpers get this view model. Init launches both in separate coroutines, but doRefresh
     * relaunches only cancelReservationLambda, so a refresh does not run reservationSummaryLoader
     * again.
     */
    private val reservationSummaryLoader = ReservationSummaryLoader(this)
    private val cancelReservationLambda = CancelReservationLambda(this)

    /**
     * Pull to refresh: marks the screen refreshing and reads the reservation from the backend again.
     */
    fun doRefresh() {
        viewState.update(null, SetRefreshingLambda)
        scope.launch { cancelReservationLambda() }
    }

    /**
     * Each of these actions builds a fresh helper bound to this view model and runs it in its own
     * coroutine. Two quick taps therefore start two independent runs; nothing here cancels or
     * merges them.
     */
    fun openDraftReservation() {
        scope.launch { OpenDraftReservationLambda(this@ReservationDetailsViewModel)() }
    }

    fun clearPendingEvent() {
        scope.launch { ClearPendingEventLambda(this@ReservationDetailsViewModel)() }
    }

    fun sendConfirmationEmail() {
        scope.launch { SendConfirmationEmailLambda(this@ReservationDetailsViewModel)() }
    }

    fun sendSummaryEmail() {
        scope.launch { SendSummaryEmailLambda(this@ReservationDetailsViewModel)() }
    }

    fun sendInvoiceEmail() {
        scope.launch { SendInvoiceEmailLambda(this@ReservationDetailsViewModel)() }
    }

    /**
     * A payment taken from this screen came back: the guest may be asked for a review.
     */
    fun handlePaymentResult(activity: Activity, source: String) {
        reviewRepository.requestReview(activity, source)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs before
     * uiItems below is initialized. The loaders are launched rather than called, so their work
     * runs in coroutines and not inside the constructor.
     */
    init {
        // With a property change request, the selected property is saved and fetched and the index
        // callback gets the app version code first. Tracking and loading start only after those
        // calls return inside the coroutine. Without a request, the run branch tracks and starts
        // both loaders at once.
        args.propertyChangeRequest?.let { req ->
            scope.launch {
                propertyRepository.saveSelectedPropertyId(req)
                propertyRepository.fetchSelectedProperty()
                eventsRepository.onIndex(BuildConfig.VERSION_CODE)
                joinAll()
                trackReservationView()
                // The loaders are launched as separate coroutines instead of being called one
                // after the other, so neither waits for the other.
                scope.launch { reservationSummaryLoader() }
                scope.launch { cancelReservationLambda() }
            }
        } ?: run {
            trackReservationView()
            scope.launch { reservationSummaryLoader() }
            scope.launch { cancelReservationLambda() }
        }
    }

    /**
     * Each emission of viewState rebuilds the full item list through DetailsItemsFlowMapper, which
     * gets this view model so it can reach layoutManager.
     */
    val uiItems: LiveData<List<ItemModel>> = DetailsItemsFlowMapper(viewState.liveData.asFlow(), this).asLiveData()

    /**
     * Logs the start event, then asks for the payments-and-refunds screen for this reservation,
     * tagged as coming from the reservation view.
     */
    override fun onPaymentsAndRefundsClicked() {
        analytics.onWhatsNew(Event("mob_refund_payment_start"))
        val paymentsAndRefundsArgs =
            PaymentsAndRefundsArgs(
                args.reservationUuId,
                PaymentsAndRefundsArgs.PaymentsAndRefundsSource.VIEW_RESERVATION,
            )
        navigationEvents.postEvent(ReservationDetailsEvent.PaymentsAndRefundsEvent(paymentsAndRefundsArgs))
    }

    /**
     * Status taps on a cancelled reservation are dropped; any other status sends the tapped
     * reservation out on reservationLiveData.
     */
    override fun onStatusClick(item: Reservation) {
        if (item.status != Reservation.Status.CANCELLED) {
            reservationLiveData.postEvent(item)
        }
    }

    /**
     * Without a guest phone number the tap does nothing. Email below follows the same rule, and
     * its event also carries the name built by buildGuestName.
     */
    override fun onCallClick(item: Reservation) {
        item.guestPhoneNumber?.let {
            navigationEvents.postEvent(ReservationDetailsEvent.ContactPhoneEvent(it))
        }
    }

    override fun onSendEmailClick(item: Reservation) {
        item.email?.let {
            navigationEvents.postEvent(ReservationDetailsEvent.ContactEmailEvent(it, item.buildGuestName()))
        }
    }

    /**
     * Passes the row's current note text, which may be null, together with its type, so one notes
     * editor serves both internal and guest notes.
     */
    override fun onNotesClicked(item: AddEditNotesItem) {
        navigationEvents.postEvent(ReservationDetailsEvent.NotesEvent(item.data.notes, item.data.type))
    }

    /**
     * Payment modes are built in order: PROCESS first, only when shouldProcessPayment is true,
     * then RECORD always. For example, true gives [PROCESS, RECORD] and false gives [RECORD].
     */
    override fun onTakePaymentClicked() {
        analytics.onWhatsNew(Event("mob_reservation_payment_start"))
        val paymentMode = mutableListOf<PaymentMode>()
        if (shouldProcessPayment) {
            paymentMode += PaymentMode.PROCESS
        }
        paymentMode += PaymentMode.RECORD
        val paymentArgs =
            PaymentArgs(
                args.reservationUuId,
                paymentMode,
                PaymentArgs.PaymentSource.VIEW_RESERVATION,
            )
        navigationEvents.postEvent(ReservationDetailsEvent.PaymentEvent(paymentArgs))
    }

    /**
     * Sends a screen view named mob_reservation_view with the source the screen was opened from.
     * The when is used as an expression, so it must cover every source value for this to compile.
     */
    private fun trackReservationView() {
        val screenView = ScreenView("mob_reservation_view")
        val source =
            when (args.source) {
                ReservationDetailsSource.CALENDAR -> "calendar"
                ReservationDetailsSource.RESERVATIONS -> "reservations"
                ReservationDetailsSource.UNALLOCATED -> "unallocated"
                ReservationDetailsSource.NOTIFICATION -> "notification"
            }
        screenView.addParam(source, "source")

        analytics.onToolbar(screenView)
    }

    /**
     * Builds the same PaymentArgs as onTakePaymentClicked, so both payment entry points open the
     * payment screen with the same modes and source.
     */
    override fun onTakePaymentClick() {
        analytics.onWhatsNew(Event("mob_reservation_payment_start"))
        val paymentMode = mutableListOf<PaymentMode>()
        if (shouldProcessPayment) {
            paymentMode += PaymentMode.PROCESS
        }
        paymentMode += PaymentMode.RECORD
        val paymentArgs =
            PaymentArgs(
                args.reservationUuId,
                paymentMode,
                PaymentArgs.PaymentSource.VIEW_RESERVATION,
            )
        navigationEvents.postEvent(ReservationDetailsEvent.PaymentEvent(paymentArgs))
    }

    /**
     * The overflow action posts CloseEvent, which carries no payload.
     */
    override fun onOverflowClick() {
        navigationEvents.postEvent(ReservationDetailsEvent.CloseEvent)
    }

    /**
     * Posts only the reservation uuid from args; no data from the tapped room row is passed on.
     */
    override fun onAssignClick() {
        reservationUuidEvents.postEvent(args.reservationUuId)
    }


    /**
     * A hand-written map operator: collecting it collects the state flow and forwards only
     * isRefreshing from each Content. It emits one Boolean per state, including repeats of the
     * same value.
     */
    private class BooleanFlowMapper(
        private val source: Flow<ReservationDetailsUiState.Content>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(BooleanFlowCollector(collector))
        }

        private class BooleanFlowCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<ReservationDetailsUiState.Content> {
            override suspend fun emit(value: ReservationDetailsUiState.Content) {
                collector.emit(value.isRefreshing)
            }
        }
    }

    /**
     * Also a map operator over the state flow. It holds the view model so its collector can reach
     * the private layoutManager, and it turns each Content received into a complete new list.
     */
    private class DetailsItemsFlowMapper(
        private val source: Flow<ReservationDetailsUiState.Content>,
        private val viewModel: ReservationDetailsViewModel,
    ) : Flow<List<ItemModel>> {
        override suspend fun collect(collector: FlowCollector<List<ItemModel>>) {
            source.collect(DetailsItemsFlowCollector(collector, viewModel))
        }

        private class DetailsItemsFlowCollector(
            private val collector: FlowCollector<List<ItemModel>>,
            private val viewModel: ReservationDetailsViewModel,
        ) : FlowCollector<ReservationDetailsUiState.Content> {
            /**
             * Rows come in a fixed order: header, rooms, extras, internal notes, primary contact
             * with guest notes, buyer VAT details, payment card, then payment summary. Every row
             * except the trailing placeholders needs a reservation in the state.
             */
            override suspend fun emit(content: ReservationDetailsUiState.Content) {
                with(viewModel.layoutManager) {
                    // Inside with(layoutManager), this is the layoutManager, so strings come from
                    // its resources and not from the view model's resources property.
                    val resources = this.resources
                    val list = mutableListOf<ItemModel>()
                    with(content) {
                        // Set only when the payment summary row is added; it decides whether the
                        // placeholders are appended at the end.
                        var isPaymentSummaryDrawn = false
                        reservation?.let { reservation ->
                            val propertyDetails = propertyDetails
                            // The local copy lets the nullable state property smart-cast. Without
                            // property details the header is skipped, and so is every room row
                            // below.
                            if (propertyDetails != null) {
                                list +=
                                        ReservationDetailsHeaderItem(
                                            ReservationDetailsHeaderItem.HeaderData(
                                                reservation.id.toString(),
                                                propertyDetails,
                                                reservation,
                                            ),
                                        )
                            }

                            // Room Header Item
                            list += SpaceItem("reservation_details room header", "medium")
                            // The id is the localized title followed by the reservation uuid,
                            // which keeps header ids distinct per section and per reservation.
                            list +=
                                ReservationDetailsHeaderTitleItem(
                                    ReservationDetailsHeaderTitleItem.TitleData(
                                        id = "${resources.getString(R.string.reservation_details_room)}${reservation.uuid}",
                                        title = resources.getString(R.string.reservation_details_room),
                                        null,
                                    ),
                                )

                            // Room Details Item
                            reservation.rooms.sortedWith(ReservationDetailsAdapter()).forEachIndexed { index, it ->
                                if (propertyDetails != null) {
                                    // Spacers go only between rooms: three rooms give room 0,
                                    // space 1, room 1, space 2, room 2. Rooms are sorted with
                                    // ReservationDetailsAdapter first, so the index and the item
                                    // id "$index" are positions after sorting.
                                    if (index > 0) list += SpaceItem("reservation_details room entry $index ", "medium")

                                    // Placeholder while the room totals are missing
                                    if (it.roomTotals != null) {
                                        list +=
                                            ReservationDetailsRoomItem(
                                                ReservationDetailsRoomItem.RoomData(
                                                    "$index",
                                                    it,
                                                    propertyDetails,
                                                ),
                                            )
                                    } else {
                                        // The shimmer box takes the room's index as its position,
                                        // so a room without totals keeps its slot in the sequence.
                                        list += ShimmerBoxItem(ShimmerStyle.MEDIUM_BOX, index)
                                    }
                                }
                            }

                            // Extras Item
                            val currency = currency
                            // Extras need the flag, a known currency and a non-empty extras list
                            // on draftReservation, not on reservation. An empty list adds no
                            // header either.
                            if (extrasEnabled && currency != null) {
                                draftReservation?.extras
                                        ?.takeIf { it.isNotEmpty() }
                                        ?.let { extras ->
                                            list += SpaceItem("pre_reservation_extras", "medium")
                                            list +=
                                                    ReservationDetailsHeaderTitleItem(
                                                        ReservationDetailsHeaderTitleItem.TitleData(
                                                            id = "reservation_details_extras",
                                                            title = resources.getString(R.string.reservation_details_extras),
                                                            null,
                                                        ),
                                                    )
                                            // mapIndexed here only appends to list; spacers go
                                            // between extras the same way as between rooms.
                                            extras.mapIndexed { index, extra ->
                                                if (index > 0) list += SpaceItem("space_item_extra_$index ", "medium")

                                                list.add(
                                                        ReservationDetailsExtrasListItem(
                                                            ReservationDetailsExtrasListItem.Data(extra, currency),
                                                        ),
                                                )
                                            }
                                        }
                            }

                            // Internal Notes Item
                            val internalNotesId = "${resources.getString(R.string.reservation_details_internal_note)}${reservation.uuid}"
                            val notesData = reservation.notes

                            list += SpaceItem("reservation_details internal notes header", "medium")
                            list +=
                                ReservationDetailsHeaderTitleItem(
                                    ReservationDetailsHeaderTitleItem.TitleData(
                                        id = "$internalNotesId",
                                        title = resources.getString(R.string.reservation_details_internal_note),
                                        null,
                                    ),
                                )

                            // The data id puts "Data" between the title and the uuid, so it
                            // differs from the header id above, which uses the same title.
                            list +=
                                AddEditNotesItem(
                                    AddEditNotesItem.Data(
                                        "${resources.getString(R.string.reservation_details_internal_note)}Data${reservation.uuid}",
                                        notesData,
                                        AddEditNotesItem.NoteType.INTERNAL_NOTES,
                                    ),
                                )

                            // Primary Contact Item
                            val primaryContactId =
                                "${resources.getString(R.string.reservation_details_primary_contact)}${reservation.uuid}"

                            list += SpaceItem("reservation_details primary contact header", "medium")
                            list +=
                                ReservationDetailsHeaderTitleItem(
                                    ReservationDetailsHeaderTitleItem.TitleData(
                                        id = "$primaryContactId",
                                        title = resources.getString(R.string.reservation_details_primary_contact),
                                        null,
                                    ),
                                )

                            // Guest comments follow in the same section with no header of their
                            // own; their GUEST_NOTES type lets onNotesClicked tell them apart from
                            // internal notes.
                            list +=
                                ReservationDetailsPrimaryContactItem(
                                    ReservationDetailsPrimaryContactItem.PrimaryContactData(
                                        reservation,
                                        "${resources.getString(R.string.reservation_details_primary_contact)}Data${reservation.uuid}",
                                    ),
                                )

                            list +=
                                AddEditNotesItem(
                                    AddEditNotesItem.Data(
                                        "${resources.getString(R.string.reservation_details_guest_note)}Data${reservation.uuid}",
                                        reservation.guestComments,
                                        AddEditNotesItem.NoteType.GUEST_NOTES,
                                    ),
                                )

                            // Buyer VAT details, shown for Italian properties only
                            propertyDetails?.addressInfo?.isoCountryCode?.let { countryCode ->
                                reservation.buyerDetails?.let { buyerDetails ->

                                    val isItalianProperty = Country.fromIsoCode(countryCode) == Country.ITALY
                                    // This section needs the property's ISO country code, buyer
                                    // details on the reservation, and that code resolving to
                                    // ITALY. It is then shown if at least one of the four fields
                                    // is non-empty; for example, a recipient code alone is enough.
                                    if (isItalianProperty) {
                                        with(buyerDetails) {
                                            val isSectionVisible =
                                                !vatNumber.isNullOrEmpty() ||
                                                    !fiscalCode.isNullOrEmpty() ||
                                                    !pecEmail.isNullOrEmpty() ||
                                                    !recipientCode.isNullOrEmpty()
                                            if (isSectionVisible) {
                                                list += SpaceItem("reservation_details_buyer_details_section", "medium")
                                                // The header id is the section title itself, without
                                                // the uuid suffix the other headers use.
                                                list +=
                                                    ReservationDetailsHeaderTitleItem(
                                                        ReservationDetailsHeaderTitleItem.TitleData(
                                                            id =
                                                                resources.getString(R.string.create_reservation_forms_buyer_vat_details_section_title),
                                                            title = resources.getString(R.string.create_reservation_forms_buyer_vat_details_section_title),
                                                            null,
                                                        ),
                                                    )
                                                list += ReservationBuyerVATDetailsItem(buyerDetails)
                                            }
                                        }
                                    }
                                }
                            }

                            // Card Item
                            list += SpaceItem("pre_payment_details", "medium")
                            // The payment section (spacer, divider, title and card row) is added
                            // whenever a reservation exists, even when currency is null and the
                            // summary below is left out.
                            list += DividerItem("pre_payment_details")
                            // Payment section header
                            list +=
                                SectionTitleItem(
                                    resources.getString(R.string.create_reservation_forms_payment_section_title),
                                )
                            val cardsOnFile = reservation.cardsOnFile
                            if (cardsOnFile.isNotEmpty()) {
                                // Only the last card in cardsOnFile is shown. A number ending in
                                // 1234 is shown as four dots and then 1234; takeLast returns the
                                // whole string when it is shorter than four characters.
                                val cardData = cardsOnFile.last()
                                val lastFour = "•••• ${cardData.cardNumber.takeLast(4)}"
                                list +=
                                    CreditCardDetailsItem(
                                        CreditCardDetailsItem.Data(
                                            cardData.id,
                                            cardData.tempId,
                                            lastFour,
                                            cardData.cardType,
                                            cardData.isVirtual,
                                            type = CreditCardDetailsItem.CardAction.LOCK,
                                        ),
                                    )
                            } else {
                                // With no cards on file, a single text row takes the card row's
                                // place.
                                list +=
                                    SimpleTextItem(
                                        SimpleTextItem.Data(
                                            resources.getString(R.string.payment_summary_no_card_present),
                                        ),
                                    )
                            }
                            // Payment Summary Header Item
                            list += SpaceItem("reservation_details payment summary header", "medium")

                            // The summary header and row need a currency. Without one they are
                            // left out, and the placeholder branch below runs even though the rest
                            // of the reservation is drawn.
                            if (currency != null) {
                                list +=
                                    ReservationDetailsHeaderTitleItem(
                                        ReservationDetailsHeaderTitleItem.TitleData(
                                            id = "${resources.getString(R.string.reservation_details_payment_summary)}${reservation.uuid}",
                                            title = resources.getString(R.string.reservation_details_payment_summary),
                                            null,
                                        ),
                                    )

                                // Whether the take-payment button shows comes from canTakePayment
                                // in the state, while the modes it offers come from
                                // shouldProcessPayment at click time.
                                list +=
                                    ReservationDetailsPaymentSummaryItem(
                                        ReservationDetailsPaymentSummaryItem
                                            .PaymentSummaryData(
                                                fixedTaxes = reservation.fixedTaxes,
                                                percentageTaxes = reservation.percentageTaxes,
                                                totals = reservation.totals,
                                                totalRefundedAmount = reservation.refundTotal,
                                                showTakePaymentButton = canTakePayment,
                                                paymentsHistoryEnabled = content.paymentsHistoryEnabled,
                                                currency = currency,
                                            ),
                                    )
                                isPaymentSummaryDrawn = true
                            }
                        }

                        // Runs when the reservation or the currency is null. Six placeholders at
                        // positions 1 to 6 come first. If the style is LARGE_BOX, trailingCount is
                        // 2 and adds positions 7 and 8, for eight in all; otherwise it adds 7 to
                        // 9, for nine.
                        if (!isPaymentSummaryDrawn) {
                            val shimmerData = ShimmerStates.ShimmerData(ShimmerStyle.LARGE_BOX)
                            val shimmerItems = mutableListOf<ItemModel>()
                            shimmerItems += ShimmerBoxItem(ShimmerStyle.LARGE_DETAILS, 1)
                            shimmerItems += ShimmerBoxItem(ShimmerStyle.SMALL_DETAILS, 2)
                            shimmerItems += ShimmerBoxItem(ShimmerStyle.SMALL_DETAILS, 3)
                            shimmerItems += ShimmerBoxItem(ShimmerStyle.SMALL_DETAILS, 4)
                            shimmerItems += ShimmerBoxItem(ShimmerStyle.HALF_BUTTON, 5)
                            shimmerItems += ShimmerBoxItem(ShimmerStyle.HEADER_DETAILS, 6)
                            // Large boxes get two trailing placeholders, other styles three
                            val trailingCount = if (shimmerData.shimmerEnums == ShimmerStyle.LARGE_BOX) 2 else 3
                            for (position in 7 until 7 + trailingCount) {
                                shimmerItems += ShimmerBoxItem(shimmerData.shimmerEnums, position)
                            }
                            list += shimmerItems
                        }

                        // One complete list is emitted per state, only after it is fully built, so
                        // observers never see a partial list.
                        collector.emit(list)
                    }
                }
            }
        }
    }

    /**
     * Screen-level events sent through navigationEvents; the observer chooses what to do from the
     * subclass.
     */
    sealed class ReservationDetailsEvent {
        /**
         * text is the note's current value and may be null; type tells internal notes from guest
         * notes.
         */
        class NotesEvent(
            val text: String?,
            val type: AddEditNotesItem.NoteType,
        ) : ReservationDetailsEvent()

        class RoomReservationEvent(
            val roomReservationId: RoomReservationId,
        ) : ReservationDetailsEvent()

        class ContactPhoneEvent(
            val phoneNumber: String,
        ) : ReservationDetailsEvent()

        /**
         * fullContactName is built with buildGuestName from the same reservation that supplied the
         * email.
         */
        class ContactEmailEvent(
            val email: String,
            val fullContactName: String,
        ) : ReservationDetailsEvent()

        /**
         * A single shared instance with no payload, posted by onOverflowClick.
         */
        object CloseEvent : ReservationDetailsEvent()

        class PaymentsAndRefundsEvent(
            val paymentsAndRefundsArgs: PaymentsAndRefundsArgs,
        ) : ReservationDetailsEvent()

        /**
         * Carries the mode list built by the payment click handlers, in which RECORD is always
         * present and always last.
         */
        class PaymentEvent(
            val paymentArgs: PaymentArgs,
        ) : ReservationDetailsEvent()
    }
}
