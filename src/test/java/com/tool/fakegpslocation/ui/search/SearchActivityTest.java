/*
 * Drives SearchActivity under Robolectric against the geocoding server named by the mapbox.baseUrl
 * system property. Typing into etSearch starts a lookup, and the tests wait for either the result
 * list or the not-found panel. A row click, the search key or the back button then decides the
 * result the activity finishes with. Two tests point mapbox.baseUrl at a port that refuses or
 * holds the connection, and set the property back so later lookups reach the server again.
 */
package com.tool.fakegpslocation.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tool.fakegpslocation.AppTest;
import com.tool.fakegpslocation.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Needs the geocoding stand-in (stubs/geocoding) at the mapbox.baseUrl setting, as .ci/run starts it. */
public class SearchActivityTest extends AppTest {

    private SearchActivity search;

    private void type(String text) {
        ((EditText) search.findViewById(R.id.etSearch)).setText(text);
    }

    private ListView results() {
        return search.findViewById(R.id.lvSearchAddress);
    }

    private boolean notFoundShown() {
        return search.findViewById(R.id.llLocationNotFound).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPlaceFoundByNameAndTappedMovesTheMapThere() {
        openMap(new Intent());
        mapActivity.findViewById(R.id.cvSearch).performClick();
        // The map screen asks for a result with request code 1, and the same request intent is
        // used below to start SearchActivity and to hand its result back.
        ShadowActivity.IntentForResult request = shadowOf(mapActivity).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);

        search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        type("da nang");
        // The reply comes back asynchronously, so the test waits for an adapter with at least one
        // row before it builds row 0.
        waitUntil(() -> results().getAdapter() != null && results().getAdapter().getCount() > 0);
        View row = results().getAdapter().getView(0, null, results());
        assertEquals("Da Nang, Vietnam", ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());
        row.performClick();

        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(16.0544, result.getDoubleExtra("latitude", 0), 1e-9);
        // Only this delivery back to the map activity moves the camera, so the target (16.0544,
        // 108.2022) is read after it.
        shadowOf(mapActivity).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(16.0544, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(108.2022, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void theSearchActionTakesTheFirstMatchAndANameWithoutMatchOnlyToasts() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type("xyzzy");
        waitUntil(this::notFoundShown);
        // With no match the list is GONE, so the search action has no first row to take: it only
        // toasts location_not_found and the activity stays open.
        assertEquals(View.GONE, results().getVisibility());
        ((EditText) search.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        search.findViewById(R.id.ibClear).performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.etSearch)).getText().toString());

        type("new york");
        // Waiting for the not-found panel to hide shows that the new york reply has replaced the
        // xyzzy one before the search action takes its first match, whose longitude is -74.006.
        waitUntil(() -> !notFoundShown());
        ((EditText) search.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(-74.006, shadowOf(search).getResultIntent().getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void aFailedRequestShowsNotFoundAndBackReturnsNothing() throws Exception {
        String baseUrl = System.getProperty("mapbox.baseUrl");
        int closedPort;
        // Port 0 yields a free port that is closed again when the try ends, so a request to it is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("mapbox.baseUrl", "http://127.0.0.1:" + closedPort + "/");
        try {
            search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            type("hanoi");
            waitUntil(this::notFoundShown);
        } finally {
            // This runs in finally so that a failed wait does not leave later lookups pointed at
            // the closed port.
            System.setProperty("mapbox.baseUrl", baseUrl);
        }
        search.findViewById(R.id.ibBack).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
    }

    @Test
    public void aFailureOfAnEarlierSearchArrivingLastIsDropped() throws Exception {
        String baseUrl = System.getProperty("mapbox.baseUrl");
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // This socket accepts the request for "da" but never answers, so that request stays
        // pending while "da nang" goes to the normal server.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("mapbox.baseUrl", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            type("da");
            var held = silent.accept();
            System.setProperty("mapbox.baseUrl", baseUrl);
            type("da nang");
            waitUntil(() -> results().getAdapter() != null);
            // Closing the held connection makes the older request fail only after the newer one
            // has already filled the list.
            held.close();
        }
        // The sleep and the main-looper idle give that late failure time to arrive and be handled;
        // the not-found panel must still be hidden afterwards.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notFoundShown());
    }
}
