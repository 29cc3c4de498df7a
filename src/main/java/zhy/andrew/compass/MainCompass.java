/*
 * Shows a live compass: each orientation reading turns the needle image and writes the direction's
 * name with the heading in whole degrees. The sensor listener is registered in onResume and
 * removed in onPause, so readings arrive only while the screen is in front. The dial style is a
 * row index into STYLES, saved under "style" in shared preferences; it is applied at start and
 * again whenever the style dialog picks one. The map button opens MyGoogleMap, passing the last
 * GPS location when one is known.
 */
package zhy.andrew.compass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class MainCompass extends Activity {

	// The directions by bearing, each 45 degrees wide and centred on it.
	private static final int[] DIRECTIONS = { R.string.north,
			R.string.east_north, R.string.east, R.string.east_south,
			R.string.south, R.string.west_south, R.string.west,
			R.string.west_north };
	// The dial and needle of each style, in the order of the style dialog.
	private static final int[][] STYLES = {
			{ R.drawable.one_compass, R.drawable.one_needle },
			{ R.drawable.two_compass, R.drawable.two_needle },
			{ R.drawable.three_compass, R.drawable.three_needle },
			{ R.drawable.four_compass, R.drawable.four_needle },
			{ R.drawable.five_compass, R.drawable.five_needle } };

	private SensorManager mSensorManager;
	private SharedPreferences settings;
	private ImageView ivCompassBg;
	private ImageView ivCompass;
	private TextView orientText;

	private final SensorEventListener mListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			float direction = event.values[0];
			// The needle turns against the heading, so it keeps pointing north.
			ivCompass.setRotation(-direction);
			// Adding 22.5 before dividing makes each 45-degree sector start half a sector early:
			// 337.4 gives 359.9 / 45 = 7, west_north, and 359.9 gives 382.4 / 45 = 8, which % 8
			// wraps to north. The degrees are truncated, so 22.5 shows as 22.
			orientText.setText(getString(DIRECTIONS[(int) ((direction + 22.5f) / 45) % 8])
					+ " " + (int) direction + "°");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// The views must be found before setCompassStyle below draws into them.
		ivCompassBg = findViewById(R.id.ivCompassBg);
		ivCompass = findViewById(R.id.ivCompass);
		orientText = findViewById(R.id.OrientText);

		// The same file and key that CompassWidget reads.
		settings = getSharedPreferences("compass_settings", Context.MODE_PRIVATE);
		// With nothing saved, the default 1 picks the second style; the stored value must stay
		// within 0 to 4, the rows of STYLES.
		setCompassStyle(settings.getInt("style", 1));

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		findViewById(R.id.map).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainCompass.this, MyGoogleMap.class);
				Location location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// Without a known location the map keeps its default centre.
				if (location != null) {
					Bundle bundle = new Bundle();
					bundle.putDouble("geoLatitude", location.getLatitude());
					bundle.putDouble("geoLongitude", location.getLongitude());
					intent.putExtra("bundle", bundle);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mSensorManager.registerListener(mListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(mListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.new_options, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.style)
			return super.onOptionsItemSelected(item);

		// The position of each name is the which passed below, which is saved and used as the
		// STYLES row.
		CharSequence[] items = { getString(R.string.style_one),
				getString(R.string.style_two), getString(R.string.style_three),
				getString(R.string.style_four), getString(R.string.style_five) };
		new AlertDialog.Builder(this).setTitle(R.string.style_dialog)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// commit writes before returning, so the choice is stored before this
						// screen or the widget reads it again.
						settings.edit().putInt("style", which).commit();
						setCompassStyle(which);
					}
				}).show();
		return true;
	}

	private void setCompassStyle(int style) {
		ivCompassBg.setImageResource(STYLES[style][0]);
		ivCompass.setImageResource(STYLES[style][1]);
	}
}
