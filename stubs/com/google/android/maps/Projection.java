// Stand-in for the Google Maps add-on's Projection: places a GeoPoint on the screen of its
// MapView with the Web Mercator projection, 256 pixels a tile, the view's centre in the middle.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null)
			out = new Point();
		double worldSize = 256.0 * (1 << mapView.zoom);
		GeoPoint center = mapView.center;
		out.x = (int) Math.round((x(in) - x(center)) * worldSize) + mapView.getWidth() / 2;
		out.y = (int) Math.round((y(in) - y(center)) * worldSize) + mapView.getHeight() / 2;
		return out;
	}

	private static double x(GeoPoint point) {
		return (point.getLongitudeE6() / 1e6 + 180) / 360;
	}

	private static double y(GeoPoint point) {
		double sin = Math.sin(Math.toRadians(point.getLatitudeE6() / 1e6));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
