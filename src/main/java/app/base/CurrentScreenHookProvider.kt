package app.base

/**
 * Holds the screen that is resumed now, or null between screens.
 */
interface CurrentScreenHookProvider {
    var currentScreenHook: CurrentScreenHook?
}
