// Stand-in for the ad framework: the offline engine of the maker's own ads.
package galmelio.spaceadcbbad;

import rennetec.ads.SpaceAds;

public class MyOfflineAdEngine extends SpaceAds.AdEngine
	{
	public static int fontColor;

	public static void setFontColor(int color)
		{
		fontColor = color;
		}
	}
