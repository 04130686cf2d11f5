/* Stand-in for the Google Maps SDK, see SupportMapFragment: a marker is a small view on the map surface. */
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class Marker {
    private final LatLng position;
    public final View view;
    private final List<Marker> markersOnMap;

    public Marker(LatLng position, View view, List<Marker> markersOnMap) {
        this.position = position;
        this.view = view;
        this.markersOnMap = markersOnMap;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void remove() {
        markersOnMap.remove(this);
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
