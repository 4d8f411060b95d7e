/*
 * Runs a tilt display: onCreate builds an orientation-sensor listener whose readings pass through
 * an Averager into public calibrated xDegree and yDegree fields, which the current MyMainView
 * (given this activity) can read and which drive looping beeps through SFX. Each onResume rebuilds
 * the averager, layout, sound pool and drawing view, then registers the listener and handles the
 * rate and consent dialogs; onPause and onStop unregister it and stop sounds. onStart sets up the
 * ad engines, whose callbacks feed the measured ad height into updateLayout to lift the button bar
 * above the ad. Colors come from two hue settings and a brightness setting in SharedPref.
 */
package galmelio.level;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import galmelio.handy.playstore.PlayStore;
import galmelio.handy.rateapp.ManageRateApp;
import galmelio.handy.stuff.Stuff;
import galmelio.level.layout.DrawableBackgroundMain;
import galmelio.level.layout.MyFirstView;
import galmelio.level.layout.MyMainView;
import galmelio.level.layout.MySecondView;
import galmelio.level.layout.MyThirdView;
import galmelio.spaceadcbbad.MyOfflineAdEngine;
import galmelio.userconsent.ConsentManager;
import galmelio.userconsentcbb.MyConsentDialog;

import rennetec.ads.SpaceAd;
import rennetec.ads.SpaceAds;
import rennetec.ads.admob.AdmobEngine;
import rennetec.ads.admob.SpaceAdAdmob;
import rennetec.ads.rennetec.RennetecAdEngine;

