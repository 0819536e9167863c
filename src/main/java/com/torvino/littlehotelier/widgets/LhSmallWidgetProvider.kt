/*
 * Builds the home-screen summary widget from today's reservations and pushes it to every placed
 * instance. When signed in, onUpdate reads reservations for a one-day window on a coroutine, sorts
 * each one into check-ins, check-outs or stay-throughs, and renders the three counts with the date
 * and update time; when signed out, it only shows the signed-out layout. The reload button sends a
 * custom broadcast that onReceive passes to refreshWidgets, which sets the shared refreshing flag
 * and calls LhApplication's sendWidgetUpdate. onUpdate reads that flag to choose between the
 * spinner and the reload icon, and clears it after rendering.
 */
package com.torvino.littlehotelier.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.splash.SplashActivity
import app.util.date.DateFormat2
import app.util.date.addDays
import app.util.date.format
import app.util.date.startOfDay
import app.util.date.toCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.reservation.model.Reservation
import app.result.Result2
import analytics.Event
import widgets.BaseWidgetProvider

/**
 * Home screen widget showing today's check-ins, check-outs and stay-throughs.
 */
class LhSmallWidgetProvider : BaseWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Read once, so the branch taken and the layout visibilities always agree within one
        // update.
        val signedIn = authenticationRepository.isSignedIn()
        // One captured instant drives the window, the day comparison and every text, so the date
        // and the counts cannot straddle midnight.
        val now = timeRepository.currentDate()

        // Fresh lists per call, so counts never pile up across updates; they are only filled
        // inside the coroutine below.
        val checkIns = arrayListOf<Reservation>()
        val checkOuts = arrayListOf<Reservation>()
        val staythroughs = arrayListOf<Reservation>()

        if (signedIn) {
            // onUpdate returns before this runs; the widgets are only drawn once the first
            // emission of the flow has been read.
            CoroutineScope(coroutineContextProvider.baseContext).launch {
                // The window runs from one day before now to now, so a reservation that ended
                // yesterday still shows up; the day comparison below then leaves it uncounted.
                val reservations =
                    reservationRepository.observeReservationsBetween(addDays(-1, now), now).firstOrNull()

                // If the flow ends without emitting, the lists stay empty and the widget still
                // renders with all counts at zero.
                reservations?.forEach { res ->
                    val targetDay = now.toCalendar().startOfDay().timeInMillis
                    // Comparing start-of-day millis ignores the time of day, so a 15:00 check-in
                    // and a 09:00 check-in on the same date both match today.
                    val checkInDay = res.checkInDate.toCalendar().startOfDay().timeInMillis
                    val checkOutDay = res.checkOutDate.toCalendar().startOfDay().timeInMillis
                    // Cancelled reservations are not counted; a departure today wins over an arrival today
                    val stayFilter = when (res.status) {
                        Reservation.Status.CANCELLED -> null
                        else -> when {
                            // Example with today the 10th: a stay from the 8th to the 9th is
                            // dropped, from the 8th to the 10th counts as a check-out, from the
                            // 10th to the 12th as a check-in, and from the 9th to the 12th as a
                            // stay-through.
                            checkOutDay < targetDay -> null
                            checkOutDay == targetDay -> Reservation.StayFilter.CHECK_OUTS
                            checkInDay == targetDay -> Reservation.StayFilter.CHECK_INS
                            else -> Reservation.StayFilter.STAYTHROUGHS
                        }
                    }
                    // A null filter (cancelled or already departed) falls through to the empty
                    // branch and is not counted.
                    when (stayFilter) {
                        Reservation.StayFilter.CHECK_INS -> checkIns.add(res)
                        Reservation.StayFilter.CHECK_OUTS -> checkOuts.add(res)
                        Reservation.StayFilter.STAYTHROUGHS -> staythroughs.add(res)
                        else -> { // Do nothing
                        }
                    }
                }

                // Every widget id gets its own RemoteViews, but all of them show the same counts
                // and time.
                appWidgetIds.forEach { appWidgetId ->
                    val views =
                        RemoteViews(context.packageName, R.layout.lh_small_widget_layout).apply {
                            // refreshWidgets sets refreshing to true, which shows the progress bar
                            // in place of the reload icon until this render clears it.
                            setVisibility(R.id.progress_bar_widget, refreshing)
                            setVisibility(R.id.iv_reload_widget, !refreshing)

                            setVisibility(R.id.layout_signed_in, signedIn)
                            setVisibility(R.id.layout_signed_out, !signedIn)

                            setTextViewText(
                                R.id.tv_widget_day,
                                now.format(DateFormat2.EEEE)
                            )
                            setTextViewText(
                                R.id.tv_widget_date,
                                now.format(DateFormat2.D_MMM)
                            )
                            // The last-updated time is the moment this onUpdate call started, not
                            // when the reservations arrived.
                            setTextViewText(
                                R.id.tv_widget_last_updated,
                                context.resources.getString(
                                    R.string.widget_last_updated,
                                    now.format(DateFormat2.HH_MM_AA)
                                )
                            )

                            setTextViewText(R.id.tv_staythroughs_count, staythroughs.count().toString())
                            setTextViewText(R.id.tv_checkins_count, checkIns.count().toString())
                            setTextViewText(R.id.tv_checkouts_count, checkOuts.count().toString())

                            // Pending intent to open the app
                            val executePendingIntent = Intent(context, SplashActivity::class.java)
                                .let { intent ->
                                    PendingIntent.getActivity(
                                        context,
                                        0,
                                        intent,
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                    )
                                }

                            // Request code 0 with FLAG_UPDATE_CURRENT means every instance shares
                            // and reuses one PendingIntent that opens SplashActivity.
                            setOnClickPendingIntent(R.id.layout_signed_in, executePendingIntent)

                            // Pending intent to update the widget
                            val updateWidgetPI = Intent(context, LhSmallWidgetProvider::class.java)
                                .let { intent ->
                                    intent.action = "lh.appwidget.action.update.UPDATE_BUTTON_CLICKED"
                                    // The broadcast goes back to this provider with the custom
                                    // action that onReceive matches.
                                    PendingIntent.getBroadcast(
                                        context,
                                        0,
                                        intent,
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                    )
                                }

                            setOnClickPendingIntent(R.id.btn_update_widget, updateWidgetPI)
                        }
                    // Instruct the widget manager to update the widget
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                }
                // clear refreshing flag
                refreshing = false
            }
        } else {
            // The signed-out path sets no date, time or counts; it only swaps the layouts and
            // makes the signed-out area open the app.
            appWidgetIds.forEach { appWidgetId ->
                val views =
                    RemoteViews(context.packageName, R.layout.lh_small_widget_layout).apply {
                        // Pending intent to open the app
                        val executePendingIntent = Intent(context, SplashActivity::class.java)
                            .let { intent ->
                                PendingIntent.getActivity(
                                    context,
                                    0,
                                    intent,
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            }

                        setOnClickPendingIntent(R.id.layout_signed_out, executePendingIntent)

                        setVisibility(R.id.layout_signed_in, signedIn)
                        setVisibility(R.id.layout_signed_out, !signedIn)
                    }
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }
    }

    /**
     * Android calls this when the first instance of this provider is placed. It starts a refresh,
     * turns the notifications setting on and redraws every instance of this provider.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        refreshWidgets()
        settingsRepository.setNotificationsEnabled(true)
        CoroutineScope(coroutineContextProvider.baseContext).launch {
            onUpdate(
                context,
                AppWidgetManager.getInstance(context),
                AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, LhSmallWidgetProvider::class.java))
            )
        }
    }

    /**
     * Called when the last instance is removed. It turns the notifications setting off; with an
     * empty id array, neither branch of onUpdate draws anything.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        settingsRepository.setNotificationsEnabled(false)
        CoroutineScope(coroutineContextProvider.baseContext).launch {
            onUpdate(
                context,
                AppWidgetManager.getInstance(context),
                AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, LhSmallWidgetProvider::class.java))
            )
        }
    }

    /**
     * super.onReceive still sends the standard widget broadcasts to onUpdate, onEnabled and
     * onDisabled; only the reload action is handled here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        when (intent.action) {
            "lh.appwidget.action.update.UPDATE_BUTTON_CLICKED" -> {
                // The reload tap is logged before the refresh starts.
                analytics.onWhatsNew(Event("mob_widget_reload_clicked"))
                refreshWidgets()
            }
        }
    }

    /**
     * Returns early when signed out, so refreshing stays false and the reload icon remains
     * visible.
     */
    fun refreshWidgets() {
        if (!authenticationRepository.isSignedIn()) {
            return
        }

        analytics.onWhatsNew(Event("summary_widget_bg_fetch"))
        // Set before the first sendWidgetUpdate call; onUpdate reads it to show the spinner and
        // resets it after drawing.
        refreshing = true
        LhApplication.instance.sendWidgetUpdate()

        CoroutineScope(coroutineContextProvider.baseContext).launch {
            val now = timeRepository.currentDate()
            val yesterday = addDays(-1, now)
            // Uses the same one-day window as onUpdate, from the day before now up to now.
            val result = reservationRepository.countReservations(yesterday, now)

            // Success and Failure both end in another sendWidgetUpdate call; any other result type
            // triggers none.
            if (result is Result2.Success) {
                result.value.toInt()
                LhApplication.instance.sendWidgetUpdate()
            }

            if (result is Result2.Failure) {
                LhApplication.instance.sendWidgetUpdate()
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object because Android creates a new receiver instance for each
         * broadcast, so an instance field would not survive between refreshWidgets and onUpdate.
         */
        @JvmField
        var refreshing = false

        /**
         * false maps to GONE rather than INVISIBLE, so a hidden view also gives up its space in
         * the layout.
         */
        @JvmStatic
        fun RemoteViews.setVisibility(resId: Int, visible: Boolean) =
            setViewVisibility(resId, if (visible) View.VISIBLE else View.GONE)
    }
}
