/*
 * Tests creating, fetching, paging, patching and emailing reservations through GraphQL against a
 * fresh backend for each test. Each test first books through createReservation and then reads the
 * result back through the reservation fragment. The email test also checks the mails that the stub
 * recorded, so it depends on the guest email that createReservation sets by default.
 */
package app.reservation4

import app.filter.PropertyReservationsFilterInput
import app.filter.SendInvoiceEmailInput
import app.filter.SendReservationEmailInput
import app.filter.SendReservationSummaryEmailInput
import app.filter.UpdateReservationInput
import app.filter.UpdateReservationPatchInput
import com.apollographql.apollo.api.Input
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ReservationOperationsTest {
    private val backend = GraphQlBackend()
    private val checkIn = LocalDate.now().plusDays(10)

    @After
    fun stop() = backend.close()

    @Test
    fun createdReservationComesBackAsTheReservationFragment() {
        val created = backend.createReservation(checkIn, checkIn.plusDays(2))

        assertEquals("Ada", created.primaryContact!!.firstName)
        // Dates come back as ISO strings, the same form in which they were sent.
        assertEquals(checkIn.toString(), created.checkInDate)
        assertEquals("101", created.rooms.single()!!.roomNumber)
        assertEquals("Standard Rate", created.rooms.single()!!.roomRate!!.name)
        // Two nights at the standard rate make 300.0. Nothing has been paid, so the whole amount
        // is outstanding.
        assertEquals(300.0, created.totals!!.roomTotal, 0.0)
        assertEquals(300.0, created.paymentTotalOutstanding, 0.0)
    }

    @Test
    fun oneReservationIsFetchedByUuid() {
        val created = backend.createReservation(checkIn, checkIn.plusDays(1))

        val fetched = backend.query(LhPropertyReservationQuery("app", "prop-101", created.uuid, Input.absent()))
            .data!!.lhPropertyReservation.reservation.fragments.reservation

        // Compares the two fragments as whole values. Any field that differs between the create
        // answer and the fetch answer fails the test.
        assertEquals(created, fetched)
    }

    @Test
    fun reservationsArePagedWithTheirFilter() {
        val first = backend.createReservation(checkIn, checkIn.plusDays(1))
        backend.createReservation(checkIn.plusDays(3), checkIn.plusDays(4))

        // With one reservation per page and two reservations, there are two pages. Page 1 holds
        // the first booking, which also has the earlier check-in.
        val page = backend.query(LhPropertyReservationsQuery("prop-101", PropertyReservationsFilterInput(page = 1, perPage = 1)))
            .data!!.lhPropertyReservations

        assertEquals(1, page.filter.perPage)
        assertEquals(2, page.page.totalPages)
        assertEquals(listOf(first.uuid), page.reservations.map { it.fragments.reservation.uuid })
    }

    @Test
    fun statusPatchIsAnsweredWithTheChangedReservation() {
        // This stay starts today, unlike the other tests, whose stays start ten days ahead.
        val created = backend.createReservation(LocalDate.now(), LocalDate.now().plusDays(1))
        val patch = UpdateReservationPatchInput(status = Input.optional("checked-in"))

        // Only status is set in the patch. All the other fields of the patch are left at their
        // defaults.
        val updated = backend.mutate(UpdateReservationMutation(UpdateReservationInput("app", "prop-101", created.uuid,
            patch = Input.optional(patch)))).data!!.lhUpdateReservation!!.reservation

        assertEquals("checked-in", updated.status)
    }

    @Test
    fun eachEmailMutationSendsItsEmailAndReadsTheReservationBack() {
        val uuid = backend.createReservation(checkIn, checkIn.plusDays(1)).uuid

        // The invoice mail is sent to an explicit address. The two reservation mails pass no
        // address.
        val invoice = backend.mutate(SendInvoiceEmailMutation(SendInvoiceEmailInput(Input.absent(), "prop-101", uuid,
            Input.optional("billing@example.com")))).data as SendInvoiceEmailMutation.Data
        val summary = backend.mutate(SendReservationSummaryEmailMutation(SendReservationSummaryEmailInput(Input.absent(),
            "prop-101", uuid, Input.absent()))).data as SendReservationSummaryEmailMutation.Data
        val update = backend.mutate(SendReservationUpdateEmailMutation(SendReservationEmailInput(Input.absent(),
            "prop-101", uuid, Input.absent()))).data!!

        assertEquals(uuid, invoice.lhSendInvoiceEmail!!.reservation!!.fragments.reservation.uuid)
        assertEquals(uuid, summary.lhSendReservationSummaryEmail!!.reservation!!.fragments.reservation.uuid)
        assertEquals(uuid, update.lhSendReservationEmail!!.reservation!!.fragments.reservation.uuid)
        // The stub records mails in the order they were sent. The invoice goes to the given
        // address, and the summary and update mails go to the guest email set when the reservation
        // was created.
        assertEquals(listOf("billing@example.com", "guest@example.com", "guest@example.com"),
            backend.stub.data().emails.map { it.to })
    }
}
