// Stand-in for the ad framework: no ad network is reachable here, so no ad is ever served.
package rennetec.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the registered engines in order; displayAd reports to the listener that no ad could be
 * served, until dispose.
 */
public class SpaceAds
	{
	public static SpaceAds instance;
	public Config config = new Config();
	private SpaceAdListener adListener;

	public interface SpaceAdListener
		{
		void onSuccess(SpaceAd ad);

		void onFail(SpaceAd ad, boolean failedTotally);
		}

	public abstract static class AdEngine
		{
		int position;
		}

	public static class Config
		{
		private String publisher;
		private List<AdEngine> engines = new ArrayList<AdEngine>();

		public void setPublisher(String publisher)
			{
			this.publisher = publisher;
			}

		public List<AdEngine> getEngines()
			{
			return engines;
			}

		public void registerEngine(AdEngine engine, int position)
			{
			engine.position = position;
			engines.add(engine);
			}

		public void applyAdOrder()
			{
			engines.sort(Comparator.comparingInt(engine -> engine.position));
			}
		}

	public static void init(Activity activity, boolean isDebug)
		{
		instance = new SpaceAds();
		}

	public void setAdListener(SpaceAdListener adListener)
		{
		this.adListener = adListener;
		}

	public void displayAd(int layoutId)
		{
		if (adListener != null)
			{
			adListener.onFail(new SpaceAd(), true);
			}
		}

	public void dispose()
		{
		adListener = null;
		}
	}
