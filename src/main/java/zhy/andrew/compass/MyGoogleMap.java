/*
 * Shows a Google map centred on coordinates from the launching intent's "bundle" extra, recentres
 * it on each GPS fix, and draws a marker there through an overlay. Init must run after
 * setContentView, because it looks up the map view, builds the first geoPoint and registers the
 * location listener that onDestroy later removes. The overlay reads the shared geoPoint and
 * bDispPosition fields on every redraw, and the menu handlers change those fields or the map's
 * mode. Lifecycle callbacks also report to the MobclickAgent analytics library.
 */
package zhy.andrew.compass;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.mobclick.android.MobclickAgent;

import java.util.List;

@SuppressWarnings("deprecation")
public class MyGoogleMap extends MapActivity {



	public static final String TAG = "MyGoogleMap";
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int SETTING_NET_GPS = 0;
	private MapController mapController;
	/**
	 * Point the map centres on and the overlay marks; replaced on every non-null location fix.
	 */
	private GeoPoint geoPoint;

	private MapView mapView;
	private MapOverlay myOverLay;
	/**
	 * Defaults kept when the intent carries no "bundle" extra.
	 */
	private double geoLatitude = 39.920000;
	private double geoLongitude = 116.386000;

	/**
	 * 0 means the marker is drawn; the display menu item flips it between 0 and 1.
	 */
	private int bDispPosition;
	CharSequence szDispContent;
	/**
	 * These are constant expressions, so they can serve as switch labels in onMenuItemSelected.
	 */
	private final int menuMode = Menu.FIRST;
	private final int menuDisp = Menu.FIRST + 1;
	private final int menuSetting = Menu.FIRST + 2;
	private final int menuExit = Menu.FIRST + 3;
	/**
	 * Index of the preselected map mode (0 satellite, 1 road, 2 street); a tapped entry is kept
	 * even if the dialog is then cancelled.
	 */
	private int chooseItem = 1;

