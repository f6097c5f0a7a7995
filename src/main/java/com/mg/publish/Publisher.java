/*
 * The contract AdManager forwards to: a channel name for the channel checks, an optional AdView,
 * view creation, showing, and lifecycle calls.
 */
package com.mg.publish;

import android.app.Activity;
import android.view.View;

/**
 * 描述: 发布者
 */
public interface Publisher {
    String getChannel();
    AdView getAdView();
    View createView(Activity activity);
    void show(Activity activity);
    void resume();
    void pause();
    void destroy();
}
