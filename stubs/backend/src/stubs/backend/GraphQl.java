/*
 * Stand-in backend for tests (stubs/backend), not app code: the GraphQL operations that the app
 * sends through Apollo 2 (classes in app/reservation4), at POST /mobile-backend/graphql. The
 * request is Apollo's {"operationName","variables","query"}; the operation is picked by
 * operationName and answered with every field its query document selects:
 * {"data":{...}}, or {"data":null,"errors":[{"message","path","extensions":{status,code,message}}]}.
 * Calls need "Authorization: Bearer <accessToken>" from the token exchange, else HTTP 401.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubs.backend.BackendStub.Reply;
import stubs.backend.Store.Closure;
import stubs.backend.Store.Payment;
import stubs.backend.Store.Property;
import stubs.backend.Store.Refund;
import stubs.backend.Store.Reservation;
import stubs.backend.Store.ReservationExtra;
import stubs.backend.Store.ReservationRoom;
import stubs.backend.Store.Room;
import stubs.backend.Store.RoomType;
import stubs.backend.Store.StubException;
import stubs.backend.Store.Totals;

import static stubs.backend.Json.obj;

/**
 * Routes each authenticated POST to one handler, chosen by operationName or, when that is absent,
 * by the first word after the first brace in the query. It reads and changes the shared in-memory
 * Store, then returns a fixed map of fields for that operation. The selection set of the query is
 * never read, unlike a GraphQL server, which executes the document and returns only the fields it
 * selects. A failing handler's StubException becomes a single error entry with data null.
 */
final class GraphQl implements BackendStub.Route {
    private static final List<String> PAYMENT_METHODS = List.of("EFTPOS", "CARD", "CASH", "CHEQUE",
            "DIRECT_BANK_TRANSFER", "VOUCHER", "GIFT_CERTIFICATE", "OTA_PAID", "OTHER");
    private static final Pattern ROOT_FIELD = Pattern.compile("\\{\\s*(\\w+)");

    private final Store store;

    GraphQl(BackendStub stub) {
        this.store = stub.data();
    }

