package app.base

import android.util.TypedValue
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatDelegate
import app.debug.DebugBottomSheetFragment
import com.torvino.littlehotelier.LhApplication
import com.torvino.settings.ScreenStart
import com.torvino.settings.language.LanguageSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        stub.stop()
    }

    private fun openScreen(): BaseActivity {
        val intent = ScreenStart.intentFrom { LhApplication.appComponent.appNavigator.openLanguageSettings(it) }
        return Robolectric.buildActivity(LanguageSettingsActivity::class.java, intent).setup().get()
    }

    private fun BaseActivity.press(keyCode: Int) = onKeyUp(keyCode, KeyEvent(KeyEvent.ACTION_UP, keyCode))

    @Test
    fun volumeDownSwitchesTheStoredDarkModeAndAppliesIt() {
        assertTrue(openScreen().press(KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The app's theme follows the mode: a screen opened now has its dark form.
        val light = TypedValue()
        assertTrue(openScreen().theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true))
        assertEquals(0, light.data)

        // The next screen reads the stored setting back, so a second press turns dark mode off.
        assertTrue(openScreen().press(KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun volumeUpOpensTheDebugMenu() {
        val screen = openScreen()

        assertTrue(screen.press(KeyEvent.KEYCODE_VOLUME_UP))
        ScreenStart.waitUntil { screen.supportFragmentManager.findFragmentByTag("DebugBottomSheet") is DebugBottomSheetFragment }
    }
}
