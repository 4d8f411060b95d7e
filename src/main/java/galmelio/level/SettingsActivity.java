/*
 * Settings screen that copies the static fields of SharedPref into check boxes, seek bars and a
 * range readout. Each user change is written straight back into those fields, and the whole set is
 * saved when the screen pauses. onCreate builds the screen through setLayout, which loads the
 * values, colors the views via setColors and attaches listeners via setListener. setLayout runs
 * again after a reset or a color change so every view shows the new values. The range value moves
 * one step per tap, or repeatedly on a background thread while a button is held. Coloring and
 * saving go through MainActivity.INSTANCE, so that activity must already exist.
 */
package galmelio.level;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import galmelio.handy.playstore.PlayStore;

public class SettingsActivity extends Activity {

	private TextView txtHeader, txtZeroIndication, txtRangeValue,
			txtRangeText, txtRangePlusMinus, txtRangeDegree, txtColorHeader,
			txtColor1Text, txtColor2Text, txtColor1Value, txtColor2Value,
			txtColor2BrightText;
	private SeekBar seekBarColor1, seekBarColor2, seekBarColor2Brightness;
	private Button btnOK, btnStandard, btnPolicy, btnRateApp, btnMoreApps;
	private Button btnRangeFbMinus, btnRangeFbPlus;
	private CheckBox chBoxKeepScreenOn; 
	private CheckBox chBoxShowStatusBar;
	private CheckBox chBoxWithDecimal;
	private CheckBox chBoxIndicateVisually;
	private CheckBox chBoxIndicateAcoustically;
	private CheckBox chBoxSwitchXY;
	
	/**
	 * Held so the anonymous listeners below can reach the activity, since inside them "this" is
	 * the listener.
	 */
	private SettingsActivity that;
	/**
	 * Cached copies of MainActivity's main colors, refreshed on every setColors call.
	 */
	private int color1, color2;

	/**
	 * Last text built by createCustomRangeFbText.
	 */
	private String sCustomRange;
	/**
	 * Set by a long-click handler so the click Android still delivers on release (onLongClick
	 * returns false) does not add one extra step; that click clears it again.
	 */
	private boolean isLongClick;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        that = this;
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        setLayout();
		// Use this for volume control
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    

	@Override
	public void onResume() {
		super.onResume();
		// Window flags belong to this activity's window, so they are reapplied each time the
		// screen comes back to the foreground.
		manageKeepScreenOn();
		manageStatusBar();
	}		
	
    @Override
	public void onPause() {
		super.onPause();

		try {
			// Parses the displayed text rather than RANGE_FB; Float.valueOf ignores the trailing
			// space. Because the text is rounded to display precision, in whole-number mode a
			// value of 2.3 is saved as 2.0.
			SharedPref.RANGE_FB = Float.valueOf(txtRangeValue.getText()+"");
		} catch (Exception e) {
			e.printStackTrace();
			// Unparsable text falls back to the standard range instead of keeping the old value.
			SharedPref.RANGE_FB = SharedPref.STANDARD_RANGE_FB;
		}
		// MainActivity.INSTANCE only supplies the Context for the preferences file.
		SharedPref.saveSharedPref(MainActivity.INSTANCE);
	}
    
