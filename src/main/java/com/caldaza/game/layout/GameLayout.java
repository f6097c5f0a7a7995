/*
 * Stores the display density in GameSettings when constructed, then builds a full-screen
 * RelativeLayout holding a single GL2DView. The constructor must run before anything reads
 * GameSettings.density. Each call to createLayout returns a new layout and a new view.
 */
package com.caldaza.game.layout;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.caldaza.game.opengl.GL2DView;
import com.caldaza.hunter.GameSettings;

//游戏布局
public final class GameLayout {
    protected Context context;

    public GameLayout(Activity activity) {
        this.context = activity;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        GameSettings.density = displayMetrics.density;
    }

    //创建屏幕布局
    public final RelativeLayout createLayout() {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GL2DView view = new GL2DView(context);
        // Gives the GL view a fixed id so it can be looked up with findViewById.
        view.setId(0x20120701);
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

}
