/*
 * Tests with Robolectric that the debug menu of a settings screen opens the kitchen sink, and that
 * each of its tabs shows its page. After starting a BackendStub with a stored session,
 * openKitchenSink opens the language settings screen, shows the debug sheet, clicks its demo
 * button and builds KitchenSinkActivity from the intent that screen started. The test then selects
 * each tab in turn, and finally types into an amount field on the Forms page.
 */
package com.torvino.home.kitchensink

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.debug.DebugBottomSheetFragment
import app.debug.DebugSettingsViewModel
import app.kitchensink.KitchenSinkToastFragment
import app.kitchensink.colors.KitchenSinkColorsFragment
import app.kitchensink2.KitchenSinkFragment
import app.list.ItemAdapter
import app.ui.demo.TypographyFragment
import buttons.ButtonsPageFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.home.R
import com.torvino.littlehotelier.view.item.TextButtonHighlightedItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem
import com.torvino.littlehotelier.view.item.form.EditTextCurrencyItem
import com.torvino.settings.ScreenStart
import com.torvino.settings.language.LanguageSettingsActivity
import kitchensink.form.KitchenSinkFormFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class KitchenSinkActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        // Port 0 picks a free port, and the stored session lets the screens open as a signed-in
        // user.
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    /** The debug menu's demo button, on a screen's debug menu, starts the kitchen sink. */
    private fun openKitchenSink(): KitchenSinkActivity {
        // Captures the intent that the app navigator would start for language settings, so that
        // screen can be built directly.
        val intent = ScreenStart.intentFrom { LhApplication.appComponent.appNavigator.openLanguageSettings(it) }
        val screen = Robolectric.buildActivity(LanguageSettingsActivity::class.java, intent).setup().get()
        // show commits the fragment asynchronously, which is why the next line waits until it can
        // be found by tag.
        DebugBottomSheetFragment().show(screen.supportFragmentManager, "DebugBottomSheet")
        ScreenStart.waitUntil { screen.supportFragmentManager.findFragmentByTag("DebugBottomSheet") != null }
        // ViewModelProvider with the activity returns the DebugSettingsViewModel scoped to that
        // activity. The test waits until its items include a highlighted button.
        val debug = ViewModelProvider(screen)[DebugSettingsViewModel::class.java]
        ScreenStart.waitUntil { debug.uiStateLiveData.value.orEmpty().any { it is TextButtonHighlightedItem } }
        // single throws if no button, or more than one, has the id button_demo_ui.
        debug.onItemClick(debug.uiStateLiveData.value!!.filterIsInstance<TextButtonHighlightedItem>()
            .single { it.data.id == "button_demo_ui" })
        val next = ScreenStart.nextStarted(screen)
        return Robolectric.buildActivity(KitchenSinkActivity::class.java, next).setup().get()
    }

    @Test
    fun eachTabShowsItsPageAndTheFormKeepsOnlyDigitsOfATypedAmount() {
        val sink = openKitchenSink()
        val tabs = sink.findViewById<TabLayout>(R.id.tabs)!!
        val pager = sink.findViewById<ViewPager2>(R.id.pager)!!
        // Six tabs, checked in this order. The pages list below uses the same order.
        assertEquals(listOf("Color", "Typography", "Buttons", "Forms", "Widgets", "Toast"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val pages = listOf(KitchenSinkColorsFragment::class, TypographyFragment::class, ButtonsPageFragment::class,
            KitchenSinkFormFragment::class, KitchenSinkFragment::class, KitchenSinkToastFragment::class)
        pages.forEachIndexed { index, page ->
            tabs.getTabAt(index)!!.select()
            ScreenStart.waitUntil {
                // FragmentStateAdapter tags each page as "f" plus its item id, which here is the
                // position. A page counts as shown once it is the right class and is resumed.
                sink.supportFragmentManager.findFragmentByTag("f$index")?.let { page.isInstance(it) && it.isResumed } == true
            }
        }

        // Goes back to tab 3, the Forms page, after the loop has ended on Toast.
        tabs.getTabAt(3)!!.select()
        val form = sink.supportFragmentManager.findFragmentByTag("f3")!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)!!
        val adapter = form.adapter as ItemAdapter
        // More than 20 items means the form list has been filled.
        ScreenStart.waitUntil { adapter.itemCount > 20 }
        assertEquals(5, adapter.items.count { it is CustomEditTextDropDownItem })

        // A harmless mistake: letters typed into an amount are dropped, the digits stay.
        val amount = adapter.items.indexOfFirst { it is EditTextCurrencyItem }
        // A view holder is only bound for a position that has been laid out, so the list is
        // scrolled there first and the test waits for it.
        form.scrollToPosition(amount)
        ScreenStart.waitUntil { form.findViewHolderForAdapterPosition(amount) != null }
        val input = (form.findViewHolderForAdapterPosition(amount)!!.itemView as TextInputLayout).editText!!
        input.setText("EUR 12x5")
        // Passes once the x between the digits has gone: "EUR 12x5" becomes "EUR 125", with the
        // rest of the text kept.
        ScreenStart.waitUntil { input.text.toString() == "EUR 125" }
    }
}
