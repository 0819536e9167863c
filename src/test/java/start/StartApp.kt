package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStub

/**
 * The README's start command: starts the backend stand-in, points the app at it, launches the
 * launcher activity and prints the screen it reaches. `-Dstart.session=stored` starts with a stored
 * session instead of a fresh install.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val stub = BackendStub.start(0)
        try {
            AppStart.pointAt(stub)
            if (System.getProperty("start.session") == "stored") AppStart.storeSession(stub)
            println("Backend stand-in at ${stub.baseUrl()}")
            println(AppStart.describe(AppStart.launchSplash()))
        } finally {
            stub.stop()
        }
    }
}