public class MainActivity extends Activity
	{
	/**
	 * Set in onCreate; SFX.load uses it as the Context, so sounds can only be loaded after
	 * onCreate has run.
	 */
	public static MainActivity INSTANCE;
	public static String PACKAGENAME = "galmelio.level";
	private RelativeLayout relLayoutMain;
	private RelativeLayout rellayNoSensor;
	public LinearLayout linlay_ad;
	public int heightAd; // AD-Height
	public boolean isSensorAvailable;
	// View and Drawings
	private float saturation;
	private float value;
	private DrawableBackgroundMain drawableBackgroundMain;
	public LinearLayout mainView;
	protected ImageView imgMyWerbung;
	public LinearLayout linlayMainButtons;
	private ImageButton btnSettings;
	private ImageButton btnSwitch;
	private ImageButton btnSound;
	private Button btnCalibrate;
	private Button btnReset;
	private SensorManager sensorManager;
	private Sensor sensor;
	private SensorEventListener sensorEventListener;
	private Averager averager;
	/**
	 * Scratch value used only while swapping axes in onSensorChanged.
	 */
	private float oldXAbsDegree;
	// extern
	public float xDegree, yDegree, zDegree;
	public float xAbsDegree, yAbsDegree, zAbsDegree;
	public float screenWidth,orient0,orient1,orient2;
	/**
	 * All filled by setMainColors from the hue settings COLOR_ONE and COLOR_TWO.
	 */
	public int color1Main,color2Main,color1_100,color1_50,color2_30,color1__20;
	private SFX sfx;
	protected MyMainView myMainView;
	// ConsentDialog
	private ConsentManager consentManager; // declare consentManager
	/**
	 * Stream ids returned by SFX.play for the three looping beeps; 0 means that beep is not
	 * playing, and since a failed SoundPool play also returns 0, it is retried on the next
	 * reading.
	 */
	private int streamBeep1,streamBeep2,streamBeep3;
	protected boolean onCreateWasCalled;
	private MyConsentDialog myConsentDialog;


	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		INSTANCE = this;
		onCreateWasCalled = true;
		// SharedPref must be loaded before the layout, sensor and color code read its fields.
		SharedPref.loadSharedPref(this);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Sets isSensorAvailable and creates the listener once; every onResume re-registers this
		// same listener.
		initSensorOrientation();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		ManageRateApp.countOnCreatForRateDialog(this);
		}

	@Override
	protected void onStart()
		{
		super.onStart();
		createAd();
		}

	@Override
	public void onResume()
		{
		super.onResume();
		// A fresh Averager drops readings from before the pause; it must exist before the listener
		// is registered below, since onSensorChanged feeds it.
		averager = new Averager(10);
		manageStatusBar();
		manageKeepScreenOn();
		// Rebuilds views, colors and a new MyMainView from SharedPref.VIEW_TYPE, so changes made
		// in SettingsActivity take effect on return.
		createLayout();
		// stopSound in onPause released the previous pool, so a new SFX is loaded on each resume.
		sfx = new SFX();
		sfx.load();
		sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME); // Register Listener
		if (!myMainView.running)
			{
			myMainView.startThread();
			}
		ManageRateApp.manageRateDialog(this, PACKAGENAME,10,true,false);
		// Besides maybe showing the dialog, this creates consentManager, which the next line
		// needs.
		showConsentDialog(false);
		if (consentManager.checkIfAdMayBeShown())
			{
			if (SpaceAds.instance != null)
				{
				SpaceAds.instance.displayAd(R.id.linlay_ad);
				}
			}
		// Applies the screen-width-based height and the ad height to the newly found views.
		updateLayout();
		}

	@Override
	public void onPause()
		{
		// Same flag changeView clears to stop the redraw thread; onResume starts the thread again.
		myMainView.running = false;
		if(SpaceAds.instance!=null)
            SpaceAds.instance.dispose();
		sensorManager.unregisterListener(sensorEventListener); // Stop Listener
		// Pairs with loadSharedPref in onCreate.
		SharedPref.saveSharedPref(this);
		// Also shuts the SFX pool down.
		stopSound();
		super.onPause();
		}


	@Override
	public void onStop()
		{
		// After onPause the stream ids are already 0 and shutDown finds a null pool, so repeating
		// these steps here has no further effect.
		myMainView.running = false;
		sensorManager.unregisterListener(sensorEventListener); // Stop Listener
		stopSound();
		super.onStop();
		}

	@Override
	public void onBackPressed()
		{
		super.onBackPressed();
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
		{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
		{
		boolean eventConsumed = true;
		if (item.getItemId() == R.id.menu_settings)
			{
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			}
		else if (item.getItemId() == R.id.menu_policy)
			{
			showConsentDialog(true);
			}
		else if (item.getItemId() == R.id.menu_views)
			{
			changeView();
			}
		else if (item.getItemId() == R.id.menu_playStore)
			{
			PlayStore.goToDeveloperPage(this);
			}

		else
			{
			// Unhandled items go to the framework, which decides whether they are consumed.
			eventConsumed = super.onOptionsItemSelected(item);
			}

		return eventConsumed;
		}

	/**
	 * Stores the current absolute angles as the zero point; onSensorChanged subtracts them, so
	 * calibrating at x=3 makes a later x of 5 show as xDegree 2.
	 */
	public void btnAction_calibrate(View view)
		{
		SharedPref.X_DEGREE_CAL = xAbsDegree;
		SharedPref.Y_DEGREE_CAL = yAbsDegree;
		}

	/**
	 * With zero offsets, xDegree and yDegree equal the absolute angles again.
	 */
	public void btnAction_reset(View view)
		{
		SharedPref.X_DEGREE_CAL = 0;
		SharedPref.Y_DEGREE_CAL = 0;
		}

	public void btnAction_settings(View view)
		{
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
		}

	public void btnAction_showMode(View view)
		{
		changeView();
		}

	public void btnAction_sound(View view)
		{
		if (SharedPref.IS_INDICATION_ACOUSTICALLY)
			{
			SharedPref.IS_INDICATION_ACOUSTICALLY = false;
			btnSound.setImageResource(R.drawable.icon_sound_off);
			// stopSound also shuts the pool down, which is why switching sound back on builds a
			// new SFX below.
			stopSound();
			}
		else
			{
			SharedPref.IS_INDICATION_ACOUSTICALLY = true;
			btnSound.setImageResource(R.drawable.icon_sound_on);
			// Releases the pool that onResume loaded while sound was off; shutDown is a no-op
			// on an SFX already shut down by stopSound.
			sfx.shutDown();
			sfx = new SFX();
			sfx.load();
			}
		// Re-tints so the newly set icon gets the same color filter as before.
		updateColors();
		}

	public void createLayout()
		{
		// get Views
		relLayoutMain = findViewById(R.id.relLayout_mainmain);
		rellayNoSensor = findViewById(R.id.relLayout_noSensor);
		mainView = findViewById(R.id.linLayout_mainView);
		linlay_ad = findViewById(R.id.linlay_ad);
		linlayMainButtons = findViewById(R.id.linLayout_buttons);
		btnCalibrate = findViewById(R.id.btn_calibrate);
		btnReset = findViewById(R.id.btn_reset);
		btnSettings = findViewById(R.id.btn_settings);
		btnSwitch = findViewById(R.id.btn_showMode);
		btnSound = findViewById(R.id.btn_sound);
		// The ad image view is looked up once and kept across resumes.
		if(imgMyWerbung==null)
			imgMyWerbung = findViewById(R.id.imageViewAd);
		setMyScreenWidth();
		// updateColors below calls into this drawable, so it must be created first.
		drawableBackgroundMain = new DrawableBackgroundMain();
		relLayoutMain.setBackgroundDrawable(drawableBackgroundMain);

		if (SharedPref.IS_INDICATION_ACOUSTICALLY)
			{
			btnSound.setImageResource(R.drawable.icon_sound_on);
			}
		else
			{
			btnSound.setImageResource(R.drawable.icon_sound_off);
			}
		updateColors();

		// VIEW_TYPE must hold one of the three view constants; otherwise myMainView is not
		// replaced here.
		if(SharedPref.VIEW_TYPE == MyMainView.MY_FIRST_VIEW)
			{myMainView = new MyFirstView(this);}
		else if(SharedPref.VIEW_TYPE == MyMainView.MY_SECOND_VIEW)
			{myMainView = new MySecondView(this);}
		else if(SharedPref.VIEW_TYPE == MyMainView.MY_THIRD_VIEW)
			{myMainView = new MyThirdView(this);}
	
		// Clearing first keeps exactly one drawing view in the container.
		mainView.removeAllViews();
		mainView.addView(myMainView);
		}
	public void updateLayout(){
		// The drawing area is 1.25 times the screen width tall, e.g. 1080 px wide gives 1350 px.
		mainView.getLayoutParams().height = (int) Math.round(screenWidth*1.25);
		Log.e("main","update Layout: LAST AD HEIGHT = "+SharedPref.LAST_AD_HEIGHT);
		if (linlay_ad != null)
			{
			linlay_ad.setVisibility(View.VISIBLE);
			
				// Uses the measured ad height only if it is positive, changed and not the
				// placeholder height; otherwise falls back to the stored LAST_AD_HEIGHT.
				if (linlay_ad.getHeight() > 0 && linlay_ad.getHeight() != heightAd && isLinlayAdHeightSet())
					{heightAd = linlay_ad.getHeight();}
				else{heightAd = SharedPref.LAST_AD_HEIGHT;}
				if(heightAd==0){heightAd = SharedPref.LAST_AD_HEIGHT;}
			// Within this method LAST_AD_HEIGHT only grows, so the bar keeps room for the tallest
			// ad seen.
			if(heightAd>SharedPref.LAST_AD_HEIGHT){
				SharedPref.LAST_AD_HEIGHT = heightAd;}

			Log.e("main","update Layout: ->  adHeight = "+heightAd);
			// A bottom margin equal to the ad height keeps the buttons above the ad.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linlayMainButtons.getLayoutParams(); // Lade Parameter
			params.bottomMargin = heightAd; // speicher marginBottom in Parameter
			linlayMainButtons.setLayoutParams(params); // Setze Parameter

			// The no-sensor overlay is only toggled when linlay_ad was found.
			if (isSensorAvailable){rellayNoSensor.setVisibility(View.GONE);}
			else{rellayNoSensor.setVisibility(View.VISIBLE);}
			}
		}
	/**
	 * Must run after createLayout has found the buttons and created drawableBackgroundMain, since
	 * each is used without a null check.
	 */
	public void updateColors(){
		setMainColors();
		drawableBackgroundMain.updateColors();
		btnCalibrate.getBackground().setColorFilter(color2Main,Mode.MULTIPLY);
		btnReset.getBackground().setColorFilter(color2Main,Mode.MULTIPLY);
		// Transparent background so only the tinted icon shows.
		btnSettings.getBackground().setAlpha(0);
		btnSettings.getDrawable().setColorFilter(color1_50,Mode.MULTIPLY);
		btnSwitch.getBackground().setAlpha(0);
		btnSwitch.getDrawable().setColorFilter(color1_50,Mode.MULTIPLY);
		btnSound.getBackground().setAlpha(0);
		btnSound.getDrawable().setColorFilter(color1_50,Mode.MULTIPLY);
		MyOfflineAdEngine.setFontColor(color1_50);
		if(imgMyWerbung!=null)
			imgMyWerbung.setColorFilter(color1Main,Mode.MULTIPLY);
		}
	/**
	 * Brightness below 100 sets saturation (40 gives saturation 0.4 at full value, a pale tint);
	 * above 100 lowers value instead (150 gives value 0.5, a darker full hue; 200 gives black).
	 */
	public void setMainColors(){
		// create Saturation and Value
		saturation = 0;
		value = 0;
		if(SharedPref.COLOR_TWO_BRIGHTNESS<100){
			saturation = SharedPref.COLOR_TWO_BRIGHTNESS/100.0f;
			value = 1;}
		else{
			saturation = 1;
			value = 1 - ((SharedPref.COLOR_TWO_BRIGHTNESS-100.0f)/100.0f);}
		color1Main = Color.HSVToColor(new float[]{SharedPref.COLOR_ONE,saturation,value});
		color2Main = Color.HSVToColor(new float[]{SharedPref.COLOR_TWO,1,1});
		color1_100 = Color.HSVToColor(new float[]{SharedPref.COLOR_ONE,1,1});
		color1_50 = Color.HSVToColor(new float[]{SharedPref.COLOR_ONE,0.5f,1});
		color1__20 = Color.HSVToColor(new float[]{SharedPref.COLOR_ONE,1,0.2f});
		color2_30 = Color.HSVToColor(new float[]{SharedPref.COLOR_TWO,0.3f,1});
		}
	public void initSensorOrientation()
		{
		isSensorAvailable = true;
		// Sensoren
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		if (sensorManager != null)
			{
			// For this sensor type values[0] is azimuth, values[1] pitch and values[2] roll.
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			if (sensor != null)
				{
				sensorEventListener = new SensorEventListener()
					{
					@Override
					public void onAccuracyChanged(Sensor sensor, int accuracy)
						{
						}

					@Override
					public void onSensorChanged(SensorEvent event)
						{
						// Readings are ignored until mainView has been laid out with a height.
						if (mainView != null && mainView.getHeight() != 0)
							{
							averager.receiveValues(event.values);
							// The roll average becomes x and the negated pitch average becomes y;
							// getAverage is computed once per axis.
							xAbsDegree = averager.getAverage()[2];
							yAbsDegree = averager.getAverage()[1] * -1;

							// Rotates the axes a quarter turn: (x, y) = (3, 5) becomes (-5, 3).
							if (SharedPref.IS_SWITCHED_XY == true)
								{
								oldXAbsDegree = xAbsDegree;
								xAbsDegree = yAbsDegree * -1;
								yAbsDegree = oldXAbsDegree;
								}

							xDegree = xAbsDegree - SharedPref.X_DEGREE_CAL;
							yDegree = yAbsDegree - SharedPref.Y_DEGREE_CAL;
							// Runs on every accepted reading, so beeps follow the tilt
							// immediately.
							manageSound();
							}
						}
					};
				}
			else
				{
				// With no orientation sensor, updateLayout shows the no-sensor overlay.
				isSensorAvailable = false;
				}
			}
		else
			{
			isSensorAvailable = false;
			}
		}

	public void setMyScreenWidth(){
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		}

	public void manageKeepScreenOn()
		{
		if (SharedPref.IS_KEEP_SCREEN_ON)
			{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		else
			{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}

	public void manageStatusBar()
		{
		if (SharedPref.SHOW_STATUS_BAR)
			{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // Status Bar anzeigen
			}
		else
			{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // Status Bar ausblenden
			}
		}


	/**
	 * Cycles first, second, third, then back to first; any other type goes to first, and the new
	 * type is stored so createLayout rebuilds the same view on the next resume.
	 */
	public void changeView()
		{
		// Stops the replaced view's redraw thread.
		myMainView.running = false;
		if(myMainView.viewType==MyMainView.MY_FIRST_VIEW){
			myMainView = new MySecondView(this);
			SharedPref.VIEW_TYPE = MyMainView.MY_SECOND_VIEW;
			mainView.removeAllViews();
			mainView.addView(myMainView);}
		else if(myMainView.viewType==MyMainView.MY_SECOND_VIEW){
			myMainView = new MyThirdView(this);
			SharedPref.VIEW_TYPE = MyMainView.MY_THIRD_VIEW;
			mainView.removeAllViews();
			mainView.addView(myMainView);
			}
		else{
			myMainView = new MyFirstView(this);
			SharedPref.VIEW_TYPE = MyMainView.MY_FIRST_VIEW;
			mainView.removeAllViews();
			mainView.addView(myMainView);}
		}


	/**
	 * BEEP plays when only X feedback holds, BEEP2 when only Y, BEEP3 when both, each started once
	 * (id 0) and stopped when its condition ends; nothing plays while the view is not running, and
	 * with sound off this method leaves streams alone because btnAction_sound stopped them.
	 */
	public void manageSound(){
		if(SharedPref.IS_INDICATION_ACOUSTICALLY){
			if(myMainView.checkIfXFeedback() && !myMainView.checkIfYFeedback() && myMainView.running){
				if(streamBeep1==0){
					streamBeep1 = sfx.play(SFX.BEEP);}}
			else{
				if(streamBeep1!=0){
					sfx.stop(streamBeep1);
					streamBeep1 = 0;}}
			if(!myMainView.checkIfXFeedback() && myMainView.checkIfYFeedback() && myMainView.running){
				if(streamBeep2==0){
					streamBeep2 = sfx.play(SFX.BEEP2);}}
			else{
				if(streamBeep2!=0){
					sfx.stop(streamBeep2);
					streamBeep2 = 0;}}

			if(myMainView.checkIfXFeedback() && myMainView.checkIfYFeedback() && myMainView.running){
				if(streamBeep3==0){
					streamBeep3 = sfx.play(SFX.BEEP3);}}
			else{
				if(streamBeep3!=0){
					sfx.stop(streamBeep3);
					streamBeep3 = 0;}}}
		}

	/**
	 * Resets ids to 0 so manageSound starts beeps afresh, then releases the pool; a new SFX must
	 * be created and loaded before beeps can play again.
	 */
	public void stopSound(){
		if(streamBeep1!=0){
			sfx.stop(streamBeep1);
			streamBeep1 = 0;}
		if(streamBeep2!=0){
			sfx.stop(streamBeep2);
			streamBeep2 = 0;}
		if(streamBeep3!=0){
			sfx.stop(streamBeep3);
			streamBeep3 = 0;}
		sfx.shutDown();
		}

	/**
	 * When doShowAsInfo is true the dialog is shown regardless of first-run or policy state.
	 */
	public void showConsentDialog(boolean doShowAsInfo)
		{
		if (consentManager == null)
			{	// create consent manager
			consentManager = new ConsentManager(this)
				{ // show the ad once the consent allows it
				@Override
				public void showTheAdNow()
					{
					if (SpaceAds.instance != null)
						{
						SpaceAds.instance.displayAd(R.id.linlay_ad);
						}
					}
				};
			}
			// show consent Dialog
		if (doShowAsInfo || (consentManager.checkIfEuCountry() ? consentManager.getIsFirstRun() || !consentManager.getIsPolicyAccepted() : consentManager.getIsFirstRun())){
			consentManager.prepareConsentDialogStuff(doShowAsInfo, true, false);
			consentManager.setShowDialogAtStartIfNoEuUser(true);
			// Avoids stacking a second dialog while one is active.
			if (myConsentDialog == null || (myConsentDialog != null && !myConsentDialog.isDialogActive))
				{
				myConsentDialog = new MyConsentDialog(consentManager);
				// text shown for the privacy policy link on the dialog
				myConsentDialog.setTextPolicyLink(getResources().getString(R.string.userContent_policy_link));
				// Skips showing while the activity is finishing, to avoid attaching a dialog to a
				// closing window.
				if (!((Activity)consentManager.context).isFinishing())
					{
					myConsentDialog.show();
					}
				}
			}
		}

	/**
	 * Runs on every onStart, re-initialising SpaceAds and registering engines anew; onPause
	 * disposes the instance.
	 */
	public void createAd()
		{
		SpaceAds.init(MainActivity.this, true);
		SpaceAds.instance.config.setPublisher("cbb");
		SpaceAds.instance.config.getEngines().clear(); // clear all engines ads
		SpaceAds.instance.config.registerEngine(new MyOfflineAdEngine(), 0); // add offline (my own ad) to first position
		SpaceAds.instance.config.registerEngine(new RennetecAdEngine(),1); //  rennetec engines
		SpaceAdAdmob.useSmartBanner = true; // call it to use AdsSize.SMART_BANNER
			SpaceAds.instance.config.registerEngine(new AdmobEngine("ca-app-pub-0000000000000000/0000000000"), 2); // add admob engine
		SpaceAds.instance.config.applyAdOrder(); // sort engines offline, admob, rennetec according to order
		SpaceAds.instance.setAdListener(new SpaceAds.SpaceAdListener() // observing the ads if it was received successfully or failed
				{
				@Override
				public void onSuccess(SpaceAd ad) // called if ad was received successfully
					{
					MainActivity.this.runOnUiThread(new Runnable() // run it in UI-Thread
						{
						@Override
						public void run()
							{
							// Zero height means the container is not laid out yet, so nothing is
							// recorded.
							if(linlay_ad != null && linlay_ad.getHeight() != 0){
							if (isLinlayAdHeightSet()) // ignore the initial placeholder height of linlay_ad
								{
								SharedPref.LAST_AD_HEIGHT = linlay_ad.getHeight(); // set adHeight to layoutView's AdHeight
								}
							updateLayout(); // update layout and offsets
								}
							 }
						});}

				@Override
				public void onFail(SpaceAd ad, boolean failedTotally) // called if ad failed to retrieve
					{
					MainActivity.this.runOnUiThread(new Runnable() // run it in UI-Thread
						{
						@Override
						public void run()
							{
							if(linlay_ad != null && linlay_ad.getHeight() != 0){
								if (isLinlayAdHeightSet()) // ignore the initial placeholder height of linlay_ad
									{
									SharedPref.LAST_AD_HEIGHT = linlay_ad.getHeight(); // set adHeight to layoutView's AdHeight
									}
								updateLayout(); // update layout and offsets
									}
							}
						});
					}
				});
		}

	/**
	 * Treats a height equal to the display density as the placeholder, compared both truncated to
	 * int (density 2.625 gives 2) and via Stuff.round; matching either counts as not set.
	 */
	public boolean isLinlayAdHeightSet()
		{
		if (linlay_ad.getHeight() != (int)getResources().getDisplayMetrics().density && linlay_ad.getHeight() != (int)Stuff.round(getResources().getDisplayMetrics().density, 0L))
			{
			return true;
			}
		else
			{
			return false;
			}
		}

	/**
	 * Same font-color setter updateColors uses with color1_50.
	 */
	public void setAdMyAdColor(int theColor)
		{
		MyOfflineAdEngine.setFontColor(theColor);
		}
	}
