/*
 * A home-screen compass widget whose onUpdate registers one shared orientation listener that keeps
 * the latest heading in a static field, passes the widget ids to CompassService and starts that
 * service. updateRemoteView takes a heading and reloads the needle and dial images for the saved
 * style. It draws the needle turned against that heading, then pushes both images and a tap action
 * that opens MainCompass to one widget. The static context must be set by onUpdate before
 * updateRemoteView runs, because the style lookup reads preferences through it. onDisabled
 * unregisters the listener and stops the service.
 */
package zhy.andrew.compass.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.RemoteViews;

import zhy.andrew.compass.MainCompass;
import zhy.andrew.compass.R;

public class CompassWidget extends AppWidgetProvider
{
	/**
	 * Set only in onUpdate and read by updateCompassStyle, so it stays null until the first update
	 * broadcast.
	 */
	private static Context context;
	private SensorManager mSensorManager;
	// Static, so every update broadcast registers the same listener and onDisabled can remove it.
	private static final SensorEventListener mListener = new SensorEventListener()
	{

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}

		@Override
		public void onSensorChanged(SensorEvent event)
		{
			synchronized (this)
			{
				// For a TYPE_ORIENTATION sensor, values[0] is the azimuth in degrees, from 0 up to
				// 360.
				mNewDirection = event.values[0];
			}
		}
	};
	/**
	 * Latest azimuth, written from the sensor callback and readable by any class.
	 */
	public static float mNewDirection;
	public static String TAG = "CompassWidget";

	private static Bitmap needleBitmap = null;
	private static Bitmap bgBitmap = null;
	private static int styleId = 0;

	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		Log.d(TAG, "onDeleted widget");
		super.onDeleted(CompassWidget.context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context)
	{
		Log.d(TAG, "onDisabled widget");
		// The last widget is gone: stop following the heading and stop redrawing.
		((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.unregisterListener(mListener);
		context.stopService(new Intent(context, CompassService.class));
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context)
	{
		Log.d(TAG, "onEnabled widget");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds)
	{
		Log.d(TAG, "On update widget");

		// Kept statically because updateCompassStyle has no context parameter of its own.
		CompassWidget.context = context;

		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor mSensor = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		mSensorManager.registerListener(mListener, mSensor,
				SensorManager.SENSOR_DELAY_GAME);

		CompassService.updateAppWidgetIds(appWidgetIds);

		CompassWidget.context.startService(new Intent(CompassWidget.context,
				CompassService.class));

	}

	private static void updateCompassStyle()
	{
		SharedPreferences sh = CompassWidget.context.getSharedPreferences(
				"compass_settings", Context.MODE_PRIVATE);
		// Style 1 is used when nothing is saved. A value outside 0 to 4 matches no case and leaves
		// the previously decoded bitmaps in place.
		CompassWidget.styleId = sh.getInt("style", 1);
		switch (styleId)
		{
		case 0:
			CompassWidget.needleBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_one_needle);
			CompassWidget.bgBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_one_compass);
			break;
		case 1:
			CompassWidget.needleBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_two_needle);
			CompassWidget.bgBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_two_compass);
			break;
		case 2:
			CompassWidget.needleBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_three_needle);
			CompassWidget.bgBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_three_compass);
			break;
		case 3:
			CompassWidget.needleBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_four_needle);
			CompassWidget.bgBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_four_compass);
			break;
		case 4:
			CompassWidget.needleBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_five_needle);
			CompassWidget.bgBitmap = BitmapFactory.decodeResource(
					CompassWidget.context.getResources(),
					R.drawable.wg_five_compass);
			break;
		}
	}

	public static RemoteViews updateRemoteView(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			float mNewDirection)
	{
		// Styles are reloaded on every redraw, so a changed preference shows at the next update,
		// at the cost of decoding two images each call.
		updateCompassStyle();

		int bitmapWidth = needleBitmap.getWidth();
		int bitmapHeight = needleBitmap.getHeight();
		// The output has the needle's own size, so corners that the rotation moves outside it are
		// cut off.
		Bitmap resBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Config.ARGB_8888);

		// draw the needle rotated against the current heading
		Canvas canvas = new Canvas(resBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		// Adds bitmap filtering to every draw on this canvas, which smooths the rotated needle's
		// edges.
		PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
				Paint.FILTER_BITMAP_FLAG);
		canvas.setDrawFilter(pfd);
		// Turns by the negative heading about the image centre. At heading 90 the needle is turned
		// 90 degrees counterclockwise, so it keeps pointing north on screen.
		canvas.rotate(-mNewDirection, bitmapWidth / 2, bitmapHeight / 2);
		canvas.drawBitmap(needleBitmap, 0, 0, paint);

		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.new_widget_2x2);

		Intent intentCompass = new Intent(context, MainCompass.class);
		// Using the widget id as request code gives each widget its own PendingIntent, and
		// FLAG_UPDATE_CURRENT refreshes an existing one instead of creating a duplicate.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				appWidgetId, intentCompass, PendingIntent.FLAG_UPDATE_CURRENT);

		views.setImageViewBitmap(R.id.ivCompassBg, CompassWidget.bgBitmap);
		views.setImageViewBitmap(R.id.ivCompass, resBitmap);
		// Only the dial image view gets the tap action.
		views.setOnClickPendingIntent(R.id.ivCompassBg, pendingIntent);

		// Sends the views to this one widget. They are also returned to the caller.
		appWidgetManager.updateAppWidget(appWidgetId, views);

		return views;
	}
}
