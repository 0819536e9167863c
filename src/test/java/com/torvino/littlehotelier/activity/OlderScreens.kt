package com.torvino.littlehotelier.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.torvino.littlehotelier.model.data.Role
import com.torvino.littlehotelier.persistence.PreferenceUtils
import com.torvino.littlehotelier.persistence.PrefsKey
import com.torvino.littlehotelier.util.Base64Util
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.AppStart
import stubs.backend.BackendStub

/** Starts the older screens against the backend stand-in, as the program starts them. */
object OlderScreens {

    /**
     * Points the app at [stub] (AppStart.pointAt stores the older screens' end point too).
     * PreferenceUtils keeps the first test's preferences in a static: it is pointed at this test's.
     * EventBus keeps the sticky events (the dashboard's date) that an earlier test posted: they are dropped, as at a start.
     */
    fun pointAt(stub: BackendStub) {
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents()
        PreferenceUtils::class.java.getDeclaredField("mSharedPreferences").apply { isAccessible = true }.set(null, null)
        PreferenceUtils.init(AppStart.app)
        // A device starts the providers that the manifest lists with the app, Robolectric only when
        // asked: Picasso's, which hands Picasso.get() the app's context, is started here.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        AppStart.pointAt(stub)
        // Retrofit hands its answers to the main thread only on Android; under the JVM it picks
        // its platform once per class loader, maybe in an earlier test: it is given Android's.
        val platform = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM").apply { isAccessible = true }
        if (platform.get(null).javaClass.simpleName != "Android") {
            val android = Class.forName("retrofit2.Platform\$Android").getDeclaredConstructor()
                .apply { isAccessible = true }.newInstance()
            val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
            unsafe.putObject(unsafe.staticFieldBase(platform), unsafe.staticFieldOffset(platform), android)
        }
    }

    /** Signs in at the stand-in as LoginActivity does and stores the token. */
    fun storeLogin(stub: BackendStub) {
        PreferenceUtils.commitString(PrefsKey.KEY_ACCESS_TOKEN, stub.data().logIn("owner@example.com", "secret123"))
        PreferenceUtils.commitBoolean(PrefsKey.KEY_IS_LOGGED_IN, true)
    }

    /** Stores [roleJson] as the chosen property, as the older property list does. */
    fun selectHotel(roleJson: String = "{\"property_id\": 101, \"property_name\": \"Harbour View Inn\", \"currency\": {\"code\": \"AUD\", \"symbol\": \"$\"}}") {
        val role = Gson().fromJson(roleJson, Role::class.java)
        PreferenceUtils.commitString(PrefsKey.KEY_SELECTED_HOTEL, Base64Util.objectToString(role))
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** Runs the main looper until [done] holds (answers of the stand-in arrive on it). */
    fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper until every call that [api] (a service that Retrofit made) sent has been answered
     * and its answer handled: OkHttp counts a call as running until Retrofit has posted its answer to the looper.
     */
    fun answered(api: Any) {
        val handler = java.lang.reflect.Proxy.getInvocationHandler(api)
        val retrofit = handler.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(handler) as retrofit2.Retrofit
        val dispatcher = (retrofit.callFactory() as okhttp3.OkHttpClient).dispatcher
        waitUntil { dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 }
    }

    /** The next screen [activity] started, once it starts one. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Taps [view] as a user would: shown, laid out with a height, and scrolled into sight first. */
    fun tap(view: View) {
        check(view.isShown && view.height > 0) { "not shown or no height: $view" }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        check(view.getGlobalVisibleRect(Rect())) { "out of sight: $view" }
        view.performClick()
    }

    fun visibleTexts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) } else emptyList()
    }
}