    /**
     * Safe to call repeatedly: it looks up the views again, rewrites them from SharedPref,
     * recolors them and replaces all listeners.
     */
    public void setLayout() {

		txtHeader = findViewById(R.id.textView_settings_header);
		txtZeroIndication = findViewById(
				R.id.textView_settings_zeroIndication);
		txtRangeValue = findViewById(
				R.id.textView_settings_rangeFeedback_value);
		txtRangeText = findViewById(
				R.id.textView_settings_range);
		txtRangePlusMinus = findViewById(
				R.id.textView_settings_rangeFb_plusMinusSign);
		txtRangeDegree = findViewById(
				R.id.textView_settings_rangeFb_customDegreeSign);
		
		
		chBoxKeepScreenOn = findViewById(
				R.id.checkBox_settings_bildschirmBleibtAn);
		chBoxShowStatusBar = findViewById(
				R.id.checkBox_settings_showStatusBar);
		chBoxWithDecimal = findViewById(
				R.id.checkBox_settings_kommastelle);
		chBoxIndicateVisually = findViewById(
				R.id.checkBox_settings_indicateVisually);
		chBoxIndicateAcoustically = findViewById(
				R.id.checkBox_settings_indicateAcoustically);
		chBoxSwitchXY = findViewById(
				R.id.checkBox_settings_xyvertauschen);
		

		seekBarColor1 = findViewById(R.id.seekBar_settings_color_1);
		seekBarColor2 = findViewById(R.id.seekBar_settings_color_2);
		seekBarColor2Brightness = findViewById(
				R.id.seekBar_settings_color_2_brighness);
		
		txtColorHeader = findViewById(
				R.id.textView_settings_changeColor);
		txtColor1Text = findViewById(
				R.id.textView_settings_color_1_text);
		txtColor1Value = findViewById(
				R.id.textView_settings_color_1_value);
		txtColor2Text = findViewById(
				R.id.textView_settings_color_2_text);
		txtColor2Value = findViewById(
				R.id.textView_settings_color_2_value);
		txtColor2BrightText = findViewById(
				R.id.textView_settings_color_2_brightness_text);

		btnOK  = findViewById(R.id.button_settings_ok);
		btnStandard  = findViewById(R.id.button_settings_standard);
		btnPolicy  = findViewById(R.id.button_settings_policy);
		btnRateApp  = findViewById(R.id.button_settings_rate);
		btnMoreApps  = findViewById(R.id.button_settings_playStore);
		
		btnRangeFbMinus  = findViewById(
				R.id.button_settings_rangeFeedback_minus);
		btnRangeFbPlus  = findViewById(
				R.id.button_settings_rangeFeedback_plus);
		btnRangeFbMinus.setLongClickable(true);
		btnRangeFbPlus.setLongClickable(true);
		
		
		// On a re-run the listeners from the earlier setListener are still attached, so a state
		// change here fires them; they only write the same value back into SharedPref.
		if (SharedPref.IS_KEEP_SCREEN_ON) {
			chBoxKeepScreenOn.setChecked(true);
		} else {
			chBoxKeepScreenOn.setChecked(false);
		}
		if (SharedPref.SHOW_STATUS_BAR) {
			chBoxShowStatusBar.setChecked(true);
		} else {
			chBoxShowStatusBar.setChecked(false);
		}	
		if (SharedPref.IS_WITH_DECIMAL) {
			chBoxWithDecimal.setChecked(true);
		} else {
			chBoxWithDecimal.setChecked(false);
		}
		if (SharedPref.IS_INDICATION_VISUALLY) {
			chBoxIndicateVisually.setChecked(true);
		} else {
			chBoxIndicateVisually.setChecked(false);
		}
		if (SharedPref.IS_INDICATION_ACOUSTICALLY) {
			chBoxIndicateAcoustically.setChecked(true);
		} else {
			chBoxIndicateAcoustically.setChecked(false);
		}
		if (SharedPref.IS_SWITCHED_XY) {
			chBoxSwitchXY.setChecked(true);
		} else {
			chBoxSwitchXY.setChecked(false);
		}
		
		// Progress set from code reaches the listeners with fromUser false, so they skip it; this
		// keeps setLayout from calling itself again.
		seekBarColor1.setProgress(SharedPref.COLOR_ONE);
		seekBarColor2.setProgress(SharedPref.COLOR_TWO);
		seekBarColor2Brightness.setProgress(SharedPref.COLOR_TWO_BRIGHTNESS);

		txtColor1Value.setText(SharedPref.COLOR_ONE+"");
		txtColor2Value.setText(SharedPref.COLOR_TWO+"");
		// Uses the current IS_WITH_DECIMAL, so the readout precision matches the check box set
		// just above.
		txtRangeValue.setText(createCustomRangeFbText());

		
		setColors();
		setListener();
    }
    
    public void setColors() {
    	// setMainColors must run before color1Main and color2Main are read, or the previous colors
    	// would be used.
    	MainActivity.INSTANCE.setMainColors();
		color1 = MainActivity.INSTANCE.color1Main;
		color2 = MainActivity.INSTANCE.color2Main;
		
		txtHeader.setTextColor(color1);
		txtZeroIndication.setTextColor(color2);
		txtRangeValue.setTextColor(color2);
		txtRangeText.setTextColor(color2);
		txtRangePlusMinus.setTextColor(color2);
		txtRangeDegree.setTextColor(color2);
		
		chBoxKeepScreenOn.setTextColor(color2);
		chBoxShowStatusBar.setTextColor(color2);
		chBoxWithDecimal.setTextColor(color2);
		chBoxIndicateVisually.setTextColor(color2);
		chBoxIndicateAcoustically.setTextColor(color2);
		chBoxSwitchXY.setTextColor(color2);
		
		txtColorHeader.setTextColor(color1);
		txtColor1Text.setTextColor(color1);
		txtColor1Value.setTextColor(color1);
		txtColor2Text.setTextColor(color2);
		txtColor2Value.setTextColor(color2);
		txtColor2BrightText.setTextColor(color1);
    }
    
