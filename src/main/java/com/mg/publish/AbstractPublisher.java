/*
 * Base class for publishers. Its constructor points OrderManager at the current activity and a
 * LifecycleListener, calls the subclass's initAds, then calls onReady and hands the listener to
 * OrderManager. initAds must assign listener, since it is used right after. resume, pause and
 * destroy do nothing.
 */
package com.mg.publish;

import com.mg.billing.order.OrderManager;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.LifecycleListener;

/**
 * 描述: 发布者的抽象基类
 */
public abstract class AbstractPublisher implements Publisher {

    public PublishListener listener;
    public AdView adView;

    public AbstractPublisher() {
        OrderManager.getInstance().setActivity(GameActivity.getInstance());
        OrderManager.getInstance().setPayChannel(new LifecycleListener());
        initAds();
        listener.onReady();
        OrderManager.getInstance().setPublisher(listener);
    }

    public abstract void initAds();

    @Override
    public final AdView getAdView() {
        return adView;
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void destroy() {
    }
}
