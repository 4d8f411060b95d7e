// Stand-in for the ad framework: an ad that was asked for.
package rennetec.ads;

public class SpaceAd
	{
	}
