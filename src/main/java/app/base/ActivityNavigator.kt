package app.base

/**
 * Tracks the resumed activity, so that services outside any screen can reach it.
 */
class ActivityNavigator : CurrentScreenHookProvider {
    override var currentScreenHook: CurrentScreenHook? = null
}
