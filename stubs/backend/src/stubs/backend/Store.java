/*
 * Stand-in backend for tests (stubs/backend), not app code: the stub's in-memory data. It is
 * seeded from stubs/backend/seed.json (a user, properties with room types, rooms, rate plans,
 * extras, payment types and countries); reservations, payments, refunds, closures, tokens and
 * sent e-mails are added by requests. Every REST, GraphQL and sign-in answer is computed here.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {
    public static final String CONFIRMED = "confirmed";
    public static final String CHECKED_IN = "checked-in";
    public static final String CHECKED_OUT = "checked-out";
    public static final String CANCELLED = "cancelled";

    /** An error that the handlers turn into the REST or GraphQL error answer. */
    public static final class StubException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final String code;

        public StubException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static StubException notFound(String what) {
        return new StubException(404, "NOT_FOUND", what + " not found");
    }

    static StubException invalid(String message) {
        return new StubException(422, "UNPROCESSABLE_ENTITY", message);
    }

    public static final class User {
        public String email;
        public String password;
        public String name;
        public String uuid;
        public String tenantCode;
    }

    public static final class PaymentType {
        public String cardType;
        public String label;
        public double surchargePercentage;
    }

    public static final class Room {
        public long id;
        public String uuid;
        public String number;
        public transient RoomType type;
    }

    public static final class RatePlan {
        public long id;
        public String uuid;
        public String name;
        public String description;
        public double nightly;
        public double extraAdult;
        public double extraChild;
    }

    public static final class RoomType {
        public long id;
        public String uuid;
        public String name;
        public String category;
        /** Occupants included in the nightly rate; more adults or children pay the extra rates. */
        public int included;
        public int maxAdults;
        public int maxChildren;
        public int maxInfants;
        public int maxOccupants;
        public List<Room> rooms = new ArrayList<>();
        public List<RatePlan> ratePlans = new ArrayList<>();
    }

    public static final class Extra {
        public long id;
        public String uuid;
        public String name;
        public String description;
        /** A PriceType name; the ones ending in PER_NIGHT are charged for every night. */
        public String category;
        public String unit;
        public double adultPrice;
        public double childPrice;
        public boolean allowMultiple;
        public boolean mandatory;
        public boolean taxExempted;
    }

    public static final class Property {
        public long id;
        public String spid;
        public String name;
        public String status;
        public String weekendStartsOn;
        public boolean canProcessPayments;
        public Map<String, String> currency = new LinkedHashMap<>();
        public Map<String, String> address = new LinkedHashMap<>();
        public Map<String, String> timezone = new LinkedHashMap<>();
        public List<String> countries = new ArrayList<>();
        public List<PaymentType> paymentTypes = new ArrayList<>();
        public List<RoomType> roomTypes = new ArrayList<>();
        public List<Extra> extras = new ArrayList<>();
        public Map<String, Boolean> notificationSettings = new LinkedHashMap<>();
        public transient List<Reservation> reservations = new ArrayList<>();
        public transient List<Closure> closures = new ArrayList<>();

        public List<Room> rooms() {
            List<Room> all = new ArrayList<>();
            roomTypes.forEach(type -> all.addAll(type.rooms));
            return all;
        }
    }

    public static final class ReservationRoom {
        public long id;
        public String uuid;
        public RoomType type;
        public RatePlan ratePlan;
        /** Null while the room type is booked but no room is allocated. */
        public Room room;
        public int adults = 1;
        public int children;
        public int infants;
        public double discount;
        /** A manual rate: the stay's room price when no rate plan is given. */
        public Double manualSubtotal;

        public int extraAdults() {
            return Math.max(0, adults - type.included);
        }

        public int extraChildren() {
            return Math.max(0, children - Math.max(0, type.included - adults));
        }

        public double roomSubtotal(int nights) {
            if (ratePlan == null) {
                return manualSubtotal == null ? 0 : manualSubtotal;
            }
            return round(nights * ratePlan.nightly);
        }

        public double extraOccupantsTotal(int nights) {
            if (ratePlan == null) {
                return 0;
            }
            return round(nights * (extraAdults() * ratePlan.extraAdult + extraChildren() * ratePlan.extraChild));
        }

        /** The room's price before its discount: the app takes the discount off this itself. */
        public double subtotal(int nights) {
            return round(roomSubtotal(nights) + extraOccupantsTotal(nights));
        }

        ReservationRoom copy() {
            ReservationRoom copy = new ReservationRoom();
            copy.id = id;
            copy.uuid = uuid;
            copy.type = type;
            copy.ratePlan = ratePlan;
            copy.room = room;
            copy.adults = adults;
            copy.children = children;
            copy.infants = infants;
            copy.discount = discount;
            copy.manualSubtotal = manualSubtotal;
            return copy;
        }
    }

    public static final class ReservationExtra {
        public long id;
        public Extra extra;
        public String name;
        public String category;
        public String unit;
        public double adultPrice;
        public double childPrice;
        public int adultQuantity;
        public int childQuantity;
        public boolean custom;

        private int times(int nights) {
            return category != null && category.endsWith("PER_NIGHT") ? nights : 1;
        }

        public double adultTotal(int nights) {
            return round(adultPrice * adultQuantity * times(nights));
        }

        public double childTotal(int nights) {
            return round(childPrice * childQuantity * times(nights));
        }

        public double total(int nights) {
            return round(adultTotal(nights) + childTotal(nights));
        }
    }

    public static final class Refund {
        public long id;
        public String uuid;
        public double amount;
        public String method;
        public String cardType;
        public String note;
        public boolean showNoteOnInvoice;
        public boolean partial;
        public LocalDate refundedAt;
        public Payment payment;
    }

    public static final class Payment {
        public long id;
        public String uuid;
        public double amount;
        public double surchargePercentage;
        public double surchargeAmount;
        /** A PaymentMethod name (CARD, CASH, EFTPOS, ...). */
        public String method;
        /** A CardType name (VISA, MASTER_CARD, ...) or null. */
        public String cardType;
        public String note;
        public String guestEmail;
        public String lastFour;
        public boolean processed;
        public boolean recorded;
        public boolean deposit;
        public boolean applySurcharge;
        public boolean emailInvoice;
        public boolean showNoteOnInvoice;
        public LocalDate paidAt;
        public List<Refund> refunds = new ArrayList<>();

        public double totalAmount() {
            return round(amount + surchargeAmount);
        }

        public double refunded() {
            return round(refunds.stream().mapToDouble(refund -> refund.amount).sum());
        }

        public double refundable() {
            return round(amount - refunded());
        }
    }

    public static final class Totals {
        public double roomTotal;
        public double extraPersonTotal;
        public double extrasTotal;
        public double discountTotal;
        public double surcharges;
        public double subtotal;
        public double total;
        public double received;
        public double refunded;
        public double outstanding;
    }

    public static final class Reservation {
        public long id;
        public String uuid;
        public String bookingReferenceId;
        public Property property;
        public LocalDate checkIn;
        public LocalDate checkOut;
        public LocalDate bookedOn;
        public LocalDate checkedInAt;
        public LocalDate checkedOutAt;
        public LocalDate cancelledAt;
        public String status = CONFIRMED;
        public String channelName = "Mobile";
        public String firstName;
        public String lastName;
        public String email;
        public String phone;
        public String address;
        public String address2;
        public String city;
        public String state;
        public String postCode;
        public String country;
        public String guestComments;
        public String notes;
        public String cardType;
        public String cardName;
        public String cardLast4;
        public String cardExpiryMonth;
        public String cardExpiryYear;
        /** Cards kept on file beside the payment card above, each as type, last four digits and expiry year. */
        public List<String[]> otherCards = new ArrayList<>();
        public Map<String, Object> buyerDetails;
        public List<ReservationRoom> rooms = new ArrayList<>();
        public List<ReservationExtra> extras = new ArrayList<>();
        public List<Payment> payments = new ArrayList<>();

        public int nights() {
            return checkIn == null || checkOut == null ? 0 : (int) ChronoUnit.DAYS.between(checkIn, checkOut);
        }

        public boolean active() {
            return !CANCELLED.equals(status);
        }

        /** True when the guest stays the night that starts on this date. */
        public boolean occupies(LocalDate night) {
            return active() && !checkIn.isAfter(night) && night.isBefore(checkOut);
        }

        public String guestName() {
            return String.join(" ", firstName == null ? "" : firstName, lastName == null ? "" : lastName).trim();
        }

        public Totals totals() {
            int nights = nights();
            Totals totals = new Totals();
            for (ReservationRoom room : rooms) {
                totals.roomTotal += room.roomSubtotal(nights);
                totals.extraPersonTotal += room.extraOccupantsTotal(nights);
                totals.discountTotal += room.discount;
            }
            for (ReservationExtra extra : extras) {
                totals.extrasTotal += extra.total(nights);
            }
            for (Payment payment : payments) {
                totals.received += payment.amount - payment.refunded();
                totals.refunded += payment.refunded();
                totals.surcharges += payment.surchargeAmount;
            }
            totals.roomTotal = round(totals.roomTotal);
            totals.extraPersonTotal = round(totals.extraPersonTotal);
            totals.discountTotal = round(totals.discountTotal);
            totals.extrasTotal = round(totals.extrasTotal);
            totals.received = round(totals.received);
            totals.refunded = round(totals.refunded);
            totals.surcharges = round(totals.surcharges);
            totals.subtotal = round(totals.roomTotal + totals.extraPersonTotal + totals.extrasTotal - totals.discountTotal);
            totals.total = totals.subtotal;
            totals.outstanding = round(totals.total - totals.received);
            return totals;
        }

        public String paymentStatus() {
            Totals totals = totals();
            if (totals.total > 0 && totals.outstanding <= 0) {
                return "paid";
            }
            return totals.received > 0 ? "partially_paid" : "unpaid";
        }

        /** A copy to change and check before it replaces this one; payments are shared. */
        Reservation copy() {
            Reservation copy = new Reservation();
            copy.id = id;
            copy.uuid = uuid;
            copy.bookingReferenceId = bookingReferenceId;
            copy.property = property;
            copy.checkIn = checkIn;
            copy.checkOut = checkOut;
            copy.bookedOn = bookedOn;
            copy.checkedInAt = checkedInAt;
            copy.checkedOutAt = checkedOutAt;
            copy.cancelledAt = cancelledAt;
            copy.status = status;
            copy.channelName = channelName;
            copy.firstName = firstName;
            copy.lastName = lastName;
            copy.email = email;
            copy.phone = phone;
            copy.address = address;
            copy.address2 = address2;
            copy.city = city;
            copy.state = state;
            copy.postCode = postCode;
            copy.country = country;
            copy.guestComments = guestComments;
            copy.notes = notes;
            copy.cardType = cardType;
            copy.cardName = cardName;
            copy.cardLast4 = cardLast4;
            copy.cardExpiryMonth = cardExpiryMonth;
            copy.cardExpiryYear = cardExpiryYear;
            copy.otherCards = otherCards;
            copy.buyerDetails = buyerDetails;
            rooms.forEach(room -> copy.rooms.add(room.copy()));
            copy.extras.addAll(extras);
            copy.payments = payments;
            return copy;
        }
    }

    public static final class Closure {
        public long id;
        public String uuid;
        public Room room;
        public LocalDate start;
        /** Inclusive: the room is closed on every date from start to end. */
        public LocalDate end;
        public String description;

        public boolean covers(LocalDate date) {
            return !date.isBefore(start) && !date.isAfter(end);
        }
    }

    /** A reservation e-mail the app asked for (REST type or GraphQL operation, reservation, address). */
    public static final class Email {
        public final String type;
        public final String reservationUuid;
        public final String to;

        Email(String type, String reservationUuid, String to) {
            this.type = type;
            this.reservationUuid = reservationUuid;
            this.to = to;
        }
    }

    private static final class Seed {
        User user;
        List<Property> properties = new ArrayList<>();
    }

    public final User user;
    public final List<Property> properties;
    public final List<Email> emails = new ArrayList<>();
    public final List<String> deviceTokens = new ArrayList<>();
    /** When set, the date the stub takes as today (check-in dates, payment dates, bookedOn). */
    public LocalDate fixedToday;

    private long nextId = 5000;
    private final Set<String> restTokens = new HashSet<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Set<String> accessTokens = new HashSet<>();
    private final Set<String> refreshTokens = new HashSet<>();

    Store(String seedJson) {
        Seed seed = Json.read(seedJson, Seed.class);
        user = seed.user;
        properties = seed.properties;
        for (Property property : properties) {
            property.reservations = new ArrayList<>();
            property.closures = new ArrayList<>();
            for (RoomType type : property.roomTypes) {
                type.rooms.forEach(room -> room.type = type);
            }
        }
    }

    public LocalDate today() {
        return fixedToday != null ? fixedToday : LocalDate.now();
    }

    long nextId() {
        return nextId++;
    }

    static String newUuid() {
        return UUID.randomUUID().toString();
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static LocalDate date(String text, String field) {
        if (text == null || text.isBlank()) {
            throw invalid(field + " is required");
        }
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeParseException e) {
            throw invalid(field + " is not a date (yyyy-MM-dd)");
        }
    }

    // ---- look-ups: each accepts the numeric id (REST) or the uuid / spid (GraphQL) ----

    private static boolean matches(String key, long id, String uuid) {
        return key != null && (key.equals(Long.toString(id)) || key.equals(uuid));
    }

    public Property property(String key) {
        for (Property property : properties) {
            if (matches(key, property.id, property.spid)) {
                return property;
            }
        }
        throw notFound("Property " + key);
    }

    public Reservation reservation(Property property, String key) {
        for (Reservation reservation : property.reservations) {
            if (matches(key, reservation.id, reservation.uuid)) {
                return reservation;
            }
        }
        throw notFound("Reservation " + key);
    }

    public RoomType roomType(Property property, String key) {
        for (RoomType type : property.roomTypes) {
            if (matches(key, type.id, type.uuid)) {
                return type;
            }
        }
        throw notFound("Room type " + key);
    }

    public RatePlan ratePlan(RoomType type, String key) {
        for (RatePlan plan : type.ratePlans) {
            if (matches(key, plan.id, plan.uuid)) {
                return plan;
            }
        }
        throw notFound("Rate plan " + key);
    }

    public Room room(Property property, String key) {
        for (Room room : property.rooms()) {
            if (matches(key, room.id, room.uuid)) {
                return room;
            }
        }
        throw notFound("Room " + key);
    }

    public Extra extra(Property property, String key) {
        for (Extra extra : property.extras) {
            if (matches(key, extra.id, extra.uuid)) {
                return extra;
            }
        }
        throw notFound("Extra " + key);
    }

    public Closure closure(Property property, String key) {
        for (Closure closure : property.closures) {
            if (matches(key, closure.id, closure.uuid)) {
                return closure;
            }
        }
        throw notFound("Room closure " + key);
    }

    public Payment payment(Reservation reservation, String key) {
        for (Payment payment : reservation.payments) {
            if (matches(key, payment.id, payment.uuid)) {
                return payment;
            }
        }
        throw notFound("Payment " + key);
    }

    // ---- availability ----

    public boolean roomFree(Property property, Room room, LocalDate night, Reservation ignore) {
        for (Closure closure : property.closures) {
            if (closure.room == room && closure.covers(night)) {
                return false;
            }
        }
        for (Reservation reservation : property.reservations) {
            if (reservation == ignore || !reservation.occupies(night)) {
                continue;
            }
            for (ReservationRoom booked : reservation.rooms) {
                if (booked.room == room) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Rooms of the type still bookable that night: free rooms less unallocated bookings of the type. */
    public int freeRooms(Property property, RoomType type, LocalDate night, Reservation ignore) {
        int free = 0;
        for (Room room : type.rooms) {
            if (roomFree(property, room, night, ignore)) {
                free++;
            }
        }
        for (Reservation reservation : property.reservations) {
            if (reservation == ignore || !reservation.occupies(night)) {
                continue;
            }
            for (ReservationRoom booked : reservation.rooms) {
                if (booked.type == type && booked.room == null) {
                    free--;
                }
            }
        }
        return Math.max(0, free);
    }

    // ---- reservations ----

    /** Checks dates, rooms and availability of a reservation that would replace `ignore` (or be new). */
    void checkStay(Property property, Reservation reservation, Reservation ignore) {
        if (reservation.checkIn == null || reservation.checkOut == null) {
            throw invalid("Check-in and check-out dates are required");
        }
        if (!reservation.checkOut.isAfter(reservation.checkIn)) {
            throw invalid("Check-out date must be after the check-in date");
        }
        if (reservation.rooms.isEmpty()) {
            throw invalid("At least one room type is required");
        }
        for (ReservationRoom booked : reservation.rooms) {
            RoomType type = booked.type;
            // The app's limit: all guests within the room's maximum occupancy.
            if (booked.adults + booked.children + booked.infants > type.maxOccupants) {
                throw invalid("Too many guests for a " + type.name);
            }
        }
        if (!reservation.active()) {
            return;
        }
        Map<RoomType, Integer> unallocated = new HashMap<>();
        Set<Room> taken = new HashSet<>();
        for (ReservationRoom booked : reservation.rooms) {
            if (booked.room == null) {
                unallocated.merge(booked.type, 1, Integer::sum);
            } else if (!taken.add(booked.room)) {
                throw invalid("Room " + booked.room.number + " is booked twice");
            }
        }
        for (LocalDate night = reservation.checkIn; night.isBefore(reservation.checkOut); night = night.plusDays(1)) {
            for (Room room : taken) {
                if (!roomFree(property, room, night, ignore)) {
                    throw invalid("Room " + room.number + " is not available on " + night);
                }
            }
            for (Map.Entry<RoomType, Integer> wanted : unallocated.entrySet()) {
                int free = freeRooms(property, wanted.getKey(), night, ignore);
                for (Room room : taken) {
                    if (room.type == wanted.getKey()) {
                        free--;
                    }
                }
                if (free < wanted.getValue()) {
                    throw invalid(wanted.getKey().name + " is not available on " + night);
                }
            }
        }
    }

    static void checkGuest(Reservation reservation) {
        if (reservation.firstName == null || reservation.firstName.isBlank()
                || reservation.lastName == null || reservation.lastName.isBlank()) {
            throw invalid("Guest first name and last name are required");
        }
    }

    /** Gives new rooms and extras their ids. */
    private void number(Reservation reservation) {
        for (ReservationRoom room : reservation.rooms) {
            if (room.uuid == null) {
                room.id = nextId();
                room.uuid = newUuid();
            }
        }
        for (ReservationExtra extra : reservation.extras) {
            if (extra.id == 0) {
                extra.id = nextId();
            }
        }
    }

    public Reservation create(Property property, Reservation draft) {
        checkStay(property, draft, null);
        checkGuest(draft);
        draft.id = nextId();
        draft.uuid = newUuid();
        draft.bookingReferenceId = "LH-" + draft.id;
        draft.property = property;
        draft.bookedOn = today();
        number(draft);
        property.reservations.add(draft);
        return draft;
    }

    /**
     * A booked room from a request: the reservation's room `existing` (id or uuid) changed, or a new
     * one. Without a rate plan, `subtotal` is a manual rate; with neither, the first rate plan is used.
     */
    ReservationRoom bookRoom(Property property, Reservation reservation, String existing, String typeKey,
                             String planKey, String roomKey, Double subtotal) {
        ReservationRoom room = new ReservationRoom();
        for (ReservationRoom old : reservation.rooms) {
            if (matches(existing, old.id, old.uuid)) {
                room = old.copy();
            }
        }
        if (typeKey == null) {
            throw invalid("A room type is required");
        }
        room.type = roomType(property, typeKey);
        room.ratePlan = planKey != null ? ratePlan(room.type, planKey)
                : subtotal == null && !room.type.ratePlans.isEmpty() ? room.type.ratePlans.get(0) : null;
        room.manualSubtotal = room.ratePlan == null ? subtotal : null;
        room.room = roomKey == null ? null : room(property, roomKey);
        if (room.room != null && room.room.type != room.type) {
            throw invalid("Room " + room.room.number + " is not a " + room.type.name);
        }
        return room;
    }

    /** A booked extra from a request, priced from the property's extra `extraKey` (null = custom extra). */
    ReservationExtra bookExtra(Property property, Reservation reservation, String existing, String extraKey) {
        ReservationExtra booked = new ReservationExtra();
        for (ReservationExtra old : reservation.extras) {
            if (matches(existing, old.id, null)) {
                booked.id = old.id;
            }
        }
        Extra source = extraKey == null ? null : extra(property, extraKey);
        booked.extra = source;
        booked.custom = source == null;
        if (source != null) {
            booked.name = source.name;
            booked.category = source.category;
            booked.unit = source.unit;
            booked.adultPrice = source.adultPrice;
            booked.childPrice = source.childPrice;
        }
        return booked;
    }

    /** Puts a changed copy (made by Reservation.copy) in place of the stored reservation. */
    public Reservation replace(Property property, Reservation stored, Reservation changed) {
        checkStay(property, changed, stored);
        checkGuest(changed);
        number(changed);
        property.reservations.set(property.reservations.indexOf(stored), changed);
        return changed;
    }

    /**
     * Moves a reservation along confirmed, checked-in, checked-out or cancelled. Undoing a
     * cancellation is only checked for availability when the change goes through replace().
     */
    public void changeStatus(Reservation reservation, String status) {
        if (status == null || status.equals(reservation.status)) {
            return;
        }
        String from = reservation.status;
        boolean allowed = switch (status) {
            case CHECKED_IN -> CONFIRMED.equals(from);
            case CHECKED_OUT -> CHECKED_IN.equals(from);
            case CANCELLED -> CONFIRMED.equals(from);
            case CONFIRMED -> CANCELLED.equals(from) || CHECKED_IN.equals(from);
            default -> throw invalid("Unknown reservation status " + status);
        };
        if (!allowed) {
            throw invalid("A " + from + " reservation cannot be changed to " + status);
        }
        reservation.status = status;
        reservation.checkedInAt = CHECKED_IN.equals(status) ? today() : CONFIRMED.equals(status) ? null : reservation.checkedInAt;
        reservation.checkedOutAt = CHECKED_OUT.equals(status) ? today() : reservation.checkedOutAt;
        reservation.cancelledAt = CANCELLED.equals(status) ? today() : null;
    }

    // ---- payments ----

    /** The card surcharge the property charges for a card type (CardType name or label), 0 if none. */
    public double surchargePercentage(Property property, String cardType) {
        PaymentType type = paymentType(property, cardType);
        return type == null ? 0 : type.surchargePercentage;
    }

    static String cardTypeName(String text) {
        return text == null ? null : text.trim().toUpperCase().replace(' ', '_').replace('-', '_');
    }

    PaymentType paymentType(Property property, String cardType) {
        String wanted = cardTypeName(cardType);
        for (PaymentType type : property.paymentTypes) {
            if (type.cardType.equals(wanted) || cardTypeName(type.label).equals(wanted)) {
                return type;
            }
        }
        return null;
    }

    /** Adds a payment; the surcharge is the property's rate for the card unless one is given. */
    public Payment pay(Reservation reservation, double amount, String method, String cardType,
                       boolean processed, Double surchargePercentage) {
        if (amount <= 0) {
            throw invalid("Payment amount must be greater than 0");
        }
        Payment payment = new Payment();
        payment.id = nextId();
        payment.uuid = newUuid();
        payment.amount = round(amount);
        payment.method = method == null ? "OTHER" : method;
        payment.cardType = cardType;
        payment.processed = processed;
        payment.recorded = !processed;
        payment.paidAt = today();
        if (cardType != null) {
            payment.applySurcharge = surchargePercentage == null || surchargePercentage > 0;
            payment.surchargePercentage = surchargePercentage != null ? surchargePercentage
                    : surchargePercentage(reservation.property, cardType);
            payment.surchargeAmount = round(payment.amount * payment.surchargePercentage / 100);
        }
        reservation.payments.add(payment);
        return payment;
    }

    public Refund refund(Payment payment, double amount, String method, String cardType, String note) {
        if (amount <= 0) {
            throw invalid("Refund amount must be greater than 0");
        }
        if (amount > payment.refundable() + 0.001) {
            throw invalid("Refund amount is more than the refundable " + payment.refundable());
        }
        Refund refund = new Refund();
        refund.id = nextId();
        refund.uuid = newUuid();
        refund.amount = round(amount);
        refund.method = method == null ? payment.method : method;
        refund.cardType = cardType != null ? cardType : payment.cardType;
        refund.note = note;
        refund.partial = refund.amount < payment.refundable();
        refund.refundedAt = today();
        refund.payment = payment;
        payment.refunds.add(refund);
        return refund;
    }

    // ---- room closures ----

    /** Creates (closure null) or changes a closure, after checking dates, bookings and other closures. */
    public Closure saveClosure(Property property, Closure closure, Room room, LocalDate start, LocalDate end,
                               String description) {
        if (end.isBefore(start)) {
            throw invalid("The end date must not be before the start date");
        }
        for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
            for (Closure other : property.closures) {
                if (other != closure && other.room == room && other.covers(date)) {
                    throw invalid("Room " + room.number + " is already closed on " + date);
                }
            }
            for (Reservation reservation : property.reservations) {
                if (!reservation.occupies(date)) {
                    continue;
                }
                for (ReservationRoom booked : reservation.rooms) {
                    if (booked.room == room) {
                        throw invalid("Room " + room.number + " is booked on " + date);
                    }
                }
            }
        }
        if (closure == null) {
            closure = new Closure();
            closure.id = nextId();
            closure.uuid = newUuid();
            property.closures.add(closure);
        }
        closure.room = room;
        closure.start = start;
        closure.end = end;
        closure.description = description;
        return closure;
    }

    // ---- sign-in and tokens ----

    /** REST log-in: a new Access-Token for the user, or null for wrong credentials. Tests may call it. */
    public String logIn(String email, String password) {
        if (!credentialsValid(email, password)) {
            return null;
        }
        String token = "rest-" + newUuid();
        restTokens.add(token);
        return token;
    }

    boolean credentialsValid(String email, String password) {
        return email != null && password != null && email.trim().equalsIgnoreCase(user.email)
                && password.equals(user.password);
    }

    boolean restTokenValid(String token) {
        return token != null && restTokens.contains(token);
    }

    void logOut(String token) {
        restTokens.remove(token);
    }

    /** A one-time code for the web sign-in redirect. */
    String newAuthCode(String redirectUri) {
        String code = newUuid();
        authCodes.put(code, redirectUri);
        return code;
    }

    /** Exchanges a code from the sign-in redirect for tokens; null if the code is unknown or used. */
    Map<String, Object> exchange(String code) {
        if (code == null || authCodes.remove(code) == null) {
            return null;
        }
        return issueTokens();
    }

    /** Swaps a refresh token for new tokens; null if it is unknown or already used. */
    Map<String, Object> refresh(String refreshToken) {
        if (refreshToken == null || !refreshTokens.remove(refreshToken)) {
            return null;
        }
        return issueTokens();
    }

    boolean accessTokenValid(String token) {
        return token != null && accessTokens.contains(token);
    }

    /** Signs the seed user in directly: {accessToken, refreshToken, userUuid}. For tests. */
    public Map<String, Object> issueTokens() {
        long now = System.currentTimeMillis() / 1000;
        String access = jwt(Json.obj("sub", user.uuid, "email", user.email, "iat", now, "exp", now + 3600,
                "jti", newUuid()));
        String refresh = "refresh-" + newUuid();
        accessTokens.add(access);
        refreshTokens.add(refresh);
        return Json.obj("accessToken", access, "refreshToken", refresh, "userUuid", user.uuid);
    }

    /** Makes every access token stale, so the next GraphQL call gets 401 and the app refreshes. For tests. */
    public void expireAccessTokens() {
        accessTokens.clear();
    }

    /** An unsigned JWT: the app only decodes its "exp" and "email" claims. */
    private static String jwt(Map<String, Object> claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encoder.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + encoder.encodeToString("stub".getBytes(StandardCharsets.UTF_8));
    }
}
