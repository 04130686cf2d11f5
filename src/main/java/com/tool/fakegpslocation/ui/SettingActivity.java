/*
 * Settings screen whose rows open the favorites and history lists, the app support actions and the
 * two setup guide dialogs. Leaving goes through an interstitial ad: back only asks GoogleAd to
 * show it, and the activity finishes in onAdClosed.
 */
package com.tool.fakegpslocation.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tool.fakegpslocation.databinding.ActivitySettingBinding;
import com.tool.fakegpslocation.dialogs.CustomDialogUtils;
import com.tool.fakegpslocation.ui.bookmark.favorite.FavoriteActivity;
import com.tool.fakegpslocation.ui.bookmark.history.HistoryActivity;
import com.tool.fakegpslocation.utils.AppSupport;
import com.tool.fakegpslocation.utils.GoogleAd;

public class SettingActivity extends AppCompatActivity implements GoogleAd.InterstitialAdListener {

    private ActivitySettingBinding binding;

    private GoogleAd googleAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initGoogleAd();

        // Routed through onBackPressed, so the on-screen back button also waits for the ad.
        binding.ibBack.setOnClickListener((view) -> onBackPressed());
        // Each row starts its activity without finishing this one, so returning from it lands back
        // here.
        binding.tvFavorite.setOnClickListener((view) -> startActivity(new Intent(SettingActivity.this, FavoriteActivity.class)));
        binding.tvHistory.setOnClickListener((view) -> startActivity(new Intent(SettingActivity.this, HistoryActivity.class)));
        binding.tvRateUs.setOnClickListener((view) -> AppSupport.rateApp(SettingActivity.this));
        binding.tvShare.setOnClickListener((view) -> AppSupport.shareApp(SettingActivity.this));
        binding.tvFeedback.setOnClickListener((view) -> AppSupport.feedbackApp(SettingActivity.this));
        binding.tvPrivacy.setOnClickListener((view) -> AppSupport.openPrivacyPolicy(SettingActivity.this));
        binding.tvDeveloperOptions.setOnClickListener((view) -> CustomDialogUtils.developerOptionsGuideDialog(SettingActivity.this));
        binding.tvMockLocation.setOnClickListener((view) -> CustomDialogUtils.mockLocationEnabledGuideDialog(SettingActivity.this));
    }

    private void initGoogleAd() {
        googleAd = new GoogleAd(SettingActivity.this);
        googleAd.loadNativeAd(binding.adContainer, false); //Native Ad
        googleAd.loadInterstitialAd();
        // Registering this activity as the interstitial listener is what lets onAdClosed end the
        // screen.
        googleAd.setInterstitialAdListener(SettingActivity.this);
    }

    /**
     * Super is not called, so a back press never closes the activity by itself; closing waits for
     * onAdClosed.
     */
    @Override
    public void onBackPressed() {
        googleAd.showInterstitialAd();
    }

    @Override
    public void onAdClosed() {
        finish();
    }
}
