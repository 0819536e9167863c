/*
 * Runs the property-level queries against a fresh backend for each test: the property with its
 * room types, extras and permissions, availability per day and per room, and a price calculation
 * for a draft stay. Where a test needs the room to be busy, the booking comes first, through
 * createReservation, so the stub's answers reflect it. checkIn is ten days ahead, so every date is
 * in the future.
 */
package app.reservation4

import app.filter.AvailabilityStatus
import app.filter.CardType
import app.filter.ReservationCalculationInput
import app.filter.ReservationCalculationRoomTypeInput
import app.filter.RoomAvailabilitiesFilterInput
import app.filter.RoomTypeAvailabilitiesFilterInput
import com.apollographql.apollo.api.Input
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PropertyQueriesTest {
    private val backend = GraphQlBackend()
    private val checkIn = LocalDate.now().plusDays(10)

    @After
    fun stop() = backend.close()

    @Test
    fun propertyIsReadWithItsRoomTypesExtrasAndPermissions() {
        // The expected values are the stub's seed data for prop-101.
        val property = backend.query(LhPropertyQuery("prop-101")).data!!.lhProperty

        assertEquals("Harbour View Inn", property.name)
        val queen = property.roomTypes.first().fragments.roomType
        assertEquals("Queen Room", queen.name)
        // The queen room type has exactly two rooms, 101 and 102, and all availability counts
        // below are taken out of these two.
        assertEquals(listOf("101", "102"), queen.rooms.map { it.number })
        // Index 1 is the second rate plan of the queen room type.
        assertEquals("Bed and Breakfast", queen.roomRates[1].name)
        assertTrue(CardType.VISA in property.acceptedCardTypes)
        assertEquals("Sydney", property.addressInfo!!.timezone!!.city)
        assertEquals("$", property.currencyInfo!!.symbol)
        val breakfast = property.extras!!.first()
        assertEquals("Continental breakfast", breakfast.description)
        assertEquals(20.0, breakfast.adultPrice!!, 0.0)
        assertEquals(true, property.permissions!!.enableCalendar)
    }

    @Test
    fun roomAvailabilitiesCountTheFreeRoomsOfEachDay() {
        // Books room 101 for the single night of checkIn. The checkout day stays free.
        backend.createReservation(checkIn, checkIn.plusDays(1))
        val filter = RoomAvailabilitiesFilterInput(Input.optional(checkIn.toString()),
            Input.optional(checkIn.plusDays(1).toString()), listOf("rt-queen"))

        val result = backend.query(RoomAvailabilitiesQuery("prop-101", filter)).data!!.lhRoomAvailabilities

        assertEquals(listOf("rt-queen"), result.filter!!.roomTypeUuids)
        val days = result.roomAvailabilities.map { it.fragments.roomAvailability }
        assertEquals(listOf(checkIn.toString(), checkIn.plusDays(1).toString()), days.map { it.date })
        // The range covers two dates. On checkIn, 101 is taken, leaving 1 of 2 rooms free. On the
        // next day both rooms are free again.
        assertEquals(listOf(1, 2), days.map { it.available })
    }

    @Test
    fun roomTypeAvailabilitiesTellEachRoomApart() {
        backend.createReservation(checkIn, checkIn.plusDays(1))
        val filter = RoomTypeAvailabilitiesFilterInput(checkIn.toString(), checkIn.plusDays(1).toString(), listOf("rt-queen"))

        val queen = backend.query(RoomTypeAvailabilitiesQuery(Input.optional("app"), "prop-101", filter))
            .data!!.lhRoomTypeAvailabilities.roomTypeAvailabilities.single()

        assertEquals("Queen Room", queen.name)
        // At the room-type level the status stays FULLY_AVAILABLE even though room 101 is taken.
        // The list below checks the rooms one by one.
        assertEquals(AvailabilityStatus.FULLY_AVAILABLE, queen.availability)
        assertEquals(listOf("101" to AvailabilityStatus.NOT_AVAILABLE, "102" to AvailabilityStatus.FULLY_AVAILABLE),
            queen.rooms.map { it.number to it.availability })
    }

    @Test
    fun calculationPricesEachRoomTypeOfADraftStay() {
        // Two adults, one child and no infants, with no room picked. That is why roomUuid comes
        // back null.
        val room = ReservationCalculationRoomTypeInput(Input.absent(), "rt-queen", Input.optional("rate-queen-standard"),
            Input.absent(), Input.optional(2), Input.optional(1), Input.optional(0), Input.absent(), Input.absent())
        val draft = ReservationCalculationInput(Input.absent(), checkIn.toString(), checkIn.plusDays(2).toString(),
            listOf(room), Input.absent())

        val calculation = backend.query(LhReservationCalculationQuery("app", "prop-101", draft)).data!!.lhReservationCalculation

        val queen = calculation.reservationRoomTypes!!.single()
        assertEquals("rate-queen-standard", queen.ratePlanUuid)
        assertNull(queen.roomUuid)
        assertEquals(listOf(2, 1, 0), listOf(queen.numberAdults, queen.numberChildren, queen.numberInfants))
        // A two-night stay gives a 300.0 room subtotal. The 30.0 extra-occupant charge brings the
        // total to 330.0.
        assertEquals(300.0, queen.roomSubtotal, 0.0)
        assertEquals(30.0, queen.extraOccupantsTotal, 0.0)
        assertEquals(330.0, calculation.totals!!.total, 0.0)
    }
}
