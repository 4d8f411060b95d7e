/*
 * Smooths three-axis sensor readings with a fixed-size ring buffer: receiveValues writes one
 * reading per slot, folding the second and third values into -90 to 90, and getAverage returns the
 * per-axis mean of the filled slots.
 */
package galmelio.level;

public class Averager
	{
	private int index;
	private int counter;
	private int size;
	private float[] valsX;
	private float[] valsY;
	private float[] valsZ;

	public Averager(int size)
		{
		this.size = size;
		index = 0;
		counter = 0;
		valsX = new float[size];
		valsY = new float[size];
		valsZ = new float[size];
		for (int n = 0; n < size; n++)
			{
			valsX[n] = valsY[n] = valsZ[n] = 0;
			}
		}

	public void receiveValues(float[] values)
		{
		valsX[index] = values[0];
		valsY[index] = applySmoothness(values[1]);
		valsZ[index] = applySmoothness(values[2]);
		index++;
		if (counter <= size)
			{
			counter++;
			}
		if (index >= size)
			{
			index = 0;
			}
		}

	/**
	 * Folds an angle past ±90 back toward level, e.g. 120 becomes 60 and -150 becomes -30.
	 */
	protected float applySmoothness(float val)
		{
		if (val > 90)
			{
			val = 180-val;
			}
		else if (val < -90)
			{
			val = -180-val;
			}
		return val;
		}

	public float[] getAverage()
		{
		if (size > 0)
			{
			float tempX = 0;
			float tempY = 0;
			float tempZ = 0;

			for (int n = 0; n < size; n++)
				{
				tempX += valsX[n];
				tempY += valsY[n];
				tempZ += valsZ[n];
				}
			float x = 0;
			float y = 0;
			float z = 0;
			// Before the buffer fills, unwritten slots hold zero, so dividing by counter (three
			// readings summing 18 give 6) keeps them out of the mean.
			if (counter > 0 && counter < size)
				{
				x = tempX/counter;
				y = tempY/counter;
				z = tempZ/counter;
				}
			else
				{
				x = tempX/size;
				y = tempY/size;
				z = tempZ/size;
				}
			return new float[] { x, y, z };
			}
		else
			{
			return new float[] { 0, 0, 0 };
			}
		}

	public void reset()
		{
		index = 0;
		counter = 0;
		valsX = new float[size];
		valsY = new float[size];
		valsZ = new float[size];
		}

	}
