/*
 * Hosts the game's OpenGL ES 1.x surface and acts as its own renderer. Touches arrive on the UI
 * thread and are queued. Each frame on the GL thread first drains that queue into the current
 * scene, then clears the screen and runs Game.frame. The projection maps one unit to one surface
 * pixel with y pointing up, so touch y is flipped to match. Each surface size change rebuilds
 * ScreenScaler.instance, which sprites read for their size.
 */
package com.caldaza.game.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.caldaza.game.opengl.screen.ScreenScaler;
import com.caldaza.hunter.Game;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//游戏画面: 2D 投影, 单位是像素, y 轴向上
public final class GL2DView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /** Touches wait here for the GL thread, which hands them to the scene before the next frame. */
    private final List<MotionEvent> touches = new ArrayList<MotionEvent>();
    private int surfaceHeight;
    /**
     * Position of the previous touch event, kept across gestures; the first event's movement is
     * measured from 0, 0.
     */
    private float lastX, lastY;

    public GL2DView(Context context) {
        super(context);
        setRenderer(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (touches) {
            // A copy is queued, because the framework may reuse the event once dispatch returns;
            // the copy is recycled after the GL thread has handled it.
            touches.add(MotionEvent.obtain(event));
        }
        // Claiming every event keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new context has lost all textures; bumping the counter makes each Sprite upload its
        // pixels again on its next draw.
        Sprite.glContext++;
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        // Sprite stores premultiplied alpha, so the source is added whole rather than multiplied
        // by its alpha a second time.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceHeight = height;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0, width, 0, height, -1, 1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        // Replaced on every size change; sprite sizes follow the new factors on their next query.
        ScreenScaler.instance = new ScreenScaler(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        MotionEvent[] events;
        synchronized (touches) {
            events = touches.toArray(new MotionEvent[0]);
            touches.clear();
        }
        for (MotionEvent event : events) {
            // On a 480-high surface, a touch at getY 40 reaches the scene as y 440.
            float x = event.getX(), y = surfaceHeight - event.getY();
            Game.scene.onTouch(event, x, y, x - lastX, y - lastY);
            lastX = x;
            lastY = y;
            event.recycle();
        }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // Resets the modelview so translations left by the previous frame's drawing do not carry
        // over; the white colour leaves texture colours unchanged.
        gl.glLoadIdentity();
        gl.glColor4f(1, 1, 1, 1);
        Game.frame(gl);
    }
}
