/*
 * Clicks each entry of the settings screen and checks the intent it starts: the favorite and
 * history screens, a view of the store page, a chooser that wraps a send intent, a mailto feedback
 * intent and the privacy page. Two guide entries open a dialog whose positive button starts a
 * system settings page. Back is pressed last and must finish the screen.
 */
package com.tool.fakegpslocation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.tool.fakegpslocation.AppTest;
import com.tool.fakegpslocation.R;
import com.tool.fakegpslocation.ui.bookmark.favorite.FavoriteActivity;
import com.tool.fakegpslocation.ui.bookmark.history.HistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends AppTest {

    private SettingActivity activity;

    /**
     * Returns the activity started by the click, or null if none; getNextStartedActivity consumes
     * it, so each click is read once.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Guide entries open a dialog first, and its positive button is what starts the settings page.
     */
    private Intent clickGuide(int id) {
        activity.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachLinkOpensWhatItNamesAndBackFinishesAfterTheAdStep() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String storePage = "https://play.google.com/store/apps/details?id=com.tool.fakegpslocation";

        assertEquals(FavoriteActivity.class.getName(), click(R.id.tvFavorite).getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), click(R.id.tvHistory).getComponent().getClassName());
        Intent rate = click(R.id.tvRateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storePage, rate.getDataString());
        // Share starts a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
        Intent share = click(R.id.tvShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the store page link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storePage));
        Intent feedback = click(R.id.tvFeedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), feedback.getDataString());
        assertEquals(activity.getString(R.string.privacy_policy_url), click(R.id.tvPrivacy).getDataString());
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, clickGuide(R.id.tvDeveloperOptions).getAction());
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, clickGuide(R.id.tvMockLocation).getAction());

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ibBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
