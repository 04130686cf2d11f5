package com.tool.fakegpslocation.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system settings screens that the guide dialogs point to.
 */
public class IntentCall {
    private IntentCall() {
    }

    /** About phone, where tapping the build number seven times turns developer options on. */
    public static void aboutPhoneSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
    }

    /** Developer options, where the mock location app is selected. */
    public static void developerOptionsSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }
}
