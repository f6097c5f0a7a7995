/*
 * Base for game screens. GL2DView passes queued touches to onTouch at the start of a frame, before
 * Game.frame calls update and then draw, all on the GL thread. The return value of onTouch is not
 * used there.
 */
package com.caldaza.hunter.scene;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * A screen of the game: Game enters it, then updates and draws it every frame.
 */
public abstract class Scene {

	public abstract void onEnter();

	public abstract void update();

	public abstract void draw(GL10 gl);

	/**
	 * x and y in surface pixels, y counted from the bottom; speedX and speedY are the movement
	 * since the last touch event.
	 */
	public abstract boolean onTouch(MotionEvent event, float x, float y, float speedX, float speedY);
}
