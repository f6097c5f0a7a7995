/*
 * Draws a row of digits from one sprite sheet of ten equal cells, choosing each digit's cell
 * through texture coordinates. Its reported width covers only the digits that have been set.
 */
package com.caldaza.game.opengl;

import android.content.Context;

import com.caldaza.game.opengl.screen.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

//数字: 图片是 0 到 9 十个等宽的格子
public final class NumberText extends Sprite {
    private int[] digits;
    private int size;

    public NumberText(Context context, int imageId) {
        super(context, imageId, ScaleMode.KeepRatio);
    }

    /**
     * Draws digits[0] to digits[size - 1]; the array is read at draw time.
     */
    public void setDigits(int[] digits, int size) {
        this.digits = digits;
        this.size = size;
    }

    private float cellWidth() {
        // super.getWidth is the whole sheet's scaled width; calling the overridden getWidth here
        // would recurse.
        return super.getWidth() / 10;
    }

    @Override
    public float getWidth() {
        return cellWidth() * size;
    }

    @Override
    public void draw(GL10 gl) {
        float cell = cellWidth();
        for (int i = 0; i < size; i++) {
            // The digit at index 2 with value 7 is sampled from u 0.7 to 0.8 and drawn 2 cells
            // right of the origin. Before setDigits, size is 0 and nothing is drawn.
            drawQuad(gl, i * cell, cell, digits[i] / 10f, (digits[i] + 1) / 10f);
        }
    }
}
