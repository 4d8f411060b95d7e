/*
 * Drives the settings screen under Robolectric and checks what each control leaves in the static
 * SharedPref fields, the window flags, the shown text and the "MyPref" preferences. Every test
 * starts from openSettings, which launches the main screen, confirms the consent dialog and clicks
 * through to settings. SharedPref is static state shared by both activities, so tests set it
 * directly and read it back. Values reach "MyPref" only once the settings screen is paused or
 * closed.
 */
package galmelio.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import galmelio.handy.playstore.PlayStore;

import org.junit.Test;

public class SettingsActivityTest extends LevelTestBase {

	/**
	 * Set by openSettings and used after it to reopen settings, read main's colour and check its
	 * stored preferences.
	 */
	private MainActivity main;

	/**
	 * The consent dialog must be confirmed before the settings button is clicked, and startNext
	 * picks up the activity that click launched.
	 */
	private SettingsActivity openSettings() {
		main = startMain();
		consentDialog().findViewById(R.id.button_cd_ok).performClick();
		main.findViewById(R.id.btn_settings).performClick();
		return startNext(main, SettingsActivity.class);
	}

	private static String rangeText(SettingsActivity settings) {
		return ((TextView) settings.findViewById(R.id.textView_settings_rangeFeedback_value)).getText().toString();
	}

	@Test
	public void checkBoxesSetTheirSettings() {
		SettingsActivity settings = openSettings();
		int[] boxes = { R.id.checkBox_settings_bildschirmBleibtAn, R.id.checkBox_settings_showStatusBar,
				R.id.checkBox_settings_kommastelle, R.id.checkBox_settings_indicateVisually,
				R.id.checkBox_settings_indicateAcoustically, R.id.checkBox_settings_xyvertauschen };
		// One click per box; the asserts expect every setting on afterwards except the visual
		// indication.
		for (int box : boxes) settings.findViewById(box).performClick();
		assertTrue(SharedPref.IS_KEEP_SCREEN_ON);
		assertTrue(SharedPref.SHOW_STATUS_BAR);
		assertTrue(SharedPref.IS_WITH_DECIMAL);
		assertFalse(SharedPref.IS_INDICATION_VISUALLY);
		assertTrue(SharedPref.IS_INDICATION_ACOUSTICALLY);
		assertTrue(SharedPref.IS_SWITCHED_XY);
		int flags = settings.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// With the status bar shown, the fullscreen flag must be clear.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With decimals on, the range is shown with one decimal place and a trailing space.
		assertEquals("0.0 ", rangeText(settings));
	}

	@Test
	public void stepsTheRangeByClicksAndSavesItOnPause() {
		SettingsActivity settings = openSettings();
		settings.findViewById(R.id.button_settings_rangeFeedback_plus).performClick();
		// From 0 without decimals, one plus step gives 1.
		assertEquals("1 ", rangeText(settings));
		// With decimals on, a step is 0.1, so two plus and one minus take 1 to 1.2 and back to
		// 1.1.
		settings.findViewById(R.id.checkBox_settings_kommastelle).performClick();
		settings.findViewById(R.id.button_settings_rangeFeedback_plus).performClick();
		settings.findViewById(R.id.button_settings_rangeFeedback_plus).performClick();
		settings.findViewById(R.id.button_settings_rangeFeedback_minus).performClick();
		assertEquals("1.1 ", rangeText(settings));
		close(settings);
		// Closing the screen pauses it, which writes the range under "range".
		assertEquals(1.1f, main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getFloat("range", 0), 0.0001f);
	}

	@Test
	public void repeatsTheStepWhileTheButtonIsHeld() throws Exception {
		SettingsActivity settings = openSettings();
		View plus = settings.findViewById(R.id.button_settings_rangeFeedback_plus);
		// Holding the button after a long click repeats the step on a timer; 450 ms lets at least
		// three steps fire.
		plus.setPressed(true);
		plus.performLongClick();
		Thread.sleep(450);
		// Releasing and waiting 200 ms ends the repeat, and idle then runs any tasks still queued.
		plus.setPressed(false);
		Thread.sleep(200);
		idle();
		float held = SharedPref.RANGE_FB;
		assertTrue(held >= 3);
		assertEquals((int) held + " ", rangeText(settings));
		// Per the assert, a click right after the hold leaves the range unchanged.
		plus.performClick();
		assertEquals(held, SharedPref.RANGE_FB, 0);
	}

