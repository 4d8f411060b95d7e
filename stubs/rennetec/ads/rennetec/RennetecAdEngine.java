// Stand-in for the ad framework: the Rennetec engine, which reaches no network here.
package rennetec.ads.rennetec;

import rennetec.ads.SpaceAds;

public class RennetecAdEngine extends SpaceAds.AdEngine
	{
	}
