// Stand-in for the Google Maps add-on's MapView (the map service and its tiles are not rebuilt
// here): keeps the map's mode, centre and zoom, and draws its overlays.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	static final int MAX_ZOOM = 21;

	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean satellite;
	private boolean traffic;
	private boolean streetView;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	public boolean isSatellite() {
		return satellite;
	}

	public void setTraffic(boolean on) {
		traffic = on;
		invalidate();
	}

	public boolean isTraffic() {
		return traffic;
	}

	public void setStreetView(boolean on) {
		streetView = on;
		invalidate();
	}

	public boolean isStreetView() {
		return streetView;
	}

	// The stand-in draws no zoom controls.
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false, getDrawingTime());
	}
}