	@Test
	public void stepsClampAndRoundAsTheRangeRules() {
		SettingsActivity settings = openSettings();
		SharedPref.RANGE_FB = 0;
		// Minus at 0 is clamped, so the range stays 0.
		settings.doMinusPlusRangeFb(true, true);
		assertEquals(0f, SharedPref.RANGE_FB, 0);
		SharedPref.IS_WITH_DECIMAL = true;
		SharedPref.RANGE_FB = 9.96f;
		// 9.96 plus 0.1 is 10.06, which is held to the upper limit of 10.
		settings.doMinusPlusRangeFb(false, true);
		assertEquals(10f, SharedPref.RANGE_FB, 0);
		SharedPref.IS_WITH_DECIMAL = false;
		SharedPref.RANGE_FB = 2.5f;
		// Without decimals a step is 1, so 2.5 becomes 1.5, which is shown rounded as "2 ".
		settings.doMinusPlusRangeFb(true, true);
		assertEquals(1.5f, SharedPref.RANGE_FB, 0);
		assertEquals("2 ", rangeText(settings));
		SharedPref.RANGE_FB = 10;
		settings.doMinusPlusRangeFb(false, true);
		assertEquals(10f, SharedPref.RANGE_FB, 0);
		// roundToFloat rounds to the given number of places: 2.46 to 2.5 at one place, 3.7 to 4 at
		// none.
		assertEquals(2.5f, settings.roundToFloat(2.46f, 1), 0);
		assertEquals(4f, settings.roundToFloat(3.7f, 0), 0);
	}

	@Test
	public void readsTheRangeBackFromTheShownTextOnPause() {
		SettingsActivity settings = openSettings();
		SharedPref.RANGE_FB = 2.6f;
		// setLayout shows 2.6 as "3 " without decimals, and onPause parses the shown text back
		// into the range, giving 3.
		settings.setLayout();
		settings.onPause();
		assertEquals(3f, SharedPref.RANGE_FB, 0);
		((TextView) settings.findViewById(R.id.textView_settings_rangeFeedback_value)).setText("x");
		SharedPref.RANGE_FB = 5;
		close(settings);
		assertEquals(SharedPref.STANDARD_RANGE_FB, SharedPref.RANGE_FB, 0);
	}

	@Test
	public void seekBarsRecolourAndAreSaved() {
		SettingsActivity settings = openSettings();
		SeekBar color1 = settings.findViewById(R.id.seekBar_settings_color_1);
		color1.setProgress(300);
		// The change listener is called directly with fromUser true so the colour and value text
		// are updated as by a user drag.
		shadowOf(color1).getOnSeekBarChangeListener().onProgressChanged(color1, 300, true);
		SeekBar brightness = settings.findViewById(R.id.seekBar_settings_color_2_brighness);
		brightness.setProgress(150);
		shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 150, true);
		assertEquals(300, SharedPref.COLOR_ONE);
		assertEquals(150, SharedPref.COLOR_TWO_BRIGHTNESS);
		assertEquals(main.color1Main,
				((TextView) settings.findViewById(R.id.textView_settings_header)).getCurrentTextColor());
		assertEquals("300", ((TextView) settings.findViewById(R.id.textView_settings_color_1_value)).getText());
		close(settings);
		assertEquals(300, main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("color1", 0));
	}

	@Test
	public void standardResetsAllButCalibrationAndView() {
		SettingsActivity settings = openSettings();
		settings.findViewById(R.id.checkBox_settings_xyvertauschen).performClick();
		SharedPref.COLOR_TWO = 10;
		SharedPref.RANGE_FB = 4;
		SharedPref.X_DEGREE_CAL = 2;
		SharedPref.VIEW_TYPE = 1;
		// The standard button resets the settings and the checkbox, but the asserts show
		// calibration and view type are left as they were.
		settings.findViewById(R.id.button_settings_standard).performClick();
		assertEquals(SharedPref.STANDARD_IS_SWITCHED_XY, SharedPref.IS_SWITCHED_XY);
		assertFalse(((CheckBox) settings.findViewById(R.id.checkBox_settings_xyvertauschen)).isChecked());
		assertEquals(SharedPref.STANDARD_COLOR_TWO, SharedPref.COLOR_TWO);
		assertEquals(SharedPref.STANDARD_RANGE_FB, SharedPref.RANGE_FB, 0);
		assertEquals(2, SharedPref.X_DEGREE_CAL, 0);
		assertEquals(1, SharedPref.VIEW_TYPE);
	}

	@Test
	public void buttonsCloseShowThePolicyAndOpenThePlayStore() {
		SettingsActivity settings = openSettings();
		settings.findViewById(R.id.button_settings_rate).performClick();
		// The rate button opens the Play Store page of this app's package.
		assertEquals(PlayStore.APP_PAGE + "galmelio.level", shadowOf(settings).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.button_settings_playStore).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(PlayStore.DEVELOPER_PAGE, intent.getDataString());
		settings.findViewById(R.id.button_settings_ok).performClick();
		assertTrue(settings.isFinishing());

		// The first screen is finishing after OK, so a new one is opened from the main screen.
		main.findViewById(R.id.btn_settings).performClick();
		settings = startNext(main, SettingsActivity.class);
		// The policy button closes settings and reshows the consent dialog with its OK row
		// visible.
		settings.findViewById(R.id.button_settings_policy).performClick();
		assertTrue(settings.isFinishing());
		assertTrue(consentDialog().isShowing());
		assertEquals(View.VISIBLE, consentDialog().findViewById(R.id.linlay_cd_buttonOk).getVisibility());
	}
}
