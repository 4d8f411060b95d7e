package galmelio.handy.rateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import galmelio.handy.playstore.PlayStore;
import galmelio.handycollection.R;

/**
 * Asks for a rating once the app has been started often enough. Counts and answers are kept in
 * the preferences "ManageRateApp", apart from those of the app.
 */
public class ManageRateApp
	{
	private static final String PREFS = "ManageRateApp";
	private static final String KEY_COUNT = "countStarts";
	private static final String KEY_NEVER_ASK_AGAIN = "neverAskAgain";
	private static final String KEY_WENT_TO_RATE = "wentToRate";
	/**
	 * Keeps the dialog to one showing per start; the next count clears it.
	 */
	private static boolean isShownThisStart;

	public static void countOnCreatForRateDialog(Activity activity)
		{
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		prefs.edit().putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1).commit();
		isShownThisStart = false;
		}

	/**
	 * Shows the rate dialog from the startsUntilAsk-th counted start on, unless the user chose
	 * never to be asked again or went to rate already. isNeverAskAgainShown offers the "never ask
	 * again" box; isCancelable lets the back key close the dialog without an answer.
	 */
	public static void manageRateDialog(final Activity activity, final String packageName, int startsUntilAsk, boolean isNeverAskAgainShown, boolean isCancelable)
		{
		final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (isShownThisStart || prefs.getBoolean(KEY_NEVER_ASK_AGAIN, false) || prefs.getBoolean(KEY_WENT_TO_RATE, false)
				|| prefs.getInt(KEY_COUNT, 0) < startsUntilAsk)
			{
			return;
			}
		isShownThisStart = true;
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_rate);
		dialog.setCancelable(isCancelable);
		final CheckBox chBoxNeverAskAgain = dialog.findViewById(R.id.checkBox_diaRate_neverAskAgain);
		if (!isNeverAskAgainShown)
			{
			chBoxNeverAskAgain.setVisibility(View.GONE);
			}
		dialog.findViewById(R.id.button_diaRate_cancel).setOnClickListener(new View.OnClickListener()
			{
			public void onClick(View v)
				{
				// Closing starts the count again; with the box ticked the dialog never comes back.
				prefs.edit().putInt(KEY_COUNT, 0).putBoolean(KEY_NEVER_ASK_AGAIN, chBoxNeverAskAgain.isChecked()).commit();
				dialog.dismiss();
				}
			});
		dialog.findViewById(R.id.button_diaRate_goToPlayStore).setOnClickListener(new View.OnClickListener()
			{
			public void onClick(View v)
				{
				prefs.edit().putBoolean(KEY_WENT_TO_RATE, true).commit();
				dialog.dismiss();
				PlayStore.goToRateApp(activity, packageName);
				}
			});
		dialog.show();
		}
	}
