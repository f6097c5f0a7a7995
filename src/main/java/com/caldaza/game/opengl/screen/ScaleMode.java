package com.caldaza.game.opengl.screen;

//图片缩放方式
public enum ScaleMode {
    /** Width by scaleX, height by scaleY. */
    FitScreen,
    /** Both by the smaller factor. */
    KeepRatio
}
