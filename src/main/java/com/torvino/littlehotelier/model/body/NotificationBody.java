/*
 * Wraps one Notification in a public field named notification_setting, which starts null.
 */
package com.torvino.littlehotelier.model.body;

import com.torvino.littlehotelier.model.data.Notification;

public class NotificationBody {
    public Notification notification_setting;
}