    /**
     * Formats RANGE_FB at the chosen precision with a trailing space. For example, 2.34 gives "2.3
     * " with decimals and "2 " without (roundToFloat(2.34, 0) is 2.0, cast to int).
     */
    public String createCustomRangeFbText() {
    	sCustomRange = "";
    	// in degree
		if (SharedPref.IS_WITH_DECIMAL) {
			sCustomRange = roundToFloat(SharedPref.RANGE_FB, 1) +" ";		
		} else {
			sCustomRange = ((int) roundToFloat(SharedPref.RANGE_FB, 0)) +" ";
		}
    	return sCustomRange;
    }
    
    /**
     * Steps RANGE_FB by 0.1 in decimal mode or by 1 otherwise, clamps it to the range 0 to 10 and
     * stores it. The result is true unless an exception occurs. In whole-number mode any fraction
     * is kept: 2.3 plus one step is 3.3, shown as "3 ". Going down from 0.5 gives -0.5, which is
     * clamped to 0. Pass directlySetText as false from a background thread, since views may only
     * be changed on the UI thread.
     */
    public boolean doMinusPlusRangeFb(boolean isMinus, boolean directlySetText) {
    	try {
        	float range = SharedPref.RANGE_FB;
    		if (isMinus) {
    			if (SharedPref.IS_WITH_DECIMAL) {
    				range -= 0.1f;
    	    		// Rounding to one place stops float drift from piling up over repeated 0.1
    	    		// steps, for example 0.3 minus 0.1 becoming exactly 0.2.
    	    		range = roundToFloat(range, 1);
    	    		if (range < 0f) range = 0f;
    			} else {
    				range -= 1f;
    	    		if (range < 0f) range = 0f;
    			}	
    		} else {
    			if (SharedPref.IS_WITH_DECIMAL) {
    				range += 0.1f;
    	    		range = roundToFloat(range, 1);
        			if (range > 10f) range = 10f;
    			} else {
    				range += 1f;
        			if (range > 10f) range = 10f;
    			}	
    		}    		
    		SharedPref.RANGE_FB = range;
    		if (directlySetText) txtRangeValue.setText(createCustomRangeFbText());
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
	/**
	 * Rounds half up by scaling, adding 0.5 and truncating with an int cast, which cuts toward
	 * zero. For example, (2.35, 1) gives 23.5, then 24.0, then 2.4. (2.34, 1) gives 23.4, then
	 * 23.9, then 23, which is 2.3.
	 */
	public float roundToFloat(float d, int decimalPlace) {
		float res = 0f;
		float power_of_ten = 1f;
		if (decimalPlace > 0) {
			while (decimalPlace-- > 0)	power_of_ten *= 10f; 	
            d *= power_of_ten;
            res = (int) (d+0.5f);
            res /= power_of_ten;            
		} else {
			// For zero places, Math.round already yields a whole number, so adding 0.5 and
			// truncating leaves a non-negative value unchanged: 2.6 rounds to 3, becomes 3.5, and
			// truncates back to 3.
			res = (int) (Math.round(d)+0.5f);
		}
		return res;
	}
	
	/**
	 * FLAG_KEEP_SCREEN_ON only holds while this window is visible, so MainActivity's window is not
	 * affected here.
	 */
	public void manageKeepScreenOn() {
		if (SharedPref.IS_KEEP_SCREEN_ON) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
 	/**
 	 * A shown status bar means FLAG_FULLSCREEN is cleared, and a hidden one means it is added.
 	 */
 	public void manageStatusBar() {
		if (SharedPref.SHOW_STATUS_BAR) {
			getWindow().clearFlags(WindowManager.LayoutParams.
					FLAG_FULLSCREEN);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.
					FLAG_FULLSCREEN);
		}
	}
    
    /**
     * Each call installs fresh listener objects, replacing those from any earlier call.
     */
    public void setListener() {
    	
    	// Quit
    	btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	    		finish();
			}
		});  
    	
