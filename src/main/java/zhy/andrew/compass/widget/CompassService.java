/*
 * Keeps the home-screen compass widgets turning: once created, it posts a runnable on the main
 * looper that redraws each id last given to updateAppWidgetIds with the heading held in
 * CompassWidget.mNewDirection, then posts itself again 200 ms later. onDestroy removes the pending
 * post, which ends the loop. The id array is static, so every instance shares it; while it is
 * empty the loop keeps running but draws nothing.
 */
package zhy.andrew.compass.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class CompassService extends Service
{
	// How often the widgets are drawn again, so the needle follows the heading.
	private static final long REDRAW_MILLIS = 200;

	private static int[] appWidgetIds = new int[0];
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable redraw = new Runnable()
	{

		@Override
		public void run()
		{
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(CompassService.this);
			for (int appWidgetId : appWidgetIds)
			{
				CompassWidget.updateRemoteView(CompassService.this,
						appWidgetManager, appWidgetId, CompassWidget.mNewDirection);
			}
			handler.postDelayed(this, REDRAW_MILLIS);
		}
	};

	public static void updateAppWidgetIds(int[] appWidgetIds)
	{
		CompassService.appWidgetIds = appWidgetIds;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		handler.post(redraw);
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacks(redraw);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
