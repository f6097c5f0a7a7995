/*
 * The operations the game calls on its sounds, each taking a Sound description.
 */
package com.caldaza.game.sound;

//音频播放接口
public interface SoundPlayer {
    void play(Sound sound);

    void pause(Sound sound);

    void rewind(Sound sound);

    void pauseAll();
}
