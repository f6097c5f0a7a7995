/*
 * Describes one sound for a SoundPlayer: its raw resource, whether it goes through the sound pool,
 * whether it loops, its volume, and an id the player keeps in soundId.
 */
package com.caldaza.game.sound;

//一个音频
public final class Sound {
    private final int resId;
    private final boolean pooled;
    private final boolean looping;
    private final float volume;
    /**
     * 0 until setSoundId is called; SoundManagerTest indexes SoundManager's players array with it.
     */
    private int soundId;

    public Sound(int resId, boolean pooled, boolean looping, float volume) {
        this.resId = resId;
        this.pooled = pooled;
        this.looping = looping;
        this.volume = volume;
    }

    public int getResId() {
        return resId;
    }

    public boolean isPooled() {
        return pooled;
    }

    public boolean isLooping() {
        return looping;
    }

    public float getVolume() {
        return volume;
    }

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }
}
