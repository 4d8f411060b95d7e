/*
 * Holds the app's settings as static fields shared by all classes, alongside a matching set of
 * STANDARD_ defaults. loadSharedPref fills the live fields from the private "MyPref" file and uses
 * the defaults for missing keys. saveSharedPref writes the same keys back. Callers read and change
 * the fields freely in between, so values only persist after a save.
 */
package galmelio.level;

import android.content.Context;
import android.content.SharedPreferences;

import galmelio.level.layout.MyMainView;

public class SharedPref {

	
	// Standard Shared Preferences
	public static boolean STANDARD_IS_KEEP_SCREEN_ON = false;
	public static boolean STANDARD_SHOW_STATUS_BAR = false;
	public static boolean STANDARD_IS_WITH_DECIMAL = false;
	public static boolean STANDARD_IS_INDICATION_VISUALLY = true;
	public static boolean STANDARD_IS_INDICATION_ACOUSTICALLY = false;
	/**
	 * The range default of 0 is also the fallback SettingsActivity uses when the displayed range
	 * text fails to parse.
	 */
	public static float STANDARD_RANGE_FB = 0f;
	public static boolean STANDARD_IS_SWITCHED_XY = false;
	public static boolean STANDARD_IS_NEVER_ASK_AGAIN = false;
	
	/**
	 * Default color values, used as seek bar progress in SettingsActivity.
	 */
	public static int STANDARD_COLOR_ONE = 185;
	public static int STANDARD_COLOR_TWO = 40;
	public static int STANDARD_COLOR_TWO_BRIGHTNESS = 50;

	
	// Classified Shared Preferences
	public static boolean IS_KEEP_SCREEN_ON;
	public static boolean SHOW_STATUS_BAR;
	public static boolean IS_WITH_DECIMAL;
	public static boolean IS_INDICATION_VISUALLY;
	public static boolean IS_INDICATION_ACOUSTICALLY;
	public static float RANGE_FB;
	public static boolean IS_SWITCHED_XY;
	public static boolean IS_NEVER_ASK_AGAIN;
	
	/**
	 * Calibration offsets that default to 0 and are not touched by the standard reset.
	 */
	public static float X_DEGREE_CAL;
	public static float Y_DEGREE_CAL;
	
	public static int COLOR_ONE; 
	public static int COLOR_TWO; 
	public static int COLOR_TWO_BRIGHTNESS;

	/**
	 * Defaults to 50 on load when no value has been saved.
	 */
	public static int LAST_AD_HEIGHT;
	
	public static int VIEW_TYPE;
	

	
	/**
	 * Must run before any screen reads the live fields, because they are only Java defaults until
	 * then.
	 */
	public static void loadSharedPref(MainActivity m) {
		// The keys here must match those in saveSharedPref, or saved values are ignored on the
		// next load.
		SharedPreferences settings = m.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		IS_KEEP_SCREEN_ON = settings.getBoolean("screenOn", 
				STANDARD_IS_KEEP_SCREEN_ON);
		SHOW_STATUS_BAR = settings.getBoolean("statusBar", 
				STANDARD_SHOW_STATUS_BAR);
		IS_WITH_DECIMAL = settings.getBoolean("withDecimal", 
				STANDARD_IS_WITH_DECIMAL);	
		IS_INDICATION_VISUALLY = settings.getBoolean("indicateVisually", 
				STANDARD_IS_INDICATION_VISUALLY);	
		IS_INDICATION_ACOUSTICALLY = settings.getBoolean("indicateAcoustically", 
				STANDARD_IS_INDICATION_ACOUSTICALLY);		
		IS_SWITCHED_XY = settings.getBoolean("switchXY", 
				STANDARD_IS_SWITCHED_XY);	
		IS_NEVER_ASK_AGAIN = settings.getBoolean("neverAskAgain", 
				STANDARD_IS_NEVER_ASK_AGAIN);		
		
		// Calibration has no STANDARD_ constant, so 0 is used directly as its fallback.
		X_DEGREE_CAL = settings.getFloat("xDegCal", 0f);	
		Y_DEGREE_CAL = settings.getFloat("yDegCal", 0f);
		
		RANGE_FB = settings.getFloat("range", 
				STANDARD_RANGE_FB);

		COLOR_ONE = settings.getInt("color1", STANDARD_COLOR_ONE);
		COLOR_TWO = settings.getInt("color2", STANDARD_COLOR_TWO);
		COLOR_TWO_BRIGHTNESS = settings.getInt("color2Bright", 
				STANDARD_COLOR_TWO_BRIGHTNESS);
		// With no saved value, the view type starts at MyMainView.MY_FIRST_VIEW.
		VIEW_TYPE = settings.getInt("viewType", 
				MyMainView.MY_FIRST_VIEW);

		LAST_AD_HEIGHT = settings.getInt("adheight", 50);
	} 
	
	/**
	 * Writes every live field, including calibration and ad height, under the same keys
	 * loadSharedPref reads.
	 */
	public static void saveSharedPref(MainActivity m) {
		SharedPreferences settings = m.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putBoolean("screenOn", IS_KEEP_SCREEN_ON);
		editor.putBoolean("statusBar", SHOW_STATUS_BAR);
		editor.putBoolean("withDecimal", IS_WITH_DECIMAL);		
		editor.putBoolean("indicateVisually", IS_INDICATION_VISUALLY);	
		editor.putBoolean("indicateAcoustically", IS_INDICATION_ACOUSTICALLY);	
		editor.putBoolean("switchXY", IS_SWITCHED_XY);	
		editor.putBoolean("neverAskAgain", IS_NEVER_ASK_AGAIN);
		
		editor.putFloat("xDegCal", X_DEGREE_CAL);
		editor.putFloat("yDegCal", Y_DEGREE_CAL);
		
		editor.putFloat("range", RANGE_FB);		
		editor.putInt("color1", COLOR_ONE);
		editor.putInt("color2", COLOR_TWO);
		editor.putInt("color2Bright", COLOR_TWO_BRIGHTNESS);
		editor.putInt("viewType", VIEW_TYPE);
		editor.putInt("adheight", LAST_AD_HEIGHT);

		// commit writes synchronously on the calling thread before returning; its success result
		// is not checked here.
		editor.commit();		
	}
	

}
