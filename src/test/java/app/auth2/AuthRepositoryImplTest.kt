/*
 * Tests sign-out and sign-in against a backend stub. Logout must end the session, clear the auth
 * data and both cache entries, and remove the cookies, so that the splash then routes to
 * AuthActivity. A code the stub does not know must give a Failure and leave the app signed out.
 */
package app.auth2

import android.webkit.CookieManager
import com.torvino.littlehotelier.LhApplication
import com.torvino.session.create.AuthActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryImplTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun logOutClearsTheSessionCachesAndCookiesAndTheAppReturnsToSignIn() {
        // A stored session makes isSignedIn true before logout.
        AppStart.storeSession(stub)
        val component = LhApplication.appComponent
        runBlocking {
            // put(value, key) is called twice, giving logout two cache entries to remove.
            component.cacheRepository.put("Harbour View Inn", "property_name")
            component.cacheRepository.put("Alpine Lodge", "other_property_name")
        }
        // A cookie on the stub's URL gives hasCookies something that logout has to clear.
        CookieManager.getInstance().setCookie(stub.baseUrl(), "session=abc")
        assertTrue(component.authenticationRepository.isSignedIn())

        // runBlocking waits for logout to finish before anything is checked.
        runBlocking { component.authenticationRepository.logout() }

        assertFalse(component.authenticationRepository.isSignedIn())
        assertNull(component.authDataRepository.getAuthData())
        assertNull(runBlocking { component.cacheRepository.get(String::class.java, "property_name") })
        assertNull(runBlocking { component.cacheRepository.get(String::class.java, "other_property_name") })
        assertFalse(CookieManager.getInstance().hasCookies())
        // launchSplash returns the intent that the splash started. If there is no intent, the safe
        // calls produce null and the assertion fails.
        assertEquals(AuthActivity::class.java.name, AppStart.launchSplash()?.component?.className)
    }

    @Test
    fun aCodeTheBackendDoesNotKnowIsRefusedAndNothingIsStored() {
        // No session is stored first. The stub refuses the code "unknown", so the sign-in call
        // must return a Failure.
        val result = runBlocking {
            LhApplication.appComponent.authenticationRepository.signInWithCode(
                SignInAuthData(code = "unknown", tenantCode = "tenant-0001", deviceToken = "device-1", redirectUri = "exampleapp://authcompleted")
            )
        }
        // result.toString() is the failure message, so an unexpected Success shows what it
        // carried.
        assertTrue(result.toString(), result is app.result.Result2.Failure)
        assertFalse(LhApplication.appComponent.authenticationRepository.isSignedIn())
    }
}
