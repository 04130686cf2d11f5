/*
 * Inserts favorites or histories through App.dao, opens the matching list screen and checks its
 * rows, opening a row on the map, deleting one row and deleting all. The lists fill
 * asynchronously, so each step waits on shown, which counts rows only while the list is visible.
 * Rows are built through the adapter's getView, so clicks reach the listeners set on that fresh
 * row.
 */
package com.tool.fakegpslocation.ui.bookmark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tool.fakegpslocation.App;
import com.tool.fakegpslocation.AppTest;
import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.models.bookmarks.MarkerBookmark;
import com.tool.fakegpslocation.models.bookmarks.MarkerFavorite;
import com.tool.fakegpslocation.models.bookmarks.MarkerHistory;
import com.tool.fakegpslocation.ui.bookmark.favorite.FavoriteActivity;
import com.tool.fakegpslocation.ui.bookmark.history.HistoryActivity;
import com.tool.fakegpslocation.ui.map.MapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BookmarkListsTest extends AppTest {

    /**
     * Fills the fields shared by favorites and histories and returns the same object, typed as
     * passed, so it can go straight to the dao; city and country are fixed values.
     */
    private static <T extends MarkerBookmark> T bookmark(T bookmark, double latitude, double longitude, String address) {
        bookmark.setLatitude(latitude);
        bookmark.setLongitude(longitude);
        bookmark.setAddress(address);
        bookmark.setCity("Da Nang");
        bookmark.setCountry("Vietnam");
        return bookmark;
    }

    private static int shown(ListView list) {
        // Zero when the list is hidden or has no adapter, so an emptied list that hides itself
        // counts as empty.
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getCount() : 0;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void favoritesAreListedOpenedOnTheMapDeletedOneByOneAndAllAfterAConfirm() {
        App.dao.insertFavorite(bookmark(new MarkerFavorite(), 16.0544, 108.2022, "1 Bach Dang"));
        App.dao.insertFavorite(bookmark(new MarkerFavorite(), 16.06, 108.21, "2 Tran Phu"));
        Activity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvFavorites);
        waitUntil(() -> shown(list) == 2);

        // With no recycled view, getView builds a fresh row for the first item.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1 Bach Dang", text(first, R.id.tvAddress));
        assertEquals("Da Nang", text(first, R.id.tvCity));
        assertEquals("Vietnam", text(first, R.id.tvCountry));
        first.performClick();
        Intent toMap = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        // The point travels in a Bundle under the extra "bundle", the form MapActivityTest also
        // uses to open a point.
        assertEquals(16.0544, toMap.getBundleExtra("bundle").getDouble("latitude"), 0);
        assertEquals(108.2022, toMap.getBundleExtra("bundle").getDouble("longitude"), 0);

        // Deleting the first row must leave the second, which is checked by its address.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ibDelete).performClick();
        waitUntil(() -> shown(list) == 1);
        assertEquals("2 Tran Phu", text(list.getAdapter().getView(0, null, list), R.id.tvAddress));

        activity.findViewById(R.id.ibOption).performClick();
        clickPopupMenuItem(activity.getString(R.string.delete_all));
        // Delete all asks for confirmation; the positive button empties the table, after which the
        // list hides and the empty view shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        waitUntil(() -> activity.findViewById(R.id.llEmptyFavorite).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void historyDeletesTheVeryRowShownEvenAtTheSamePoint() {
        App.dao.insertHistory(bookmark(new MarkerHistory(), 16.0544, 108.2022, "first visit"));
        App.dao.insertHistory(bookmark(new MarkerHistory(), 16.0544, 108.2022, "second visit"));
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvHistories);
        waitUntil(() -> shown(list) == 2);

        // Both rows share one point, so deleting the first must remove that very row and leave
        // "second visit".
        list.getAdapter().getView(0, null, list).findViewById(R.id.ibDelete).performClick();
        waitUntil(() -> shown(list) == 1);
        View left = list.getAdapter().getView(0, null, list);
        assertEquals("second visit", text(left, R.id.tvAddress));
        left.performClick();
        assertEquals(16.0544, shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle").getDouble("latitude"), 0);

        activity.findViewById(R.id.ibOption).performClick();
        clickPopupMenuItem(activity.getString(R.string.delete_all));
        // The negative button cancels, so the menu is opened again and confirmed with the positive
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        activity.findViewById(R.id.ibOption).performClick();
        clickPopupMenuItem(activity.getString(R.string.delete_all));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        waitUntil(() -> activity.findViewById(R.id.llEmptyHistory).getVisibility() == View.VISIBLE);
    }
}
