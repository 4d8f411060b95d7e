/*
 * Checks that Averager gives the mean of each of its three values over the samples received, up to
 * its buffer size, and folds pitch and roll past 90 degrees back.
 */
package galmelio.level;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class AveragerTest {

	@Test
	public void averagesTheSamplesReceivedBeforeTheBufferFills() {
		Averager averager = new Averager(4);
		averager.receiveValues(new float[] { 10, 20, 30 });
		averager.receiveValues(new float[] { 20, 40, 50 });
		// Two samples give (10+20)/2, (20+40)/2 and (30+50)/2; after reset only the new sample
		// counts.
		assertArrayEquals(new float[] { 15, 30, 40 }, averager.getAverage(), 0.001f);
		averager.reset();
		averager.receiveValues(new float[] { 4, 5, 6 });
		assertArrayEquals(new float[] { 4, 5, 6 }, averager.getAverage(), 0.001f);
	}

	@Test
	public void keepsARollingMeanOnceFull() {
		Averager averager = new Averager(3);
		for (float value : new float[] { 90, 3, 6, 9 }) averager.receiveValues(new float[] { value, value, value });
		// With room for three, the fourth sample pushes out 90, leaving (3+6+9)/3 = 6.
		assertArrayEquals(new float[] { 6, 6, 6 }, averager.getAverage(), 0.001f);
	}

	@Test
	public void foldsPitchAndRollPast90Back() {
		Averager averager = new Averager(1);
		averager.receiveValues(new float[] { 100, 100, -120 });
		// Pitch 100 becomes 180 - 100 = 80 and roll -120 becomes -180 + 120 = -60, while the
		// azimuth stays.
		assertArrayEquals(new float[] { 100, 80, -60 }, averager.getAverage(), 0.001f);
	}
}
