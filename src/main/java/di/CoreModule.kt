package di

/**
 * Dependency module passed to the component. Holds what the core services are built from.
 */
class CoreModule
