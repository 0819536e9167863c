package clock

import android.content.Context
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.DefaultParam
import com.lyft.kronos.KronosClock as SyncedClock
import java.util.Calendar
import java.util.Date

/**
 * Reads time from an NTP-synced clock assembled once in the constructor.
 */
class KronosClock(context: Context) : TimeRepository {

    val syncedClock: SyncedClock
    val calendar: Calendar = Calendar.getInstance()

    init {
        val ntpHosts: List<String> = DefaultParam.NTP_HOSTS
        val requestTimeoutInMs: Long = DefaultParam.TIMEOUT_MS
        val minPollingThresholdInMs: Long = DefaultParam.MIN_WAIT_TIME_BETWEEN_SYNC_MS
        val maxPollingThresholdInMs: Long = DefaultParam.CACHE_EXPIRATION_MS
        val minWaitTimeBetweenSyncInMs: Long = DefaultParam.MAX_NTP_RESPONSE_TIME_MS

        // The library keeps its last sync in the "com.lyft.kronos.shared_preferences" file and falls
        // back to the device clock until a sync succeeds. Arguments are positional, so the timing
        // values must stay in the order the factory declares them.
        syncedClock = AndroidClockFactory.createKronosClock(
            context,
            null,
            ntpHosts,
            requestTimeoutInMs,
            minPollingThresholdInMs,
            maxPollingThresholdInMs,
            minWaitTimeBetweenSyncInMs
        )

        syncedClock.sync()
    }

    override fun currentYear(): Int {
        calendar.timeInMillis = currentTimeMillis()
        return calendar.get(Calendar.YEAR)
    }

    override fun currentTimeMillis(): Long {
        return syncedClock.getCurrentTimeMs()
    }

    /**
     * Built from the synced millis, so it agrees with currentTimeMillis rather than with the
     * device clock.
     */
    override fun currentDate(): Date = Date(currentTimeMillis())
}
