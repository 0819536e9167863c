/*
 * Stand-in backend for tests (stubs/backend), not app code: the REST routes of
 * com.torvino.littlehotelier.networking.ApiInterface, served under /api/v2/ (the app's stored end
 * point, preference key "key_endpoint_region"). Bodies are snake_case JSON as in the app's model
 * classes; money the models keep as String is sent as a string ("150.00"). Every call but
 * authenticate needs the Access-Token header from POST authenticate, else 401. Errors are
 * {"message": ...} with 401, 404 or 422.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.backend.BackendStub.Reply;
import stubs.backend.Store.Closure;
import stubs.backend.Store.Extra;
import stubs.backend.Store.Payment;
import stubs.backend.Store.PaymentType;
import stubs.backend.Store.Property;
import stubs.backend.Store.RatePlan;
import stubs.backend.Store.Reservation;
import stubs.backend.Store.ReservationExtra;
import stubs.backend.Store.ReservationRoom;
import stubs.backend.Store.Room;
import stubs.backend.Store.RoomType;
import stubs.backend.Store.Totals;

import static stubs.backend.BackendStub.json;
import static stubs.backend.BackendStub.message;

final class RestApi implements BackendStub.Route {
    private final BackendStub stub;
    private final Store store;

    RestApi(BackendStub stub) {
        this.stub = stub;
        this.store = stub.data();
    }

    @Override
    public Reply handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring(BackendStub.REST_PATH.length()).split("/");
        Map<String, String> query = BackendStub.query(exchange);
        Map<String, Object> body = Json.map(Json.parse(BackendStub.body(exchange)));
        String token = exchange.getRequestHeaders().getFirst("Access-Token");

        if (path[0].equals("authenticate")) {
            return authenticate(method, path, body, token);
        }
        if (!store.restTokenValid(token)) {
            return message(401, "Unauthorized");
        }
        if (is(method, path, "POST", "properties", "device-token")) {
            return deviceToken(query.get("device_token"));
        }
        if (path.length < 3 || !path[0].equals("properties")) {
            return message(404, "No route " + method + " " + String.join("/", path));
        }
        Property property = store.property(path[1]);

        if (is(method, path, "GET", "properties", "*", "dashboard")) {
            LocalDate date = query.get("date") == null ? store.today() : Store.date(query.get("date"), "date");
            return json(200, dashboard(property, date));
        }
        if (is(method, path, "GET", "properties", "*", "room-types", "*", "available")) {
            String nights = query.getOrDefault("nights", "1");
            return json(200, availableRoomTypes(property, Store.date(path[3], "date"), Integer.parseInt(nights)));
        }
        if (is(method, path, "GET", "properties", "*", "rooms", "available")) {
            return json(200, availableRooms(property, query));
        }
        if (is(method, path, "GET", "properties", "*", "rooms")) {
            return json(200, property.rooms().stream().map(RestApi::room).collect(Collectors.toList()));
        }
        if (is(method, path, "GET", "properties", "*", "extras")) {
            return json(200, property.extras.stream().map(RestApi::extra).collect(Collectors.toList()));
        }
        if (is(method, path, "GET", "properties", "*", "countries")) {
            return json(200, property.countries);
        }
        if (is(method, path, "GET", "properties", "*", "payment-types")) {
            return json(200, property.paymentTypes.stream().map(type -> Json.obj("label", type.label))
                    .collect(Collectors.toList()));
        }
        if (path.length >= 3 && path[2].equals("reservations")) {
            return reservations(method, path, property, query, body);
        }
        if (path.length >= 3 && path[2].equals("room-closures")) {
            return closures(method, path, property, body);
        }
        if (is(method, path, "GET", "properties", "*", "notification-settings")) {
            return json(200, notificationSettings(property));
        }
        if (is(method, path, "PUT", "properties", "*", "notification-settings")) {
            Map<String, Object> settings = required(body, "notification_setting");
            String[][] names = {{"created", "created"}, {"cancelled", "cancelled"},
                    {"checked_in", "checkedIn"}, {"checked_out", "checkedOut"}};
            for (String[] name : names) {
                if (Json.bool(settings, name[0]) != null) {
                    property.notificationSettings.put(name[1], Json.bool(settings, name[0]));
                }
            }
            return json(200, notificationSettings(property));
        }
        return message(404, "No route " + method + " " + String.join("/", path));
    }

    /** True when the method matches and the path matches the pattern, "*" matching any segment. */
    private static boolean is(String method, String[] path, String wantedMethod, String... pattern) {
        if (!method.equals(wantedMethod) || path.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> required(Map<String, Object> body, String key) {
        Map<String, Object> value = Json.map(body, key);
        if (value == null) {
            throw Store.invalid(key + " is required");
        }
        return value;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String date(LocalDate date) {
        return date == null ? null : date.toString();
    }

    // ---- authenticate ----

    private Reply authenticate(String method, String[] path, Map<String, Object> body, String token) {
        if (is(method, path, "POST", "authenticate")) {
            String username = Json.str(body, "username");
            String password = Json.str(body, "password");
            if (username == null || password == null) {
                return message(422, "Username and password are required");
            }
            String accessToken = store.logIn(username, password);
            if (accessToken == null) {
                return message(401, "Login failed");
            }
            String deviceToken = Json.str(body, "device_token");
            if (deviceToken != null && !deviceToken.isBlank()) {
                store.deviceTokens.add(deviceToken);
            }
            List<Object> roles = new ArrayList<>();
            for (Property property : store.properties) {
                roles.add(Json.obj("property_id", property.id, "property_name", property.name,
                        "currency", currency(property)));
            }
            return json(200, Json.obj("username", store.user.name, "email", store.user.email, "roles", roles))
                    .header("Access-Token", accessToken);
        }
        if (is(method, path, "DELETE", "authenticate")) {
            store.logOut(token);
            return message(200, "Logged out");
        }
        if (is(method, path, "POST", "authenticate", "reset-password")) {
            String username = Json.str(body, "username");
            if (username == null || username.isBlank()) {
                return message(422, "Email is required");
            }
            if (!username.trim().equalsIgnoreCase(store.user.email)) {
                return message(404, "No account found for " + username.trim());
            }
            return message(200, "Password reset instructions have been sent to " + store.user.email);
        }
        return message(404, "No route " + method + " " + String.join("/", path));
    }

    private Reply deviceToken(String deviceToken) {
        if (deviceToken == null || deviceToken.isBlank()) {
            return message(422, "device_token is required");
        }
        store.deviceTokens.add(deviceToken);
        return message(200, "Device token saved");
    }

    // ---- dashboard, day lists, availability ----

    private Map<String, Object> dashboard(Property property, LocalDate date) {
        long closed = property.closures.stream().filter(closure -> closure.covers(date)).count();
        return Json.obj("name", property.name, "property_id", property.id, "property_name", property.name,
                "summary_date", date(date),
                "summary", Json.obj("check_ins", day(property, date, "check-ins").size(),
                        "check_outs", day(property, date, "check-outs").size(),
                        "stay_through", day(property, date, "stay-through").size(),
                        "closed", closed));
    }

    /** The day's check-ins, check-outs or stay-throughs (cancelled reservations left out). */
    private List<Object> day(Property property, LocalDate date, String kind) {
        List<Object> list = new ArrayList<>();
        for (Reservation reservation : property.reservations) {
            boolean wanted = switch (kind) {
                case "check-ins" -> reservation.checkIn.equals(date);
                case "check-outs" -> reservation.checkOut.equals(date);
                default -> reservation.checkIn.isBefore(date) && date.isBefore(reservation.checkOut);
            };
            if (wanted && reservation.active()) {
                String rooms = reservation.rooms.stream()
                        .map(room -> room.type.name + " " + (room.room == null ? "(unallocated)" : room.room.number))
                        .collect(Collectors.joining(", "));
                list.add(Json.obj("reservation_id", reservation.id, "guest_name", reservation.guestName(),
                        "check_in_date", date(reservation.checkIn), "check_out_date", date(reservation.checkOut),
                        "payment_status", reservation.paymentStatus(), "reservation_status", reservation.status,
                        "room_information", rooms));
            }
        }
        return list;
    }

    private List<Object> availableRoomTypes(Property property, LocalDate date, int nights) {
        if (nights < 1) {
            throw Store.invalid("nights must be at least 1");
        }
        List<Object> list = new ArrayList<>();
        for (RoomType type : property.roomTypes) {
            int free = Integer.MAX_VALUE;
            for (int night = 0; night < nights; night++) {
                free = Math.min(free, store.freeRooms(property, type, date.plusDays(night), null));
            }
            if (free < 1) {
                continue;
            }
            // The type's rooms, free or not: the older screens ask rooms/available which are free
            // (the older booking form leaving out the booking it edits).
            list.add(Json.obj("id", type.id, "room_type_id", type.id, "room_type_name", type.name,
                    "pictures", List.of(), "currency", currency(property), "rate_plans", ratePlans(type, nights),
                    "rooms", type.rooms.stream().map(RestApi::room).collect(Collectors.toList())));
        }
        return list;
    }

    private static List<Object> ratePlans(RoomType type, int nights) {
        List<Object> plans = new ArrayList<>();
        for (RatePlan plan : type.ratePlans) {
            plans.add(ratePlan(type, plan, nights));
        }
        return plans;
    }

    private static Map<String, Object> ratePlan(RoomType type, RatePlan plan, int nights) {
        return Json.obj("id", plan.id, "name", plan.name, "occupants", Json.obj(
                "included", type.included, "maximum_adults", type.maxAdults,
                "maximum_children", type.maxChildren, "maximum_infants", type.maxInfants,
                "maximum_occupants", type.maxOccupants),
                "total_room_rate", Store.round(plan.nightly * nights));
    }

    /** The rooms of the type free on each of the nights from date, leaving out `ignore`'s own bookings. */
    private List<Object> freeRooms(Property property, RoomType type, LocalDate date, int nights, Reservation ignore) {
        List<Object> rooms = new ArrayList<>();
        for (Room room : type.rooms) {
            boolean free = true;
            for (int night = 0; night < nights; night++) {
                free &= store.roomFree(property, room, date.plusDays(night), ignore);
            }
            if (free) {
                rooms.add(room(room));
            }
        }
        return rooms;
    }

    private List<Object> availableRooms(Property property, Map<String, String> query) {
        if (query.get("room_type_id") == null) {
            throw Store.invalid("room_type_id is required");
        }
        RoomType type = store.roomType(property, query.get("room_type_id"));
        LocalDate checkIn = Store.date(query.get("check_in_date"), "check_in_date");
        LocalDate checkOut = Store.date(query.get("check_out_date"), "check_out_date");
        if (!checkOut.isAfter(checkIn)) {
            throw Store.invalid("check_out_date must be after check_in_date");
        }
        Reservation ignore = null;
        for (Reservation reservation : property.reservations) {
            if (Long.toString(reservation.id).equals(query.get("reservation_id"))) {
                ignore = reservation;
            }
        }
        return freeRooms(property, type, checkIn, (int) ChronoUnit.DAYS.between(checkIn, checkOut), ignore);
    }

    private static Map<String, Object> room(Room room) {
        return Json.obj("id", room.id, "room_number", room.number, "room_type_id", room.type.id,
                "room_type_name", room.type.name, "pictures", List.of());
    }

    private static Map<String, Object> extra(Extra extra) {
        return Json.obj("id", extra.id, "extra_id", extra.id, "name", extra.name, "category", extra.category,
                "unit", extra.unit, "adult_price", extra.adultPrice, "child_price", extra.childPrice,
                "allow_multiple", extra.allowMultiple);
    }

    private static Map<String, Object> currency(Property property) {
        return Json.obj("code", property.currency.get("code"), "symbol", property.currency.get("symbol"));
    }

    private static Map<String, Object> notificationSettings(Property property) {
        Map<String, Boolean> settings = property.notificationSettings;
        return Json.obj("created", settings.get("created"), "cancelled", settings.get("cancelled"),
                "checked_in", settings.get("checkedIn"), "checked_out", settings.get("checkedOut"));
    }

    // ---- reservations ----

    private Reply reservations(String method, String[] path, Property property, Map<String, String> query,
                               Map<String, Object> body) {
        if (is(method, path, "POST", "properties", "*", "reservations")) {
            Reservation draft = new Reservation();
            draft.property = property;
            apply(property, draft, required(body, "reservation"));
            return json(200, reservation(store.create(property, draft)));
        }
        if (is(method, path, "POST", "properties", "*", "reservations", "calculate")) {
            Map<String, Object> input = required(body, "reservation");
            Reservation stored = Json.str(input, "id") == null ? null : store.reservation(property, Json.str(input, "id"));
            Reservation draft = stored == null ? new Reservation() : stored.copy();
            draft.property = property;
            apply(property, draft, input);
            store.checkStay(property, draft, stored);
            return json(200, reservation(draft));
        }
        if (path.length == 5 && method.equals("GET") && !path[4].matches("check-ins|check-outs|stay-through")) {
            return message(404, "No route " + method + " " + String.join("/", path));
        }
        if (path.length == 5 && method.equals("GET")) {
            return json(200, day(property, Store.date(path[3], "date"), path[4]));
        }
        if (path.length < 4) {
            return message(404, "No route " + method + " " + String.join("/", path));
        }
        Reservation stored = store.reservation(property, path[3]);
        if (is(method, path, "GET", "properties", "*", "reservations", "*")) {
            return json(200, reservation(stored));
        }
        if (is(method, path, "PUT", "properties", "*", "reservations", "*")) {
            Reservation changed = stored.copy();
            apply(property, changed, required(body, "reservation"));
            return json(200, reservation(store.replace(property, stored, changed)));
        }
        if (is(method, path, "PATCH", "properties", "*", "reservations", "*", "check-in")) {
            store.changeStatus(stored, Store.CHECKED_IN);
            return json(200, reservation(stored));
        }
        if (is(method, path, "PATCH", "properties", "*", "reservations", "*", "check-out")) {
            store.changeStatus(stored, Store.CHECKED_OUT);
            return json(200, reservation(stored));
        }
        if (is(method, path, "POST", "properties", "*", "reservations", "*", "email")) {
            if (stored.email == null || stored.email.isBlank()) {
                return message(422, "The guest has no email address");
            }
            store.emails.add(new Store.Email(query.getOrDefault("type", "booking_confirmation"), stored.uuid, stored.email));
            return message(200, "Email sent to " + stored.email);
        }
        if (is(method, path, "POST", "properties", "*", "reservations", "*", "payments", "calculate")) {
            return json(200, payment(property, stored, required(body, "payment"), false));
        }
        if (is(method, path, "POST", "properties", "*", "reservations", "*", "payments", "process")) {
            return json(200, payment(property, stored, required(body, "payment"), true));
        }
        return message(404, "No route " + method + " " + String.join("/", path));
    }

    /** Copies the fields present in a ReservationBody ("reservation" of the request) onto a reservation. */
    private void apply(Property property, Reservation reservation, Map<String, Object> body) {
        if (Json.has(body, "check_in_date")) {
            reservation.checkIn = Store.date(Json.str(body, "check_in_date"), "check_in_date");
        }
        if (Json.has(body, "check_out_date")) {
            reservation.checkOut = Store.date(Json.str(body, "check_out_date"), "check_out_date");
        }
        reservation.firstName = text(body, "guest_first_name", reservation.firstName);
        reservation.lastName = text(body, "guest_last_name", reservation.lastName);
        reservation.email = text(body, "guest_email", reservation.email);
        reservation.phone = text(body, "guest_phone_number", reservation.phone);
        reservation.address = text(body, "guest_address", reservation.address);
        reservation.address2 = text(body, "guest_address2", reservation.address2);
        reservation.city = text(body, "guest_city", reservation.city);
        reservation.state = text(body, "guest_state", reservation.state);
        reservation.postCode = text(body, "guest_post_code", reservation.postCode);
        reservation.country = text(body, "guest_country", reservation.country);
        reservation.guestComments = text(body, "guest_comments", reservation.guestComments);
        reservation.notes = text(body, "notes", reservation.notes);
        reservation.cardName = text(body, "payment_card_name", reservation.cardName);
        reservation.cardExpiryMonth = text(body, "payment_card_expiry_month", reservation.cardExpiryMonth);
        reservation.cardExpiryYear = text(body, "payment_card_expiry_year", reservation.cardExpiryYear);
        if (Json.has(body, "payment_card_type")) {
            PaymentType type = store.paymentType(property, Json.str(body, "payment_card_type"));
            reservation.cardType = type != null ? type.cardType : Store.cardTypeName(Json.str(body, "payment_card_type"));
        }
        String cardNumber = Json.str(body, "payment_card_number");
        if (cardNumber != null && cardNumber.replaceAll("\\D", "").length() >= 4) {
            String digits = cardNumber.replaceAll("\\D", "");
            reservation.cardLast4 = digits.substring(digits.length() - 4);
        }
        List<Object> rooms = Json.list(body, "reservation_room_types");
        if (rooms != null) {
            List<ReservationRoom> parsed = new ArrayList<>();
            for (Object item : rooms) {
                parsed.add(room(property, reservation, Json.map(item)));
            }
            reservation.rooms = parsed;
        }
        List<Object> extras = Json.list(body, "reservation_extras");
        if (extras != null) {
            List<ReservationExtra> parsed = new ArrayList<>();
            for (Object item : extras) {
                Map<String, Object> input = Json.map(item);
                if (!Boolean.TRUE.equals(Json.bool(input, "_destroy"))) {
                    parsed.add(extra(property, reservation, input));
                }
            }
            reservation.extras = parsed;
        }
    }

    private static String text(Map<String, Object> body, String key, String current) {
        return body.containsKey(key) ? Json.str(body, key) : current;
    }

    private ReservationRoom room(Property property, Reservation reservation, Map<String, Object> input) {
        ReservationRoom room = store.bookRoom(property, reservation, Json.str(input, "id"),
                Json.str(input, "room_type_id"), Json.str(input, "rate_plan_id"), Json.str(input, "room_id"),
                Json.num(input, "subtotal_amount"));
        room.adults = Json.has(input, "number_adults") ? Json.integer(input, "number_adults") : room.adults;
        room.children = Json.has(input, "number_children") ? Json.integer(input, "number_children") : room.children;
        room.infants = Json.has(input, "number_infants") ? Json.integer(input, "number_infants") : room.infants;
        room.discount = Json.has(input, "discount_amount") ? Json.num(input, "discount_amount") : room.discount;
        return room;
    }

    private ReservationExtra extra(Property property, Reservation reservation, Map<String, Object> input) {
        if (Json.str(input, "extra_id") == null) {
            throw Store.invalid("extra_id is required");
        }
        ReservationExtra extra = store.bookExtra(property, reservation, Json.str(input, "id"), Json.str(input, "extra_id"));
        extra.adultQuantity = Json.has(input, "adult_quantity") ? Json.integer(input, "adult_quantity") : 0;
        extra.childQuantity = Json.has(input, "child_quantity") ? Json.integer(input, "child_quantity") : 0;
        return extra;
    }

    private Map<String, Object> reservation(Reservation reservation) {
        Property property = reservation.property;
        int nights = reservation.nights();
        Totals totals = reservation.totals();
        List<Object> rooms = new ArrayList<>();
        for (ReservationRoom room : reservation.rooms) {
            rooms.add(Json.obj("id", room.id == 0 ? null : room.id, "room_type_id", room.type.id,
                    "room_type_name", room.type.name,
                    "rate_plan_id", room.ratePlan == null ? null : room.ratePlan.id,
                    "rate_plan_name", room.ratePlan == null ? null : room.ratePlan.name,
                    "rate_plan", room.ratePlan == null ? null : ratePlan(room.type, room.ratePlan, nights),
                    "rate_plans", ratePlans(room.type, nights),
                    "rooms", freeRooms(property, room.type, reservation.checkIn, nights, reservation),
                    "number_adults", room.adults, "number_children", room.children, "number_infants", room.infants,
                    "discount_amount", room.discount, "subtotal_amount", room.subtotal(nights),
                    "extra_occupants_total", room.extraOccupantsTotal(nights),
                    "room_id", room.room == null ? null : room.room.id,
                    "room_name", room.room == null ? null : room.room.number));
        }
        List<Object> extras = new ArrayList<>();
        for (ReservationExtra extra : reservation.extras) {
            extras.add(Json.obj("id", extra.id == 0 ? null : extra.id,
                    "extra_id", extra.extra == null ? null : extra.extra.id, "name", extra.name,
                    "category", extra.category, "unit", extra.unit,
                    "adult_price", extra.adultPrice, "adult_quantity", extra.adultQuantity,
                    "adult_total", extra.adultTotal(nights), "child_price", extra.childPrice,
                    "child_quantity", extra.childQuantity, "child_total", extra.childTotal(nights),
                    "total", extra.total(nights), "allow_multiple", extra.extra != null && extra.extra.allowMultiple,
                    "custom_extra", extra.custom, "persisted", extra.id != 0));
        }
        List<Object> payments = new ArrayList<>();
        for (Payment payment : reservation.payments) {
            payments.add(Json.obj("id", payment.id, "reservation_id", reservation.id,
                    "payment_method", paymentMethod(property, payment), "description", payment.note,
                    "processed", payment.processed, "paid_at", date(payment.paidAt),
                    "amount", money(payment.amount), "refundable_amount", payment.refundable(),
                    "credit_card_surcharge_percentage", payment.surchargePercentage,
                    "credit_card_surcharge_amount", money(payment.surchargeAmount),
                    "payment_total", money(payment.totalAmount()), "is_deposit", payment.deposit,
                    "is_card", payment.cardType != null, "is_recorded", payment.recorded,
                    "is_fully_refunded", payment.refundable() <= 0));
        }
        String cardLabel = cardLabel(property, reservation.cardType);
        return Json.obj("id", reservation.id == 0 ? null : reservation.id, "property_id", property.id,
                "booking_reference_id", reservation.bookingReferenceId,
                "check_in_date", date(reservation.checkIn), "check_out_date", date(reservation.checkOut),
                "number_of_nights", nights, "guest_name", reservation.guestName(),
                "guest_first_name", reservation.firstName, "guest_last_name", reservation.lastName,
                "guest_email", reservation.email, "guest_phone_number", reservation.phone,
                "guest_address", reservation.address, "guest_address2", reservation.address2,
                "guest_city", reservation.city, "guest_state", reservation.state,
                "guest_post_code", reservation.postCode, "guest_country", reservation.country,
                "guest_comments", reservation.guestComments, "notes", reservation.notes, "arrival_time", null,
                "booking_source", reservation.channelName, "channel_name", reservation.channelName,
                "status", reservation.status, "confirmed", Store.CONFIRMED.equals(reservation.status),
                "checked_in", Store.CHECKED_IN.equals(reservation.status),
                "checked_out", Store.CHECKED_OUT.equals(reservation.status),
                "cancelled", Store.CANCELLED.equals(reservation.status),
                "payment_status", reservation.paymentStatus(),
                "payment_card_name", reservation.cardName,
                "payment_card_number", reservation.cardLast4 == null ? null : "XXXX-XXXX-XXXX-" + reservation.cardLast4,
                "payment_card_type", cardLabel,
                "payment_card_expiry_month", reservation.cardExpiryMonth,
                "payment_card_expiry_year", reservation.cardExpiryYear,
                "payments_disabled", !property.canProcessPayments,
                "cards_on_file", reservation.cardLast4 == null ? List.of()
                        : List.of(Json.obj("id", reservation.id, "brand", cardLabel)),
                "inclusions", List.of(), "reservation_room_types", rooms, "reservation_extras", extras,
                "payments", payments, "taxes", Json.obj("fixed", List.of(), "percentage", List.of()),
                "totals", Json.obj("room_total", money(totals.roomTotal),
                        "extra_person_total", money(totals.extraPersonTotal),
                        "extras_total", money(totals.extrasTotal), "discount_total", money(totals.discountTotal),
                        "credit_card_surcharges", money(totals.surcharges),
                        "total_fixed_amount_taxes", money(0), "total_percentage_taxes", money(0),
                        "service_charges", money(0), "subtotal", money(totals.subtotal), "total", money(totals.total),
                        "total_received", money(totals.received), "outstanding", money(totals.outstanding),
                        "payment_outstanding", money(totals.outstanding)),
                "property", Json.obj("today", date(store.today()), "can_process_payment", property.canProcessPayments),
                "url", reservation.id == 0 ? null
                        : stub.restUrl() + "properties/" + property.id + "/reservations/" + reservation.id);
    }

    private String cardLabel(Property property, String cardType) {
        PaymentType type = cardType == null ? null : store.paymentType(property, cardType);
        return type != null ? type.label : cardType;
    }

    private String paymentMethod(Property property, Payment payment) {
        if (payment.cardType != null) {
            return cardLabel(property, payment.cardType);
        }
        String method = payment.method.replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(method.charAt(0)) + method.substring(1);
    }

    /** payments/calculate (process false) and payments/process (process true) of a ProcessPaymentBody. */
    private Map<String, Object> payment(Property property, Reservation reservation, Map<String, Object> input,
                                        boolean process) {
        Double amount = Json.num(input, "amount");
        if (amount == null || amount <= 0) {
            throw Store.invalid("amount must be greater than 0");
        }
        Map<String, Object> card = Json.map(input, "credit_card");
        boolean onFile = Boolean.TRUE.equals(Json.bool(card, "use_card_on_file"));
        String cardText = Json.str(card, "card_type") != null ? Json.str(card, "card_type") : Json.str(input, "payment_method");
        PaymentType type = store.paymentType(property, cardText);
        String cardType = type != null ? type.cardType : onFile ? reservation.cardType : Store.cardTypeName(cardText);
        double percentage = store.surchargePercentage(property, cardType);
        if (!process) {
            double surcharge = Store.round(amount * percentage / 100);
            return Json.obj("reservation_id", reservation.id, "amount", money(amount),
                    "credit_card_surcharge_percentage", String.valueOf(percentage),
                    "credit_card_surcharge_amount", money(surcharge), "total_amount", money(amount + surcharge),
                    "card_type", cardLabel(property, cardType), "payment_method", cardLabel(property, cardType));
        }
        if (!property.canProcessPayments) {
            throw Store.invalid("This property cannot process card payments");
        }
        if (card == null) {
            throw Store.invalid("credit_card is required");
        }
        String digits = Json.str(card, "card_number") == null ? "" : Json.str(card, "card_number").replaceAll("\\D", "");
        if (onFile && reservation.cardLast4 == null) {
            throw Store.invalid("The reservation has no card on file");
        }
        if (!onFile && digits.length() < 12) {
            throw Store.invalid("A valid card number is required");
        }
        Payment payment = store.pay(reservation, amount, "CARD", cardType, true, null);
        payment.note = Json.str(input, "description");
        payment.guestEmail = Json.str(input, "guest_email");
        payment.emailInvoice = Boolean.TRUE.equals(Json.bool(input, "email_invoice"));
        payment.showNoteOnInvoice = Boolean.TRUE.equals(Json.bool(input, "show_note_on_invoice"));
        payment.lastFour = onFile ? reservation.cardLast4 : digits.substring(digits.length() - 4);
        return Json.obj("id", payment.id, "reservation_id", reservation.id, "property_id", property.id,
                "description", payment.note, "amount", money(payment.amount),
                "payment_method", paymentMethod(property, payment), "card_type", cardLabel(property, cardType),
                "processed", true, "show_note_on_invoice", payment.showNoteOnInvoice, "paid_at", date(payment.paidAt),
                "credit_card_surcharge_percentage", String.valueOf(payment.surchargePercentage),
                "credit_card_surcharge_amount", money(payment.surchargeAmount),
                "total_amount", money(payment.totalAmount()));
    }

    // ---- room closures ----

    private Reply closures(String method, String[] path, Property property, Map<String, Object> body) {
        if (is(method, path, "POST", "properties", "*", "room-closures")) {
            Map<String, Object> input = required(body, "room_closure");
            if (Json.str(input, "room_id") == null) {
                throw Store.invalid("room_id is required");
            }
            Closure closure = store.saveClosure(property, null, store.room(property, Json.str(input, "room_id")),
                    Store.date(Json.str(input, "start_date"), "start_date"),
                    Store.date(Json.str(input, "end_date"), "end_date"), Json.str(input, "description"));
            return json(200, closure(property, closure));
        }
        if (is(method, path, "GET", "properties", "*", "room-closures", "*", "all")) {
            LocalDate date = Store.date(path[3], "date");
            return json(200, property.closures.stream().filter(closure -> closure.covers(date))
                    .map(closure -> closure(property, closure)).collect(Collectors.toList()));
        }
        if (path.length != 4) {
            return message(404, "No route " + method + " " + String.join("/", path));
        }
        Closure closure = store.closure(property, path[3]);
        switch (method) {
            case "GET":
                return json(200, closure(property, closure));
            case "PUT":
                Map<String, Object> input = required(body, "room_closure");
                Room room = Json.str(input, "room_id") == null ? closure.room : store.room(property, Json.str(input, "room_id"));
                LocalDate start = Json.has(input, "start_date") ? Store.date(Json.str(input, "start_date"), "start_date") : closure.start;
                LocalDate end = Json.has(input, "end_date") ? Store.date(Json.str(input, "end_date"), "end_date") : closure.end;
                store.saveClosure(property, closure, room, start, end, text(input, "description", closure.description));
                return json(200, closure(property, closure));
            case "DELETE":
                property.closures.remove(closure);
                return message(200, "Room closure deleted");
            default:
                return message(405, "Method not allowed");
        }
    }

    private Map<String, Object> closure(Property property, Closure closure) {
        return Json.obj("id", closure.id,
                "url", stub.restUrl() + "properties/" + property.id + "/room-closures/" + closure.id,
                "room_id", closure.room.id, "room_number", closure.room.number,
                "room_type_name", closure.room.type.name, "start_date", date(closure.start),
                "end_date", date(closure.end), "description", closure.description, "pictures", List.of());
    }
}
