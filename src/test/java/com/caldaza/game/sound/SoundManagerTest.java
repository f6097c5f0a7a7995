/*
 * Checks how SoundManager gates and limits playback. Effects go through the sound pool only while
 * the activity runs, and special is also held back by the sound switch and a 50 ms throttle. The
 * count loop plays through a MediaPlayer under the music switch. Robolectric's shadow sound pool
 * records plays by resource, so each check clears it before what it measures.
 */
package com.caldaza.game.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.caldaza.hunter.Game;
import com.caldaza.hunter.GameSettings;
import com.caldaza.hunter.GameSounds;
import com.caldaza.hunter.R;
import com.caldaza.hunter.RunningGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

public class SoundManagerTest extends RunningGame {

    /** What the game's sound pool has played since the last clearPlayed(). */
    public static ShadowSoundPool soundPool() {
        // soundPool can be reached because this test shares SoundManager's package.
        return shadowOf(((SoundManager) Game.sound).soundPool);
    }

    @Test
    public void effectsPlayOnlyWhileRunningWithTheirSwitch() {
        start();
        ShadowSoundPool pool = soundPool();
        pool.clearPlayed();
        Game.sound.play(GameSounds.hit);
        assertTrue(pool.wasResourcePlayed(R.raw.hit));
        // After the pause, GameActivity.isRunning is false and the coin is not played.
        controller.pause();
        Game.sound.play(GameSounds.coin);
        assertFalse(pool.wasResourcePlayed(R.raw.coin));
        controller.resume();
        GameSettings.soundEnabled = false;
        pool.clearPlayed();
        // With the sound switch off, hit still plays and only special is silenced.
        Game.sound.play(GameSounds.hit);
        Game.sound.play(GameSounds.special);
        assertTrue(pool.wasResourcePlayed(R.raw.hit));
        assertFalse(pool.wasResourcePlayed(R.raw.special));
    }

    @Test
    public void specialIsThrottledTo50Ms() throws InterruptedException {
        start();
        ShadowSoundPool pool = soundPool();
        pool.clearPlayed();
        // The throttle reads the wall clock.
        Thread.sleep(60);
        // The first sleep lets 50 ms pass since any earlier special, so this play is not held
        // back; the second play, made at once, is.
        Game.sound.play(GameSounds.special);
        Game.sound.play(GameSounds.special);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.special).size());
        Thread.sleep(60);
        Game.sound.play(GameSounds.special);
        assertEquals(2, pool.getResourcePlaybacks(R.raw.special).size());
    }

    @Test
    public void countLoopStartsOnlyWithMusicOnAndPauses() throws Exception {
        start();
        // players is private, so reflection reads the MediaPlayer array, which is indexed by the
        // sound's soundId.
        Field players = SoundManager.class.getDeclaredField("players");
        players.setAccessible(true);
        MediaPlayer loop = ((MediaPlayer[]) players.get(Game.sound))[GameSounds.count_loop.getSoundId()];
        GameSettings.musicEnabled = false;
        Game.sound.play(GameSounds.count_loop);
        assertFalse(loop.isPlaying());
        GameSettings.musicEnabled = true;
        Game.sound.play(GameSounds.count_loop);
        assertTrue(loop.isPlaying());
        Game.sound.pause(GameSounds.count_loop);
        assertFalse(loop.isPlaying());
    }
}
