// Stand-in for the ad framework: the AdMob engine, which reaches no network here.
package rennetec.ads.admob;

import rennetec.ads.SpaceAds;

public class AdmobEngine extends SpaceAds.AdEngine
	{
	public String adUnitId;

	public AdmobEngine(String adUnitId)
		{
		this.adUnitId = adUnitId;
		}
	}
