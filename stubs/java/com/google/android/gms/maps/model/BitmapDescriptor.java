/* Stand-in for the Google Maps SDK, see SupportMapFragment: a marker icon is just its hue. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
