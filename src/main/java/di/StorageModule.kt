package di

/**
 * Dependency module passed to the component. Holds what the session objects are built from.
 */
class StorageModule
