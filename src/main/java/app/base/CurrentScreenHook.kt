package app.base

/**
 * The screen in front: it shows errors and takes navigation that the app's services request.
 */
interface CurrentScreenHook {
    fun onError(errorMessage: String)

    fun onNavigationRequested()
}
