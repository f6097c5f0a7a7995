/*
 * Plays game audio through two back ends. Sounds marked pooled are loaded into the
 * com.kytomaki.openslsoundpool.a instance and addressed by the id it returns. Every other sound
 * gets a looping MediaPlayer addressed by its index in players. The constructor writes that id
 * into each Sound, so play, pause and rewind depend on getInstance having run first with the same
 * sounds. Playback is gated by GameActivity.isRunning and by the soundEnabled and musicEnabled
 * flags in GameSettings.
 */
package com.caldaza.game.sound;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameSettings;
import com.caldaza.hunter.GameSounds;

//音频管理器
public final class SoundManager implements SoundPlayer {

    private static SoundManager instance = null;
    private static long lastMusicTime;
    /**
     * Time of the last special sound, used to drop repeats that come 50 ms or less apart.
     */
    private static long lastSpecialTime;
    protected com.kytomaki.openslsoundpool.a soundPool;
    private MediaPlayer[] players;

    static {
        lastMusicTime = 0;
        lastSpecialTime = 0;
    }

    private SoundManager(Context context, Sound[] sounds) {
        ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPool = new com.kytomaki.openslsoundpool.a();
        // The first pass counts non-pooled sounds so players is sized exactly. For example, 10
        // sounds with 2 non-pooled give an array of 2, with ids 0 and 1.
        int players_length = 0;

        for (int index = 0; index < sounds.length; index++) {
            if (!sounds[index].isPooled()) {
                players_length++;
            }
        }

        players = new MediaPlayer[players_length];

        int index = 0;
        for (Sound sound : sounds) {
            if (!sound.isPooled()) {
                MediaPlayer mediaPlayer = MediaPlayer.create(context.getApplicationContext(), sound.getResId());
                // MediaPlayer.create can return null. The null slot is still stored and its index
                // still assigned, so every later use checks for null.
                if (mediaPlayer != null) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                players[index] = mediaPlayer;
                sound.setSoundId(index);
                index++;
            } else {
                sound.setSoundId(soundPool.a(context, sound.getResId(), sound.isLooping()));
            }
        }
    }

    /**
     * Later calls ignore their arguments and return the first instance.
     */
    public static SoundManager getInstance(Context context, Sound[] sounds) {
        if (instance == null) {
            instance = new SoundManager(context, sounds);
        }
        return instance;
    }

    //暂停播放器,忽略非法状态异常
    private static void pausePlayer(MediaPlayer mediaPlayer) {
        // Pauses only a player that is playing. isPlaying or pause can throw IllegalStateException
        // in a bad player state, which is printed and ignored.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
    }

    @Override
    public final void pauseAll() {
        for (int index = 0; index < players.length; index++) {
            pausePlayer(players[index]);
        }
    }

    @Override
    public final void play(Sound sound) {
        if (sound != null && GameActivity.isRunning) {
            if (sound.isPooled()) {
                if (GameSettings.soundEnabled) {
                    long now = System.currentTimeMillis();
                    // The special sound is throttled. A call at 1000 ms after one at 960 ms is
                    // dropped (40 is not over 50), while a call at 1060 ms plays (60 > 50).
                    if (sound == GameSounds.special) {
                        if (now - lastSpecialTime > 50) {
                            soundPool.a(sound.getSoundId(), sound.getVolume(), sound.isLooping());
                            lastSpecialTime = now;
                        }
                    } else {
                        soundPool.a(sound.getSoundId(), sound.getVolume(), sound.isLooping());
                        lastMusicTime = now;
                    }
                } else if (GameSettings.musicEnabled && (sound == GameSounds.hit
                        || sound == GameSounds.coin || sound == GameSounds.bonus || sound == GameSounds.win)) {
                    // With sound effects off but music on, only hit, coin, bonus and win still
                    // play.
                    soundPool.a(sound.getSoundId(), sound.getVolume(), sound.isLooping());
                }
            } else {
                MediaPlayer mediaPlayer = players[sound.getSoundId()];
                // A player that is already playing is not restarted, so repeated calls leave the
                // track where it is.
                if (mediaPlayer != null && GameSettings.musicEnabled && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        }
    }

    @Override
    public final void rewind(Sound clip) {
        // Only MediaPlayer tracks are rewound; pooled sounds are ignored.
        if (!clip.isPooled()) {
            MediaPlayer mediaPlayer = players[clip.getSoundId()];
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.seekTo(0);
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void pause(Sound sound) {
        // Pooled sounds are ignored here, as in rewind.
        if (!sound.isPooled()) {
            pausePlayer(players[sound.getSoundId()]);
        }
    }
}
