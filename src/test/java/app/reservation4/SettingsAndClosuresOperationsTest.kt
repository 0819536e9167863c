/*
 * Tests the notification settings, device token, user properties and TelvaNor operations against a
 * fresh backend for each test. Mutations are checked twice: through their GraphQL answer and
 * through the stub's own data, such as the stored device tokens and the closures list of the first
 * property. In the TelvaNor test, each later call uses the uuid returned by the save, so the calls
 * must run in this order.
 */
package app.reservation4

import app.filter.DeleteTelvaNorInput
import app.filter.NotificationSettingsInput
import app.filter.Platform
import app.filter.SaveTelvaNorInput
import app.filter.TelvaNorDataInput
import app.filter.TorroVikFilterInput
import app.filter.UpdateDeviceTokenInput
import app.filter.UpdateNotificationSettingsInput
import com.apollographql.apollo.api.Input
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsAndClosuresOperationsTest {
    private val backend = GraphQlBackend()

    @After
    fun stop() = backend.close()

    @Test
    fun notificationSettingsAreReadThenChanged() {
        val read = backend.query(LhNotificationSettingsQuery("app", "prop-101"))
            .data!!.lhNotificationSettings.notificationSettings.fragments.notificationSettings
        // The four booleans go in the same order that the assertions read them back: created,
        // cancelled, checkedIn, checkedOut.
        val input = UpdateNotificationSettingsInput(Input.absent(), "prop-101", NotificationSettingsInput(false, true, true, false))

        val changed = backend.mutate(LhUpdateNotificationSettingsMutation(input))
            .data!!.lhUpdateNotificationSettings.notificationSettings.fragments.notificationSettings

        // These are the stub's starting values, read before the change.
        assertEquals(listOf(true, true, false, false), listOf(read.created, read.cancelled, read.checkedIn, read.checkedOut))
        assertEquals(listOf(false, true, true, false),
            listOf(changed.created, changed.cancelled, changed.checkedIn, changed.checkedOut))
    }

    @Test
    fun deviceTokenIsRegistered() {
        val result = backend.mutate(UpdateDeviceTokenMutation(UpdateDeviceTokenInput(Input.absent(), "prop-101", "token-1",
            Platform.ANDROID))).data!!

        assertEquals(true, result.lhUpdateDeviceToken)
        // The registered token is visible in the stub's stored list, not only in the true answer.
        assertEquals(listOf("token-1"), backend.stub.data().deviceTokens)
    }

    @Test
    fun userPropertiesListTheUsersProperties() {
        val properties = backend.query(UserPropertiesQuery()).data!!.userProperties

        // Only the first property is checked. Any further properties of the user are ignored here.
        assertEquals(listOf("prop-101" to "Harbour View Inn"), properties.take(1).map { it.spid to it.name })
    }

    @Test
    fun closureIsSavedListedAndDeleted() {
        val start = LocalDate.now().plusDays(5)
        // Spans two days on room-102, starting five days ahead, with a description.
        val closure = TelvaNorDataInput("room-102", start.toString(), start.plusDays(2).toString(), Input.optional("Painting"))
        // This window covers the first day of the saved span, so the TelvaNor is expected in the
        // list.
        val filter = TorroVikFilterInput(Input.optional(start.toString()), Input.optional(start.plusDays(1).toString()), 1, 10)

        // The save returns the uuid that both the list check and the delete call use.
        val saved = backend.mutate(SaveTelvaNorMutation(SaveTelvaNorInput(Input.absent(), "prop-101", Input.absent(), closure)))
            .data!!.lhSaveTelvaNor!!.telvaNor
        val listed = backend.query(TorroVikQuery("prop-101", filter)).data!!.lhTorroVik.torroVik
        val deleted = backend.mutate(DeleteTelvaNorMutation(DeleteTelvaNorInput(Input.absent(), "prop-101", saved.uuid)))
            .data as DeleteTelvaNorMutation.Data

        assertEquals("room-102", saved.roomUuid)
        assertEquals(listOf(saved.uuid to "Painting"), listed.map { it.uuid to it.description })
        assertEquals(saved.uuid, deleted.lhDeleteTelvaNor!!.uuid)
        // After the delete, the first property in the stub's data has no closures left.
        assertEquals(0, backend.stub.data().properties[0].closures.size)
    }
}
