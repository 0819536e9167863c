/*
 * Robolectric tests of the new-card picker's view model. Each test starts CreditAlviBexActivity
 * from an intent that carries card picker args, takes the view model from that activity and drives
 * it. One test feeds number and CVC pairs and reads isNewCardValid after draining the main looper.
 * The other checks the loading state and which views are visible.
 */
package alvibex

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.form.EditTextItemData
import cardform.CardSource
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.payment.AlviBexArgs
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownItemData
import com.torvino.littlehotelier.view.item.form.EditTextCreditCardDetailsItem
import com.torvino.littlehotelier.view.item.form.EditTextItem
import com.torvino.payments.alvibex.CreditAlviBexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.keystore.SoftwareKeyStore

@RunWith(RobolectricTestRunner::class)
class AlviBexViewModelTest {

    /**
     * Set inside viewModel(). The loading test reads views from it, so viewModel() must be called
     * first.
     */
    private lateinit var screen: CreditAlviBexActivity

    /** The picker's view model, as the picker started for a new card makes it. */
    private fun viewModel(): AlviBexViewModel {
        // Installs the test key store before the screen is built, so the screen's set-up uses it.
        SoftwareKeyStore.install()
        // The only source is NEW_CARD, so the picker opens with just the new-card form on offer.
        val intent = Intent(LhApplication.appComponent.context, CreditAlviBexActivity::class.java)
            .putExtra("EXTRA_CARD_PICKER_ARGS", AlviBexArgs(null, false, listOf(CardSource.NEW_CARD)))
        // setup() takes the activity through create, start, resume and visible, so its views and
        // view model exist afterwards.
        screen = Robolectric.buildActivity(CreditAlviBexActivity::class.java, intent).setup().get()
        // The ViewModelProvider returns the instance already held in the activity's store for this
        // class instead of creating a second one.
        return ViewModelProvider(screen)[AlviBexViewModel::class.java]
    }

    @Test
    fun eachBrandTakesItsOwnNumberAndCvcLengths() {
        val viewModel = viewModel()
        // An empty observer keeps the LiveData active, which is what makes its value update.
        viewModel.isNewCardValid.observeForever {}
        // A single number-and-CVC row is reused for every case as the edited item.
        val numberField = EditTextCreditCardDetailsItem(
            EditTextCreditCardDetailsItem.Data(EditTextItemData("Card number"), null, null, EditTextItemData("CVC"))
        )
        // Name and expiry are set once and stay valid, so each case's result depends only on the
        // number and the CVC.
        viewModel.onTextEdited(EditTextItem(EditTextItemData("Name on card")), "Ada Guest")
        viewModel.onExpiryMonthSelected(DropDownItemData("12"))
        viewModel.onExpiryYearSelected(DropDownItemData("2031"))
        // Each key is a (number, CVC) pair and each value is the expected validity. For example,
        // the 15-digit Amex number passes with a 4-digit CVC and fails with a 3-digit one, and 18
        // UnionPay digits fail where 19 pass.
        mapOf(
            Pair("378282246310005", "1234") to true, // Amex: 15 digits, a 4-digit CVC
            Pair("378282246310005", "123") to false,
            Pair("30569309025904", "1234") to true, // Diners Club: 14 digits, a 4-digit CVC
            Pair("6212345678901234567", "123") to true, // UnionPay: 19 digits
            Pair("621234567890123456", "123") to false,
            Pair("411111111111111", "123") to false, // Visa: 16 digits
            Pair("9911111111111111", "123") to false, // no brand known
        ).forEach { (card, accepted) ->
            viewModel.onCardNumberChanged(numberField, card.first)
            // Both fields change before the looper runs, so the check sees the whole pair.
            viewModel.onCvcChanged(card.second)
            // Runs the posted main-thread work so that isNewCardValid holds this pair's result.
            shadowOf(Looper.getMainLooper()).idle()
            // The pair's text is the failure message, which names the case that broke.
            assertEquals(card.toString(), accepted, viewModel.isNewCardValid.value)
        }
    }

    @Test
    fun whileTheCardsLoadThePlaceholderRowsShowAndNotTheEmptyState() {
        val viewModel = viewModel()
        // Drains the looper once. The assertions expect that the cards are still loading
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(viewModel.state.value.isLoading)
        // Placeholder rows live in the recycler view, so it is shown while the empty-state
        // container is gone.
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.recycler_view).visibility)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.container_empty_state).visibility)
    }
}