	private String timerString;
	private String addressString;
	private String localString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mapview);

		// If the bundle lacks a key, Bundle.getDouble returns 0.0 for that coordinate.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			geoLatitude = bundle.getDouble("geoLatitude");
			geoLongitude = bundle.getDouble("geoLongitude");
		}
		// Any exception from Init is printed and the activity stays open.
		try {
			Init();
		} catch (Exception e) {
			e.printStackTrace();
		}

		MobclickAgent.onEvent(this, "adView");
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		if (bDispPosition == 0)
			szDispContent = getResources()
					.getString(R.string.map_show_place);
		else
			szDispContent = getResources().getString(
					R.string.map_not_show_place);

		// This runs each time the menu opens, so without clearing, the items would pile up.
		menu.clear();

		menu.add(0, menuMode, 0,
				getResources().getString(R.string.map_mode));
		menu.add(0, menuDisp, 1, szDispContent);
		menu.add(0, menuSetting, 2,
				getResources().getString(R.string.menu_setting));
		menu.add(0, menuExit, 3,
				getResources().getString(R.string.map_quit));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Dialog dMode;

		switch (item.getItemId()) {
		case menuMode:
			CharSequence[] items = {
					getResources().getString(R.string.map_satellite),
					getResources().getString(R.string.map_road),
					getResources().getString(R.string.map_street) };
			dMode = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.map_mode_setting))
					.setSingleChoiceItems(items, chooseItem,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									chooseItem = which;
								}
							})
					.setPositiveButton(
							getResources().getString(R.string.map_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Each case sets all three flags so no earlier mode stays on;
									// for example, 1 turns traffic on and satellite and street
									// view off.
									switch (chooseItem) {
									case 0:
										mapView.setSatellite(true);
										mapView.setTraffic(false);
										mapView.setStreetView(false);
										break;
									case 1:
										mapView.setSatellite(false);
										mapView.setTraffic(true);
										mapView.setStreetView(false);
										break;
									case 2:
										mapView.setSatellite(false);
										mapView.setTraffic(false);
										mapView.setStreetView(true);
										break;
									}
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.map_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			dMode.show();
			break;
		case menuDisp:
			// Invalidating forces MapOverlay.draw to run again with the new flag.
			bDispPosition = (bDispPosition == 0) ? 1 : 0;
			mapView.invalidate();
			break;
		case menuSetting:
			showDialog(SETTING_NET_GPS);
			break;
		case menuExit:
			finish();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events still reach super after zooming.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			mapController.zoomIn();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			mapController.zoomOut();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void Init() {
		bDispPosition = 0;

		// Needs the layout set by setContentView, or this returns null.
		mapView = findViewById(R.id.mapview);
		
		
		
		
		mapView.setSatellite(false);
		mapView.setTraffic(false);
		mapView.setStreetView(true);
		
		mapView.setBuiltInZoomControls(true);
		
		mapController = mapView.getController();
		// GeoPoint takes integer microdegrees: 39.920000 * 1e6 gives 39920000, and the cast drops
		// any fraction.
		geoPoint = new GeoPoint((int) (geoLatitude * 1e6),
				(int) (geoLongitude * 1e6));
		mapController.animateTo(geoPoint);
		mapController.setZoom(16);



		LocationManager locationManager = (LocationManager) getSystemService(
				Context.LOCATION_SERVICE);
		// A null location changes nothing, so this call has no effect.
		updateWithNewLocation(null);
		// Requests GPS fixes at most every 1000 ms with no minimum distance; each fix goes to
		// updateWithNewLocation.
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 1000, 0,
				locationListener);

		myOverLay = new MapOverlay();
		List<Overlay> listOfOverlays = mapView.getOverlays();
		// Clearing leaves the marker overlay as the only overlay.
		listOfOverlays.clear();
		listOfOverlays.add(myOverLay);
		mapView.invalidate();
	}

	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
		}

		public void onProviderDisabled(String provider) {
			// Passing null keeps the map and marker at the last known point.
			updateWithNewLocation(null);
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}
	};

	/**
	 * Converts a fix to microdegrees, replaces geoPoint so the overlay marks it, and animates the
	 * map there; null input is ignored.
	 */
	private void updateWithNewLocation(Location location) {
		double lat, lng;

		try {
			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();

				geoPoint = new GeoPoint((int) (lat * 1E6),
						(int) (lng * 1E6));
				mapController.animateTo(geoPoint);
				mapView.invalidate();
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	/**
	 * Called through showDialog; any id other than SETTING_NET_GPS yields null.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog settingDialog = null;

		switch (id) {
		case (SETTING_NET_GPS): {
			String[] settingWay = {
					getResources().getString(R.string.setting_net),
					getResources().getString(R.string.setting_gps) };
			settingDialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources()
									.getString(R.string.setting_net_gps))
					.setItems(settingWay,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Entry 0 opens the system wireless settings and entry 1 the
									// location source settings.
									switch (which) {
									case 0:
										Intent wifiIntent = new Intent(
												"android.settings.WIRELESS_SETTINGS");
										startActivity(wifiIntent);
										break;
									case 1:
										Intent gpsIntent = new Intent(
												"android.settings.LOCATION_SOURCE_SETTINGS");
										startActivity(gpsIntent);
										break;
									}
								}
							}).create();

			break;
		}
		}
		return settingDialog;
	}

	class MapOverlay extends Overlay {
		@Override
		public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
				long when) {
			super.draw(canvas, mapView, shadow);
			// The marker is left out while the menu has it hidden.
			if (bDispPosition != 0)
				return false;
			Point screenPts = new Point();
			// Projects the current geoPoint to screen pixels for this frame.
			mapView.getProjection().toPixels(geoPoint, screenPts);
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.point);
			// Draws the bitmap with its top-left corner at the point's x and 48 pixels above its
			// y; the bitmap is decoded again on every draw.
			canvas.drawBitmap(bmp, screenPts.x, screenPts.y - 48, null);
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the onPause call to report the analytics session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the GPS updates that Init requested.
		((LocationManager) getSystemService(Context.LOCATION_SERVICE))
				.removeUpdates(locationListener);
		super.onDestroy();
	}
}
