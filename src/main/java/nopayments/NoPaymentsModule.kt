package nopayments

/**
 * The empty-history screen's module: it provides nothing beyond what the app component holds.
 */
class NoPaymentsModule
