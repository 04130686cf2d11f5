package com.tool.fakegpslocation;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.tool.fakegpslocation.db.MarkerDb;
import com.tool.fakegpslocation.db.Repository;
import com.tool.fakegpslocation.ui.map.MapActivity;
import com.tool.fakegpslocation.utils.CustomServiceNotification;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests. Robolectric keeps static fields from test to test, while each test gets a
 * new application and database: the app's process-wide singletons are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MapActivity mapActivity;
    protected GoogleMap map;

    @After
    public void dropSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{MarkerDb.class, Repository.class, CustomServiceNotification.class}) {
            var field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds: Room and the geocoder answer from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Opens the map screen as the intent says and waits for its map. */
    protected void openMap(Intent intent) {
        map = null;
        mapActivity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        mapFragment().getMapAsync(googleMap -> map = googleMap);
        waitUntil(() -> map != null);
    }

    protected SupportMapFragment mapFragment() {
        return (SupportMapFragment) mapActivity.getSupportFragmentManager().findFragmentById(R.id.fragmentMap);
    }

    /** Clicks the item of that title in the popup menu shown last (the newest window). */
    protected static void clickPopupMenuItem(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = findListView(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item " + title);
    }

    private static ListView findListView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
