package di

/**
 * Dependency module passed to the component. Holds what the preference stores are built from.
 */
class LifecycleModule
