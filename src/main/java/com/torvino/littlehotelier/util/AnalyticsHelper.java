package com.torvino.littlehotelier.util;

import android.content.Context;

import app.analytics.HeapTracker;

import com.heapanalytics.android.Heap;
import com.heapanalytics.android.internal.HeapBailer;
import com.torvino.littlehotelier.R;

import java.util.Collections;
import java.util.Map;

/**
 * Analytics of the older screens, sent to Heap as the app's HeapTracker sends them. with() starts
 * Heap once with the app's project id; Track sends the events.
 */
public class AnalyticsHelper {

    private static boolean sStarted;

    public static void with(Context context) {
        if (sStarted) {
            return;
        }
        sStarted = true;
        try {
            HeapTracker.markInstrumentorRan();
            Heap.init(context.getApplicationContext(), context.getString(R.string.heap_project_id));
        } catch (Throwable e) {
            HeapBailer.bail(e);
        }
    }

    public static class Track {

        /** An event with one "action" property, e.g. track("api_action", "login"). */
        public static void track(String event, String action) {
            heapTrackProperties(event, Collections.singletonMap("action", action));
        }

        public static void heapTrackProperties(String event, Map<String, String> properties) {
            try {
                Heap.track(event, properties);
            } catch (Throwable e) {
                HeapBailer.bail(e);
            }
        }

        public static void identify(String email) {
            try {
                Heap.identify(email);
            } catch (Throwable e) {
                HeapBailer.bail(e);
            }
        }

        public static void heapSetLanguage(String language) {
            try {
                Heap.addUserProperties(Collections.singletonMap("language", language));
            } catch (Throwable e) {
                HeapBailer.bail(e);
            }
        }
    }
}
