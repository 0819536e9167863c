package com.torvino.session.update

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import app.featureflag.IntFeatureFlag
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.torvino.littlehotelier.LhApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class ForceUpdateActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        // The remote config's minimum supported build is above this build (4445).
        // The repository sets its own defaults from XML on a background task: set ours until they
        // are the ones that stand.
        val repository = LhApplication.appComponent.featureFlagRepository
        // The value is reset until it holds, for up to 10 seconds. Each round waits for the set
        // task to complete, then pauses 200 ms so any later default load from the repository has
        // landed.
        val deadline = System.currentTimeMillis() + 10_000
        do {
            val defaults = Firebase.remoteConfig.setDefaultsAsync(mapOf("min_supported_build_number" to 4446))
            while (!defaults.isComplete && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            Thread.sleep(200)
        } while (repository.getInt(IntFeatureFlag.MIN_SUPPORTED_BUILD_NUMBER) != 4446 && System.currentTimeMillis() < deadline)
        // If 4446 never holds, setup fails here, before any test relies on the splash routing to
        // the forced update.
        assertEquals(4446, LhApplication.appComponent.featureFlagRepository.getInt(IntFeatureFlag.MIN_SUPPORTED_BUILD_NUMBER))
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun anUnsupportedBuildIsSentToTheStorePageOfItsUpdateLink() {
        val activity = openFromSplash()
        updateButton(activity).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The expected id in the link is whatever stub.baseUrl() returns.
        assertEquals("https://play.google.com/store/apps/details?id=${stub.baseUrl()}", opened.dataString)
    }

    @Test
    fun withAStoreAppTheMarketLinkOpensAndBackDoesNotLeave() {
        val market = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store.app"; name = "store.app.Main" }
        }
        shadowOf(LhApplication.appComponent.context.packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://")), market)
        val activity = openFromSplash()

        // A back press must not close the forced-update screen.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        updateButton(activity).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=${stub.baseUrl()}", shadowOf(activity).nextStartedActivity.dataString)
    }

    private fun openFromSplash(): ForceUpdateActivity {
        val intent = AppStart.launchSplash()
        assertEquals(ForceUpdateActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(ForceUpdateActivity::class.java, intent).setup().get()
    }

    /**
     * The button is found by position, as the last child of the container that holds the image
     * view. Reordering that layout changes which view is clicked.
     */
    private fun updateButton(activity: ForceUpdateActivity): View =
        ((activity.findViewById<View>(com.torvino.littlehotelier.R.id.img)!!.parent) as android.view.ViewGroup)
            .let { column -> column.getChildAt(column.childCount - 1) }
}