    	// Back to Standard Settings
    	btnStandard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Resets every user-facing setting to its STANDARD_ value. Calibration,
				// IS_NEVER_ASK_AGAIN, VIEW_TYPE and LAST_AD_HEIGHT are left as they are. setLayout
				// then redraws the screen, and the reset values are saved on the next pause.
				SharedPref.IS_KEEP_SCREEN_ON = SharedPref.
						STANDARD_IS_KEEP_SCREEN_ON;
				SharedPref.SHOW_STATUS_BAR = SharedPref.
						STANDARD_SHOW_STATUS_BAR;
				SharedPref.IS_WITH_DECIMAL = SharedPref.
						STANDARD_IS_WITH_DECIMAL;
				SharedPref.IS_INDICATION_VISUALLY = SharedPref.
						STANDARD_IS_INDICATION_VISUALLY;
				SharedPref.IS_INDICATION_ACOUSTICALLY = SharedPref.
						STANDARD_IS_INDICATION_ACOUSTICALLY;
				SharedPref.IS_SWITCHED_XY = SharedPref.
						STANDARD_IS_SWITCHED_XY;
				SharedPref.COLOR_ONE = SharedPref.
						STANDARD_COLOR_ONE;
				SharedPref.COLOR_TWO = SharedPref.
						STANDARD_COLOR_TWO;
				SharedPref.COLOR_TWO_BRIGHTNESS = SharedPref.
						STANDARD_COLOR_TWO_BRIGHTNESS;
				SharedPref.RANGE_FB = SharedPref.
						STANDARD_RANGE_FB;
		    	setLayout();
			}
		});   	
    	
    	// Open Privacy Policy
    	btnPolicy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes this screen first so the consent dialog appears over MainActivity.
				that.finish();
				MainActivity.INSTANCE.showConsentDialog(true);
			}
		});
    	
    	// Rate app
    	btnRateApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	        	PlayStore.goToRateApp(that, 
	        			MainActivity.PACKAGENAME);
			}
		});    
    	
    	// Open Developer Page on Google Play Store
    	btnMoreApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	    		PlayStore.goToDeveloperPage(that);
			}
		});    
    	
    	// Set CheckBox - Keep Screen On
    	chBoxKeepScreenOn.setOnCheckedChangeListener(new 
					CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Stores the flag and applies it to this window at once, not only on the next
				// resume.
				if (isChecked) {
					SharedPref.IS_KEEP_SCREEN_ON = true;
				} else {
					SharedPref.IS_KEEP_SCREEN_ON = false;
				}
				manageKeepScreenOn();
			}
		});
    	
    	// Set CheckBox - Show Status Bar
    	chBoxShowStatusBar.setOnCheckedChangeListener(new 
						CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					SharedPref.SHOW_STATUS_BAR = true;
				} else {
					SharedPref.SHOW_STATUS_BAR = false;
				}	
				manageStatusBar();
			}
		});
    	
    	// Set CheckBox - With Decimal
    	chBoxWithDecimal.setOnCheckedChangeListener(new 
						CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the display precision changes here. RANGE_FB keeps its value until onPause
				// parses the reformatted text.
				if (isChecked) {
					SharedPref.IS_WITH_DECIMAL = true;
				} else {
					SharedPref.IS_WITH_DECIMAL = false;
				}	
				txtRangeValue.setText(createCustomRangeFbText());
			}
		});
    	
    	// Set CheckBox - Switch X and Y
    	chBoxSwitchXY.setOnCheckedChangeListener(new 
						CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Stores the flag only; nothing on this screen reacts to it.
				if (isChecked) {
					SharedPref.IS_SWITCHED_XY = true;
				} else {
					SharedPref.IS_SWITCHED_XY = false;
				}	
			}
		});
    	
    	// Set CheckBox - Indicate Visually
    	chBoxIndicateVisually.setOnCheckedChangeListener(new 
						CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					SharedPref.IS_INDICATION_VISUALLY = true;
				} else {
					SharedPref.IS_INDICATION_VISUALLY = false;
				}		
			}
		});
    	
    	// Set CheckBox - Indicate Acoustically
    	chBoxIndicateAcoustically.setOnCheckedChangeListener(new 
						CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					SharedPref.IS_INDICATION_ACOUSTICALLY = true;
				} else {
					SharedPref.IS_INDICATION_ACOUSTICALLY = false;
				}		
			}
		});
    	
    	// Set SeekBar Color One
    	seekBarColor1.setOnSeekBarChangeListener(new
    			SeekBar.OnSeekBarChangeListener() {
		    @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {}
		    @Override
		    public void onStartTrackingTouch(SeekBar seekBar) {}
		    @Override
		    public void onProgressChanged(SeekBar seekBar,
		    		int progress, boolean fromUser) {
				// The fromUser check skips the programmatic setProgress calls made in setLayout,
				// which would otherwise loop.
				if(fromUser){
			    	SharedPref.COLOR_ONE = seekBar.getProgress();
					txtColor1Value.setText(SharedPref.COLOR_ONE+"");
			    	// Re-runs setLayout so setColors recolors every label from the new setting.
			    	setLayout();
				}
		    }
    	});
    	
    	// Set SeekBar Color Two
    	seekBarColor2.setOnSeekBarChangeListener(new 
    			SeekBar.OnSeekBarChangeListener() {
		    @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {}
		    @Override
		    public void onStartTrackingTouch(SeekBar seekBar) {}
		    @Override
		    public void onProgressChanged(SeekBar seekBar, 
		    		int progress, boolean fromUser) {
				if(fromUser){
			    	SharedPref.COLOR_TWO = seekBar.getProgress();
					txtColor2Value.setText(SharedPref.COLOR_TWO+"");
			    	setLayout();
				}
		    }
    	});
    	
    	// Set SeekBar Color Two Brightness
    	seekBarColor2Brightness.setOnSeekBarChangeListener(new 
    			SeekBar.OnSeekBarChangeListener() {
		    @Override
		    public void onStopTrackingTouch(SeekBar seekBar) {}
		    @Override
		    public void onStartTrackingTouch(SeekBar seekBar) {}
		    @Override
		    public void onProgressChanged(SeekBar seekBar, 
		    		int progress, boolean fromUser) {
				if(fromUser){
			    	// Brightness has no value label, so only the preference is updated before the
			    	// redraw.
			    	SharedPref.
			    			COLOR_TWO_BRIGHTNESS = 
			    			seekBar.getProgress();
			    	setLayout();
				}
		    }
    	});
    	
  
    	// Long click for adjusting range Fb - Minus
    	btnRangeFbMinus.setOnLongClickListener(new View.OnLongClickListener() {
		   @Override
		   public boolean onLongClick(View v) {
			   // Long clicks start a repeat loop; the flag makes the onClick that follows on
			   // release skip its single step.
			   isLongClick = true;
			   Thread t = new Thread(new Runnable(){
				   public void run() {
					   // Repeats about ten times a second while the button stays pressed; the
					   // clamp in doMinusPlusRangeFb holds the value at 0 once it gets there.
					   while (btnRangeFbMinus.isPressed()) {
						   doMinusPlusRangeFb(true, false);
							// The text is updated through runOnUiThread because this loop runs on
							// a worker thread.
							that.runOnUiThread(new Runnable(){
								public void run(){
									txtRangeValue.
											setText(""+createCustomRangeFbText());
									txtRangeValue.invalidate();
								}
							});
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					   }
				   }
			   });
			   t.start();		
		       // Returning false lets the click still fire on release, which isLongClick then
		       // swallows.
		       return false;
		   }
    	});
    	
    	// Click listener for adjusting range Fb - Minus
    	btnRangeFbMinus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only a plain tap steps here, and it updates the text directly because it runs on
				// the UI thread.
				if (!isLongClick) {
					doMinusPlusRangeFb(true, true);
				}
				isLongClick = false;
			}
		});  
    	
    	// Long click for adjusting range Fb - Plus
    	btnRangeFbPlus.setOnLongClickListener(new View.OnLongClickListener() {
		   @Override
		   public boolean onLongClick(View v) {
			   // Mirrors the minus handler, stepping upward until the clamp stops it at 10.
			   isLongClick = true;
			   Thread t = new Thread(new Runnable(){
				   public void run() {
					   while (btnRangeFbPlus.isPressed()) {
						   doMinusPlusRangeFb(false, false);
							that.runOnUiThread(new Runnable(){
								public void run(){
									txtRangeValue.
											setText(""+createCustomRangeFbText());
									txtRangeValue.invalidate();
								}
							});
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					   }
				   }
			   });
			   t.start();		
		       return false;
		   }
    	});
    	
    	// Click listener for adjusting range Fb - Plus
    	btnRangeFbPlus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isLongClick) {
					doMinusPlusRangeFb(false, true);
				}
				isLongClick = false;
			}
		});  	
    }
}
