package base

import android.app.Application

/**
 * The app's Application base.
 */
abstract class BaseApplication : Application()
