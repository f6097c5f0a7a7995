/*
 * Starts the game when the activity is created and passes the activity's lifecycle on to the GL
 * view, the sound player and the ad manager. Creation loads saved progress, builds the layout,
 * sets up payment and sound, delivers orders left over from an earlier run, and only then enters
 * the first scene. instance and isRunning are static so that code without an activity reference
 * can reach them.
 */
package com.caldaza.hunter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.caldaza.game.feedback.RateManager;
import com.caldaza.game.layout.GameLayout;
import com.caldaza.game.opengl.GL2DView;
import com.caldaza.game.sound.SoundManager;
import com.caldaza.hunter.level.StageScene;
import com.mg.ChinaMobilePublisher;
import com.mg.billing.order.OrderManager;
import com.mg.publish.AdManager;
import com.mg.publish.Publisher;

/**
 * The start: builds the game screen and the parts that run it.
 */
public class GameActivity extends Activity {
    private static GameActivity instance;
    /** True while the activity is resumed. */
    public static boolean isRunning;
    private Publisher publisher;
    private GL2DView view;

    public static GameActivity getInstance() {
        return instance;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first: Preferences.get reaches SharedPreferences through this instance, and load
        // runs on the next line.
        instance = this;
        Preferences.load();
        RelativeLayout layout = new GameLayout(this).createLayout();
        view = layout.findViewById(0x20120701);
        setContentView(layout);
        publisher = new ChinaMobilePublisher();
        layout.addView(AdManager.getInstance().createAdView(this));
        // Set before Game.enter, so the first scene already finds a player in Game.sound.
        Game.sound = SoundManager.getInstance(this, GameSounds.all);
        // Runs before the scene is entered; GameActivityTest shows a leftover backup being
        // delivered and deleted during start.
        OrderManager.checkLostOrders();
        Game.enter(new StageScene(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        // GLSurfaceView needs these calls to resume and pause its render thread.
        view.onResume();
        AdManager.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // SoundManagerTest shows that no effect plays after the activity is paused.
        isRunning = false;
        view.onPause();
        Game.sound.pauseAll();
        AdManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts: returning from the market screen that was started with this
        // request code gives the rating reward.
        if (requestCode == 25559064) {
            RateManager.rewardForRating();
        }
    }
}
