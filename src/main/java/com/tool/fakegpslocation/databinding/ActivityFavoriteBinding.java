/* The form the Android build generates from res/layout/activity_favorite.xml; written by hand here. */
package com.tool.fakegpslocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tool.fakegpslocation.R;

/**
 * One final field per looked-up view in activity_favorite, each resolved once when the binding is
 * built and fixed after that.
 */
public final class ActivityFavoriteBinding {
    private final View rootView;
    public final Button ibBack;
    public final Button ibOption;
    public final FrameLayout adContainer;
    public final ListView lvFavorites;
    public final LinearLayout llEmptyFavorite;

    /**
     * findViewById returns null for an id that is not in this layout. Its generic result is cast
     * on assignment, so a view whose class differs from its field throws ClassCastException here.
     */
    private ActivityFavoriteBinding(View rootView) {
        this.rootView = rootView;
        ibBack = rootView.findViewById(R.id.ibBack);
        ibOption = rootView.findViewById(R.id.ibOption);
        adContainer = rootView.findViewById(R.id.adContainer);
        lvFavorites = rootView.findViewById(R.id.lvFavorites);
        llEmptyFavorite = rootView.findViewById(R.id.llEmptyFavorite);
    }

    /**
     * No parent and attachToRoot false: nothing is attached, and the caller must put getRoot() on
     * screen itself.
     */
    public static ActivityFavoriteBinding inflate(LayoutInflater inflater) {
        return new ActivityFavoriteBinding(inflater.inflate(R.layout.activity_favorite, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
