/*
 * Pairs a millisecond POSIX timestamp with an optional, nullable since-sync duration.
 */
package app.kronos

data class KronosTime(val posixTimeMs: Long, val timeSinceLastNtpSyncMs: Long?)
