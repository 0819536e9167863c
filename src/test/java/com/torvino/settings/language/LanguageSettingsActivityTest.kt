/*
 * Drives the language settings screen under Robolectric against a backend stub, checking which
 * language card is marked as selected for a given default locale and what a tap on a card starts.
 * Each test sets the JVM default locale before open builds the activity. open then reads the cards
 * from the screen's view model once there are some. stopBackend puts back the locale captured when
 * the test instance was created and stops the stub, so later tests run with the original locale.
 */
package com.torvino.settings.language

import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageSettingsViewModel
import app.locale.Language
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.reservation.details.DetailsScreen
import com.torvino.settings.ScreenStart
import com.torvino.settings.language.LanguageSettingsLayoutManager.LanguageAlviBexItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppStart
import stubs.backend.BackendStub
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageSettingsActivityTest {

    private lateinit var stub: BackendStub
    /**
     * Read once, when the test instance is created and before any test changes the default, so
     * that stopBackend can restore it.
     */
    private val deviceLocale = Locale.getDefault()

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        // The app is pointed at the stub and given a stored session before any screen opens, and
        // open depends on that order.
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
    }

    @After
    fun stopBackend() {
        Locale.setDefault(deviceLocale)
        stub.stop()
    }

    /**
     * Builds the screen from the intent the app navigator produces, then waits until the view
     * model's items are non-empty, so callers always get at least one card. The cast treats every
     * item as a LanguageAlviBexItem.
     */
    private fun open(): Pair<LanguageSettingsActivity, List<LanguageAlviBexItem>> {
        val intent = ScreenStart.intentFrom { LhApplication.appComponent.appNavigator.openLanguageSettings(it) }
        val activity = Robolectric.buildActivity(LanguageSettingsActivity::class.java, intent).setup().get()
        val items = ViewModelProvider(activity)[LanguageSettingsViewModel::class.java].items
        ScreenStart.waitUntil { !items.value.isNullOrEmpty() }
        @Suppress("UNCHECKED_CAST")
        return activity to (items.value as List<LanguageAlviBexItem>)
    }

    @Test
    fun theDeviceLanguageIsMarkedAndAPickOpensTheSystemLanguageSettings() {
        // This is set before open so the view model sees German as the device language, which is
        // why French's title is expected in German.
        Locale.setDefault(Locale.GERMAN)
        val (activity, cards) = open()

        assertEquals(Language.values().toList(), cards.map { it.language })
        assertEquals(listOf(Language.GERMAN), cards.filter { it.data.isSelected }.map { it.language })
        assertEquals("Französisch", cards.first { it.language == Language.FRENCH }.data.title)

        val list = activity.requireViewById<RecyclerView>(R.id.recycle_view)
        ScreenStart.waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        // A tap on the card at position 1 is expected to start an intent with the system locale
        // settings action, read back through ScreenStart.nextStarted.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, ScreenStart.nextStarted(activity).action)
    }

    @Test
    fun aDeviceLanguageThatTheAppDoesNotOfferShowsEnglishAsChosen() {
        // At night, where the cards turn dark.
        RuntimeEnvironment.setQualifiers("+night")
        // Japanese is the device language here, and the test treats it as one the app does not
        // offer, so the English card is expected to be the only selected one.
        Locale.setDefault(Locale.JAPANESE)
        val (activity, cards) = open()

        assertEquals(listOf(Language.ENGLISH), cards.filter { it.data.isSelected }.map { it.language })
        // The chosen language reads on its card.
        val list = activity.requireViewById<RecyclerView>(R.id.recycle_view)
        ScreenStart.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // The title on the first card must reach a contrast of at least 3.0 against its card while
        // the night qualifier is in effect.
        assertTrue(DetailsScreen.contrast(list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById(R.id.txt_title)) >= 3.0)
    }
}
