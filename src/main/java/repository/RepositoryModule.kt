package repository

/**
 * Dependency module passed to the component; holds what the clock and router are built from.
 */
class RepositoryModule
