/*
 * Starts the game with saved gold, a saved stage and a leftover order backup on disk. It then
 * checks the startup application, that the GL view fills its parent, the stored screen density,
 * and the progress after the first scene is entered.
 */
package com.caldaza.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.xml.startup.StartupApplication;
import com.caldaza.game.opengl.GL2DView;
import com.caldaza.util.ByteCodec;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

public class GameActivityTest extends RunningGame {

    @Test
    public void startsTheGameScreenWithTheSavedProgress() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StartupApplication);
        assertTrue(ShadowLog.getLogsForTag("SdkBootstrap").get(0).msg.endsWith(" com.caldaza.hunter"));
        // commit writes at once, before start loads the progress.
        saved().edit().putInt("gold", 100).putInt("stage", 4).commit();
        // Written before start, so that onCreate's OrderManager.checkLostOrders finds it and
        // delivers its gold_25.
        File backup = new File(RuntimeEnvironment.getApplication().getDir("billing", 0), "lost");
        try (FileOutputStream out = new FileOutputStream(backup)) {
            out.write(ByteCodec.encode("7#_#gold_25".getBytes()));
        }
        start();

        View view = activity.findViewById(0x20120701);
        assertTrue(view instanceof GL2DView);
        View layout = (View) view.getParent();
        assertEquals(layout.getWidth(), view.getWidth());
        assertEquals(layout.getHeight(), view.getHeight());
        assertEquals(activity.getResources().getDisplayMetrics().density, GameSettings.density, 0f);
        // Stage 4's tally is entered: 100 saved, 25 re-delivered, (int) (62 * 0.9) = 55 earned.
        assertEquals(5, GameSettings.currentLevel);
        assertEquals(180, GameSettings.gold);
        // A delivered backup is deleted.
        assertTrue(!backup.exists());
    }
}
