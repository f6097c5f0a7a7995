/*
 * Wraps the Android View a publisher renders its ad into; AdManager treats a null view as not
 * ready.
 */
package com.mg.publish;

import android.view.View;

/**
 * 描述: 广告视图
 */
public interface AdView {

    View getView();

}
