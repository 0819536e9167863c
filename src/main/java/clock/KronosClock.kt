package clock

import android.content.Context
import app.kronos.KronosConfig
import app.time.NtpClock
import app.time.ntp.NtpRequestBuilder
import app.time.ntp.NtpServiceProvider
import app.time.ntp.NtpTimeSource
import app.time.ntp.SntpPacketFactory
import app.time.ntp.SyncResponseProcessor
import java.util.Calendar
import java.util.Date

/**
 * Reads time from an NTP-synced clock assembled once in the constructor.
 */
class KronosClock(context: Context) : TimeRepository {

    val syncedClock: NtpClock
    val calendar: Calendar = Calendar.getInstance()

    init {
        val ntpHosts: List<String> = KronosConfig.ntpHosts
        val requestTimeoutInMs: Long = KronosConfig.requestTimeoutMillis
        val minPollingThresholdInMs: Long = KronosConfig.minPollMillis
        val maxPollingThresholdInMs: Long = KronosConfig.maxPollMillis
        val minWaitTimeBetweenSyncInMs: Long = KronosConfig.syncIntervalMillis

        // Changing this file name orphans anything stored under the old name.
        val preferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
        val cache = ke.b_2(preferences)
        val clock = com.google.gson.internal.c_2()

        require((clock as Any) !is je.c_2) { "Local clock should implement Clock instead of KronosClock" }

        val ntpTimeSource = NtpTimeSource(clock, NtpRequestBuilder(), SntpPacketFactory())
        val syncResponseProcessor = SyncResponseProcessor(cache, clock)

        // Arguments are positional, so the timing values must stay in the order the provider's
        // constructor declares them.
        val ntpServiceProvider = NtpServiceProvider(
            ntpTimeSource,
            clock,
            syncResponseProcessor,
            null,
            ntpHosts,
            requestTimeoutInMs,
            minPollingThresholdInMs,
            maxPollingThresholdInMs,
            minWaitTimeBetweenSyncInMs
        )

        syncedClock = NtpClock(ntpServiceProvider, clock)

        syncedClock.refresh()
    }

    override fun currentYear(): Int {
        calendar.timeInMillis = currentTimeMillis()
        return calendar.get(Calendar.YEAR)
    }

    override fun currentTimeMillis(): Long {
        return syncedClock.currentTimeMillis()
    }

    /**
     * Built from the synced millis, so it agrees with currentTimeMillis rather than with the
     * device clock.
     */
    override fun currentDate(): Date = Date(currentTimeMillis())
}