    @Override
    public Reply handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return BackendStub.message(405, "POST a GraphQL request");
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        if (!store.accessTokenValid(token)) {
            return BackendStub.json(401, obj("errors", List.of(error(
                    new StubException(401, "UNAUTHENTICATED", "Unauthorized"), "auth"))));
        }
        Map<String, Object> request = Json.map(Json.parse(BackendStub.body(exchange)));
        String query = Json.str(request, "query");
        Matcher root = ROOT_FIELD.matcher(query == null ? "" : query);
        String field = root.find() ? root.group(1) : null;
        String operation = Json.str(request, "operationName") != null ? Json.str(request, "operationName") : field;
        Map<String, Object> variables = Json.map(request, "variables");
        try {
            return BackendStub.json(200, obj("data", execute(operation == null ? "" : operation,
                    variables == null ? new LinkedHashMap<>() : variables)));
        } catch (StubException e) {
            return BackendStub.json(200, obj("data", null, "errors", List.of(error(e, field == null ? operation : field))));
        }
    }

    private static Map<String, Object> error(StubException e, String path) {
        return obj("message", e.getMessage(), "path", List.of(String.valueOf(path)),
                "extensions", obj("status", e.status, "code", e.code, "message", e.getMessage()));
    }

    private Object execute(String operation, Map<String, Object> variables) {
        return switch (operation) {
            case "lhProperty" -> obj("lhProperty", property(property(variables)));
            case "userProperties" -> obj("userProperties", store.properties.stream()
                    .map(property -> obj("__typename", "LhUserProperty", "spid", property.spid, "name", property.name))
                    .collect(Collectors.toList()));
            case "lhPropertyReservations" -> obj("lhPropertyReservations",
                    reservations(property(variables), required(variables, "filter")));
            case "lhPropertyReservation" -> {
                Property property = property(variables);
                yield obj("lhPropertyReservation", obj("__typename", "LhPropertyReservation",
                        "reservation", reservation(store.reservation(property, Json.str(variables, "uuid")))));
            }
            case "lhRoomAvailabilities" -> obj("lhRoomAvailabilities",
                    roomAvailabilities(property(variables), required(variables, "filter")));
            case "lhRoomTypeAvailabilities" -> obj("lhRoomTypeAvailabilities",
                    roomTypeAvailabilities(property(variables), required(variables, "filter")));
            case "lhReservationCalculation" -> obj("lhReservationCalculation",
                    calculation(property(variables), required(variables, "reservation")));
            case "lhCreateReservation" -> obj("lhCreateReservation", create(required(variables, "input")));
            case "lhUpdateReservation" -> obj("lhUpdateReservation", update(required(variables, "lhUpdateReservationInput")));
            case "lhRecordPayment" -> obj("lhRecordPayment", pay(required(variables, "input"), false));
            case "lhProcessPayment" -> obj("lhProcessPayment", pay(required(variables, "input"), true));
            case "lhRefundPayment" -> obj("lhRefundPayment", refund(required(variables, "input")));
            case "lhSaveTelvaNor" -> obj("lhSaveTelvaNor", saveClosure(required(variables, "lhSaveTelvaNorInput")));
            case "lhDeleteTelvaNor" -> obj("lhDeleteTelvaNor", deleteClosure(required(variables, "lhDeleteTelvaNorInput")));
            case "lhTorroVik" -> obj("lhTorroVik", closures(property(variables), required(variables, "filter")));
            case "lhNotificationSettings" -> obj("lhNotificationSettings", notificationSettings(property(variables)));
            case "lhUpdateNotificationSettings" -> obj("lhUpdateNotificationSettings",
                    updateNotificationSettings(required(variables, "input")));
            case "updateDeviceToken" -> obj("lhUpdateDeviceToken", deviceToken(required(variables, "input")));
            case "sendReservationSummaryEmail" -> obj("lhSendReservationSummaryEmail",
                    email(required(variables, "input"), "sendReservationSummaryEmail"));
            case "sendReservationUpdateEmail" -> obj("lhSendReservationEmail",
                    email(required(variables, "input"), "sendReservationUpdateEmail"));
            case "sendInvoiceEmail" -> obj("lhSendInvoiceEmail", email(required(variables, "input"), "sendInvoiceEmail"));
            default -> throw new StubException(400, "UNKNOWN_OPERATION", "Unknown operation " + operation);
        };
    }

    private static Map<String, Object> required(Map<String, Object> from, String key) {
        Map<String, Object> value = Json.map(from, key);
        if (value == null) {
            throw Store.invalid(key + " is required");
        }
        return value;
    }

    private Property property(Map<String, Object> from) {
        if (Json.str(from, "spid") == null) {
            throw Store.invalid("spid is required");
        }
        return store.property(Json.str(from, "spid"));
    }

    private static String date(LocalDate date) {
        return date == null ? null : date.toString();
    }

    private static LocalDate optionalDate(Map<String, Object> from, String key) {
        return Json.has(from, key) ? Store.date(Json.str(from, key), key) : null;
    }

    private static <T> List<Object> map(List<T> items, Function<T, Object> mapper) {
        return items.stream().map(mapper).collect(Collectors.toList());
    }

    /** One page of a list: {"items", "page", "perPage", "totalCount", "totalPages"}; pages count from 1. */
    private static <T> Map<String, Object> page(List<T> all, Map<String, Object> filter) {
        int page = Math.max(1, Json.has(filter, "page") ? Json.integer(filter, "page") : 1);
        int perPage = Math.max(1, Json.has(filter, "perPage") ? Json.integer(filter, "perPage") : 50);
        int from = Math.min(all.size(), (page - 1) * perPage);
        return obj("items", all.subList(from, Math.min(all.size(), from + perPage)), "page", page, "perPage", perPage,
                "totalCount", all.size(), "totalPages", (all.size() + perPage - 1) / perPage);
    }

    // ---- property ----

    private Map<String, Object> property(Property property) {
        Map<String, Object> address = obj("__typename", "LhAddressInfo", "timezone", obj("__typename", "LhTimezone",
                "city", property.timezone.get("city"), "info", property.timezone.get("info"),
                "offset", property.timezone.get("offset")));
        address.putAll(property.address);
        address.put("localTime", LocalDateTime.now(ZoneId.of(property.timezone.get("info")))
                .truncatedTo(ChronoUnit.SECONDS).toString());
        return obj("__typename", "LhProperty", "spid", property.spid, "name", property.name,
                "roomTypes", map(property.roomTypes, type -> obj("__typename", "LhPropertyRoomType",
                        "uuid", type.uuid, "name", type.name, "category", type.category,
                        "rooms", map(type.rooms, room -> obj("__typename", "LhPropertyRoom",
                                "uuid", room.uuid, "number", room.number)),
                        "roomPhotos", List.of(),
                        "roomRates", map(type.ratePlans, plan -> obj("__typename", "LhPropertyRoomRate",
                                "uuid", plan.uuid, "name", plan.name, "description", plan.description)),
                        "defaultMaximumAdults", type.maxAdults, "defaultMaximumChildren", type.maxChildren,
                        "defaultMaximumInfants", type.maxInfants, "defaultMaximumOccupants", type.maxOccupants)),
                "status", property.status, "weekendStartsOn", property.weekendStartsOn,
                "acceptedCardTypes", map(property.paymentTypes, type -> type.cardType),
                "addressInfo", address,
                "currencyInfo", obj("__typename", "LhCurrencyInfo", "name", property.currency.get("name"),
                        "symbol", property.currency.get("symbol"), "unit", property.currency.get("unit"),
                        "delimiter", property.currency.get("delimiter")),
                "canProcessPayments", property.canProcessPayments,
                "extras", map(property.extras, extra -> obj("__typename", "LhPropertyExtra", "id", extra.id,
                        "name", extra.name, "description", extra.description, "category", extra.category,
                        "adultPrice", extra.adultPrice, "childPrice", extra.childPrice,
                        "allowMultiple", extra.allowMultiple, "mandatory", extra.mandatory,
                        "taxExempted", extra.taxExempted, "applicableTo", null, "applicableFrom", null)),
                "permissions", obj("__typename", "LhPropertyPermissions", "enableCalendar", true,
                        "enableReservations", true, "propertyEnabled", true, "disabledReason", null));
    }

    // ---- reservations ----

    /** Reservations whose stay touches [startDate, endDate] (both optional), by check-in date. */
    private Map<String, Object> reservations(Property property, Map<String, Object> filter) {
        LocalDate start = optionalDate(filter, "startDate");
        LocalDate end = optionalDate(filter, "endDate");
        boolean cancelled = Boolean.TRUE.equals(Json.bool(filter, "includeCancelled"));
        List<Reservation> matching = property.reservations.stream()
                .filter(reservation -> cancelled || reservation.active())
                .filter(reservation -> start == null || !reservation.checkOut.isBefore(start))
                .filter(reservation -> end == null || !reservation.checkIn.isAfter(end))
                .sorted(Comparator.comparing((Reservation reservation) -> reservation.checkIn)
                        .thenComparing(reservation -> reservation.id))
                .collect(Collectors.toList());
        Map<String, Object> page = page(matching, filter);
        @SuppressWarnings("unchecked")
        List<Reservation> items = (List<Reservation>) page.get("items");
        return obj("__typename", "LhPropertyReservations",
                "filter", obj("__typename", "LhPropertyReservationsFilter", "page", page.get("page"),
                        "perPage", page.get("perPage"), "startDate", date(start), "endDate", date(end)),
                "page", obj("__typename", "LhPage", "totalCount", page.get("totalCount"),
                        "totalPages", page.get("totalPages")),
                "reservations", map(items, this::reservation));
    }

    /** The Reservation fragment (LhPropertyReservationData). */
    private Map<String, Object> reservation(Reservation reservation) {
        Property property = reservation.property;
        int nights = reservation.nights();
        Totals totals = reservation.totals();
        return obj("__typename", "LhPropertyReservationData", "uuid", reservation.uuid,
                "bookingReferenceId", reservation.bookingReferenceId,
                "paymentTotalAfterTax", totals.total, "paymentTotalOutstanding", totals.outstanding,
                "refundedTotal", totals.refunded, "isMobileBooking", true,
                "bookedOnDate", date(reservation.bookedOn), "arrivalTime", null,
                "cancelledAt", date(reservation.cancelledAt), "channelName", reservation.channelName,
                "checkInDate", date(reservation.checkIn), "checkOutDate", date(reservation.checkOut),
                "checkedInAt", date(reservation.checkedInAt), "checkedOutAt", date(reservation.checkedOutAt),
                "primaryContact", obj("__typename", "LhReservationContact",
                        "firstName", reservation.firstName, "lastName", reservation.lastName),
                "guest", obj("__typename", "LhReservationGuest", "email", reservation.email,
                        "phoneNumber", reservation.phone, "city", reservation.city, "state", reservation.state,
                        "country", reservation.country, "postCode", reservation.postCode,
                        "comments", reservation.guestComments, "address", reservation.address,
                        "address2", reservation.address2),
                "notes", reservation.notes, "status", reservation.status,
                "rooms", map(reservation.rooms, room -> obj("__typename", "LhReservationRoom",
                        "roomUuid", room.room == null ? null : room.room.uuid,
                        "roomNumber", room.room == null ? null : room.room.number,
                        "roomTypeUuid", room.type.uuid, "roomTypeName", room.type.name,
                        "reservationRoomTypeUuid", room.uuid,
                        "checkInDate", date(reservation.checkIn), "checkOutDate", date(reservation.checkOut),
                        "description", room.ratePlan == null ? "Manual rate" : room.ratePlan.name,
                        "numberAdults", room.adults, "numberInfants", room.infants, "numberChildren", room.children,
                        "extraAdults", room.extraAdults(), "extraInfants", 0, "extraChildren", room.extraChildren(),
                        "guests", List.of(),
                        "roomRate", room.ratePlan == null ? null : obj("__typename", "LhReservationRoomRate",
                                "uuid", room.ratePlan.uuid, "name", room.ratePlan.name,
                                "description", room.ratePlan.description),
                        "totals", obj("__typename", "LhReservationRoomTotals", "discountAmount", room.discount,
                                "subtotalAmount", room.subtotal(nights)))),
                "payments", map(reservation.payments, payment -> obj("__typename", "LhReservationPayment",
                        "id", payment.uuid, "amount", payment.amount, "totalAmount", payment.totalAmount(),
                        "creditCardSurchargeAmount", payment.surchargeAmount,
                        "creditCardSurchargePercentage", payment.surchargePercentage, "note", payment.note,
                        "paymentMethod", payment.method, "cardType", payment.cardType,
                        "processed", payment.processed,
                        "refunds", map(payment.refunds, refund -> obj("__typename", "LhReservationRefund",
                                "id", refund.id, "amount", refund.amount, "note", refund.note,
                                "refundMethod", refund.method, "cardType", refund.cardType,
                                "isPartial", refund.partial, "refundedAt", date(refund.refundedAt))),
                        "cardDetails", payment.lastFour == null ? null : payment.cardType + " ending " + payment.lastFour,
                        "lastFourDigits", payment.lastFour, "paidAt", date(payment.paidAt),
                        "isRecorded", payment.recorded, "isDeposit", payment.deposit,
                        "isFullyRefunded", payment.refundable() <= 0, "refundableAmount", payment.refundable())),
                "acceptedCardTypes", map(property.paymentTypes, type -> obj("__typename", "LhAcceptedCardType",
                        "id", type.cardType, "cardType", type.cardType, "description", type.label,
                        "surchargePercentage", type.surchargePercentage)),
                "cardsOnFile", cardsOnFile(reservation),
                "taxes", obj("__typename", "LhReservationTaxes", "fixed", List.of(), "percentage", List.of()),
                "totals", obj("__typename", "LhReservationTotals", "roomTotal", totals.roomTotal,
                        "extraPersonTotal", totals.extraPersonTotal, "extrasTotal", totals.extrasTotal,
                        "discountTotal", totals.discountTotal, "processedCreditCardSurcharges", totals.surcharges,
                        "totalFixedAmountTaxes", 0.0, "totalPercentageTaxes", 0.0, "serviceCharges", 0.0,
                        "subtotal", totals.subtotal, "total", totals.total, "totalReceived", totals.received,
                        "outstanding", totals.outstanding, "paymentOutstanding", totals.outstanding,
                        "serviceChargeable", false, "serviceChargePercentage", 0.0),
                "paymentMethods", PAYMENT_METHODS,
                "extras", map(reservation.extras, extra -> obj("__typename", "LhReservationExtra",
                        "id", extra.id, "extraId", extra.extra == null ? null : extra.extra.id, "name", extra.name,
                        "category", extra.category, "adultPrice", extra.adultPrice,
                        "adultQuantity", extra.adultQuantity, "adultTotal", extra.adultTotal(nights),
                        "childPrice", extra.childPrice, "childQuantity", extra.childQuantity,
                        "childTotal", extra.childTotal(nights),
                        "allowMultiple", extra.extra != null && extra.extra.allowMultiple,
                        "customExtra", extra.custom, "persisted", true, "total", extra.total(nights),
                        "unit", extra.unit)),
                "buyerDetails", reservation.buyerDetails == null ? null : buyerDetails(reservation.buyerDetails),
                "canGenerateInvoice", true, "rectificationEnabled", false);
    }

    /**
     * The payment card first, then the other cards on file, each with a numeric id of its own (the
     * app charges a card on file by that id, as creditCardToUseOnFileId).
     */
    private static List<Object> cardsOnFile(Reservation reservation) {
        List<Object> cards = new ArrayList<>();
        if (reservation.cardLast4 != null) {
            cards.add(obj("__typename", "LhCardOnFile", "id", String.valueOf(reservation.id * 100), "cardType", reservation.cardType,
                    "last4", reservation.cardLast4, "expiryYear", reservation.cardExpiryYear, "isVirtual", false));
        }
        for (String[] card : reservation.otherCards) {
            cards.add(obj("__typename", "LhCardOnFile", "id", String.valueOf(reservation.id * 100 + 1 + cards.size()),
                    "cardType", card[0], "last4", card[1], "expiryYear", card[2], "isVirtual", false));
        }
        return cards;
    }

    private static Map<String, Object> buyerDetails(Map<String, Object> details) {
        Map<String, Object> copy = obj("__typename", "LhReservationBuyerDetails");
        for (String key : List.of("buyerType", "vatNumber", "fiscalCode", "pecEmail", "recipientCode")) {
            copy.put(key, details.get(key));
        }
        return copy;
    }

    /** Copies the fields present in a reservation input (create, update or calculation) onto a reservation. */
    private void apply(Property property, Reservation reservation, Map<String, Object> input) {
        if (Json.has(input, "checkInDate")) {
            reservation.checkIn = Store.date(Json.str(input, "checkInDate"), "checkInDate");
        }
        if (Json.has(input, "checkOutDate")) {
            reservation.checkOut = Store.date(Json.str(input, "checkOutDate"), "checkOutDate");
        }
        Map<String, Object> guest = Json.map(input, "guest");
        if (guest != null) {
            reservation.firstName = text(guest, "firstName", reservation.firstName);
            reservation.lastName = text(guest, "lastName", reservation.lastName);
            reservation.email = text(guest, "email", reservation.email);
            reservation.phone = text(guest, "phoneNumber", reservation.phone);
            reservation.address = text(guest, "address", reservation.address);
            reservation.address2 = text(guest, "address2", reservation.address2);
            reservation.city = text(guest, "city", reservation.city);
            reservation.state = text(guest, "state", reservation.state);
            reservation.postCode = text(guest, "postCode", reservation.postCode);
            reservation.country = text(guest, "country", reservation.country);
        }
        reservation.guestComments = text(input, "guestComments", reservation.guestComments);
        reservation.notes = text(input, "notes", reservation.notes);
        Map<String, Object> card = Json.map(input, "payment");
        if (card != null) {
            reservation.cardType = Store.cardTypeName(text(card, "cardType", reservation.cardType));
            reservation.cardName = text(card, "cardName", reservation.cardName);
            reservation.cardExpiryMonth = text(card, "cardExpiryMonth", reservation.cardExpiryMonth);
            reservation.cardExpiryYear = text(card, "cardExpiryYear", reservation.cardExpiryYear);
            String digits = Json.has(card, "cardNumber") ? Json.str(card, "cardNumber").replaceAll("\\D", "") : "";
            reservation.cardLast4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : reservation.cardLast4;
        }
        if (Json.map(input, "buyerDetails") != null) {
            reservation.buyerDetails = Json.map(input, "buyerDetails");
        }
        List<Object> rooms = Json.list(input, Json.has(input, "roomTypes") ? "roomTypes" : "reservationRoomTypes");
        if (rooms != null) {
            List<ReservationRoom> booked = new ArrayList<>();
            for (Object item : rooms) {
                Map<String, Object> room = Json.map(item);
                ReservationRoom bookedRoom = store.bookRoom(property, reservation,
                        Json.str(room, "reservationRoomTypeUuid"), Json.str(room, "roomTypeUuid"),
                        Json.str(room, "ratePlanUuid"), Json.str(room, "roomUuid"), Json.num(room, "subtotalAmount"));
                bookedRoom.adults = Json.has(room, "numberAdults") ? Json.integer(room, "numberAdults") : bookedRoom.adults;
                bookedRoom.children = Json.has(room, "numberChildren") ? Json.integer(room, "numberChildren") : bookedRoom.children;
                bookedRoom.infants = Json.has(room, "numberInfants") ? Json.integer(room, "numberInfants") : bookedRoom.infants;
                bookedRoom.discount = Json.has(room, "discountAmount") ? Json.num(room, "discountAmount") : bookedRoom.discount;
                booked.add(bookedRoom);
            }
            reservation.rooms = booked;
        }
        List<Object> extras = Json.list(input, Json.has(input, "extras") ? "extras" : "reservationExtras");
        if (extras != null) {
            List<ReservationExtra> booked = new ArrayList<>();
            for (Object item : extras) {
                Map<String, Object> extra = Json.map(item);
                if (Boolean.TRUE.equals(Json.bool(extra, "destroy"))) {
                    continue;
                }
                String key = Json.str(extra, "extraUuid") != null ? Json.str(extra, "extraUuid") : Json.str(extra, "extraId");
                if (key == null && !Json.has(extra, "name")) {
                    throw Store.invalid("An extra needs extraUuid, extraId or a name");
                }
                ReservationExtra bookedExtra = store.bookExtra(property, reservation, Json.str(extra, "id"), key);
                bookedExtra.name = text(extra, "name", bookedExtra.name);
                bookedExtra.category = text(extra, "category", bookedExtra.category);
                bookedExtra.adultPrice = Json.has(extra, "adultPrice") ? Json.num(extra, "adultPrice") : bookedExtra.adultPrice;
                bookedExtra.childPrice = Json.has(extra, "childPrice") ? Json.num(extra, "childPrice") : bookedExtra.childPrice;
                bookedExtra.adultQuantity = Json.has(extra, "adultQuantity") ? Json.integer(extra, "adultQuantity") : 1;
                bookedExtra.childQuantity = Json.has(extra, "childQuantity") ? Json.integer(extra, "childQuantity") : 0;
                // The app sends no guests for a per-room extra (adultQuantity 0): it is charged for each room booked.
                if (bookedExtra.category != null && bookedExtra.category.startsWith("PER_ROOM")) {
                    bookedExtra.adultQuantity = reservation.rooms.size();
                }
                booked.add(bookedExtra);
            }
            reservation.extras = booked;
        }
    }

    private static String text(Map<String, Object> from, String key, String current) {
        return from.containsKey(key) ? Json.str(from, key) : current;
    }

    private Map<String, Object> calculation(Property property, Map<String, Object> input) {
        Reservation stored = Json.has(input, "uuid") ? store.reservation(property, Json.str(input, "uuid")) : null;
        Reservation draft = stored == null ? new Reservation() : stored.copy();
        draft.property = property;
        apply(property, draft, input);
        store.checkStay(property, draft, stored);
        int nights = draft.nights();
        Totals totals = draft.totals();
        return obj("__typename", "LhReservationCalculation",
                "totals", obj("__typename", "LhReservationCalculationTotals", "roomTotal", totals.roomTotal,
                        "extraPersonTotal", totals.extraPersonTotal, "extrasTotal", totals.extrasTotal,
                        "discountTotal", totals.discountTotal, "processedCreditCardSurcharges", totals.surcharges,
                        "totalFixedAmountTaxes", 0.0, "totalPercentageTaxes", 0.0, "serviceCharges", 0.0,
                        "total", totals.total, "totalReceived", totals.received, "outstanding", totals.outstanding,
                        "displaySubtotal", false, "subtotal", totals.subtotal),
                "reservationRoomTypes", map(draft.rooms, room -> obj("__typename", "LhReservationCalculationRoomType",
                        "roomTypeUuid", room.type.uuid, "ratePlanUuid", room.ratePlan == null ? null : room.ratePlan.uuid,
                        "roomUuid", room.room == null ? null : room.room.uuid, "numberAdults", room.adults,
                        "numberChildren", room.children, "numberInfants", room.infants,
                        "discountAmount", room.discount, "extraOccupantsTotal", room.extraOccupantsTotal(nights),
                        "roomSubtotal", room.roomSubtotal(nights), "subtotalAmount", room.subtotal(nights))));
    }

    private Map<String, Object> create(Map<String, Object> input) {
        Property property = property(input);
        Reservation draft = new Reservation();
        draft.property = property;
        apply(property, draft, required(input, "reservation"));
        return obj("__typename", "LhCreateReservationPayload", "reservation", reservation(store.create(property, draft)));
    }

    /** Applies "reservation" (full data) and then "patch" (dates, status, room moves) to a reservation. */
    private Map<String, Object> update(Map<String, Object> input) {
        Property property = property(input);
        Reservation stored = store.reservation(property, Json.str(input, "uuid"));
        Reservation changed = stored.copy();
        Map<String, Object> data = Json.map(input, "reservation");
        Map<String, Object> patch = Json.map(input, "patch");
        if (data != null) {
            apply(property, changed, data);
        }
        if (patch != null) {
            apply(property, changed, obj("checkInDate", patch.get("checkInDate"), "checkOutDate", patch.get("checkOutDate")));
            for (Object item : Json.list(patch, "rooms") == null ? List.of() : Json.list(patch, "rooms")) {
                Map<String, Object> move = Json.map(item);
                ReservationRoom target = null;
                for (ReservationRoom room : changed.rooms) {
                    String key = Json.str(move, "reservationRoomTypeUuid");
                    if (key != null ? key.equals(room.uuid) : target == null && room.type.uuid.equals(Json.str(move, "roomTypeUuid"))) {
                        target = room;
                    }
                }
                if (target == null) {
                    throw Store.notFound("Reservation room " + Json.str(move, "reservationRoomTypeUuid"));
                }
                String type = Json.has(move, "roomTypeUuid") ? Json.str(move, "roomTypeUuid") : target.type.uuid;
                boolean sameType = store.roomType(property, type) == target.type;
                ReservationRoom moved = store.bookRoom(property, changed, target.uuid, type,
                        sameType && target.ratePlan != null ? target.ratePlan.uuid : null, Json.str(move, "roomUuid"),
                        sameType ? target.manualSubtotal : null);
                changed.rooms.set(changed.rooms.indexOf(target), moved);
            }
        }
        String status = Json.str(patch, "status") != null ? Json.str(patch, "status") : Json.str(data, "status");
        store.changeStatus(changed, status);
        return obj("__typename", "LhUpdateReservationPayload", "reservation",
                reservation(store.replace(property, stored, changed)));
    }

    // ---- payments ----

    /** lhRecordPayment (process false) and lhProcessPayment (process true). */
    private Map<String, Object> pay(Map<String, Object> input, boolean process) {
        Property property = property(input);
        Reservation reservation = store.reservation(property, Json.str(input, "reservationUuid"));
        Map<String, Object> data = required(input, "payment");
        Double amount = Json.num(data, "amount");
        if (amount == null) {
            throw Store.invalid("amount is required");
        }
        Map<String, Object> card = Json.map(data, "creditCard");
        String cardType = Store.cardTypeName(Json.str(data, "cardType") != null ? Json.str(data, "cardType")
                : Json.str(card, "cardType"));
        String method = process ? "CARD" : Json.str(data, "paymentMethod");
        String lastFour = null;
        if (process) {
            if (!property.canProcessPayments) {
                throw Store.invalid("This property cannot process card payments");
            }
            String digits = Json.str(card, "cardNumber") == null ? "" : Json.str(card, "cardNumber").replaceAll("\\D", "");
            Double onFileId = Json.num(data, "creditCardToUseOnFileId");
            Map<String, Object> onFile = null;
            if (onFileId != null) {
                onFile = cardsOnFile(reservation).stream().map(found -> (Map<String, Object>) found)
                        .filter(found -> found.get("id").equals(String.valueOf(onFileId.longValue())))
                        .findFirst().orElseThrow(() -> Store.invalid("No card on file with id " + onFileId.longValue()));
            }
            if (card == null && onFile == null && reservation.cardLast4 == null) {
                throw Store.invalid("Card details are required");
            }
            if (card != null && digits.length() < 12) {
                throw Store.invalid("A valid card number is required");
            }
            lastFour = card != null ? digits.substring(digits.length() - 4)
                    : onFile != null ? (String) onFile.get("last4") : reservation.cardLast4;
            cardType = cardType != null ? cardType : onFile != null ? (String) onFile.get("cardType") : reservation.cardType;
        } else if (method == null || !PAYMENT_METHODS.contains(method)) {
            throw Store.invalid("paymentMethod must be one of " + PAYMENT_METHODS);
        }
        Double percentage = Boolean.FALSE.equals(Json.bool(data, "applySurcharge")) ? Double.valueOf(0)
                : Json.num(data, "creditCardSurchargePercentage");
        Payment payment = store.pay(reservation, amount, method, cardType, process, percentage);
        payment.lastFour = lastFour;
        payment.note = Json.str(data, "note");
        payment.guestEmail = Json.str(data, "guestEmail");
        payment.emailInvoice = Boolean.TRUE.equals(Json.bool(data, "emailInvoice"));
        payment.showNoteOnInvoice = Boolean.TRUE.equals(Json.bool(data, "showNoteOnInvoice"));
        payment.deposit = Boolean.TRUE.equals(Json.bool(data, "isDeposit"));
        return obj("__typename", process ? "LhProcessPaymentPayload" : "LhRecordPaymentPayload",
                "spid", property.spid, "reservationUuid", reservation.uuid,
                "payment", obj("__typename", "LhPaymentData", "uuid", payment.uuid, "amount", payment.amount,
                        "paymentMethod", payment.method, "cardType", payment.cardType,
                        "applySurcharge", payment.applySurcharge, "emailInvoice", payment.emailInvoice,
                        "guestEmail", payment.guestEmail, "note", payment.note,
                        "showNoteOnInvoice", payment.showNoteOnInvoice, "totalAmount", payment.totalAmount(),
                        "creditCardSurchargeAmount", payment.surchargeAmount,
                        "creditCardSurchargePercentage", payment.surchargePercentage, "isDeposit", payment.deposit));
    }

    private Map<String, Object> refund(Map<String, Object> input) {
        Property property = property(input);
        Reservation reservation = store.reservation(property, Json.str(input, "reservationUuid"));
        Map<String, Object> data = required(input, "refund");
        Payment payment = store.payment(reservation, Json.str(data, "paymentUuid"));
        Double amount = Json.num(data, "amount");
        if (amount == null) {
            throw Store.invalid("amount is required");
        }
        String method = Json.str(data, "refundMethod");
        if (method != null && !PAYMENT_METHODS.contains(method)) {
            throw Store.invalid("refundMethod must be one of " + PAYMENT_METHODS);
        }
        Refund refund = store.refund(payment, amount, method, Store.cardTypeName(Json.str(data, "cardType")),
                Json.str(data, "note"));
        refund.showNoteOnInvoice = Boolean.TRUE.equals(Json.bool(data, "showNoteOnInvoice"));
        return obj("__typename", "LhRefundPaymentPayload", "spid", property.spid, "reservationUuid", reservation.uuid,
                "refund", obj("__typename", "LhRefund", "refundUuid", refund.uuid, "paymentUuid", payment.uuid,
                        "note", refund.note, "showNoteOnInvoice", refund.showNoteOnInvoice,
                        "refundedAt", date(refund.refundedAt), "amount", refund.amount,
                        "refundMethod", refund.method, "cardType", refund.cardType));
    }

    // ---- availability ----

    private List<RoomType> roomTypes(Property property, Map<String, Object> filter) {
        List<Object> keys = Json.list(filter, "roomTypeUuids");
        if (keys == null || keys.isEmpty()) {
            return property.roomTypes;
        }
        return keys.stream().map(key -> store.roomType(property, String.valueOf(key))).collect(Collectors.toList());
    }

    /** Bookable rooms of the chosen room types (all when none are given) for each date from start to end. */
    private Map<String, Object> roomAvailabilities(Property property, Map<String, Object> filter) {
        LocalDate start = Json.has(filter, "startDate") ? optionalDate(filter, "startDate") : store.today();
        LocalDate end = Json.has(filter, "endDate") ? optionalDate(filter, "endDate") : start.plusDays(13);
        if (end.isBefore(start) || ChronoUnit.DAYS.between(start, end) > 366) {
            throw Store.invalid("endDate must be on or after startDate and within a year of it");
        }
        List<RoomType> types = roomTypes(property, filter);
        List<Object> days = new ArrayList<>();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            int available = 0;
            for (RoomType type : types) {
                available += store.freeRooms(property, type, day, null);
            }
            days.add(obj("__typename", "LhRoomAvailability", "date", date(day), "available", available));
        }
        return obj("__typename", "LhRoomAvailabilities",
                "filter", obj("__typename", "LhRoomAvailabilitiesFilter", "roomTypeUuids", map(types, type -> type.uuid),
                        "startDate", date(start), "endDate", date(end)),
                "roomAvailabilities", days);
    }

    private static String availability(int freeNights, int nights) {
        return freeNights == nights ? "fully_available" : freeNights == 0 ? "not_available" : "partially_available";
    }

    /** For the nights from startDate to endDate (one night if equal): fully, partially or not available. */
    private Map<String, Object> roomTypeAvailabilities(Property property, Map<String, Object> filter) {
        LocalDate start = Store.date(Json.str(filter, "startDate"), "startDate");
        LocalDate end = Store.date(Json.str(filter, "endDate"), "endDate");
        if (end.isBefore(start)) {
            throw Store.invalid("endDate must be on or after startDate");
        }
        int nights = Math.max(1, (int) ChronoUnit.DAYS.between(start, end));
        List<Object> list = new ArrayList<>();
        for (RoomType type : roomTypes(property, filter)) {
            int typeNights = 0;
            for (int night = 0; night < nights; night++) {
                typeNights += store.freeRooms(property, type, start.plusDays(night), null) > 0 ? 1 : 0;
            }
            List<Object> rooms = new ArrayList<>();
            for (Room room : type.rooms) {
                int roomNights = 0;
                for (int night = 0; night < nights; night++) {
                    roomNights += store.roomFree(property, room, start.plusDays(night), null) ? 1 : 0;
                }
                rooms.add(obj("__typename", "LhRoomTypeAvailabilityRoom", "uuid", room.uuid, "number", room.number,
                        "availability", availability(roomNights, nights)));
            }
            list.add(obj("__typename", "LhRoomTypeAvailability", "uuid", type.uuid, "name", type.name,
                    "availability", availability(typeNights, nights), "rooms", rooms));
        }
        return obj("__typename", "LhRoomTypeAvailabilities", "roomTypeAvailabilities", list);
    }

    // ---- room closures (TelvaNor / TorroVik in the app's operation names) ----

    private static Map<String, Object> closure(Closure closure) {
        return obj("__typename", "LhTelvaNor", "uuid", closure.uuid, "roomUuid", closure.room.uuid,
                "startDate", date(closure.start), "endDate", date(closure.end), "description", closure.description);
    }

    private Map<String, Object> saveClosure(Map<String, Object> input) {
        Property property = property(input);
        Map<String, Object> data = required(input, "telvaNor");
        Closure existing = Json.has(input, "uuid") ? store.closure(property, Json.str(input, "uuid")) : null;
        if (Json.str(data, "roomUuid") == null) {
            throw Store.invalid("roomUuid is required");
        }
        Closure saved = store.saveClosure(property, existing, store.room(property, Json.str(data, "roomUuid")),
                Store.date(Json.str(data, "startDate"), "startDate"), Store.date(Json.str(data, "endDate"), "endDate"),
                Json.str(data, "description"));
        return obj("__typename", "LhSaveTelvaNorPayload", "telvaNor", closure(saved));
    }

    private Map<String, Object> deleteClosure(Map<String, Object> input) {
        Property property = property(input);
        Closure closure = store.closure(property, Json.str(input, "uuid"));
        property.closures.remove(closure);
        return obj("__typename", "LhDeleteTelvaNorPayload", "spid", property.spid, "uuid", closure.uuid);
    }

    /** Closures that touch [startDate, endDate] (both optional), by start date. */
    private Map<String, Object> closures(Property property, Map<String, Object> filter) {
        LocalDate start = optionalDate(filter, "startDate");
        LocalDate end = optionalDate(filter, "endDate");
        List<Closure> matching = property.closures.stream()
                .filter(closure -> start == null || !closure.end.isBefore(start))
                .filter(closure -> end == null || !closure.start.isAfter(end))
                .sorted(Comparator.comparing((Closure closure) -> closure.start).thenComparing(closure -> closure.id))
                .collect(Collectors.toList());
        Map<String, Object> page = page(matching, filter);
        @SuppressWarnings("unchecked")
        List<Closure> items = (List<Closure>) page.get("items");
        return obj("__typename", "LhTorroVik",
                "filter", obj("__typename", "LhTorroVikFilter", "startDate", date(start), "endDate", date(end),
                        "page", page.get("page"), "perPage", page.get("perPage")),
                "page", obj("__typename", "LhPage", "totalCount", page.get("totalCount"),
                        "totalPages", page.get("totalPages")),
                "torroVik", map(items, GraphQl::closure));
    }

    // ---- settings, device token, e-mails ----

    private static Map<String, Object> notificationSettings(Property property) {
        Map<String, Boolean> settings = property.notificationSettings;
        return obj("__typename", "LhNotificationSettings", "spid", property.spid,
                "notificationSettings", obj("__typename", "LhNotificationSettingsData",
                        "created", settings.get("created"), "cancelled", settings.get("cancelled"),
                        "checkedIn", settings.get("checkedIn"), "checkedOut", settings.get("checkedOut")));
    }

    private Map<String, Object> updateNotificationSettings(Map<String, Object> input) {
        Property property = property(input);
        Map<String, Object> settings = required(input, "notificationSettings");
        for (String key : List.of("created", "cancelled", "checkedIn", "checkedOut")) {
            if (Json.bool(settings, key) != null) {
                property.notificationSettings.put(key, Json.bool(settings, key));
            }
        }
        return notificationSettings(property);
    }

    private Boolean deviceToken(Map<String, Object> input) {
        property(input);
        String token = Json.str(input, "deviceToken");
        if (token == null || token.isBlank()) {
            throw Store.invalid("deviceToken is required");
        }
        store.deviceTokens.add(token);
        return true;
    }

    /** The three e-mail mutations; without an address (input or guest) the error says "noEmailAddress". */
    private Map<String, Object> email(Map<String, Object> input, String type) {
        Property property = property(input);
        Reservation reservation = store.reservation(property, Json.str(input, "uuid"));
        String to = Json.has(input, "email") && !Json.str(input, "email").isBlank() ? Json.str(input, "email") : reservation.email;
        if (to == null || to.isBlank()) {
            throw new StubException(422, "noEmailAddress", "noEmailAddress: the guest has no email address");
        }
        store.emails.add(new Store.Email(type, reservation.uuid, to));
        return obj("__typename", "LhSendEmailPayload", "spid", property.spid, "uuid", reservation.uuid,
                "reservation", reservation(reservation));
    }
}
