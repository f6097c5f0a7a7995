/*
 * Shares the start and teardown that game tests need. start resets static settings that saved
 * progress does not cover and builds GameActivity through its full startup. stop runs after each
 * test, so the activity and its ads are released before the next test.
 */
package com.caldaza.hunter;

import android.content.Context;
import android.content.SharedPreferences;

import com.config.GameConfig;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Tests that start the game as its launcher does. The game's state lives in static fields that
 * outlast a test, so each start sets what the saved progress does not.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningGame {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    protected static SharedPreferences saved() {
        // The same file name Preferences uses, so tests can seed or read the game's save.
        return RuntimeEnvironment.getApplication().getSharedPreferences("hunter", Context.MODE_PRIVATE);
    }

    protected void start() {
        // Gives the count loop's resource media info, 200 ms long with no preparation delay, so
        // the shadow MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.caldaza.hunter/" + R.raw.count_loop),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        GameSettings.levelCount = 0;
        GameSettings.reviveCount = 0;
        GameSettings.retries = 0;
        GameSettings.hardMode = false;
        GameSettings.soundEnabled = true;
        GameSettings.musicEnabled = true;
        GameConfig.gameMode = 3;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // A test that never called start has no controller to tear down.
        if (controller != null)
            controller.pause().stop().destroy();
    }
}
