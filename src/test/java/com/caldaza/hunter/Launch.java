/*
 * A runnable Robolectric session rather than an assertion test. It starts whichever activity the
 * launcher intent resolves to, prints the view tree, and then drives the GL view by hand with a
 * recording GL10. The surface is 800 x 480, the design size, so ScreenScaler's factors are 1. It
 * runs frames, taps to move through the tally, and prints stage, gold and magic stones before and
 * after.
 */
package com.caldaza.hunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caldaza.game.opengl.GL2DView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.gl.RecordingGL10;

/**
 * Starts the game under Robolectric: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher match is used; get(0) throws if none resolves.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so onCreate has already
        // entered the first scene.
        Activity activity = Robolectric.buildActivity(start, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + activity.getClass().getName() + " under " + activity.getApplication().getClass().getName());
        print(activity.getWindow().getDecorView(), "");

        GL2DView view = activity.findViewById(0x20120701);
        RecordingGL10 recorder = new RecordingGL10();
        // The session calls the renderer methods itself, in the order a GL thread would: create,
        // then size, then frames.
        view.onSurfaceCreated(recorder.gl, null);
        view.onSurfaceChanged(recorder.gl, 800, 480);
        System.out.println("Tally entered: " + figures());
        frames(view, recorder, 2000);
        System.out.println("Tap to skip to the countdown");
        tap(view);
        frames(view, recorder, 3000);
        System.out.println("Tap to go on");
        tap(view);
        frames(view, recorder, 500);
        System.out.println("Next tally entered: " + figures());
    }

    private static String figures() {
        return "stage " + GameSettings.currentLevel + ", gold " + GameSettings.gold + ", magic stones " + GameSettings.magicStone;
    }

    private static void frames(GL2DView view, RecordingGL10 recorder, int millis) {
        for (int time = 0; time < millis; time += 16) {
            // Time moves forward 16 ms before each frame, so Game.frame sees time pass between
            // frames.
            SystemClock.sleep(16);
            // Cleared before each frame, so the printout counts only the last frame's calls.
            recorder.calls.clear();
            view.onDrawFrame(recorder.gl);
        }
        System.out.println("  " + millis + " ms of frames; the last: " + recorder.calls.size() + " GL calls, "
                + recorder.calls.stream().filter(call -> call.startsWith("glDrawArrays")).count() + " quads");
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The centre of the 800 x 480 surface. The events are only queued here; they reach the
        // scene on the next onDrawFrame, with y flipped to 240.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 240, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 400, 240, 0));
    }

    private static void print(View view, String indent) {
        // One line per view: its class, its hex id when set, its size, and hidden when not
        // visible; children are indented two spaces deeper.
        System.out.println(indent + view.getClass().getSimpleName() + (view.getId() != View.NO_ID ? " id 0x" + Integer.toHexString(view.getId()) : "")
                + " " + view.getWidth() + "x" + view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
