/*
 * Launch screen that first makes sure location permission is granted. It then listens to network
 * location updates, plays an animation and after four seconds shows an interstitial ad. Both ways
 * in, granted already in onCreate or granted in onRequestPermissionsResult, run these three steps
 * in the same order. When the ad closes, MapActivity starts in a cleared task, so back cannot
 * return to the splash.
 */
package com.tool.fakegpslocation.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tool.fakegpslocation.databinding.ActivitySplashBinding;
import com.tool.fakegpslocation.dialogs.CustomDialogUtils;
import com.tool.fakegpslocation.ui.map.MapActivity;
import com.tool.fakegpslocation.utils.Constants;
import com.tool.fakegpslocation.utils.GoogleAd;
import com.tool.fakegpslocation.utils.permissions.PermissionManager;

public class SplashActivity extends AppCompatActivity implements GoogleAd.InterstitialAdListener {

    private ActivitySplashBinding binding;

    LocationManager mLocationManager;

    /**
     * Each network fix overwrites Constants.VIETNAM_LAT and Constants.VIETNAM_LONG, so those
     * statics hold the last fix received.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            Constants.VIETNAM_LAT = location.getLatitude();
            Constants.VIETNAM_LONG = location.getLongitude();
        }
    };

    private GoogleAd googleAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if(!PermissionManager.isLocationGranted(SplashActivity.this)) {
            PermissionManager.requestLocation(SplashActivity.this);
        } else {
            // Uses a minimum interval of 1000 ms and a minimum distance of 0, so no fix is dropped
            // for moving too little.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mLocationListener);
            initGoogleAd();
            showSplashScreen();
        }
    }

    private void initGoogleAd() {
        googleAd = new GoogleAd(this);
        googleAd.loadInterstitialAd();
        googleAd.setInterstitialAdListener(this);
    }

    private void showSplashScreen() {
        binding.lavGPS.playAnimation();

        // The 4000 ms delay keeps the animation on screen before the interstitial is requested;
        // navigation itself happens only in onAdClosed.
        new Handler().postDelayed(() -> {
            googleAd.showInterstitialAd();
        }, 4000);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for request code 1 with the first two results granted. Anything else
        // shows the permission dialog, whose retry leads back here.
        if(requestCode == 1
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
        ) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mLocationListener);
            initGoogleAd();
            showSplashScreen();
        } else {
            CustomDialogUtils.requestLocationPermissionDialog(SplashActivity.this);
        }
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(SplashActivity.this, MapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before super stops further writes to Constants once the splash is
        // gone.
        mLocationManager.removeUpdates(mLocationListener);
        super.onDestroy();
    }
}
