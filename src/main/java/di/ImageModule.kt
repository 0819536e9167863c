package di

/**
 * Dependency module passed to the component. Holds what the Apollo-backed remotes are built from.
 */
class ImageModule
