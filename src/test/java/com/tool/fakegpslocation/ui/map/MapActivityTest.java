/*
 * Exercises the map screen with KnownGeocoder answering only for addresses a test adds: the
 * starting camera and address, a tap on the map, the favorite star, a point opened from the
 * bookmarks, marker visibility set by the checkboxes, the zoom and map-type menus, and back with
 * the sliding panel. A point with no known address shows its coordinates as the address and
 * "Unknown" as city and country. Markers are looked up among the map view's children by content
 * description.
 */
package com.tool.fakegpslocation.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tool.fakegpslocation.App;
import com.tool.fakegpslocation.AppTest;
import com.tool.fakegpslocation.KnownGeocoder;
import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.db.Repository;
import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;
import com.tool.fakegpslocation.utils.SharedPref;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@Config(shadows = KnownGeocoder.class)
public class MapActivityTest extends AppTest {

    /**
     * The map fragment's root view, which receives the touches and holds the marker views.
     */
    private View mapView() {
        return mapFragment().getView();
    }

    private void open(Intent intent) {
        openMap(intent);
        // Waits for the first address line, since geocoding answers from another thread.
        waitUntil(() -> text(R.id.tvAddress).length() > 0);
    }

    private String text(int id) {
        return ((TextView) mapActivity.findViewById(id)).getText().toString();
    }

