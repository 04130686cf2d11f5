package com.tool.fakegpslocation.utils.maps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapUtils {
    private MapUtils() {
    }

    /**
     * The Geocoder's first address for the point. Blocks, so call it off the main thread. When the
     * Geocoder has none, or fails, an empty Address (no address line), never null.
     */
    public static Address getAddressFromLatAndLong(Context context, LatLng latLng) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return new Address(Locale.getDefault());
    }
}
