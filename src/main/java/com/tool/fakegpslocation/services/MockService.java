package com.tool.fakegpslocation.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tool.fakegpslocation.utils.CustomServiceNotification;
import com.tool.fakegpslocation.utils.SharedPref;
import com.tool.fakegpslocation.utils.maps.MockLocationImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Foreground service that starts or stops mock updates to match the saved state. Each start
 * command re-reads latitude, longitude, address and state.
 */
public class MockService extends Service {
    private static final String TAG = "MockService";
    /** Runs the commands' start and stop one at a time, in the order they came, for every instance. */
    private static final ExecutorService mockExecutor = Executors.newSingleThreadExecutor();
    private static Future<?> mockTask;
    private MockLocationImpl mockLocation;
    private CustomServiceNotification customServiceNotification;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        mockLocation = new MockLocationImpl(this);
        customServiceNotification = CustomServiceNotification.getInstance(this);
        NotificationCompat.Builder builder = customServiceNotification.builder();
        // Must be called soon after startForegroundService, and the notification id must not be
        // zero.
        startForeground(CustomServiceNotification.NOTIFICATION_ID, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        double latitude = SharedPref.getDouble(this, "latitude");
        double longitude = SharedPref.getDouble(this, "longitude");
        boolean isMockLocationEnabled = SharedPref.getBoolean(this, "mock location state");
        String address = SharedPref.getString(this, "address");
        customServiceNotification.updateNotificationAddress(address);
        customServiceNotification.updateNotificationState(isMockLocationEnabled);
        if (isMockLocationEnabled) {
            runInTurn(() -> mockLocation.startMockLocationUpdates(latitude, longitude));
        } else {
            runInTurn(() -> mockLocation.stopMockLocationUpdates());
        }
        // Not recreated by the system after being killed. The saved state stays, but no updates
        // run until the next start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // The stop runs after the commands before it, so it may still be running after onDestroy
        // returns.
        runInTurn(() -> mockLocation.stopMockLocationUpdates());
    }

    /**
     * A newer command ends the one before it: a running feeding loop is interrupted, and one still
     * waiting its turn never runs.
     */
    private static void runInTurn(Runnable command) {
        if (mockTask != null) mockTask.cancel(true);
        mockTask = mockExecutor.submit(command);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding returns no interface.
        return null;
    }

}
