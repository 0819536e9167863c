/*
 * Launches the older test screen and checks that its button shows a message dialog with an icon
 * and text, and that a second tap brings up no second dialog.
 */
package com.torvino.littlehotelier.activity

import android.view.View
import android.widget.ImageView
import com.torvino.littlehotelier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Issue 17 job 3: the older test screen opens its message dialog, once however often it is tapped. */
@RunWith(RobolectricTestRunner::class)
class TestUIActivityTest {

    @Test
    fun theButtonOpensTheMessageDialogOnce() {
        val screen = OlderScreens.launch(TestUIActivity::class.java).get()
        val button = screen.findViewById<View>(R.id.startDialog)!!
        OlderScreens.tap(button)
        // The latest dialog Robolectric has seen is the one the tap opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Lets layout finish so the icon has a measured height.
        OlderScreens.waitUntil { true }
        val icon = dialog.findViewById<ImageView>(R.id.ivIconMessage)!!
        assertTrue(icon.drawable != null && icon.isShown && icon.height > 0)
        assertTrue(OlderScreens.visibleTexts(dialog.findViewById(R.id.tvMessage)!!).isNotEmpty())
        OlderScreens.tap(button)
        assertSame(dialog, ShadowDialog.getLatestDialog())
        // A second tap leaves the same dialog as latest, and one dialog shown in total.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
