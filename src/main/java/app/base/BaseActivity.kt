/*
 * Base for the app's screens, whose subclasses build their views in setupContent, called from
 * onCreate. It applies stored close transitions on finish, makes the action bar's up item act as
 * back, and in debug builds maps the volume keys to a debug sheet and a dark-mode reload. Between
 * onResume and onPause it is the provider's current screen hook, answering navigation requests by
 * opening the session-expired screen. It also offers helpers for links, dialing, email and menu
 * item styling. The lateinit fields must be assigned before the lifecycle callbacks that read
 * them, or access throws UninitializedPropertyAccessException.
 */
package app.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.torvino.littlehotelier.R
import app.darkmode.DarkModePreferencesRepository
import app.debug.DebugBottomSheetFragment
import app.dialogs.DialogDisplay
import environment.TesterBuildChecker
import app.locale.LanguageRepository
import logging.Logger
import app.navigation.ActivityAnimations
import app.navigation.ActivityTransition
import app.navigation.AppNavigator

abstract class BaseActivity : AppCompatActivity(), CurrentScreenHook {

    lateinit var languageRepository: LanguageRepository

    lateinit var darkModePreferencesRepository: DarkModePreferencesRepository

    lateinit var activityLauncher: ActivityAnimations

    lateinit var appNavigator: AppNavigator

    lateinit var currentScreenHookProvider: CurrentScreenHookProvider

    /**
     * Read in onStart, so changes must happen before then; null keeps the action bar's default up
     * indicator.
     */
    var navigationIconRes: Int? = R.drawable.ic_back

    val subscriptions = DialogDisplay

    final override fun finish() {
        super.finish()
        val launcher = activityLauncher
        // A transition passed in the "override_animation" extra wins. Otherwise it is looked up by
        // this activity's class name, and only when the intent has a component.
        val transition = (this.intent?.extras?.getSerializable("override_animation") as? ActivityTransition)
            ?: this.intent?.component?.className?.let { launcher.findAnimation(javaClass.name) }
        if (transition != null) {
            this.overridePendingTransition(transition.enterAnim, transition.exitAnim)
        }
    }

    /**
     * Unlike finish, this ignores the intent extra and uses only the class-name lookup.
     */
    final override fun finishAffinity() {
        super.finishAffinity()
        val launcher = activityLauncher
        this.intent?.component?.className?.let {
            launcher.findAnimation(javaClass.name)?.let { transition ->
                this.overridePendingTransition(transition.enterAnim, transition.exitAnim)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContent()
    }

    abstract fun setupContent()

    /**
     * Volume keys are handled only in debug builds. Elsewhere they return false without reaching
     * super.
     */
    final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (TesterBuildChecker.isBuildDebug()) {
                    DebugBottomSheetFragment().show(supportFragmentManager, "DebugBottomSheet")
                    true
                } else {
                    false
                }
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (TesterBuildChecker.isBuildDebug()) {
                    // Re-reads the stored mode and applies it app-wide, which recreates started
                    // activities.
                    val newMode = darkModePreferencesRepository.loadMode()
                    AppCompatDelegate.setDefaultNightMode(newMode)
                    true
                } else {
                    false
                }
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Errors reported through the screen hook are dropped.
     */
    final override fun onError(errorMessage: String) {
        // no-op
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause and set on resume, so the provider holds a screen only while that
        // screen is in the foreground.
        currentScreenHookProvider.currentScreenHook = null
    }

    override fun onResume() {
        super.onResume()
        currentScreenHookProvider.currentScreenHook = this
    }

    override fun onStart() {
        super.onStart()
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            navigationIconRes?.let { actionBar.setHomeAsUpIndicator(it) }
        }
    }

    fun openLink(link: String) {
        // Failures from parsing or from startActivity, such as no app handling the URI, are caught
        // and only logged.
        try {
            val uri = Uri.parse(link)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            Logger.error("Something went wrong while opening $link. Error: $e")
        }
    }

    fun dialNumber(number: String) {
        // Strings that don't match the phone pattern are ignored silently.
        if (Patterns.PHONE.matcher(number).matches()) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("tel:$number")
                )
            )
        }
    }

    fun sendEmail(email: String, subject: String) {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            val emailIntent = Intent().apply {
                action = Intent.ACTION_SEND
                // The rfc822 type steers the chooser toward email apps, and the subject doubles as
                // the chooser title.
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            startActivity(Intent.createChooser(emailIntent, subject))
        }
    }

    fun setMenuItemEnabledState(menuItem: MenuItem, isEnabled: Boolean) {
        menuItem.isEnabled = isEnabled
        // Rebuilds the title as a span over its full length, so the color shows enabled state even
        // where the menu theme would not.
        val string = SpannableString(menuItem.title.toString())
        val color = if (isEnabled) R.color.palette_primary_100 else R.color.btn_primary_disabled
        string.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, color)),
            0,
            string.length,
            0
        )
        menuItem.title = string
    }

    final override fun onNavigationRequested() {
        appNavigator.openSessionExpired(this)
    }
}
