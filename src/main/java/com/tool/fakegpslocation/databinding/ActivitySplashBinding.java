/* The form the Android build generates from res/layout/activity_splash.xml; written by hand here. */
package com.tool.fakegpslocation.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import com.tool.fakegpslocation.R;

/**
 * Binding with a single LottieAnimationView, lavGPS, looked up under the inflated activity_splash
 * root; the field is null if the layout lacks that id.
 */
public final class ActivitySplashBinding {
    private final View rootView;
    public final LottieAnimationView lavGPS;

    private ActivitySplashBinding(View rootView) {
        this.rootView = rootView;
        lavGPS = rootView.findViewById(R.id.lavGPS);
    }

    /**
     * Inflates with no parent and attaches nothing; the caller puts getRoot() on screen.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
