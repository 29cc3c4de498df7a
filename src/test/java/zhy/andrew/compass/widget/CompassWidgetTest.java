/*
 * Robolectric tests of the home-screen compass widget: a widget is added through the shadow
 * AppWidgetManager, headings are sent through the shadow SensorManager, and the CompassService the
 * widget asked for is started by hand. The bitmaps drawn into the widget's views are then read
 * pixel by pixel. The tests check the shared listener, the start and stop of the service, the
 * drawn style and needle angle, and the tap that opens MainCompass.
 */
package zhy.andrew.compass.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import zhy.andrew.compass.MainCompass;
import zhy.andrew.compass.R;

@RunWith(RobolectricTestRunner.class)
public class CompassWidgetTest {

	private Application app;
	private SensorManager sensorManager;
	private Sensor orientation;
	private AppWidgetManager appWidgetManager;

	@Before
	public void addOrientationSensor() {
		app = RuntimeEnvironment.getApplication();
		sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensorManager).addSensor(orientation);
		appWidgetManager = AppWidgetManager.getInstance(app);
	}

	private int addWidget() {
		return shadowOf(appWidgetManager).createWidget(CompassWidget.class,
				R.layout.new_widget_2x2);
	}

	private void turnTo(float heading) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setValues(new float[] { heading, 0, 0 }).build());
	}

	// Starts the service the widget asked for and lets it draw once.
	private void runService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CompassService.class.getName(), started.getComponent().getClassName());
		// create() posts the redraw runnable, and idling the main looper runs it once; later runs
		// come 200 ms apart.
		Robolectric.buildService(CompassService.class, started).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int pixel(int widgetId, int viewId, int x, int y) {
		ImageView view = (ImageView) shadowOf(appWidgetManager).getViewFor(widgetId)
				.findViewById(viewId);
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Coordinates are in quarters of the bitmap: (2, 2) is the centre, (1, 2) halfway to the
		// left edge and (2, 1) halfway to the top; for a 200-pixel side, x = 1 reads column 50.
		return bitmap.getPixel(x * bitmap.getWidth() / 4, y * bitmap.getHeight() / 4);
	}

	@Test
	public void addingAWidgetListensToTheHeadingAndStartsTheService() {
		int id = addWidget();
		turnTo(123);
		// The widget's listener stores each heading in this static field, which the service draws
		// from.
		assertEquals(123f, CompassWidget.mNewDirection, 0);

		runService();
		// The needle of style two, the default, at the centre of the drawn widget.
		assertEquals(0xFF0D47A1, pixel(id, R.id.ivCompass, 2, 2));

		// A second widget shares the listener; removing the last stops the sensor and the service.
		addWidget();
		assertEquals(1, shadowOf(sensorManager).getListeners().size());
		new CompassWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
		assertEquals(CompassService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void serviceDrawsTheSavedStyleWithTheNeedleTurnedAgainstTheHeading() {
		int id = addWidget();
		turnTo(90);
		runService();
		// Facing east, north is on the left.
		assertEquals(0xFFA6C8F4, pixel(id, R.id.ivCompassBg, 2, 2));
		// Heading 90 turns the needle by -90 degrees, so its tip moves from above the centre to
		// the left of it.
		assertEquals(0xFF0D47A1, pixel(id, R.id.ivCompass, 1, 2));
		assertEquals(0, pixel(id, R.id.ivCompass, 2, 1));

		app.getSharedPreferences("compass_settings", Context.MODE_PRIVATE).edit()
				.putInt("style", 3).commit();
		turnTo(180);
		// One second lets the 200 ms redraw run several times, so the widget picks up both the
		// newly saved style 3 and the new heading; at 180 the tip points down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0xFFFFD08A, pixel(id, R.id.ivCompassBg, 2, 2));
		assertEquals(0xFFE65100, pixel(id, R.id.ivCompass, 2, 3));
		assertEquals(0, pixel(id, R.id.ivCompass, 1, 2));
	}

	@Test
	public void tappingTheDialOpensTheCompass() {
		int id = addWidget();
		runService();
		// Clicking the dial in the drawn widget must start MainCompass.
		shadowOf(appWidgetManager).getViewFor(id).findViewById(R.id.ivCompassBg).performClick();
		assertEquals(MainCompass.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
