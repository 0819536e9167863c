package services

/**
 * Dependency module passed to the component; holds what the API clients are built from.
 */
class ServiceModule
