/*
 * Handles the broadcast actions "OnClickStopService" and "OnClickPauseService", both built around
 * the shared "mock location state" flag that MockService reads in onStartCommand. Each path
 * updates that flag, acts on MockService, then posts an OnNotificationClickedListener event on the
 * default EventBus so subscribers can refresh. Any other action is ignored.
 */
package com.tool.fakegpslocation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.services.MockService;
import com.tool.fakegpslocation.utils.SharedPref;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public class PendingIntentReceiver extends BroadcastReceiver {
    /**
     * Empty event; subscribers react to its type alone.
     */
    public static class OnNotificationClickedListener {
        public OnNotificationClickedListener() {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean mockLocationState = SharedPref.getBoolean(context, "mock location state");
        if(Objects.equals(intent.getAction(), "OnClickStopService")) {
            Toast.makeText(context, context.getResources().getString(R.string.stop_service), Toast.LENGTH_SHORT).show();
            // Clears the flag before stopping, so a later start of MockService does not resume
            // mocking.
            if(mockLocationState) SharedPref.saveBoolean(context, "mock location state", false);
            context.stopService(new Intent(context, MockService.class));
            EventBus.getDefault().post(new OnNotificationClickedListener());
        }
        else if(Objects.equals(intent.getAction(), "OnClickPauseService")) {
            // The toast describes the change about to happen: a true flag means mocking is being
            // paused.
            if(mockLocationState) {
                Toast.makeText(context, context.getResources().getString(R.string.pause_service), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.resume_service), Toast.LENGTH_SHORT).show();
            }
            SharedPref.saveBoolean(context, "mock location state", !mockLocationState);
            // Starting the service again runs onStartCommand, which reads the flipped flag and
            // starts or stops the updates to match.
            ContextCompat.startForegroundService(context, new Intent(context, MockService.class));
            EventBus.getDefault().post(new OnNotificationClickedListener());
        }
    }
}
