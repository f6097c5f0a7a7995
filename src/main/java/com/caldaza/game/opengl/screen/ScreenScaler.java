/*
 * Holds the ratio of the surface to the 800 x 480 design size: a 1600 x 960 surface gives 2 on
 * both axes. GL2DView replaces instance on every size change.
 */
package com.caldaza.game.opengl.screen;

//设计尺寸 800 x 480 到屏幕像素
public final class ScreenScaler {
    public static ScreenScaler instance;

    private final float factorX, factorY;

    public ScreenScaler(int width, int height) {
        factorX = width / 800f;
        factorY = height / 480f;
    }

    public float scaleX(float x) {
        return x * factorX;
    }

    public float scaleY(float y) {
        return y * factorY;
    }
}
