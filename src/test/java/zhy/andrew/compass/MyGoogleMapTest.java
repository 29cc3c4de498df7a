/*
 * Robolectric tests of the map screen MyGoogleMap, run against the stub MapView. That stub keeps
 * the mode, centre and zoom and draws only its overlays, so the marker is checked through the
 * pixels of a drawn bitmap. The tests cover the starting centre and zoom, moves on GPS fixes, the
 * map-mode dialog, the marker toggle, the settings shortcuts, key zoom and quitting, and the
 * analytics calls that the MobclickAgent stub writes to the log.
 */
package zhy.andrew.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;

import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyGoogleMapTest {

	private static ActivityController<MyGoogleMap> open(Intent intent) {
		return Robolectric.buildActivity(MyGoogleMap.class, intent).setup();
	}

	private static MapView mapView(MyGoogleMap activity) {
		return activity.findViewById(R.id.mapview);
	}

	/**
	 * Centres are compared in microdegrees: 31.2304 degrees is 31230400.
	 */
	private static void assertCentre(MapView mapView, int latitudeE6, int longitudeE6) {
		assertEquals(latitudeE6, mapView.getMapCenter().getLatitudeE6());
		assertEquals(longitudeE6, mapView.getMapCenter().getLongitudeE6());
	}

	// The marker's bottom-left corner stands at the point it marks.
	private static void assertMarkerAtCentre(MapView mapView, boolean shown) {
		// A new ARGB_8888 bitmap starts all zero, and the stub map draws nothing but overlays, so
		// any non-zero pixel comes from an overlay.
		Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(),
				Bitmap.Config.ARGB_8888);
		mapView.draw(new Canvas(bitmap));
		int x = mapView.getWidth() / 2, y = mapView.getHeight() / 2;
		// With the map centre at the middle of the view, a pixel 8 right and 24 up lies inside the
		// marker, and the pixel 8 right and 24 down must stay empty, which shows that the marker
		// sits above its point.
		assertEquals(shown ? 0xFFC51162 : 0, bitmap.getPixel(x + 8, y - 24));
		assertEquals(0, bitmap.getPixel(x + 8, y + 24));
	}

	@Test
	public void opensOnTheHandedPointOrTheDefault() {
		Bundle bundle = new Bundle();
		bundle.putDouble("geoLatitude", 31.2304);
		bundle.putDouble("geoLongitude", 121.4737);
		MapView mapView = mapView(open(new Intent().putExtra("bundle", bundle)).get());
		assertCentre(mapView, 31230400, 121473700);
		assertEquals(16, mapView.getZoomLevel());
		assertTrue(mapView.isStreetView());
		assertMarkerAtCentre(mapView, true);

		// An intent with no bundle opens on a fixed default centre.
		assertCentre(mapView(open(new Intent()).get()), 39920000, 116386000);
	}

	@Test
	public void aGpsFixMovesTheMapAndADisabledProviderKeepsIt() {
		ActivityController<MyGoogleMap> controller = open(new Intent());
		MyGoogleMap activity = controller.get();
		LocationManager locationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.0);
		fix.setLongitude(116.5);
		// simulateLocation hands the fix to the registered listeners; idling the main looper runs
		// anything they posted.
		shadowOf(locationManager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		MapView mapView = mapView(activity);
		assertCentre(mapView, 40000000, 116500000);
		assertMarkerAtCentre(mapView, true);

		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Turning GPS off leaves the map on the last fix.
		assertCentre(mapView, 40000000, 116500000);

		controller.pause().stop().destroy();
		// After destroy, no location listener may remain registered with the LocationManager.
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
	}

	/**
	 * Opens the mode dialog from menu item Menu.FIRST, picks an item, presses the given button and
	 * idles the looper so the dialog's handlers finish.
	 */
	private static void chooseMapMode(MyGoogleMap activity, int mode, int button) {
		shadowOf(activity).clickMenuItem(Menu.FIRST);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(mode);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mapModeIsAppliedOnOkOnly() {
		MyGoogleMap activity = open(new Intent()).get();
		MapView mapView = mapView(activity);
		// Cancel leaves the street view that was set when the map opened.
		chooseMapMode(activity, 0, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(mapView.isStreetView());
		assertFalse(mapView.isSatellite());

		chooseMapMode(activity, 1, DialogInterface.BUTTON_POSITIVE);
		// Item 1 with OK turns traffic on and street view off.
		assertTrue(mapView.isTraffic());
		assertFalse(mapView.isStreetView());
	}

	@Test
	public void showPlaceItemHidesAndShowsTheMarker() {
		MyGoogleMap activity = open(new Intent()).get();
		RoboMenu menu = new RoboMenu(activity);
		// The test builds its own RoboMenu and calls onPrepareOptionsMenu itself, so it can read
		// the marker item's title after each toggle.
		activity.onPrepareOptionsMenu(menu);
		assertEquals(activity.getString(R.string.map_show_place),
				menu.findItem(Menu.FIRST + 1).getTitle());

		shadowOf(activity).clickMenuItem(Menu.FIRST + 1);
		activity.onPrepareOptionsMenu(menu);
		assertEquals(activity.getString(R.string.map_not_show_place),
				menu.findItem(Menu.FIRST + 1).getTitle());
		// There are four items, mode, marker, settings and quit, at Menu.FIRST to Menu.FIRST + 3.
		assertEquals(4, menu.size());
		assertMarkerAtCentre(mapView(activity), false);

		shadowOf(activity).clickMenuItem(Menu.FIRST + 1);
		assertMarkerAtCentre(mapView(activity), true);
	}

	@Test
	public void settingsDialogOpensWirelessAndLocationSettings() {
		MyGoogleMap activity = open(new Intent()).get();
		shadowOf(activity).clickMenuItem(Menu.FIRST + 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// These are the actions of Settings.ACTION_WIRELESS_SETTINGS and
		// Settings.ACTION_LOCATION_SOURCE_SETTINGS.
		assertEquals("android.settings.WIRELESS_SETTINGS",
				shadowOf(activity).getNextStartedActivity().getAction());

		shadowOf(activity).clickMenuItem(Menu.FIRST + 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS",
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void dpadZoomsAndQuitFinishes() {
		MyGoogleMap activity = open(new Intent()).get();
		MapView mapView = mapView(activity);
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		// Up zooms in one level from the 16 set at opening, and down zooms back.
		assertEquals(17, mapView.getZoomLevel());
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals(16, mapView.getZoomLevel());

		shadowOf(activity).clickMenuItem(Menu.FIRST + 3);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void analyticsReceivesTheEventAndResumeAndPause() {
		open(new Intent()).pause();
		StringBuilder logged = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent"))
			logged.append(item.msg).append('\n');
		// open runs the activity from create through resume, so the expected order is the adView
		// event, then onResume, then onPause, each naming the activity class as the stub logs it.
		assertEquals("onEvent adView\nonResume MyGoogleMap\nonPause MyGoogleMap\n",
				logged.toString());
	}
}
