/*
 * Posts and removes a single "new message" system notification. The public notify builds it with
 * default sound, vibration and lights, expandable big text, a tap action that launches
 * resultIntent, and auto-cancel. The private notify then posts it under a fixed tag and id, and
 * cancel removes that same tag and id. Because the key is fixed, each new message replaces the
 * previous notification instead of adding another.
 */
package com.torvino.littlehotelier.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torvino.littlehotelier.R;

/**
 *  push notification new message
 */
public class NewMessageNotification {
    private static final String NOTIFICATION_TAG = "NewMessage";

    public static void notify(final Context context,
                              final String title,
                              final String body, final String ticker, final int number, final Intent resultIntent) {
        final Resources res = context.getResources();
        int defaults = Notification.DEFAULT_ALL;
        // Zero is the default priority level.
        int priority = 0;

        // Request code 0 with FLAG_UPDATE_CURRENT means a later message reuses the same
        // PendingIntent and replaces its extras with those of the newest resultIntent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setDefaults(defaults)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(priority)
                .setTicker(ticker)
                // Set required fields, including the small icon, the
                // notification title, and text.
                .setNumber(number)
                // Supply a PendingIntent to send when the notification is clicked
                .setContentIntent(PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                // BigTextStyle big text
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body)
                        .setBigContentTitle(title)
                        .setSummaryText(title))
                .setAutoCancel(true);
        // The accent colour tints the notification's icon background.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(context.getResources().getColor(R.color.colorAccent));
        }
        notify(context, builder.build());
    }

    /**
     * On Lollipop and later the status bar draws small icons as a white silhouette of their alpha
     * channel, so a transparent-background icon is used there; older versions get the full
     * launcher icon.
     */
    private static int getNotificationIcon() {
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_stat_1024_lh_transparent : R.mipmap.ic_launcher;
    }

    private static void notify(final Context context, final Notification notification) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The tag-and-id form of notify needs Eclair; older platforms fall back to an id derived
        // from the tag's hash, so both paths address one fixed notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.notify(NOTIFICATION_TAG, 0, notification);
        } else {
            nm.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }

    /**
     * Removes the notification posted by notify using the same tag and id; nothing visible happens
     * if none is showing.
     */
    public static void cancel(final Context context) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.cancel(NOTIFICATION_TAG, 0);
        } else {
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }

}
