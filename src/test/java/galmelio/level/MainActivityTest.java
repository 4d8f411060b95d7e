/*
 * Drives MainActivity through LevelTestBase as a user would: it starts the screen, feeds equal
 * orientation readings and clicks buttons and menu items. It then checks the view shown, the
 * degree readout, calibration, beeps and border colours, kept settings, the consent and rate
 * dialogs, and the ad engines. Settings are changed by writing SharedPref's static fields before
 * the next reading, resume or start, and some private fields are read by reflection.
 */
package galmelio.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import galmelio.handy.playstore.PlayStore;
import galmelio.level.layout.DrawableBackgroundMain;
import galmelio.level.layout.MyFirstView;
import galmelio.level.layout.MyMainView;
import galmelio.level.layout.MySecondView;
import galmelio.level.layout.MyThirdView;
import galmelio.spaceadcbbad.MyOfflineAdEngine;
import galmelio.userconsentcbb.MyConsentDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import rennetec.ads.SpaceAds;
import rennetec.ads.admob.AdmobEngine;
import rennetec.ads.rennetec.RennetecAdEngine;

public class MainActivityTest extends LevelTestBase {

	@Test
	public void opensTheLevelScreen() {
		MainActivity main = startMain();
		assertTrue(main.myMainView instanceof MyFirstView);
		assertTrue(main.findViewById(R.id.relLayout_mainmain).getBackground() instanceof DrawableBackgroundMain);
		// The level view is 1.25 times the screen width high, rounded to whole pixels.
		assertEquals(Math.round(main.screenWidth * 1.25), main.mainView.getHeight());
		// Before any ad is displayed, the buttons already stand LAST_AD_HEIGHT above the bottom.
		assertEquals(SharedPref.LAST_AD_HEIGHT, buttonsMargin(main));
		assertEquals(View.GONE, main.findViewById(R.id.relLayout_noSensor).getVisibility());
	}

	@Test
	public void showsTheNoSensorOverlayWithoutAnOrientationSensor() {
		MainActivity main = startMain(false, null);
		assertFalse(main.isSensorAvailable);
		assertEquals(View.VISIBLE, main.findViewById(R.id.relLayout_noSensor).getVisibility());
	}

	@Test
	public void readsTheTilt() {
		MainActivity main = startMain();
		// A pitch of 5 and a roll of -3 read as X = -3, the roll, and Y = -5, the pitch negated,
		// in whole degrees by default.
		feed(0, 5, -3);
		assertEquals("-3", main.myMainView.getXDegreeString());
		assertEquals("-5", main.myMainView.getYDegreeString());
		SharedPref.IS_WITH_DECIMAL = true;
		// With decimals on, xDegree keeps -3.26 but the readout has one place: -3.26 shows -3.3
		// and -5.24 shows -5.2.
		feed(0, 5.24f, -3.26f);
		assertEquals(-3.26f, main.xDegree, 0.001f);
		assertEquals("-3.3", main.myMainView.getXDegreeString());
		assertEquals("-5.2", main.myMainView.getYDegreeString());
	}

	@Test
	public void swapsXAndYBeforeTheCalibrationIsSubtracted() {
		MainActivity main = startMain();
		SharedPref.IS_SWITCHED_XY = true;
		SharedPref.X_DEGREE_CAL = 1;
		// When swapped, X comes from the pitch, 5, and the X calibration of 1 is subtracted after
		// the swap, giving 4; Y takes the roll, -3.
		feed(0, 5, -3);
		assertEquals(4, main.xDegree, 0.001f);
		assertEquals(-3, main.yDegree, 0.001f);
	}

	@Test
	public void calibratesAndResets() {
		MainActivity main = startMain();
		feed(0, 5, -3);
		main.findViewById(R.id.btn_calibrate).performClick();
		feed(0, 5, -3);
		// Two calibrate clicks at one tilt make that tilt read 0 on both axes. Reset drops the
		// calibration, so the same tilt reads -3 and -5 again.
		main.findViewById(R.id.btn_calibrate).performClick();
		feed(0, 5, -3);
		assertEquals(0, main.xDegree, 0.001f);
		assertEquals(0, main.yDegree, 0.001f);
		main.findViewById(R.id.btn_reset).performClick();
		feed(0, 5, -3);
		assertEquals(-3, main.xDegree, 0.001f);
		assertEquals(-5, main.yDegree, 0.001f);
	}

