/*
 * Declares the REST calls as Retrofit methods, resolved against the base URL that ApiClient sets
 * up. Placeholders in braces are filled from @Path arguments, and every call sends the app
 * language as a locale query parameter. Most calls return the raw body as a String through the
 * scalars converter, while the dashboard and notification settings calls are parsed by Gson into
 * typed responses. The calls cover authentication, daily dashboard and guest lists, availability,
 * reservation calculation, creation, update, check-in, check-out, payments and email, room
 * closures, notification settings and the push device token. Two closure calls take a complete
 * @Url in place of a fixed path.
 */
package com.torvino.littlehotelier.networking;

import com.torvino.littlehotelier.model.body.CalculateReservationBody;
import com.torvino.littlehotelier.model.body.CloseARoomBody;
import com.torvino.littlehotelier.model.body.ForgotPwdBody;
import com.torvino.littlehotelier.model.body.LoginBody;
import com.torvino.littlehotelier.model.body.NotificationBody;
import com.torvino.littlehotelier.model.body.ProcessPaymentBody;
import com.torvino.littlehotelier.model.body.UpdateClosureRoomBody;
import com.torvino.littlehotelier.model.data.Notification;
import com.torvino.littlehotelier.model.response.DashboardResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Sent to "authenticate", which ApiClient's 401 handler exempts, so a failed login reaches the
     * caller; Gson serializes the body to JSON.
     */
    @POST("authenticate")
    Call<String> login(@Body LoginBody loginBody, @Query("locale") String language);

    /**
     * Same path as login, with DELETE and no body; it is also exempt from the 401 redirect.
     */
    @DELETE("authenticate")
    Call<String> logout(@Query("locale") String language);

    /**
     * Also under authenticate, so a 401 here does not open the login screen.
     */
    @POST("authenticate/reset-password")
    Call<String> forgotPassword(@Body ForgotPwdBody body, @Query("locale") String language);

    /**
     * Gson parses the response into DashboardResponse; the date string is sent verbatim, so its
     * format is the caller's duty.
     */
    @GET("properties/{roleId}/dashboard")
    Call<DashboardResponse> getDashboard(@Path(value = "roleId") String roleId, @Query("date") String date, @Query("locale") String language);

    /**
     * propertyId and date fill path segments while nights is a query; with property 12 and 3
     * nights the URL ends in properties/12/room-types/<date>/available?nights=3 followed by the
     * locale.
     */
    @GET("properties/{propertyId}/room-types/{date}/available")
    Call<String> getAvailableRoomType(@Path(value = "propertyId") String propertyId, @Path(value = "date") String date, @Query("nights") String nights, @Query("locale") String language);

    /**
     * An overload below adds a reservation_id query; Retrofit leaves out null query values, so
     * passing null there sends the same request as this one.
     */
    @GET("properties/{propertyId}/rooms/available")
    Call<String> getAvailableRooms(@Path(value = "propertyId") String propertyId, @Query("room_type_id") String roomTypeId, @Query("check_in_date") String checkin_date, @Query("check_out_date") String checkout_date, @Query("locale") String language);

    /**
     * Get list available rooms of reservation
     *
     * @param propertyId         id of current property
     * @param roomTypeId         id of room type want to check
     * @param checkin_date       date check in
     * @param checkout_date      date check out
     * @param reservationId      id of reservation contain room type want to check
     * @param language           current app language
     * @return string response
     */
    @GET("properties/{propertyId}/rooms/available")
    Call<String> getAvailableRooms(@Path(value = "propertyId") String propertyId,
                                   @Query("room_type_id") String roomTypeId,
                                   @Query("check_in_date") String checkin_date,
                                   @Query("check_out_date") String checkout_date,
                                   @Query("reservation_id") String reservationId,
                                   @Query("locale") String language);

    /**
     * Lists the extras that can be added to a reservation of the property.
     */
    @GET("properties/{propertyId}/extras")
    Call<String> getExtras(@Path(value = "propertyId") String propertyId, @Query("locale") String language);

    /**
     * PATCH with no body; the reservation is identified only by the path, and check-out below
     * works the same way.
     */
    @PATCH("properties/{propertyId}/reservations/{reservationId}/check-in")
    Call<String> checkInReservation(@Path(value = "propertyId") String propertyId, @Path(value = "reservationId") String reservationId, @Query("locale") String language);

    @PATCH("properties/{propertyId}/reservations/{reservationId}/check-out")
    Call<String> checkOutReservation(@Path(value = "propertyId") String propertyId, @Path(value = "reservationId") String reservationId, @Query("locale") String language);

    /**
     * The fixed form-info=true in the path is kept and locale is appended after it, so with locale
     * en the query becomes form-info=true&locale=en.
     */
    @GET("properties/{propertyId}/reservations/{reservationId}?form-info=true")
    Call<String> getReservationDetail(@Path(value = "propertyId") String propertyId, @Path(value = "reservationId") String reservationId, @Query("locale") String language);


    @POST("properties/{propertyId}/reservations/{reservation_id}/payments/calculate")
    Call<String> calculatePayment(@Path(value = "propertyId") String propertyId, @Path(value = "reservation_id") String reservationId, @Body ProcessPaymentBody body, @Query("locale") String language);

    @POST("properties/{propertyId}/reservations/{reservation_id}/payments/process")
    Call<String> processPayment(@Path(value = "propertyId") String propertyId, @Path(value = "reservation_id") String reservationId, @Body ProcessPaymentBody body, @Query("locale") String language);

    /**
     * Countries and payment types are plain lookups that need only the property id.
     */
    @GET("properties/{propertyId}/countries")
    Call<String> getSupportedCountry(@Path(value = "propertyId") String propertyId, @Query("locale") String language);

    @GET("properties/{propertyId}/payment-types")
    Call<String> getSupportedPaymentType(@Path(value = "propertyId") String propertyId, @Query("locale") String language);


    /**
     * Calculation, creation and update all send CalculateReservationBody and differ only by verb
     * and path: POST to reservations/calculate, POST to reservations, and PUT to
     * reservations/{reservationId}.
     */
    @POST("properties/{propertyId}/reservations/calculate")
    Call<String> calculateReservation(@Path(value = "propertyId") String propertyId, @Body CalculateReservationBody calculateReservationBody, @Query("locale") String language);

    /**
     * Lists closures for the date in the path; this placeholder is property_id rather than
     * propertyId.
     */
    @GET("properties/{property_id}/room-closures/{date}/all")
    Call<String> getClosures(@Path(value = "property_id") String propertyId, @Path(value = "date") String date, @Query("locale") String language);

    /**
     * POST creates a closure, and changes to it go through the PUT on room-closures/{roomId}
     * below.
     */
    @POST("properties/{propertyId}/room-closures")
    Call<String> closeRoom(@Path(value = "propertyId") String propertyId, @Body CloseARoomBody calculateReservationBody, @Query("locale") String language);

    @PUT("properties/{propertyId}/room-closures/{roomId}")
    Call<String> updateClosureRoom(@Path(value = "propertyId") String propertyId, @Path(value = "roomId") String roomId, @Body UpdateClosureRoomBody calculateReservationBody, @Query("locale") String language);

    /**
     * The three daily lists share one shape and differ only in the last path segment: check-ins,
     * check-outs or stay-through.
     */
    @GET("properties/{roleId}/reservations/{date}/check-ins")
    Call<String> getCheckIns(@Path(value = "roleId") String roleId, @Path(value = "date") String date, @Query("locale") String language);

    @GET("properties/{roleId}/reservations/{date}/check-outs")
    Call<String> getCheckOuts(@Path(value = "roleId") String roleId, @Path(value = "date") String date, @Query("locale") String language);

    @GET("properties/{roleId}/reservations/{date}/stay-through")
    Call<String> getStayThrough(@Path(value = "roleId") String roleId, @Path(value = "date") String date, @Query("locale") String language);

    @PUT("properties/{propertyId}/reservations/{reservationId}")
    Call<String> updateReservation(@Path(value = "propertyId") String propertyId,
                                   @Path(value = "reservationId") String reservationId,
                                   @Body CalculateReservationBody calculateReservationBody,
                                   @Query("locale") String language);

    @POST("properties/{propertyId}/reservations")
    Call<String> doReservation(
            @Path(value = "propertyId") String propertyId,
            @Body CalculateReservationBody calculateReservationBody,
            @Query("locale") String language);

    /**
     * Send a confirmation email for a reservation
     *
     * @param propertyId    id of current property
     * @param reservationId id of the reservation
     * @param executionType type of the email
     * @param language      locale
     * @return string response
     */
    @POST("properties/{propertyId}/reservations/{reservationId}/email")
    Call<String> sendEmailConfirmation(@Path(value = "propertyId") String propertyId,
                                       @Path(value = "reservationId") String reservationId,
                                       @Query("type") String executionType,
                                       @Query("locale") String language);

    /**
     * Lists every room of the property, without the date or room type filters that the
     * availability calls use.
     */
    @GET("properties/{propertyId}/rooms")
    Call<String> getAllRooms(@Path(value = "propertyId") String propertyId,
                             @Query("locale") String language);

    /**
     * The api will get closure detail
     *
     * @param language locale
     * @return string response
     */
    @GET
    Call<String> getClosureDetail(@Url String url, @Query("locale") String language);

    /**
     * Delete a room closure by its url
     *
     * @param language locale
     * @return string response
     */
    @DELETE
    Call<String> deleteClorureRoomV2(@Url String url, @Query("locale") String language);

    /**
     * The api will update notification settings
     *
     * @param language locale
     * @return the updated notification settings
     */
    @PUT("properties/{propertyId}/notification-settings")
    Call<Notification> setNotificationSettings(@Path(value = "propertyId") String propertyId,
                                               @Body NotificationBody notificationBody,
                                               @Query("locale") String language);
    /**
     * The api will get notification settings
     *
     * @param locale locale
     * @return the notification settings
     */
    @GET("properties/{propertyId}/notification-settings")
    Call<Notification> getNotificationSettings(@Path(value = "propertyId") String propertyId,
                                               @Query("locale") String locale);

    /**
     * Register the device token for push notifications
     */
    @POST("properties/device-token")
    Call<String> updateDeviceToken(
            @Query("device_token") String deviceToken,
            @Query("locale") String locale
    );
}
