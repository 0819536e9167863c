/*
 * Exercises the debug settings view model through its bottom sheet, shown on a language settings
 * screen. The backend is a local stub with a stored session and prop-101 selected. One test picks
 * another property in the dropdown row, turns overrides on, unchecks one flag and saves, then
 * expects a restart at the splash with the stored flag values. The other clicks the token buttons
 * and checks that the stored access token is altered, that the user info rows show it, and that
 * the demo button starts the kitchen sink screen. Rows are read from uiStateLiveData by item type.
 */
package app.debug

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.featureflag.BooleanFeatureFlag
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.view.item.KeyCheckBoxItem
import com.torvino.littlehotelier.view.item.TextButtonHighlightedItem
import com.torvino.littlehotelier.view.item.VerticalKeyValueItem
import com.torvino.littlehotelier.view.item.form.EditTextDropDownItem
import com.torvino.settings.ScreenStart
import com.torvino.settings.language.LanguageSettingsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class DebugSettingsViewModelTest {

    private lateinit var stub: BackendStub
    /**
     * Each access reads LhApplication.appComponent afresh instead of holding one instance.
     */
    private val component get() = LhApplication.appComponent

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        runBlocking {
            component.propertyRepository.fetchPropertyList()
            component.propertyRepository.saveSelectedPropertyId("prop-101")
        }
    }

    @After
    fun stopBackend() = stub.stop()

    /** Opens the debug menu on a screen, as volume up does in a debug build. */
    private fun openDebugMenu(): Pair<LanguageSettingsActivity, DebugSettingsViewModel> {
        val intent = ScreenStart.intentFrom { component.appNavigator.openLanguageSettings(it) }
        val screen = Robolectric.buildActivity(LanguageSettingsActivity::class.java, intent).setup().get()
        // The sheet is shown by hand and awaited by tag. ViewModelProvider on the screen then
        // returns the activity-scoped DebugSettingsViewModel, creating it if none exists yet.
        DebugBottomSheetFragment().show(screen.supportFragmentManager, "DebugBottomSheet")
        ScreenStart.waitUntil { screen.supportFragmentManager.findFragmentByTag("DebugBottomSheet") != null }
        return screen to ViewModelProvider(screen)[DebugSettingsViewModel::class.java]
    }

    /**
     * Filters the current rows by item type, and a null state gives an empty list, so the waits on
     * these keep polling until rows arrive.
     */
    private inline fun <reified T> DebugSettingsViewModel.rows(): List<T> =
        uiStateLiveData.value.orEmpty().filterIsInstance<T>()

    @Test
    fun aFlagOverrideAndTheActivePropertyAreStoredAndReadBack() {
        val (screen, viewModel) = openDebugMenu()
        ScreenStart.waitUntil { viewModel.rows<EditTextDropDownItem>().isNotEmpty() && viewModel.rows<KeyCheckBoxItem>().isNotEmpty() }

        // Choosing "Alpine Lodge" in the only dropdown row must switch the stored selected
        // property from prop-101 to prop-202.
        viewModel.onTextValueChanged(viewModel.rows<EditTextDropDownItem>().single(), "Alpine Lodge")
        ScreenStart.waitUntil { runBlocking { component.propertyRepository.getSelectedPropertyUuidState().first() } == "prop-202" }

        // Overrides are switched on before RATINGS is unchecked, and uiState is awaited as true
        // before save is called.
        viewModel.onToggled(true)
        val ratings = viewModel.rows<KeyCheckBoxItem>().first { it.key == BooleanFeatureFlag.RATINGS.remoteKey }
        viewModel.onCheckChanged(ratings, false)
        ScreenStart.waitUntil { viewModel.uiState.value == true }
        viewModel.save()

        // Saving restarts the app at the splash on the stored flags.
        ScreenStart.waitUntil { shadowOf(screen).nextStartedActivity?.component?.className?.endsWith("SplashActivity") == true }
        // After the restart intent, RATINGS reads false from the stored override and EXTRAS reads
        // true.
        assertFalse(component.featureFlagRepository.getBoolean(BooleanFeatureFlag.RATINGS))
        assertTrue(component.featureFlagRepository.getBoolean(BooleanFeatureFlag.EXTRAS))
    }

    @Test
    fun theTokenButtonsCorruptTheStoredTokensAndDemoUiOpensTheKitchenSink() {
        val (screen, viewModel) = openDebugMenu()
        // Exactly three highlighted buttons are expected. They are keyed by id, so each is clicked
        // by name rather than by position.
        ScreenStart.waitUntil { viewModel.rows<TextButtonHighlightedItem>().size == 3 }
        val buttons = viewModel.rows<TextButtonHighlightedItem>().associateBy { it.data.id }

        viewModel.onItemClick(buttons.getValue("button_corrupt_access_token"))
        // The corrupt button must leave a stored access token ending in _fake_access_token. The
        // refresh token row must still match the stored refresh token, or be empty when none is
        // stored.
        ScreenStart.waitUntil { component.authDataRepository.getAuthData()?.accessToken?.endsWith("_fake_access_token") == true }
        // The user info rows show the stored tokens, the corrupted one included.
        ScreenStart.waitUntil { viewModel.rows<VerticalKeyValueItem>().any { it.data.key == "Access token:" && it.data.value.endsWith("_fake_access_token") } }
        assertEquals(component.authDataRepository.getAuthData()?.refreshToken.orEmpty(), viewModel.rows<VerticalKeyValueItem>().single { it.data.key == "Refresh token:" }.data.value)

        viewModel.onItemClick(buttons.getValue("button_demo_ui"))
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in next as soon as it
        // is non-null.
        ScreenStart.waitUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        assertEquals("com.torvino.home.kitchensink.KitchenSinkActivity", next?.component?.className)
    }
}
