package base

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * The app's Application base: starts Firebase before anything uses it.
 */
abstract class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }
}
