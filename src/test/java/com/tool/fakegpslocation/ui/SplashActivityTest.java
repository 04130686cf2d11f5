/*
 * Checks both paths of the splash screen. With both location permissions granted, a network fix
 * becomes the default point in Constants, the map screen starts only after about four seconds, and
 * the map opens at the fix. With both refused, a dialog that cannot be cancelled offers to request
 * the permissions again with request code 1, as PermissionManager does, or to leave.
 */
package com.tool.fakegpslocation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.tool.fakegpslocation.AppTest;
import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.ui.map.MapActivity;
import com.tool.fakegpslocation.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    @Test
    public void grantedLocationFollowsNetworkFixesAndOpensTheMapThereAfterTheSplash() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Read before setup, because setup already runs the looper and advances the clock.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(10.5);
        fix.setLongitude(106.5);
        // The fix goes to listeners registered on the splash's own location manager.
        shadowOf(splash.mLocationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix is written into the static default coordinates in Constants.
        assertEquals(10.5, Constants.VIETNAM_LAT, 0);
        assertEquals(106.5, Constants.VIETNAM_LONG, 0);

        // setup() already moved the clock while the animation ran
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 3900 - SystemClock.uptimeMillis()));
        // Example: idling until start + 3900 ms shows nothing started, and 200 ms more reaches
        // start + 4100, when the map has started, so the delay falls between 3.9 and 4.1 seconds.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());

        // Opening the map with the intent the splash started shows the fix's coordinates to four
        // decimals.
        openMap(next);
        TextView address = mapActivity.findViewById(R.id.tvAddress);
        waitUntil(() -> address.getText().toString().equals("10.5000 : 106.5000"));
    }

    @Test
    public void refusedLocationShowsAStickyDialogThatAsksAgainOrLeaves() {
        // No permission is granted here, so the splash requests them as soon as it is set up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);

        // Called directly with both denied, as the system would call it after the prompt.
        splash.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or an outside touch cannot dismiss it without a choice.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.btnPositive).performClick();
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertNotSame(request, again);
        assertEquals(1, again.requestCode);

        // A second denial shows the dialog again, and its negative button finishes the activity.
        splash.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        assertTrue(splash.isFinishing());
    }
}
