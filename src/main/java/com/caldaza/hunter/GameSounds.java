/*
 * Declares every sound the game plays; all is the list GameActivity hands to SoundManager at
 * start.
 */
package com.caldaza.hunter;

import com.caldaza.game.sound.Sound;

//游戏音效
public final class GameSounds {
    public static final Sound special = new Sound(R.raw.special, true, false, 1f);
    public static final Sound hit = new Sound(R.raw.hit, true, false, 1f);
    public static final Sound coin = new Sound(R.raw.coin, true, false, 1f);
    public static final Sound bonus = new Sound(R.raw.bonus, true, false, 1f);
    public static final Sound win = new Sound(R.raw.win, true, false, 1f);
    public static final Sound scene_open = new Sound(R.raw.scene_open, true, false, 1f);
    /**
     * The only looping sound and the only one not pooled. SoundManagerTest finds it in
     * SoundManager's MediaPlayer array, and RunningGame registers media info for its resource.
     */
    public static final Sound count_loop = new Sound(R.raw.count_loop, false, true, 1f);
    public static final Sound count_done = new Sound(R.raw.count_done, true, false, 1f);

    public static final Sound[] all = { special, hit, coin, bonus, win, scene_open, count_loop, count_done };
}
