/*
 * Keeps the current address and running flag in one process-wide instance and rebuilds the whole
 * notification on every change. It posts under NOTIFICATION_ID, so each post replaces the previous
 * one. builder() gives the same content, so a notification built from it for startForeground
 * matches what later updates show.
 */
package com.tool.fakegpslocation.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tool.fakegpslocation.App;
import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.receivers.PendingIntentReceiver;

/**
 * MockService's foreground notification: the faked address, running or paused, and the pause and
 * stop actions that PendingIntentReceiver handles.
 */
public class CustomServiceNotification {
    /** The id MockService passes to startForeground. */
    public static final int NOTIFICATION_ID = 123;
    private static CustomServiceNotification instance;

    private final Context context;
    private String address = "";
    /**
     * False until updateNotificationState(true), so the first post shows the paused title and the
     * resume action.
     */
    private boolean running;

    private CustomServiceNotification(Context context) {
        // The application context keeps the singleton from holding on to whichever Activity or
        // Service first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized CustomServiceNotification getInstance(Context context) {
        if (instance == null) {
            instance = new CustomServiceNotification(context);
        }
        return instance;
    }

    public NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(context, App.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(running ? R.string.fake_location_running : R.string.fake_location_paused))
                .setContentText(address)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .addAction(0, context.getString(running ? R.string.pause : R.string.resume), action("OnClickPauseService"))
                .addAction(0, context.getString(R.string.stop), action("OnClickStopService"));
    }

    public void updateNotificationAddress(String address) {
        this.address = address;
        show();
    }

    public void updateNotificationState(boolean running) {
        this.running = running;
        show();
    }

    private void show() {
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder().build());
    }

    /**
     * Each action string gets its own request code from hashCode. FLAG_UPDATE_CURRENT reuses a
     * PendingIntent already made for it, and FLAG_IMMUTABLE sets the mutability flag that newer
     * Android versions require.
     */
    private PendingIntent action(String action) {
        Intent intent = new Intent(context, PendingIntentReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
