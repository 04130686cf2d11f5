package com.tool.fakegpslocation.utils.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

/**
 * Feeds a point to this app's GPS and network test providers. Each start runs its feeding loop on
 * the caller's thread until a later start or stop; the state is process-wide because each
 * MockService instance makes its own MockLocationImpl.
 */
public class MockLocationImpl {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final long INTERVAL_MS = 1000;
    private static final Object lock = new Object();
    /** Raised by every start and stop; a feeding loop runs only while it still holds its own value. */
    private static long generation;

    private final LocationManager locationManager;

    public MockLocationImpl(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startMockLocationUpdates(double latitude, double longitude) {
        synchronized (lock) {
            long mine = ++generation;
            lock.notifyAll();
            for (String provider : PROVIDERS) {
                removeProvider(provider);
                locationManager.addTestProvider(provider, false, false, false, false, true, true, true, 1, 1);
                locationManager.setTestProviderEnabled(provider, true);
            }
            while (generation == mine) {
                for (String provider : PROVIDERS) {
                    locationManager.setTestProviderLocation(provider, location(provider, latitude, longitude));
                }
                try {
                    lock.wait(INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public void stopMockLocationUpdates() {
        synchronized (lock) {
            generation++;
            lock.notifyAll();
            for (String provider : PROVIDERS) {
                removeProvider(provider);
            }
        }
    }

    private void removeProvider(String provider) {
        try {
            locationManager.removeTestProvider(provider);
        } catch (IllegalArgumentException e) {
            // not added
        }
    }

    private static Location location(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(1);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
