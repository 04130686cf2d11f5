/* The form the Android build generates from res/layout/activity_setting.xml; written by hand here. */
package com.tool.fakegpslocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tool.fakegpslocation.R;

/**
 * Ten views of activity_setting: ibBack, eight TextViews and the adContainer FrameLayout. It
 * shares the adContainer id with the favorites, history and search layouts.
 */
public final class ActivitySettingBinding {
    private final View rootView;
    public final Button ibBack;
    public final TextView tvFavorite;
    public final TextView tvHistory;
    public final TextView tvRateUs;
    public final TextView tvShare;
    public final TextView tvFeedback;
    public final TextView tvPrivacy;
    public final TextView tvDeveloperOptions;
    public final TextView tvMockLocation;
    public final FrameLayout adContainer;

    /**
     * The eight are typed only as TextView, so any TextView subclass in the layout, a Button
     * included, passes these lookups. Any other class throws ClassCastException, and an absent id
     * leaves its field null.
     */
    private ActivitySettingBinding(View rootView) {
        this.rootView = rootView;
        ibBack = rootView.findViewById(R.id.ibBack);
        tvFavorite = rootView.findViewById(R.id.tvFavorite);
        tvHistory = rootView.findViewById(R.id.tvHistory);
        tvRateUs = rootView.findViewById(R.id.tvRateUs);
        tvShare = rootView.findViewById(R.id.tvShare);
        tvFeedback = rootView.findViewById(R.id.tvFeedback);
        tvPrivacy = rootView.findViewById(R.id.tvPrivacy);
        tvDeveloperOptions = rootView.findViewById(R.id.tvDeveloperOptions);
        tvMockLocation = rootView.findViewById(R.id.tvMockLocation);
        adContainer = rootView.findViewById(R.id.adContainer);
    }

    /**
     * No parent is given, so the root's layout_ attributes have nothing to apply to, and the
     * caller attaches getRoot().
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return new ActivitySettingBinding(inflater.inflate(R.layout.activity_setting, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
