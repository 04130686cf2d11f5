/*
 * Wraps the Google Mobile Ads SDK for one screen. loadNativeAd fills a given container;
 * loadInterstitialAd fetches a full-screen ad in the background into interstitialAd;
 * showInterstitialAd either shows it or, with none ready, reports onAdClosed at once. Both loads
 * are asynchronous, so a show called before the interstitial arrives takes the no-ad path, and the
 * ad waits for the next show.
 */
package com.tool.fakegpslocation.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tool.fakegpslocation.R;

/**
 * Loads and shows the app's ads. With no interstitial loaded, showInterstitialAd goes straight on
 * to onAdClosed, so the screen that waits for it is never stuck.
 */
public class GoogleAd {
    private static final String TAG = "GoogleAd";

    private final Context context;
    /**
     * Null until a load succeeds, and set back to null after a dismissal or a failed load. So each
     * loaded ad is shown at most once, and a failed reload drops one loaded earlier.
     */
    private InterstitialAd interstitialAd;
    /**
     * Must be set before showInterstitialAd, which calls it on both paths.
     */
    private InterstitialAdListener interstitialAdListener;

    public GoogleAd(Context context) {
        this.context = context;
    }

    /** Fills adContainer with a native ad (headline, and the body too when showBody), or hides it. */
    public void loadNativeAd(ViewGroup adContainer, boolean showBody) {
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_ad_unit_id))
                .forNativeAd(nativeAd -> showNativeAd(adContainer, nativeAd, showBody))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "native ad: " + loadAdError.getMessage());
                        // The container stays hidden when no ad arrives; only showNativeAd makes
                        // it visible.
                        adContainer.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a bare vertical layout of text views for the ad assets. The assets are registered
     * with the NativeAdView before setNativeAd, which the SDK needs in order to tie clicks and
     * impressions to them. removeAllViews first makes a second load replace the ad rather than add
     * another.
     */
    private void showNativeAd(ViewGroup adContainer, NativeAd nativeAd, boolean showBody) {
        NativeAdView adView = new NativeAdView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(context);
        headline.setText(nativeAd.getHeadline());
        content.addView(headline);
        adView.setHeadlineView(headline);
        if (showBody) {
            TextView body = new TextView(context);
            body.setText(nativeAd.getBody());
            content.addView(body);
            adView.setBodyView(body);
        }
        adView.addView(content);
        adView.setNativeAd(nativeAd);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
    }

    public void loadInterstitialAd() {
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "interstitial ad: " + loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void showInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAdListener.onAdClosed();
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                interstitialAdListener.onAdClosed();
            }
        });
        // The cast needs context to be an Activity; a GoogleAd made with any other Context throws
        // ClassCastException here.
        interstitialAd.show((Activity) context);
    }

    public interface InterstitialAdListener {
        void onAdClosed();
    }
}
