package galmelio.userconsent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the user's answer to the consent dialog in the preferences "ConsentManager" and decides
 * whether ads may be shown. The app says how to show the ad in showTheAdNow().
 */
public abstract class ConsentManager
	{
	private static final String PREFS = "ConsentManager";
	private static final String KEY_FIRST_RUN = "isFirstRun";
	private static final String KEY_POLICY_ACCEPTED = "isPolicyAccepted";
	/**
	 * Countries of the EU and the EEA, as ISO 3166 codes.
	 */
	private static final List<String> EU_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
			"DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
			"RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");
	public Context context;
	// How the next dialog is shown, see prepareConsentDialogStuff.
	public boolean isShowAsInfo;
	public boolean isHintShown;
	public boolean isProVersion;
	public boolean isShowDialogAtStartIfNoEuUser;
	private SharedPreferences prefs;

	public ConsentManager(Activity activity)
		{
		context = activity;
		prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		}

	public abstract void showTheAdNow();

	/**
	 * The country of the SIM, else of the network, else of the locale.
	 */
	public boolean checkIfEuCountry()
		{
		String country = null;
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null)
			{
			country = telephonyManager.getSimCountryIso();
			if (country == null || country.isEmpty())
				{
				country = telephonyManager.getNetworkCountryIso();
				}
			}
		if (country == null || country.isEmpty())
			{
			country = Locale.getDefault().getCountry();
			}
		return EU_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
		}

	/**
	 * True until the consent dialog has been answered once.
	 */
	public boolean getIsFirstRun()
		{
		return prefs.getBoolean(KEY_FIRST_RUN, true);
		}

	public boolean getIsPolicyAccepted()
		{
		return prefs.getBoolean(KEY_POLICY_ACCEPTED, false);
		}

	public boolean checkIfAdMayBeShown()
		{
		return !checkIfEuCountry() || getIsPolicyAccepted();
		}

	/**
	 * showAsInfo shows the policy with OK only; isHintShown adds the hint, which for the pro
	 * version (isProVersion) is the text hintPro.
	 */
	public void prepareConsentDialogStuff(boolean showAsInfo, boolean isHintShown, boolean isProVersion)
		{
		this.isShowAsInfo = showAsInfo;
		this.isHintShown = isHintShown;
		this.isProVersion = isProVersion;
		}

	/**
	 * Whether users outside the EU see the dialog, as information, at the first start.
	 */
	public void setShowDialogAtStartIfNoEuUser(boolean isShowDialogAtStartIfNoEuUser)
		{
		this.isShowDialogAtStartIfNoEuUser = isShowDialogAtStartIfNoEuUser;
		}

	/**
	 * Keeps an answer to the dialog: null when it was only read (OK), else whether the policy was
	 * accepted. Acceptance lets the ad show.
	 */
	public void saveAnswer(Boolean isAccepted)
		{
		SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_FIRST_RUN, false);
		if (isAccepted != null)
			{
			editor.putBoolean(KEY_POLICY_ACCEPTED, isAccepted);
			}
		editor.commit();
		if (isAccepted != null && isAccepted)
			{
			showTheAdNow();
			}
		}
	}
