/*
 * Wraps a SoundPool of three beeps keyed by BEEP, BEEP2 and BEEP3: load registers them with
 * MainActivity.INSTANCE as context, play starts one looping, and shutDown releases the pool
 * permanently.
 */
package galmelio.level;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SFX
	{
	public static final int BEEP = 1;
	public static final int BEEP2 = 2;
	public static final int BEEP3 = 3;
	private SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	public SFX()
		{
		}

	public void load()
		{
		soundIds.clear();
		int id = soundPool.load(MainActivity.INSTANCE, R.raw.b1, 1);
		soundIds.put(BEEP, id);
		id = soundPool.load(MainActivity.INSTANCE, R.raw.b2, 1);
		soundIds.put(BEEP2, id);
		id = soundPool.load(MainActivity.INSTANCE, R.raw.b3, 1);
		soundIds.put(BEEP3, id);
		}

	public int play(int beep)
		{
		// Loop count -1 repeats until stop; returns the stream id, 0 on failure.
		return soundPool.play(soundIds.get(beep), 1, 1, 1, -1, 1.0f);
		}

	public void stop(int streamID)
		{
		soundPool.stop(streamID);
		}

	public void shutDown(){
		if (soundPool != null)
			{
			soundPool.release();
			soundPool = null;
			soundIds.clear();
			}
		}


	}
