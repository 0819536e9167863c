/*
 * Supplies wall-clock time from the NTP provider and falls back to a local time source when the
 * provider yields no time. refresh starts a new NTP sync, and currentTimeMillis returns the posix
 * time of whichever snapshot getSnapshot produced.
 */
package app.time

import app.kronos.Clock
import app.kronos.KronosTime
import app.kronos.TimeSource
import app.ntp.NtpService
import app.ntp.NtpTimeProvider
import com.google.gson.internal.c_2

class NtpClock(
    ntpService: NtpService,
    fallbackClock: c_2,
) : Clock {
    private val ntpService: NtpTimeProvider = ntpService
    private val fallbackClock: TimeSource = fallbackClock

    override fun currentTimeMillis(): Long {
        val snapshot = getSnapshot()
        return snapshot.posixTimeMs
    }

    fun getSnapshot(): KronosTime {
        return ntpService.currentTime()
            ?: run {
                // Snapshots built from the fallback source leave uptime null.
                val timeMs = fallbackClock.currentTimeMillis()
                KronosTime(
                    posixTimeMs = timeMs,
                    uptimeMs = null
                )
            }
    }

    override fun fallbackTimeMillis(): Long = fallbackClock.elapsedTimeMillis()
    fun refresh() = ntpService.sync()
}
