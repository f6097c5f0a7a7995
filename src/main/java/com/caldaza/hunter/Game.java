/*
 * Holds the current scene and the sound player as static state and runs one frame at a time.
 * GameActivity enters the first scene on the main thread. GL2DView then calls frame on the GL
 * thread, which measures the elapsed time and then updates and draws the scene.
 */
package com.caldaza.hunter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.caldaza.game.sound.SoundPlayer;
import com.caldaza.hunter.scene.Scene;

import javax.microedition.khronos.opengles.GL10;

/**
 * Frame loop and scene host.
 */
public final class Game {
    public static final int enterPhase = 0;
    public static final int donePhase = 1;

    /**
     * enterPhase while a scene's onEnter runs, donePhase once it returns.
     */
    public static int phase = enterPhase;
    public static Scene scene;
    public static SoundPlayer sound;

    /**
     * Bound to the main looper, so work posted through it runs on the UI thread rather than the GL
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static long lastFrame = -1;
    private static int speed;

    public static void enter(Scene next) {
        phase = enterPhase;
        scene = next;
        next.onEnter();
        phase = donePhase;
    }

    /**
     * Runs one frame: speed becomes the milliseconds since the last one, then the scene updates
     * and draws.
     */
    public static void frame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        // The first frame, and the first after reset, gets 0 rather than the time since some old
        // frame.
        speed = lastFrame < 0 ? 0 : (int) (now - lastFrame);
        lastFrame = now;
        scene.update();
        scene.draw(gl);
    }

    /**
     * The next frame counts from itself.
     */
    public static void reset() {
        lastFrame = -1;
    }

    public static int getSpeed() {
        return speed;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Event 2 ends the tally: the next stage's tally is entered.
     */
    public static void sendEvent(int event, int arg) {
        // Other events are ignored; event 2 enters the current scene object again, running its
        // onEnter once more.
        if (event == 2)
            enter(scene);
    }
}
