/* The form the Android build generates from res/layout/activity_history.xml; written by hand here. */
package com.tool.fakegpslocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tool.fakegpslocation.R;

/**
 * Same shape as ActivityFavoriteBinding: ibBack, ibOption and adContainer use the same ids in both
 * layouts, while lvHistories and llEmptyHistory have ids of their own.
 */
public final class ActivityHistoryBinding {
    private final View rootView;
    public final Button ibBack;
    public final Button ibOption;
    public final FrameLayout adContainer;
    public final ListView lvHistories;
    public final LinearLayout llEmptyHistory;

    /**
     * Fields are looked up only here, so a view added to the layout needs its own field and
     * lookup. An id that is absent from activity_history leaves its field null.
     */
    private ActivityHistoryBinding(View rootView) {
        this.rootView = rootView;
        ibBack = rootView.findViewById(R.id.ibBack);
        ibOption = rootView.findViewById(R.id.ibOption);
        adContainer = rootView.findViewById(R.id.adContainer);
        lvHistories = rootView.findViewById(R.id.lvHistories);
        llEmptyHistory = rootView.findViewById(R.id.llEmptyHistory);
    }

    /**
     * Inflated detached; getRoot() is the view to hand to setContentView or to a parent.
     */
    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        return new ActivityHistoryBinding(inflater.inflate(R.layout.activity_history, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
