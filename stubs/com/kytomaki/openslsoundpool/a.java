package com.kytomaki.openslsoundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Replacement for the OpenSL sound pool library, which can't be had: it hands on to
 * android.media.SoundPool.
 */
public final class a extends SoundPool {

	public a() {
		super(8, AudioManager.STREAM_MUSIC, 0);
	}

	/** Loads a clip and returns its id. */
	public final int a(Context context, int resId, boolean loop) {
		return load(context, resId, 1);
	}

	/** Plays a loaded clip. */
	public final void a(int soundId, float volume, boolean loop) {
		play(soundId, volume, volume, 1, loop ? -1 : 0, 1f);
	}
}
