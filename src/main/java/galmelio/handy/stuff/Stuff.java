package galmelio.handy.stuff;

/**
 * Small helpers shared by the apps.
 */
public class Stuff
	{
	/**
	 * Rounds half up to the given count of decimal places, e.g. 2.75 with 0 places gives 3.0.
	 */
	public static double round(double value, long places)
		{
		double factor = Math.pow(10, places);
		return Math.round(value * factor) / factor;
		}
	}
