/*
 * Checks when the rate dialog appears and when it stops, and how the consent dialog and the
 * country check decide whether ads show. The start count is written and read directly in the
 * ManageRateApp preferences, so a test can jump to any count. A SIM country passed to startMain
 * makes the user EU or not.
 */
package galmelio.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import galmelio.handy.playstore.PlayStore;
import galmelio.userconsent.ConsentManager;
import galmelio.userconsentcbb.MyConsentDialog;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class RateAndConsentTest extends LevelTestBase {

	private static void setStarts(int count) {
		RuntimeEnvironment.getApplication().getSharedPreferences("ManageRateApp", Context.MODE_PRIVATE).edit()
				.putInt("countStarts", count).commit();
	}

	private static int starts() {
		// The default of -1 tells a missing count apart from a count reset to 0.
		return RuntimeEnvironment.getApplication().getSharedPreferences("ManageRateApp", Context.MODE_PRIVATE).getInt("countStarts", -1);
	}

	private static ConsentManager consentManager(MainActivity main) {
		return ReflectionHelpers.getField(main, "consentManager");
	}

	@Test
	public void closingTheRateDialogStartsTheCountAgain() {
		// Nine kept starts plus this one make ten, the count at which the dialog shows.
		setStarts(9);
		MainActivity main = startMain();
		Dialog rate = rateDialogs().get(0);
		assertTrue(rate.isShowing());
		rate.findViewById(R.id.button_diaRate_cancel).performClick();
		assertFalse(rate.isShowing());
		// Closing without the box ticked resets the count to 0.
		assertEquals(0, starts());
		setStarts(20);
		// Even at 20, resuming the same start shows no second dialog; only the next start, counted
		// as 21, does.
		pauseAndResume(main);
		assertEquals(1, rateDialogs().size());
		close(main);
		startMain();
		assertEquals(2, rateDialogs().size());
	}

	@Test
	public void neverAskAgainAndRatingEndTheAsking() {
		setStarts(9);
		close(startMain());
		// Ticking never ask again before closing stops the dialog, even at a count of 21.
		rateDialogs().get(0).findViewById(R.id.checkBox_diaRate_neverAskAgain).performClick();
		rateDialogs().get(0).findViewById(R.id.button_diaRate_cancel).performClick();
		setStarts(20);
		close(startMain());
		assertEquals(1, rateDialogs().size());

		// Clearing the preferences drops that answer, so rating can be tried.
		RuntimeEnvironment.getApplication().getSharedPreferences("ManageRateApp", Context.MODE_PRIVATE).edit().clear().commit();
		setStarts(9);
		MainActivity main = startMain();
		// Going to the Play Store opens the app's page and marks the app as rated, and no dialog
		// follows after that.
		rateDialogs().get(1).findViewById(R.id.button_diaRate_goToPlayStore).performClick();
		assertEquals(PlayStore.APP_PAGE + MainActivity.PACKAGENAME, shadowOf(main).getNextStartedActivity().getDataString());
		setStarts(20);
		startMain();
		assertEquals(2, rateDialogs().size());
	}

	@Test
	public void euUsersAreAskedUntilTheyAgreeAndOnlyThenSeeAds() {
		MainActivity main = startMain(true, "de");
		MyConsentDialog first = consentDialog();
		assertEquals(View.VISIBLE, first.findViewById(R.id.linlay_cd_buttonsMustAccept).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.linlay_cd_buttonOk).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.txt_cd_euText).getVisibility());
		assertFalse(consentManager(main).checkIfAdMayBeShown());
		SharedPref.LAST_AD_HEIGHT = 77;
		// Disagreeing keeps ads blocked: the buttons stay at 50 instead of rising to the 77 set.
		first.findViewById(R.id.button_cd_disagree).performClick();
		idle();
		assertEquals(50, buttonsMargin(main));
		assertFalse(consentManager(main).checkIfAdMayBeShown());
		close(main);

		// An EU user who has not agreed gets a new asking dialog at the next start.
		main = startMain(true, "de");
		MyConsentDialog second = consentDialog();
		assertTrue(second != first && second.isShowing());
		SharedPref.LAST_AD_HEIGHT = 77;
		// Agreeing shows the ad at once, so the buttons rise to 77, and later starts show no
		// dialog.
		second.findViewById(R.id.button_cd_agree).performClick();
		idle();
		assertEquals(77, buttonsMargin(main));
		assertTrue(consentManager(main).checkIfAdMayBeShown());
		close(main);

		startMain(true, "de");
		assertEquals(second, consentDialog());
	}

	@Test
	public void usersOutsideTheEuSeeAdsWithoutAnAnswer() {
		MainActivity main = startMain(true, "us");
		// A US SIM gets the OK-only dialog without the EU text, and ads may show without any
		// answer.
		assertEquals(View.VISIBLE, consentDialog().findViewById(R.id.linlay_cd_buttonOk).getVisibility());
		assertEquals(View.GONE, consentDialog().findViewById(R.id.txt_cd_euText).getVisibility());
		assertTrue(consentManager(main).checkIfAdMayBeShown());
	}

	@Test
	public void theCountryComesFromTheNetworkElseTheLocale() {
		MainActivity main = startMain();
		TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty SIM country falls back to the network's, and the lowercase fr still matches.
		shadowOf(telephony).setSimCountryIso("");
		shadowOf(telephony).setNetworkCountryIso("fr");
		assertTrue(consentManager(main).checkIfEuCountry());
		shadowOf(telephony).setNetworkCountryIso("");
		// With no network country either, the default locale decides; it is restored afterwards so
		// later tests keep theirs.
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.ITALY);
			assertTrue(consentManager(main).checkIfEuCountry());
			Locale.setDefault(Locale.US);
			assertFalse(consentManager(main).checkIfEuCountry());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
