package com.torvino.littlehotelier.activity

import android.view.View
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
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.tvMessage) != null)
        button.performClick()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
