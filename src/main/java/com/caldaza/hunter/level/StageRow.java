/*
 * Draws one line of the level-end reward table, using icons and the shared number renderer owned
 * by the parent StageScene. The caller positions and tints the row. Every translation here sits
 * inside a push and pop, so the caller's matrix is left as it was.
 */
package com.caldaza.hunter.level;

import com.caldaza.game.opengl.Sprite;
import com.caldaza.game.opengl.screen.ScreenScaler;

import javax.microedition.khronos.opengles.GL10;

public final class StageRow {
	private Sprite bar;
	final StageScene owner;
	public StageRow(StageScene parent, Sprite bar) {
		owner = parent;
		this.bar = bar;
	}
	public void drawRow(GL10 gl, int score, int bonus) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.instance.scaleX(380), 0, 0);

		gl.glPushMatrix();
		gl.glTranslatef(-bar.getWidth(), 0, 0);
		bar.draw(gl);
		gl.glPopMatrix();

		gl.glTranslatef(ScreenScaler.instance.scaleX(20), -ScreenScaler.instance.scaleY(3), 0);

		gl.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
		owner.grayIcon.draw(gl);
		gl.glColor4f(1, 1, 1, 1);

		gl.glTranslatef(ScreenScaler.instance.scaleX(15), 0, 0);
		owner.coinIcon.draw(gl);
		gl.glTranslatef(ScreenScaler.instance.scaleX(30), 0, 0);

		gl.glPushMatrix();
		gl.glTranslatef(0, ScreenScaler.instance.scaleY(3), 0);
		gl.glScalef(0.7f, 0.7f, 1);
		// The parent's digit buffer is shared by every number it draws, so it is refilled right
		// before each draw.
		owner.scrollDigits(score);
		owner.numberText.draw(gl);
		gl.glPopMatrix();

		// Every row except the one built with the parent's first bar sprite gets a second icon and
		// number for its bonus.
		if (bar != owner.barImage) {
			gl.glTranslatef(ScreenScaler.instance.scaleX(100), 0, 0);
			
			gl.glPushMatrix();
			gl.glScalef(0.9f, 0.9f, 1);
			owner.extraIcon.draw(gl);
			gl.glPopMatrix();
			
			gl.glTranslatef(ScreenScaler.instance.scaleX(30), ScreenScaler.instance.scaleY(3), 0);
			owner.scrollDigits(bonus);
			gl.glScalef(0.7f, 0.7f, 1);
			owner.numberText.draw(gl);
		}
		gl.glPopMatrix();
	}
}
