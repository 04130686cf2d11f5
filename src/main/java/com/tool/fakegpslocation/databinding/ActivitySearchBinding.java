/* The form the Android build generates from res/layout/activity_search.xml; written by hand here. */
package com.tool.fakegpslocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tool.fakegpslocation.R;

/**
 * Typed views of activity_search. It uses the same ibBack and adContainer ids as the other
 * screens, plus an EditText, the ibClear button, a ListView and a LinearLayout of its own.
 */
public final class ActivitySearchBinding {
    private final View rootView;
    public final Button ibBack;
    public final Button ibClear;
    public final EditText etSearch;
    public final FrameLayout adContainer;
    public final ListView lvSearchAddress;
    public final LinearLayout llLocationNotFound;

    /**
     * Lookups happen once. A null field means activity_search has no view with that id, and a
     * mismatched view class fails here with ClassCastException.
     */
    private ActivitySearchBinding(View rootView) {
        this.rootView = rootView;
        ibBack = rootView.findViewById(R.id.ibBack);
        ibClear = rootView.findViewById(R.id.ibClear);
        etSearch = rootView.findViewById(R.id.etSearch);
        adContainer = rootView.findViewById(R.id.adContainer);
        lvSearchAddress = rootView.findViewById(R.id.lvSearchAddress);
        llLocationNotFound = rootView.findViewById(R.id.llLocationNotFound);
    }

    /**
     * Detached inflate; the caller attaches getRoot().
     */
    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return new ActivitySearchBinding(inflater.inflate(R.layout.activity_search, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
