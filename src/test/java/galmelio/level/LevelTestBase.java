package galmelio.level;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import galmelio.userconsentcbb.MyConsentDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Opens the app's screens as a user does, on a phone with an orientation sensor, and closes
 * them after each test (the level views redraw until paused).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LevelTestBase {

	private final List<ActivityController<?>> controllers = new ArrayList<>();
	protected SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.SENSOR_SERVICE);
	protected Sensor sensor;

	protected MainActivity startMain() {
		return startMain(true, null);
	}

	/** simCountry: the SIM's country code, or null to leave it unset. */
	protected MainActivity startMain(boolean withSensor, String simCountry) {
		if (withSensor && sensor == null) {
			sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
			shadowOf(sensorManager).addSensor(sensor);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		if (simCountry != null) {
			shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
					.setSimCountryIso(simCountry);
		}
		return open(controller);
	}

	/** Opens the screen that the level screen asked for last. */
	protected <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return open(Robolectric.buildActivity(type, intent));
	}

	private <T extends Activity> T open(ActivityController<T> controller) {
		controllers.add(controller);
		controller.setup();
		idle();
		return controller.get();
	}

	protected void pauseAndResume(Activity activity) {
		for (ActivityController<?> controller : controllers) {
			if (controller.get() == activity) controller.pause().resume();
		}
		idle();
	}

	/** Closes the screen as the user leaves it (paused, stopped, destroyed). */
	protected void close(Activity activity) {
		for (ActivityController<?> controller : controllers) {
			if (controller.get() == activity) controller.close();
		}
		idle();
	}

	@After
	public void closeAll() {
		for (int n = controllers.size() - 1; n >= 0; n--) controllers.get(n).close();
	}

	/** Ten equal readings, so the Averager's mean is the reading. */
	protected void feed(float azimuth, float pitch, float roll) {
		for (int n = 0; n < 10; n++) {
			shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensor).setValues(new float[] { azimuth, pitch, roll }).setTimestamp(n).build());
		}
		idle();
	}

	/** How far the level screen's buttons stand above the bottom. */
	protected static int buttonsMargin(MainActivity main) {
		return ((RelativeLayout.LayoutParams) main.linlayMainButtons.getLayoutParams()).bottomMargin;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The consent dialog shown last, or null. */
	protected static MyConsentDialog consentDialog() {
		MyConsentDialog last = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof MyConsentDialog) last = (MyConsentDialog) dialog;
		}
		return last;
	}

	/** The rate dialogs shown so far. */
	protected static List<Dialog> rateDialogs() {
		List<Dialog> rateDialogs = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!(dialog instanceof MyConsentDialog)) rateDialogs.add(dialog);
		}
		return rateDialogs;
	}
}
