/* The form the Android build generates from res/layout/activity_map.xml; written by hand here. */
package com.tool.fakegpslocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.airbnb.lottie.LottieAnimationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.tool.fakegpslocation.R;

/**
 * Twenty typed references into activity_map. They include a SlidingUpPanelLayout, Lottie views and
 * CardViews from their libraries, which must be on the classpath for the inflate to succeed.
 */
public final class ActivityMapBinding {
    private final View rootView;
    public final SlidingUpPanelLayout slidingPaneLayout;
    public final LottieAnimationView lavAddress;
    public final LottieAnimationView lavMap;
    public final LottieAnimationView lavMarker;
    public final CheckBox cbFavorite;
    public final CheckBox cbHistory;
    public final LinearLayout llZoom;
    public final LinearLayout llMapType;
    public final LinearLayout llFavorite;
    public final CardView cvSearch;
    public final CardView cvSetting;
    public final CardView cvStop;
    public final CardView cvFakeLocation;
    public final Button btnStart;
    public final TextView tvFakeLocation;
    public final TextView tvAddress;
    public final TextView tvCity;
    public final TextView tvCountry;
    public final TextView tvFavorite;
    public final ImageView ivFavorite;

    /**
     * All twenty lookups search the whole tree under rootView, panel content included, so each id
     * must appear once in the layout; with a duplicate, findViewById returns just one of the
     * views. The generic result is cast on assignment, so a view whose class differs from its
     * field throws ClassCastException right here rather than later. For example, a plain
     * LinearLayout under slidingPaneLayout's id would fail at this point.
     */
    private ActivityMapBinding(View rootView) {
        this.rootView = rootView;
        slidingPaneLayout = rootView.findViewById(R.id.slidingPaneLayout);
        lavAddress = rootView.findViewById(R.id.lavAddress);
        lavMap = rootView.findViewById(R.id.lavMap);
        lavMarker = rootView.findViewById(R.id.lavMarker);
        cbFavorite = rootView.findViewById(R.id.cbFavorite);
        cbHistory = rootView.findViewById(R.id.cbHistory);
        llZoom = rootView.findViewById(R.id.llZoom);
        llMapType = rootView.findViewById(R.id.llMapType);
        llFavorite = rootView.findViewById(R.id.llFavorite);
        cvSearch = rootView.findViewById(R.id.cvSearch);
        cvSetting = rootView.findViewById(R.id.cvSetting);
        cvStop = rootView.findViewById(R.id.cvStop);
        cvFakeLocation = rootView.findViewById(R.id.cvFakeLocation);
        btnStart = rootView.findViewById(R.id.btnStart);
        tvFakeLocation = rootView.findViewById(R.id.tvFakeLocation);
        tvAddress = rootView.findViewById(R.id.tvAddress);
        tvCity = rootView.findViewById(R.id.tvCity);
        tvCountry = rootView.findViewById(R.id.tvCountry);
        tvFavorite = rootView.findViewById(R.id.tvFavorite);
        ivFavorite = rootView.findViewById(R.id.ivFavorite);
    }

    /**
     * The root is inflated with no parent, so its own layout_ attributes are dropped. Nothing is
     * attached until the caller passes getRoot() on.
     */
    public static ActivityMapBinding inflate(LayoutInflater inflater) {
        return new ActivityMapBinding(inflater.inflate(R.layout.activity_map, null, false));
    }

    /**
     * Returns the inflated tree that owns every field above.
     */
    public View getRoot() {
        return rootView;
    }
}
