/*
 * Each public method hands a response body to one of two private helpers: parse reads one object
 * through the shared Gson instance, and list reads an array the same way but turns a null outcome
 * into a new empty ArrayList. So the object readers can return null and the list readers never do.
 * getCheckOutError is the one method that builds a fallback value instead of passing null on.
 */
package com.torvino.littlehotelier.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.torvino.littlehotelier.model.data.CardType;
import com.torvino.littlehotelier.model.data.CheckOut;
import com.torvino.littlehotelier.model.data.ClosedRoom;
import com.torvino.littlehotelier.model.data.ReservationEntity;
import com.torvino.littlehotelier.model.data.StayThrough;
import com.torvino.littlehotelier.model.data.roomtype.ProcessPaymentResponse;
import com.torvino.littlehotelier.model.data.roomtype.Reservation;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.model.data.roomtype.Room;
import com.torvino.littlehotelier.model.response.DashboardResponse;
import com.torvino.littlehotelier.model.response.ErrorMessage;
import com.torvino.littlehotelier.model.response.LoginResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Turns the REST API's JSON answers into the app's model classes. Dates are "yyyy-MM-dd", as the
 * API sends them. A body that is not the expected JSON gives null.
 */
public class DataParser {

    /**
     * Built once and reused by every method. Its date pattern matches the one DataEncoder uses, so
     * a Date written there reads back here. A date in any other form makes Gson throw, so the
     * whole parse gives null.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    /**
     * A null body returns null before Gson is called. Malformed JSON, or JSON of the wrong shape
     * (such as an array where an object is expected), throws JsonParseException or its subclass
     * JsonSyntaxException and also comes back as null. The result is an unchecked generic cast, so
     * the caller's T must match type.
     */
    private static <T> T parse(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Turns every null from parse (a null body, unreadable JSON or a JSON null literal) into a
     * fresh empty list. Callers can loop over the result without a null check, and each call gets
     * its own list.
     */
    private static <T> ArrayList<T> list(String json, Type type) {
        ArrayList<T> list = parse(json, type);
        return list == null ? new ArrayList<T>() : list;
    }

    public static LoginResponse getLoginResponse(String json) {
        return parse(json, LoginResponse.class);
    }

    /** The message of an error answer; its own text when the body is not a JSON message. */
    public static ErrorMessage getCheckOutError(String json) {
        // A body that parses but has no message, such as an empty object, also takes the fallback
        // below.
        ErrorMessage errorMessage = parse(json, ErrorMessage.class);
        if (errorMessage == null || errorMessage.getMessage() == null) {
            // Wraps the raw body in a one-key map and reads it back through Gson as a tree, so the
            // text fills the same "message" member a real error body fills. For example, a
            // plain-text body Service unavailable becomes an ErrorMessage holding that text, and a
            // null body gives an empty one.
            errorMessage = GSON.fromJson(GSON.toJsonTree(Collections.singletonMap("message", json == null ? "" : json)), ErrorMessage.class);
        }
        return errorMessage;
    }

    public static DashboardResponse getDashboardResponse(String json) {
        return parse(json, DashboardResponse.class);
    }

    public static ArrayList<ReservationEntity> parseCheckIn(String json) {
        // The anonymous TypeToken subclass keeps the element type at run time, so Gson builds
        // ReservationEntity objects rather than generic maps. Every list reader below uses the
        // same pattern.
        return list(json, new TypeToken<ArrayList<ReservationEntity>>() { }.getType());
    }

    public static ArrayList<CheckOut> parseCheckOut(String json) {
        return list(json, new TypeToken<ArrayList<CheckOut>>() { }.getType());
    }

    public static ArrayList<StayThrough> parseStayThrough(String json) {
        return list(json, new TypeToken<ArrayList<StayThrough>>() { }.getType());
    }

    public static ArrayList<ClosedRoom> parseClosedRoom(String json) {
        return list(json, new TypeToken<ArrayList<ClosedRoom>>() { }.getType());
    }

    public static ClosedRoom getClosedRoom(String json) {
        return parse(json, ClosedRoom.class);
    }

    public static ArrayList<Room> parseRoomList(String json) {
        return list(json, new TypeToken<ArrayList<Room>>() { }.getType());
    }

    public static ArrayList<ReservationRoomType> parseRoomTypeList(String json) {
        return list(json, new TypeToken<ArrayList<ReservationRoomType>>() { }.getType());
    }

    public static ArrayList<ReservationExtra> parseExtraList(String json) {
        return list(json, new TypeToken<ArrayList<ReservationExtra>>() { }.getType());
    }

    public static ArrayList<String> parseListString(String json) {
        return list(json, new TypeToken<ArrayList<String>>() { }.getType());
    }

    public static ArrayList<CardType> parseCardTypeList(String json) {
        return list(json, new TypeToken<ArrayList<CardType>>() { }.getType());
    }

    public static Reservation getReservationDetail(String json) {
        return parse(json, Reservation.class);
    }

    /**
     * Runs the same code as getReservationDetail, and both return null on a null or unreadable
     * body.
     */
    public static Reservation getCalculatedReservation(String json) {
        return parse(json, Reservation.class);
    }

    public static ProcessPaymentResponse getProcessPaymentResponse(String json) {
        return parse(json, ProcessPaymentResponse.class);
    }
}
