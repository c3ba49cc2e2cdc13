/*
 * Static helper that reaches the system NotificationManager through the given Context; it holds no
 * state of its own.
 */
package com.lornemex.neebssms.fcm;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /**
     * Removes every notification the app has shown.
     */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
