/*
 * Sets up process-wide state when the application starts: it registers the notification channel on
 * Android O and later, starts the Mobile Ads SDK, and stores the marker database's DAO in a public
 * static field. The channel is created first, because on O and later a notification can only be
 * posted to CHANNEL_ID once that channel exists.
 */
package com.tool.fakegpslocation;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.tool.fakegpslocation.db.MarkerDAO;
import com.tool.fakegpslocation.db.MarkerDb;

public class App extends Application {

    public static final String APP_NAME = "Fake GPS Location";
    // NOTIFICATION CHANNEL
    // version >= Android O
    public static final String CHANNEL_ID = "NOTIFICATION SERVICE CHANNEL";
    // END - NOTIFICATION CHANNEL

    public static MarkerDAO dao;

    public void onCreate() {
        super.onCreate();
        createNotificationChannel();

        // The callback is empty, so nothing waits for ad initialization to finish.
        MobileAds.initialize(this,
                initializationStatus -> {
                });

        dao = MarkerDb.getInstance(getApplicationContext()).DAO();
    }

    private void createNotificationChannel(){
        // NotificationChannel exists only from API 26, so older versions skip this step.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel broadcastServiceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    APP_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(broadcastServiceChannel);
        }
    }
}
