/*
 * Stand-in for the Google Maps SDK, see SupportMapFragment. The surface shows the map type as a colour
 * and uses a plain linear projection: 256 * 2^zoom pixels for 360 degrees, camera target at the centre.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final int[] MAP_TYPE_COLORS = {0, 0xFFE8E4D8, 0xFF2F4F2F, 0xFFC8D8A8, 0xFF5A6A4A};

    private final FrameLayout surface;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;

    @SuppressLint("ClickableViewAccessibility")
    GoogleMap(FrameLayout surface) {
        this.surface = surface;
        setMapType(MAP_TYPE_NORMAL);
        surface.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> redraw());
        int touchSlop = ViewConfiguration.get(surface.getContext()).getScaledTouchSlop();
        float[] down = new float[2];
        surface.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                down[0] = event.getX();
                down[1] = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - down[0];
                float dy = event.getY() - down[1];
                // A tap is a release within touchSlop of the press on both axes. Any larger move
                // is a drag, which moves the camera once on release rather than panning along with
                // the finger as the real map does.
                if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    if (onMapClickListener != null) onMapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                } else {
                    // a drag: the point under the finger follows it
                    moveCamera(fromScreen(surface.getWidth() / 2f - dx, surface.getHeight() / 2f - dy), cameraPosition.zoom);
                }
            }
            return true;
        });
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves at once, then reports the camera idle on the main thread, as the real map does after its animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update.target == null ? cameraPosition.target : update.target,
                Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom);
    }

    private void moveCamera(LatLng target, float zoom) {
        cameraPosition = new CameraPosition(target, zoom);
        redraw();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        View view = new View(surface.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(24, 24));
        // Only the icon's hue is used. Each marker becomes a 24-pixel square centred on its point
        // (the -12 in redraw), where the real default pin is anchored at its bottom tip.
        view.setBackgroundColor(Color.HSVToColor(new float[]{options.getIcon().hue, 1f, 1f}));
        view.setContentDescription(options.getTitle());
        Marker marker = new Marker(options.getPosition(), view, markers);
        marker.setVisible(options.isVisible());
        surface.addView(view);
        markers.add(marker);
        redraw();
        return marker;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        surface.setBackgroundColor(MAP_TYPE_COLORS[type]);
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, cameraPosition.zoom) / 360;
    }

    private LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree();
        return new LatLng(cameraPosition.target.latitude - (y - surface.getHeight() / 2f) / scale,
                cameraPosition.target.longitude + (x - surface.getWidth() / 2f) / scale);
    }

    private void redraw() {
        double scale = pixelsPerDegree();
        for (Marker marker : markers) {
            View view = marker.view;
            LatLng position = marker.getPosition();
            view.setTranslationX((float) (surface.getWidth() / 2f + (position.longitude - cameraPosition.target.longitude) * scale) - 12);
            view.setTranslationY((float) (surface.getHeight() / 2f - (position.latitude - cameraPosition.target.latitude) * scale) - 12);
        }
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
