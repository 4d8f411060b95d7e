// Stand-in for the ad framework: the AdMob banner settings.
package rennetec.ads.admob;

public class SpaceAdAdmob
	{
	public static boolean useSmartBanner;
	}
