/*
 * Plays short sounds through a SoundPool. loadSound maps a caller key to a loaded sound, and
 * playSound plays it by that key and records the stream. stop halts that stream and releases the
 * whole pool. A shared instance is built lazily from the application context.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {

	/**
	 * Created on the first getInstance call; the synchronized method makes concurrent first calls
	 * build only one instance.
	 */
	private static SoundPlayer instance = null;

	private SoundPool soundPool;

	/**
	 * Only the most recently loaded sound id is kept, so release unloads that one explicitly.
	 */
	private int lastLoaded = -1;

	public boolean playing = false;

	private Context context;

	public SoundPlayer(Context context) {
		super();
		this.context = context;
		initPool(context);
	}

	public static synchronized SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer(MyApplication.getInstance());
		}
		return instance;
	}

	private void initPool(Context context) {
		// At most 10 streams play at once, on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		soundIds = new HashMap<Integer, Integer>();
	}

	HashMap<Integer, Integer> soundIds;

	/**
	 * resId is ignored; the last stream started by playSound is stopped. After stop, the pool and
	 * map are null, so this object cannot load or play again.
	 */
	public void stop(int resId) {
		if (playing) {
			soundPool.stop(streamId);
			release();
			playing = false;
		}
	}

	// the audio mode of the phone (AudioManager.MODE_*), 0 = normal
	public void setMode(int mode) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMode(mode);
	}

	/**
	 * Calls with the same id overwrite the earlier mapping, but the earlier sound stays in the
	 * pool until release.
	 */
	public void loadSound(int id, int resId) {
		lastLoaded = soundPool.load(context, resId, 1);
		soundIds.put(id, lastLoaded);
	}

	/**
	 * This can only run once, because the pool and map are null afterwards.
	 */
	public void release() {
		if (lastLoaded != -1) {
			soundPool.unload(lastLoaded);
		}
		soundPool.release();
		soundPool = null;
		soundIds.clear();
		soundIds = null;
	}

	/**
	 * Holds the stream id returned by the latest playSound, and stop uses it.
	 */
	int streamId;
	
	/**
	 * resId is the key given to loadSound, not a raw resource id. A key that was never loaded
	 * gives a null Integer, and unboxing it throws NullPointerException.
	 */
	public void playSound(int resId, int loop) {

		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		float audioMaxVolumn = mgr
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// The current volume is set equal to the maximum, so the ratio is always 1.0; for example,
		// a maximum of 15 gives 15/15.
		float volumnCurrent = audioMaxVolumn;

		float volumnRatio = volumnCurrent / audioMaxVolumn;

		// loop follows SoundPool: 0 plays once, and -1 loops until the stream is stopped.
		streamId = soundPool.play(soundIds.get(resId), volumnRatio,
				volumnRatio, 1, loop, 1f);

		playing = true;

	}

}
