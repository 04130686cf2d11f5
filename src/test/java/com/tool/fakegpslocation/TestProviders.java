package com.tool.fakegpslocation;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * What Android's location service does with an app's test providers, which Robolectric leaves out:
 * a location set on a test provider becomes its last location and reaches its listeners; removing
 * the provider forgets it.
 */
@Implements(LocationManager.class)
public class TestProviders extends ShadowLocationManager {
    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        simulateLocation(provider, location);
    }

    @Implementation
    protected void removeTestProvider(String provider) {
        setLastKnownLocation(provider, null);
    }
}
