package com.torvino.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Log
import org.robolectric.shadows.ShadowLog
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Opens settings screens the way their callers do, for the settings tests.
 */
object ScreenStart {

    /** Runs [navigate] from a plain host screen and returns the intent that it started. */
    fun intentFrom(navigate: (FragmentActivity) -> Unit): Intent {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        navigate(host)
        return shadowOf(host).nextStartedActivity
    }

    /** The next screen that [activity] starts, once its queued work has run. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Lets the main looper and the app's background work run until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) {
                "condition not met within $timeoutMs ms; last errors logged: " +
                    ShadowLog.getLogs().filter { it.type >= Log.WARN }.takeLast(5).map { "${it.msg} ${it.throwable}" }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
