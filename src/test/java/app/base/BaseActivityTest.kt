/*
 * Checks that the base activity in this build leaves the volume keys to the system. The test opens
 * the language settings screen from the intent the app navigator builds, sends key-up events for
 * both volume keys, and then checks that the night mode is unchanged and that no debug sheet was
 * added.
 */
package app.base

import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatDelegate
import com.torvino.littlehotelier.LhApplication
import com.torvino.settings.ScreenStart
import com.torvino.settings.language.LanguageSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
    }

    @After
    fun stopBackend() {
        // The default night mode is process-wide static state. Resetting it stops one test's mode
        // from carrying into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        stub.stop()
    }

    private fun openScreen(): BaseActivity {
        // intentFrom captures the intent the navigator builds, so the screen starts the way the
        // app would start it.
        val intent = ScreenStart.intentFrom { LhApplication.appComponent.appNavigator.openLanguageSettings(it) }
        return Robolectric.buildActivity(LanguageSettingsActivity::class.java, intent).setup().get()
    }

    /**
     * Calls onKeyUp directly. A false result means the activity did not consume the key.
     */
    private fun BaseActivity.press(keyCode: Int) = onKeyUp(keyCode, KeyEvent(KeyEvent.ACTION_UP, keyCode))

    @Test
    fun aReleaseBuildLeavesTheVolumeKeysToTheSystem() {
        val screen = openScreen()
        // Reads the night mode before any key press, to compare with afterwards.
        val mode = AppCompatDelegate.getDefaultNightMode()

        // The debug menu and the dark-mode switch are a debug build's; this build is a release one.
        assertFalse(screen.press(KeyEvent.KEYCODE_VOLUME_DOWN))
        assertFalse(screen.press(KeyEvent.KEYCODE_VOLUME_UP))
        // Runs any posted work, such as a fragment transaction or a mode change, before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        assertNull(screen.supportFragmentManager.findFragmentByTag("DebugBottomSheet"))
    }
}