    private int star() {
        // Identifies the star by the drawable resource it was created from, as recorded by the
        // shadow.
        return shadowOf(((ImageView) mapActivity.findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId();
    }

    private static Address address(double latitude, double longitude, String line, String area, String country) {
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, line);
        address.setAdminArea(area);
        address.setCountryName(country);
        return address;
    }

    private void tap(float x, float y) {
        View surface = mapView();
        // Down and up 50 ms apart at one point make a tap, not a drag.
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @After
    public void forgetAddresses() {
        // KnownGeocoder.known is static and survives the test, so it is emptied after each one.
        KnownGeocoder.known.clear();
    }

    @Test
    public void cameraStartsAtTheSavedPointAndATapMakesTheCentreThePositionWithItsAddress() {
        // The saved latitude and longitude set where the camera starts.
        SharedPref.saveDouble(RuntimeEnvironment.getApplication(), "latitude", 16.0544);
        SharedPref.saveDouble(RuntimeEnvironment.getApplication(), "longitude", 108.2022);
        KnownGeocoder.known.add(address(16.0544, 108.2022, "1 Bach Dang", "Da Nang", "Vietnam"));
        open(new Intent());

        assertEquals(16.0544, map.getCameraPosition().target.latitude, 0);
        assertEquals(108.2022, map.getCameraPosition().target.longitude, 0);
        assertEquals("1 Bach Dang", text(R.id.tvAddress));
        assertEquals("Da Nang", text(R.id.tvCity));
        assertEquals("Vietnam", text(R.id.tvCountry));

        View surface = mapView();
        // A tap 100 pixels right of centre moves the camera there: latitude stays, longitude
        // grows, and with no address known the city becomes "Unknown".
        tap(surface.getWidth() / 2f + 100, surface.getHeight() / 2f);
        waitUntil(() -> text(R.id.tvCity).equals("Unknown"));
        LatLng centre = map.getCameraPosition().target;
        // A 1e-9 tolerance suffices because the move is only horizontal.
        assertEquals(16.0544, centre.latitude, 1e-9);
        assertTrue(centre.longitude > 108.2022);
        assertEquals(String.format(Locale.ENGLISH, "%.4f : %.4f", centre.latitude, centre.longitude), text(R.id.tvAddress));
        assertEquals("Unknown", text(R.id.tvCountry));
    }

    @Test
    public void theStarAddsAndRemovesThePositionFromFavorites() {
        open(new Intent());
        // The star acts on the camera target, so the repository is queried with exactly that
        // point.
        double latitude = map.getCameraPosition().target.latitude;
        double longitude = map.getCameraPosition().target.longitude;
        Repository repository = Repository.getInstance();

        mapActivity.findViewById(R.id.llFavorite).performClick();
        assertEquals(mapActivity.getString(R.string.add_location_to_favorite), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_star_yellow, star());
        assertEquals(mapActivity.getString(R.string.remove_location_from_favorite), text(R.id.tvFavorite));
        // The toast and icon change at once, but the database write is asynchronous and is waited
        // for.
        waitUntil(() -> repository.isFavorite(latitude, longitude));

        mapActivity.findViewById(R.id.llFavorite).performClick();
        assertEquals(mapActivity.getString(R.string.remove_location_from_favorite), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_star, star());
        waitUntil(() -> !repository.isFavorite(latitude, longitude));
    }

    @Test
    public void aPointOpenedFromTheBookmarksIsCentredAndItsStarIsReadFromTheDatabase() {
        MarkerFavorite favorite = new MarkerFavorite();
        favorite.setLatitude(10.7769);
        favorite.setLongitude(106.7009);
        App.dao.insertFavorite(favorite);
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", 10.7769);
        bundle.putDouble("longitude", 106.7009);
        open(new Intent().putExtra("bundle", bundle));

        // No address is known for the point, so the coordinates are shown.
        waitUntil(() -> text(R.id.tvAddress).equals("10.7769 : 106.7009"));
        // The star's label comes from the favorite row inserted before opening.
        assertEquals(mapActivity.getString(R.string.remove_location_from_favorite), text(R.id.tvFavorite));
    }

    @Test
    public void favoriteAndHistoryMarkersFollowTheirCheckBoxesAcrossRestarts() {
        MarkerFavorite favorite = new MarkerFavorite();
        favorite.setAddress("favorite place");
        App.dao.insertFavorite(favorite);
        MarkerHistory history = new MarkerHistory();
        history.setAddress("visited place");
        App.dao.insertHistory(history);
        // Only the favorite flag is saved on; the history flag is left unset and its markers stay
        // hidden.
        SharedPref.saveBoolean(RuntimeEnvironment.getApplication(), "favorite marker", true);
        open(new Intent());
        waitUntil(() -> marker("visited place") != null && marker("favorite place") != null);

        assertEquals(View.VISIBLE, marker("favorite place").getVisibility());
        assertEquals(View.GONE, marker("visited place").getVisibility());
        // Favorites are orange and histories azure, compared as hues at full saturation and full
        // value.
        assertEquals(Color.HSVToColor(new float[]{BitmapDescriptorFactory.HUE_ORANGE, 1, 1}), color(marker("favorite place")));
        assertEquals(Color.HSVToColor(new float[]{BitmapDescriptorFactory.HUE_AZURE, 1, 1}), color(marker("visited place")));

        // Each click toggles its layer, which swaps which markers are visible.
        mapActivity.findViewById(R.id.cbHistory).performClick();
        mapActivity.findViewById(R.id.cbFavorite).performClick();
        assertEquals(View.VISIBLE, marker("visited place").getVisibility());
        assertEquals(View.GONE, marker("favorite place").getVisibility());

        // Reopening restores the checkbox states, so the swapped visibility persists across the
        // restart.
        open(new Intent());
        waitUntil(() -> marker("visited place") != null && marker("favorite place") != null);
        assertTrue(((CheckBox) mapActivity.findViewById(R.id.cbHistory)).isChecked());
        assertFalse(((CheckBox) mapActivity.findViewById(R.id.cbFavorite)).isChecked());
        assertEquals(View.VISIBLE, marker("visited place").getVisibility());
        assertEquals(View.GONE, marker("favorite place").getVisibility());
    }

    private static int color(View marker) {
        return ((ColorDrawable) marker.getBackground()).getColor();
    }

    /** The stand-in map draws each marker as a view titled by its content description. */
    private View marker(String title) {
        // Scans only the direct children of the map view.
        ViewGroup surface = (ViewGroup) mapView();
        for (int i = 0; i < surface.getChildCount(); i++) {
            if (title.contentEquals(surface.getChildAt(i).getContentDescription())) return surface.getChildAt(i);
        }
        return null;
    }

    @Test
    public void zoomAndMapTypeMenusChangeTheMap() {
        open(new Intent());
        mapActivity.findViewById(R.id.llZoom).performClick();
        clickPopupMenuItem("x5");
        // The "x5" item sets the camera zoom to exactly 5.
        assertEquals(5, map.getCameraPosition().zoom, 0);

        mapActivity.findViewById(R.id.llMapType).performClick();
        clickPopupMenuItem(mapActivity.getString(R.string.satellite));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        mapActivity.findViewById(R.id.llMapType).performClick();
        clickPopupMenuItem(mapActivity.getString(R.string.terrain));
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
    }

    @Test
    public void backCollapsesAnOpenPanelBeforeLeaving() {
        open(new Intent());
        SlidingUpPanelLayout panel = mapActivity.findViewById(R.id.slidingPaneLayout);
        // Set to expanded, then settle runs the slide until it ends.
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());

        // The first back collapses the panel and keeps the activity; the second finishes it.
        mapActivity.onBackPressed();
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(mapActivity.isFinishing());

        mapActivity.onBackPressed();
        assertTrue(mapActivity.isFinishing());
    }

    /** The panel moves only while it is drawn, which Robolectric never does. */
    private static void settle(SlidingUpPanelLayout panel) {
        // Runs at least once (i == 0), then keeps going while the panel is dragging, up to 200
        // frames of 16 ms; computeScroll advances the slide each frame.
        for (int i = 0; i < 200 && panel.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING
                || i == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll();
        }
    }
}