	@Test
	public void switchesTheViewAndKeepsTheChoice() {
		MainActivity main = startMain();
		MyMainView first = main.myMainView;
		main.findViewById(R.id.btn_showMode).performClick();
		assertTrue(main.myMainView instanceof MySecondView);
		// The replaced view stops running.
		assertFalse(first.running);
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// The menu item moves on one view as the button does. The choice goes into
		// SharedPref.VIEW_TYPE, and the next start opens that view again.
		main.onOptionsItemSelected(menu.findItem(R.id.menu_views));
		assertTrue(main.myMainView instanceof MyThirdView);
		assertEquals(MyMainView.MY_THIRD_VIEW, SharedPref.VIEW_TYPE);
		close(main);
		assertTrue(startMain().myMainView instanceof MyThirdView);
		main = startMain();
		// From the third view the button wraps back to the first.
		main.findViewById(R.id.btn_showMode).performClick();
		assertTrue(main.myMainView instanceof MyFirstView);
	}

	@Test
	public void beepsWhileWithinTheRange() {
		MainActivity main = startMain();
		ImageButton btnSound = main.findViewById(R.id.btn_sound);
		// The sound button toggles IS_INDICATION_ACOUSTICALLY and swaps the icon between on and
		// off.
		btnSound.performClick();
		assertTrue(SharedPref.IS_INDICATION_ACOUSTICALLY);
		assertEquals(R.drawable.icon_sound_on, shadowOf(btnSound.getDrawable()).getCreatedFromResId());
		// Reads the SoundPool held by the private sfx field so the played sounds can be checked.
		SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "sfx"), "soundPool");
		SharedPref.RANGE_FB = 2;
		// With a range of 2, roll 1 puts X inside and pitch 10 puts Y outside, so only b1 plays;
		// swapping them plays b2 and sets streamBeep1 back to 0.
		feed(0, 10, 1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.b1));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.b2));
		feed(0, 1, 10);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.b2));
		assertEquals(0, (int) ReflectionHelpers.getField(main, "streamBeep1"));
		// Both inside plays b3 and clears streamBeep2; both outside clears streamBeep3.
		feed(0, 1, 1);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.b3));
		assertEquals(0, (int) ReflectionHelpers.getField(main, "streamBeep2"));
		feed(0, 10, 10);
		assertEquals(0, (int) ReflectionHelpers.getField(main, "streamBeep3"));

		btnSound.performClick();
		assertFalse(SharedPref.IS_INDICATION_ACOUSTICALLY);
		assertEquals(R.drawable.icon_sound_off, shadowOf(btnSound.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void colorsTheTrackBordersWhileWithinTheRange() {
		MainActivity main = startMain();
		SharedPref.RANGE_FB = 2;
		feed(0, 10, 1);
		final List<Integer> borders = new ArrayList<>();
		// A Canvas that records the paint colour of each drawRect call, in drawing order.
		main.myMainView.draw(new Canvas() {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				borders.add(paint.getColor());
			}
		});
		// With only X inside the range, the first border is drawn in color2Main and the second in
		// color1__20.
		assertEquals(main.color2Main, (int) borders.get(0));
		assertEquals(main.color1__20, (int) borders.get(1));
	}

	@Test
	public void optionsMenuOpensSettingsPolicyAndMoreApps() {
		MainActivity main = startMain(true, "de");
		// A German SIM makes this an EU user, so the consent dialog asks; agreeing closes it
		// before the menu is tried.
		consentDialog().findViewById(R.id.button_cd_agree).performClick();
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.menu_settings));
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Opened from the menu, the policy dialog is information only: the OK button shows even
		// for an EU user.
		main.onOptionsItemSelected(menu.findItem(R.id.menu_policy));
		MyConsentDialog dialog = consentDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.GONE, dialog.findViewById(R.id.linlay_cd_buttonsMustAccept).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.linlay_cd_buttonOk).getVisibility());
		main.onOptionsItemSelected(menu.findItem(R.id.menu_playStore));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(PlayStore.DEVELOPER_PAGE, intent.getDataString());
	}

	@Test
	public void settingsButtonOpensTheSettingsScreen() {
		MainActivity main = startMain();
		main.findViewById(R.id.btn_settings).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void keepsTheSettingsAndAppliesTheWindowOnes() {
		MainActivity main = startMain();
		assertEquals(SharedPref.STANDARD_COLOR_ONE, SharedPref.COLOR_ONE);
		SharedPref.COLOR_ONE = 300;
		SharedPref.RANGE_FB = 2.5f;
		SharedPref.IS_SWITCHED_XY = true;
		SharedPref.X_DEGREE_CAL = 1.5f;
		SharedPref.IS_KEEP_SCREEN_ON = true;
		SharedPref.SHOW_STATUS_BAR = false;
		// Pausing and resuming applies the window settings: keep-screen-on sets
		// FLAG_KEEP_SCREEN_ON, and a hidden status bar sets FLAG_FULLSCREEN.
		pauseAndResume(main);
		int flags = main.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Closing keeps the settings; zeroing the fields and starting again shows that they are
		// read back.
		close(main);
		SharedPref.COLOR_ONE = 0;
		SharedPref.RANGE_FB = 0;
		SharedPref.IS_SWITCHED_XY = false;
		SharedPref.X_DEGREE_CAL = 0;
		startMain();
		assertEquals(300, SharedPref.COLOR_ONE);
		assertEquals(2.5f, SharedPref.RANGE_FB, 0);
		assertTrue(SharedPref.IS_SWITCHED_XY);
		assertEquals(1.5f, SharedPref.X_DEGREE_CAL, 0);
	}

	@Test
	public void mixesColourOneOnEitherSideOfBrightness100() {
		MainActivity main = startMain();
		SharedPref.COLOR_ONE = 120;
		SharedPref.COLOR_TWO_BRIGHTNESS = 40;
		// Below brightness 100 the colour is hue 120 with saturation 40 / 100 = 0.4 at full value.
		main.setMainColors();
		assertEquals(Color.HSVToColor(new float[] { 120, 0.4f, 1 }), main.color1Main);
		SharedPref.COLOR_TWO_BRIGHTNESS = 150;
		// At 150 the saturation is full and the value drops to 0.5.
		main.setMainColors();
		assertEquals(Color.HSVToColor(new float[] { 120, 1, 0.5f }), main.color1Main);
	}

	@Test
	public void showsTheConsentDialogAtTheFirstStartOnly() {
		MainActivity main = startMain();
		MyConsentDialog dialog = consentDialog();
		assertTrue(dialog.isShowing());
		// OK closes the dialog and clears isDialogActive.
		dialog.findViewById(R.id.button_cd_ok).performClick();
		assertFalse(dialog.isDialogActive);
		close(main);
		startMain();
		// The next start shows no consent dialog, so the last one shown is still the first.
		assertEquals(dialog, consentDialog());
	}

	@Test
	public void asksForARatingFromTheTenthStart() {
		for (int n = 1; n <= 10; n++) {
			// Each start adds one to the kept count, and only the tenth shows the rate dialog.
			close(startMain());
			assertEquals(n == 10 ? 1 : 0, rateDialogs().size());
		}
	}

	@Test
	public void registersTheAdEnginesAndLiftsTheButtonsByTheAdHeight() {
		MainActivity main = startMain();
		// The engines are registered in the order MyOfflineAdEngine, RennetecAdEngine,
		// AdmobEngine.
		List<SpaceAds.AdEngine> engines = SpaceAds.instance.config.getEngines();
		assertTrue(engines.get(0) instanceof MyOfflineAdEngine);
		assertTrue(engines.get(1) instanceof RennetecAdEngine);
		assertTrue(engines.get(2) instanceof AdmobEngine);
		SharedPref.LAST_AD_HEIGHT = 80;
		// Displaying an ad with LAST_AD_HEIGHT at 80 lifts the buttons to 80.
		SpaceAds.instance.displayAd(R.id.linlay_ad);
		idle();
		assertEquals(80, buttonsMargin(main));
	}

	@Test
	public void roundsAndChecksTheRangeAtItsEdges() {
		MyMainView view = startMain().myMainView;
		// round goes half away from zero: 2.5 gives 3, -2.5 gives -3, and 1.26 at one place gives
		// 1.3.
		assertEquals(3f, view.round(2.5f, 0), 0);
		assertEquals(-3f, view.round(-2.5f, 0), 0);
		assertEquals(1.3f, view.round(1.26f, 1), 0.0001f);
		assertEquals(-1.3f, view.round(-1.26f, 1), 0.0001f);

		// MainActivity.INSTANCE is the activity just started, and the view's range checks follow
		// its degrees.
		MainActivity main = MainActivity.INSTANCE;
		// With a range of 2 and whole degrees, 2.4 rounds to 2 and is inside, while -2.5 rounds to
		// -3 and is outside.
		SharedPref.RANGE_FB = 2;
		main.xDegree = 2.4f;
		main.yDegree = -2.5f;
		assertTrue(view.checkIfXFeedback());
		assertFalse(view.checkIfYFeedback());
		SharedPref.IS_WITH_DECIMAL = true;
		// With decimals, -2.04 rounds to -2.0 and is inside, while 2.05 rounds to 2.1 and is
		// outside.
		main.xDegree = -2.04f;
		main.yDegree = 2.05f;
		assertTrue(view.checkIfXFeedback());
		assertFalse(view.checkIfYFeedback());
	}
}
