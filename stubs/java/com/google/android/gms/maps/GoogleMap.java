// Stand-in for the Google Maps Android API (not available here): keeps what the app hands it in plain public fields.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<Marker> markers = new ArrayList<>();
    public final List<GroundOverlay> groundOverlays = new ArrayList<>();
    public final List<Polygon> polygons = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public final List<TileOverlay> tileOverlays = new ArrayList<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f);
    public int mapType = 1;
    public boolean traffic;
    public boolean myLocation;
    public boolean tilt;
    public final UiSettings uiSettings = new UiSettings();
    public n markerClickListener;
    public l infoWindowClickListener;
    public k cameraChangeListener;
    public m mapClickListener;
    public j infoWindowAdapter;

    public void a(int mapType) {
        this.mapType = mapType;
    }

    public void a(boolean tilt) {
        this.tilt = tilt;
    }

    public void a(j adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(k listener) {
        cameraChangeListener = listener;
    }

    public void a(l listener) {
        infoWindowClickListener = listener;
    }

    public void a(m listener) {
        mapClickListener = listener;
    }

    public void a(n listener) {
        markerClickListener = listener;
    }

    public void a(CameraUpdate update) {
        camera = update.position;
        if (cameraChangeListener != null) {
            cameraChangeListener.a(camera);
        }
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        return circle;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(this, options);
        groundOverlays.add(overlay);
        return overlay;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        return overlay;
    }

    public void b(boolean traffic) {
        this.traffic = traffic;
    }

    public CameraPosition b() {
        return camera;
    }

    public UiSettings c() {
        return uiSettings;
    }

    public void c(boolean myLocation) {
        this.myLocation = myLocation;
    }
}
