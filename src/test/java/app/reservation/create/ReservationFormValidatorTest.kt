/*
 * Tests the reservation form validator, built on the application's resources, by comparing the
 * class names of the errors it returns. Guest names are required, and a given email must be well
 * formed. VAT number, fiscal code, recipient code and PEC email are checked only for an Italian
 * property. The expected lists fix the order in which errors come back.
 */
package app.reservation.create

import app.property.Country
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ReservationFormValidatorTest {

    private val validator = ReservationFormValidator(RuntimeEnvironment.getApplication().resources)

    /**
     * Builds the form data positionally with every other field empty, null, false or zero, so each
     * case differs only in the named arguments.
     */
    private fun form(
        firstName: String? = "Grace",
        lastName: String? = "Hopper",
        email: String? = null,
        propertyCountry: Country = Country.OTHER,
        vatNumber: String? = null,
        fiscalCode: String? = null,
        recipientCode: String? = null,
        pecEmail: String? = null
    ) = CreateReservationData(
        RoomReservationId(), null, null, emptyList(), firstName, lastName, null, null, email, false, false, false,
        null, null, null, null, null, null, null, emptyList(), false, null, vatNumber, fiscalCode, recipientCode,
        pecEmail, null, null, emptyList(), emptyList(), null, null, BigDecimal.ZERO, false, null, true, false, false,
        propertyCountry, emptyList(), false
    )

    /**
     * Maps each error to its simple class name, so the assertions compare names such as FirstName
     * or Email in the order the validator returns them.
     */
    private fun failing(data: CreateReservationData) = validator.validate(data).map { it::class.simpleName }

    @Test
    fun guestNamesAreRequiredAndAGivenEmailMustBeWellFormed() {
        assertEquals(emptyList<String>(), failing(form()))
        // A blank first name fails just as a null last name does.
        assertEquals(listOf("FirstName", "LastName"), failing(form(firstName = " ", lastName = null)))
        assertEquals(listOf("Email"), failing(form(email = "grace.example.com")))
        assertEquals(emptyList<String>(), failing(form(email = "grace@example.com")))
    }

    @Test
    fun italianBuyerCodesAreCheckedOnlyForItalianPropertiesAndOnlyWhenGiven() {
        // These malformed codes pass while the property country is OTHER. The same data with ITALY
        // fails on all four.
        val wrong = form(vatNumber = "IT 123", fiscalCode = "ABC", recipientCode = "12345678", pecEmail = "pec")
        assertEquals(emptyList<String>(), failing(wrong))
        assertEquals(
            listOf("VatNumber", "FiscalCode", "RecipientCode", "PecEmail"),
            failing(wrong.copy(propertyCountry = Country.ITALY))
        )
        val right = form(
            propertyCountry = Country.ITALY, vatNumber = "IT12345678901", fiscalCode = "RSSMRA85T10A562S",
            recipientCode = "ABC1234", pecEmail = "invoices@pec.example.it"
        )
        assertEquals(emptyList<String>(), failing(right))
        // Only the VAT number changes, to a dashed form, and only that field fails.
        assertEquals(listOf("VatNumber"), failing(right.copy(vatNumber = "IT-1234567890")))
    }
}
