/*
 * Drives the map screen's start button, the stop card and the notification's actions through
 * MockService, and checks what each leaves behind: shared preferences, button text, the foreground
 * notification, the last GPS and network locations, and history rows. Each test sets the
 * mock-location app op, opens the map and moves the camera until the address line shows the
 * coordinates, then clicks. Robolectric only records started services, so runStartedService builds
 * the service from the recorded intent and runs its command. TestProviders makes fed locations
 * readable through getLastKnownLocation, which assertFed and the null checks rely on.
 */
package com.tool.fakegpslocation.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.tool.fakegpslocation.App;
import com.tool.fakegpslocation.AppTest;
import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.TestProviders;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;
import com.tool.fakegpslocation.utils.SharedPref;
import com.tool.fakegpslocation.utils.maps.MockLocationImpl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

@Config(shadows = TestProviders.class)
public class MockServiceTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * Controller of the service last built by runStartedService; later steps send it more commands
     * or destroy it.
     */
    private ServiceController<MockService> service;

    @After
    public void stopFeeding() {
        // Called on a fresh instance after each test so that feeding started during one test does
        // not run into the next.
        new MockLocationImpl(app).stopMockLocationUpdates();
    }

    /** Developer options' "select mock location app"; unselected, the op is errored, as on a device. */
    private void selectAsMockLocationApp(boolean selected) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Set for this app's uid and package, the same pair that
        // PermissionManager.isMockLocationEnabled checks.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(),
                selected ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private void openMapAt(double latitude, double longitude) {
        // An empty intent carries no bundle, so moveTo places the camera afterwards.
        openMap(new Intent());
        moveTo(latitude, longitude);
    }

    private void moveTo(double latitude, double longitude) {
        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        // Example: 16.0544, 108.2022 gives "16.0544 : 108.2022"; Locale.ENGLISH keeps the decimal
        // separator a dot whatever the default locale is.
        String shown = String.format(Locale.ENGLISH, "%.4f : %.4f", latitude, longitude);
        // The camera animates and the address line updates later, so this waits instead of reading
        // at once.
        waitUntil(() -> shown.equals(((TextView) mapActivity.findViewById(R.id.tvAddress)).getText().toString()));
    }

    /** Runs the service the app asked for, as the system would. */
    private void runStartedService() {
        // Takes the oldest started service not yet read; if nothing was started it is null, and
        // the next line throws NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MockService.class.getName(), started.getComponent().getClassName());
        // create, then startCommand with flags 0 and start id 1, which is how the system would
        // deliver the first command.
        service = Robolectric.buildService(MockService.class, started).create().startCommand(0, 1);
    }

    private void assertFed(double latitude, double longitude) {
        // Both providers must hold the point, compared with exact double equality, so the fed
        // location must carry the coordinates unrounded.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            waitUntil(() -> {
                Location last = locationManager.getLastKnownLocation(provider);
                return last != null && last.getLatitude() == latitude && last.getLongitude() == longitude;
            });
        }
    }

    private void assertHistories(int count) {
        LiveData<List<MarkerHistory>> histories = App.dao.getHistories();
        // Room's LiveData computes its value only while observed, so an empty observer is attached
        // for the wait.
        histories.observeForever(list -> {
        });
        waitUntil(() -> histories.getValue() != null && histories.getValue().size() == count);
    }

    private String buttonText() {
        return ((Button) mapActivity.findViewById(R.id.btnStart)).getText().toString();
    }

    @Test
    public void startFeedsThePointFromAForegroundServiceAndUpdatePositionFeedsTheNextOne() {
        selectAsMockLocationApp(true);
        openMapAt(16.0544, 108.2022);

        mapActivity.findViewById(R.id.btnStart).performClick();
        // A press of start saves the address text, the point and the running flag before any
        // service runs.
        assertEquals("16.0544 : 108.2022", SharedPref.getString(app, "address"));
        assertEquals(16.0544, SharedPref.getDouble(app, "latitude"), 0);
        assertTrue(SharedPref.getBoolean(app, "mock location state"));
        assertEquals(mapActivity.getString(R.string.update_position), buttonText());
        assertTrue(mapActivity.findViewById(R.id.cvFakeLocation).isShown());
        assertEquals("16.0544 : 108.2022", ((TextView) mapActivity.findViewById(R.id.tvFakeLocation)).getText().toString());
        runStartedService();
        // 123 is the id of the foreground notification, and notification() looks it up by that
        // same id.
        assertEquals(123, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("16.0544 : 108.2022", notification().extras.getString(Notification.EXTRA_TEXT));
        assertFed(16.0544, 108.2022);
        assertHistories(1);

        // Pressing again while feeding stops the service; it is destroyed here by hand, then
        // restarted from the new intent carrying the new point.
        moveTo(10.7769, 106.7009);
        mapActivity.findViewById(R.id.btnStart).performClick();
        assertEquals(MockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        runStartedService();
        assertFed(10.7769, 106.7009);
        assertEquals("10.7769 : 106.7009", SharedPref.getString(app, "address"));
        // Each start adds one history row, so two presses give two rows.
        assertHistories(2);
    }

    @Test
    public void withoutBeingTheMockLocationAppStartOnlyShowsTheTwoStepGuide() {
        selectAsMockLocationApp(false);
        openMapAt(16.0544, 108.2022);
        mapActivity.findViewById(R.id.btnStart).performClick();

        // When the app is not selected, start neither starts the service nor sets the flag, and
        // shows the guide instead.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(SharedPref.getBoolean(app, "mock location state"));
        assertEquals(mapActivity.getString(R.string.start), buttonText());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals(mapActivity.getString(R.string.step_1), ((Button) guide.findViewById(R.id.btnNegative)).getText().toString());
        // The guide's negative button opens the developer-options help and its positive button
        // opens the mock-app help; latestDialogTitle reads whichever dialog opened last.
        guide.findViewById(R.id.btnNegative).performClick();
        assertEquals(mapActivity.getString(R.string.how_to_turn_on_developer_options), latestDialogTitle());
        guide.findViewById(R.id.btnPositive).performClick();
        assertEquals(mapActivity.getString(R.string.how_to_select_mock_location_app), latestDialogTitle());
    }

    private static String latestDialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void theStopCardStopsTheService() {
        selectAsMockLocationApp(true);
        openMapAt(16.0544, 108.2022);
        mapActivity.findViewById(R.id.btnStart).performClick();
        runStartedService();
        assertFed(16.0544, 108.2022);

        // The stop card requests a service stop and resets the flag, the button and the card; the
        // GPS provider's last location then becomes null.
        mapActivity.findViewById(R.id.cvStop).performClick();
        assertEquals(MockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(SharedPref.getBoolean(app, "mock location state"));
        assertEquals(mapActivity.getString(R.string.start), buttonText());
        assertFalse(mapActivity.findViewById(R.id.cvFakeLocation).isShown());
        waitUntil(() -> locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null);
    }

    @Test
    public void theNotificationPausesResumesAndStopsAndTheMapFollows() throws Exception {
        selectAsMockLocationApp(true);
        openMapAt(16.0544, 108.2022);
        mapActivity.findViewById(R.id.btnStart).performClick();
        runStartedService();
        assertFed(16.0544, 108.2022);

        // Sending the pause action's PendingIntent and idling the looper clears the flag and
        // resets the button; the service acts only on the next command, which the test delivers
        // with a new start id.
        action(mapActivity.getString(R.string.pause)).actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPref.getBoolean(app, "mock location state"));
        assertEquals(mapActivity.getString(R.string.start), buttonText());
        service.startCommand(0, 2);
        waitUntil(() -> locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null);

        action(mapActivity.getString(R.string.resume)).actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPref.getBoolean(app, "mock location state"));
        assertEquals(mapActivity.getString(R.string.update_position), buttonText());
        service.startCommand(0, 3);
        assertFed(16.0544, 108.2022);

        action(mapActivity.getString(R.string.stop)).actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(SharedPref.getBoolean(app, "mock location state"));
        assertEquals(mapActivity.getString(R.string.start), buttonText());
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
    }

    /** The action of that title on the service's notification as it stands now. */
    private NotificationCompat.Action action(String title) {
        // Read afresh on each call, since the actions offered change between pause and resume.
        Notification notification = notification();
        for (int i = 0; i < NotificationCompat.getActionCount(notification); i++) {
            NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
            if (action.title.toString().equals(title)) return action;
        }
        // Null when no action has that title; the caller's .actionIntent then throws
        // NullPointerException.
        return null;
    }

    @Test
    public void quickPausesAndResumesRunInTheirOrderAndEndFeeding() throws Exception {
        // The saved point is what a command feeds when it finds the flag on.
        SharedPref.saveDouble(app, "latitude", 1);
        SharedPref.saveDouble(app, "longitude", 2);
        service = Robolectric.buildService(MockService.class).create();
        // The commands' work waits, as on a busy device, until all of them have come.
        var lock = MockLocationImpl.class.getDeclaredField("lock");
        lock.setAccessible(true);
        synchronized (lock.get(null)) {
            for (int i = 1; i <= 4; i++) {
                // i % 2 == 1 gives on, off, on, off for start ids 1 to 4, so the last command is a
                // pause.
                SharedPref.saveBoolean(app, "mock location state", i % 2 == 1);
                service.startCommand(0, i);
            }
            // Sleeping while holding the lock lets every command's work queue up behind it before
            // it is released.
            Thread.sleep(100);
        }
        Thread.sleep(300);
        // Null means the work ran in arrival order and the final pause won; an on run last would
        // leave a GPS location.
        assertNull(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }
}
