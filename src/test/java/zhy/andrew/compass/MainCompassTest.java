/*
 * Robolectric tests of MainCompass: each test adds a fake orientation sensor and launches the
 * screen through the launcher intent. It then feeds headings through the shadow SensorManager and
 * checks the text, the needle rotation, the drawable resource ids, the saved style and the intents
 * started for the map.
 */
package zhy.andrew.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainCompassTest {

	private Application app;
	private Sensor orientation;

	@Before
	public void addOrientationSensor() {
		app = RuntimeEnvironment.getApplication();
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// Added before launch so that onResume finds this sensor and registers the listener on it;
		// headingText then reaches that listener.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(orientation);
	}

	// Opens the screen as the launcher does.
	private MainCompass launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(
				app.getPackageName());
		// Also checks that the manifest makes MainCompass the launcher entry.
		assertEquals(MainCompass.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainCompass.class, launcher).setup().get();
	}

	private String headingText(Activity activity, float heading) {
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(orientation).setValues(new float[] { heading, 0, 0 })
						.build());
		return ((TextView) activity.findViewById(R.id.OrientText)).getText().toString();
	}

	private static int drawableOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void needlePointsNorthAndTextShowsTheHeading() {
		MainCompass activity = launch();
		// 90 + 22.5 = 112.5, and 112.5 / 45 = 2, the east entry; the needle turns by the negative
		// heading.
		assertEquals("East 90°", headingText(activity, 90));
		assertEquals(-90f, activity.findViewById(R.id.ivCompass).getRotation(), 0);
	}

	@Test
	public void eachDirectionIsFortyFiveDegreesCentredOnItsBearing() {
		MainCompass activity = launch();
		assertEquals("North 22°", headingText(activity, 22.4f));
		// 22.5 + 22.5 = 45 gives index 1, yet the shown degrees are truncated to 22, while 22.4 on
		// the line above stays in the north sector.
		assertEquals("Northeast 22°", headingText(activity, 22.5f));
		// 247.4 + 22.5 = 269.9, and 269.9 / 45 = 5, the west_south entry.
		assertEquals("Southwest 247°", headingText(activity, 247.4f));
		assertEquals("Northwest 337°", headingText(activity, 337.4f));
		assertEquals("North 359°", headingText(activity, 359.9f));
	}

	@Test
	public void styleIsChosenSavedAndReopened() {
		MainCompass activity = launch();
		// No style is saved yet, so the default 1 gives the second dial.
		assertEquals(R.drawable.two_compass, drawableOf(activity, R.id.ivCompassBg));

		shadowOf(activity).clickMenuItem(R.id.style);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.style_five), dialog.getItems()[4]);
		// Item 3 is saved as 3 and selects the fourth row of STYLES.
		dialog.clickOnItem(3);
		assertEquals(3, app.getSharedPreferences("compass_settings", Context.MODE_PRIVATE)
				.getInt("style", 1));
		assertEquals(R.drawable.four_compass, drawableOf(activity, R.id.ivCompassBg));
		assertEquals(R.drawable.four_needle, drawableOf(activity, R.id.ivCompass));

		// A new activity shows the saved style, which onCreate reads from preferences.
		MainCompass reopened = launch();
		assertEquals(R.drawable.four_needle, drawableOf(reopened, R.id.ivCompass));
	}

	@Test
	public void mapOpensOnTheLastKnownLocationOrWithoutIt() {
		MainCompass activity = launch();
		activity.findViewById(R.id.map).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyGoogleMap.class.getName(), opened.getComponent().getClassName());
		// No last known GPS location is set yet, so the intent carries no bundle.
		assertNull(opened.getBundleExtra("bundle"));

		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(30.5);
		location.setLongitude(114.25);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		activity.findViewById(R.id.map).performClick();
		Bundle bundle = shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle");
		// A delta of 0 works because the values pass through the bundle unchanged.
		assertEquals(30.5, bundle.getDouble("geoLatitude"), 0);
		assertEquals(114.25, bundle.getDouble("geoLongitude"), 0);
	}
}
