/*
 * Starts a BackendStub on a free loopback port, signs in as its seed user and builds an Apollo
 * client that sends that user's bearer token with every request to the stub's GraphQL URL. The
 * query and mutate methods both go through await, which turns Apollo's callback into a blocking
 * result that the tests can assert on directly. createReservation builds a full
 * lhCreateReservation input from a few parameters and returns the reservation fragment of the
 * answer. Each instance owns a running server from construction until close, so callers must close
 * it.
 */
package app.reservation4

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import app.availability.adapters.Reservation
import app.filter.CreateReservationDataInput
import app.filter.CreateReservationGuestInput
import app.filter.CreateReservationInput
import app.filter.ReservationRoomTypeInput
import java.time.LocalDate
import com.apollographql.apollo.exception.ApolloException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import stubs.backend.BackendStub

/**
 * Test helper: the backend stand-in on a free loopback port, signed in as its seed user, and an
 * Apollo client pointed at its GraphQL end point, as the app's ApolloClientProvider builds one.
 */
class GraphQlBackend : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port, so several instances can run at the same time
     * without clashing.
     */
    val stub: BackendStub = BackendStub.start(0)
    /**
     * The token is issued once, at construction. The unchecked cast throws if the map has no
     * accessToken entry or that entry is not a String.
     */
    private val accessToken = stub.data().issueTokens()["accessToken"] as String
    private val client: ApolloClient = ApolloClient.builder()
        .serverUrl(stub.graphqlUrl())
        .okHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $accessToken").build())
        }.build())
        .build()

    fun <D : Operation.Data, T> query(query: Query<D, T, *>): Response<T> = await(client.query(query))

    fun <D : Operation.Data, T> mutate(mutation: Mutation<D, T, *>): Response<T> = await(client.mutate(mutation))

    /**
     * Blocks the caller until Apollo calls back. A failure comes out of get as an
     * ExecutionException that wraps the ApolloException, and no callback within 30 seconds gives a
     * TimeoutException.
     */
    private fun <D> await(call: ApolloCall<D>): Response<D> {
        val result = CompletableFuture<Response<D>>()
        call.enqueue(object : ApolloCall.Callback<D>() {
            override fun onResponse(response: Response<D>) {
                result.complete(response)
            }

            override fun onFailure(e: ApolloException) {
                result.completeExceptionally(e)
            }
        })
        return result.get(30, TimeUnit.SECONDS)
    }

    /** Books a Queen Room (room 101 unless [room] names the other) at the standard rate for two adults, nights [in, out), through lhCreateReservation. */
    fun createReservation(checkIn: LocalDate, checkOut: LocalDate, email: String? = "guest@example.com", room: String = "room-101"): Reservation {
        val guest = CreateReservationGuestInput("Ada", "Guest", Input.optional(email), Input.absent(), Input.absent(),
            Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent())
        // Inside its own initializer, room still refers to the String parameter. Every later use
        // of room means this ReservationRoomTypeInput.
        val room = ReservationRoomTypeInput(Input.absent(), "rt-queen", Input.optional("rate-queen-standard"),
            Input.optional(room), Input.optional(2), Input.absent(), Input.absent(), Input.absent(), Input.absent())
        // LocalDate.toString gives the ISO year-month-day form that the input expects as a string.
        val data = CreateReservationDataInput(checkIn.toString(), checkOut.toString(), guest, Input.absent(),
            Input.absent(), Input.absent(), arrayListOf(room), Input.absent(), Input.absent())
        val response = mutate(LhCreateReservationMutation(CreateReservationInput("app", "prop-101", data, Input.absent())))
        // The cast and the !! throw instead of returning anything when the response has no data or
        // a null lhCreateReservation payload.
        return (response.data as LhCreateReservationMutation.Data).lhCreateReservation!!.reservation.fragments.reservation
    }

    /**
     * Stops the stub, so any call made after close has no server to reach.
     */
    override fun close() = stub.stop()
}
