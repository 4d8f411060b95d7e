/*
 * Opens Play Store pages by starting a view intent for a web address on the given activity. The
 * developer page is fixed; an app's page is the details address followed directly by the package
 * name.
 */
package galmelio.handy.playstore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages of the Play Store.
 */
public class PlayStore
	{
	public static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=galmelio";
	public static final String APP_PAGE = "https://play.google.com/store/apps/details?id=";

	public static void goToDeveloperPage(Activity activity)
		{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DEVELOPER_PAGE)));
		}

	public static void goToRateApp(Activity activity, String packageName)
		{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_PAGE + packageName)));
		}
	}
