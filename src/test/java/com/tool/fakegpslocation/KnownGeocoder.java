package com.tool.fakegpslocation;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** A Geocoder that knows the addresses a test gives it, each at its exact point. */
@Implements(Geocoder.class)
public class KnownGeocoder {
    public static final List<Address> known = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address address : known) {
            if (address.getLatitude() == latitude && address.getLongitude() == longitude) found.add(address);
        }
        return found;
    }
}
