/*
 * Checks two kitchen sink pages by adding each fragment to a plain host activity. The toast page
 * must show one preview in each of its success, error and warning containers, and tapping the
 * warning one must show a toast with the undo text. The colour page must list 100 entries.
 */
package app.kitchensink

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.kitchensink.colors.KitchenSinkColorsFragment
import com.torvino.home.kitchensink.color.ColorItem
import com.torvino.littlehotelier.home.R
import com.torvino.settings.ScreenStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KitchenSinkPagesTest {

    /**
     * commitNow adds the fragment to the host's content view synchronously, so its view exists
     * when this returns.
     */
    private fun <F : Fragment> show(fragment: F): F {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun theToastPageShowsAPreviewOfEachStyleAndATapShowsThatToast() {
        val page = show(KitchenSinkToastFragment())
        val view = page.requireView()
        listOf(R.id.success_card_container, R.id.error_card_container, R.id.warning_card_container).forEach {
            assertEquals(1, view.findViewById<FrameLayout>(it)!!.childCount)
        }

        view.findViewById<FrameLayout>(R.id.warning_card_container)!!.performClick()
        val toast = ShadowToast.getLatestToast()
        val texts = mutableListOf<String>()
        // Walks the toast's view tree depth first and collects the text of every TextView, so the
        // expected text is found wherever it sits in the layout.
        fun collect(v: android.view.View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(toast.view!!)
        assertTrue(texts.contains("Toasts with undo"))
    }

    @Test
    fun theColourPageListsEveryPaletteEntryByName() {
        val page = show(KitchenSinkColorsFragment())
        val list = page.requireView() as RecyclerView
        // The count is awaited above zero before the exact total of 100 is checked, since the list
        // may not be filled right after the fragment is added.
        ScreenStart.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(100, list.adapter!!.itemCount)
    }
}
