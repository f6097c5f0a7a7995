/*
 * Singleton wrapper around the Publisher obtained from GameActivity. It forwards view creation,
 * showing and lifecycle calls, and reports the active distribution channel by comparing the
 * publisher's channel with fixed strings. It also shows or hides the publisher's ad view. The
 * instance is created lazily on the first getInstance call and dropped by release, which also
 * destroys the publisher. The language helpers read the default locale.
 */
package com.mg.publish;

import android.app.Activity;
import android.view.View;

import com.caldaza.hunter.GameActivity;

import java.util.Locale;

/**
 * 描述: 广告管理器
 */
public final class AdManager {

    /**
     * Read once, when the class loads. A later locale change is not seen by isNotChinese, whereas
     * isSimplifiedChinese reads the locale on each call.
     */
    private static final String language;

    private static AdManager instance = null;
    Publisher publisher;
    private boolean started;
    private boolean initialized;

    static {
        language = Locale.getDefault().getLanguage();
    }

    private AdManager() {
        // If the lookup throws, the exception is printed and publisher stays null.
        try {
            publisher = GameActivity.getInstance().getPublisher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOnce() {
        if (!initialized){
            initialized = true;
        }
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * 释放资源
     */
    public static void release() {
        // After release, the next getInstance builds a new manager and asks GameActivity for the
        // publisher again.
        if (instance != null) {
            instance.publisher.destroy();
            instance = null;
        }
    }

    public static boolean isNotChinese() {
        // Compares only the language code, so zh_CN and zh_TW both count as Chinese.
        return !language.equals("zh");
    }

    public static boolean isSimplifiedChinese() {
        // Needs both language and country: zh_CN matches, while zh or zh_TW does not.
        return "zh_CN".equals(Locale.getDefault().toString());
    }

    private String getChannel() {
        return publisher.getChannel();
    }

    public final void onStart(Activity activity) {
        com.umeng.a.a.d(activity);
        // Only the channel matched by isGooglePlay runs initOnce here; other channels go through
        // init.
        if (isGooglePlay()) {
            initOnce();
        }
    }

    public final View createAdView(Activity activity) {
        return publisher.createView(activity);
    }

    public final boolean isGooglePlay() {
        return "Google_PPY".equals(getChannel());
    }

    public final Publisher getPublisher() {
        return publisher;
    }

    public final void showAd(Activity activity) {
        publisher.show(activity);
    }

    public final boolean isAdLoaded() {
        return false;
    }

    public final void resume() {
        publisher.resume();
    }

    public final void pause() {
        this.publisher.pause();
    }

    public final void init() {
        if (!initialized) {
            initOnce();
        }
        // Marks that init() has run.
        started = true;
    }

    public final boolean isChinaMobileMm2() {
        return "china-mobile-mm2".equals(getChannel());
    }

    public final boolean isChinaMobile() {
        return "china-mobile".equals(getChannel());
    }

    public final boolean isChinaMobileJd() {
        return "china-mobile-jd".equals(getChannel());
    }

    public final boolean isWiPay() {
        return "WiPay".equals(getChannel());
    }

    public final boolean isChinaDx() {
        return "china-dx".equals(getChannel());
    }

    public final boolean isPpyAppflood() {
        return "PPY_Appflood".equals(getChannel());
    }

    public final boolean hasAdView() {
        return publisher.getAdView() != null;
    }

    public final void prepareAd() {
        if (publisher.getAdView() != null) {
            publisher.getAdView();
        }
    }

    public final void prepareBanner() {
        if (publisher.getAdView() != null) {
            publisher.getAdView();
        }
    }

    public final void prepareInterstitial() {
        if (publisher.getAdView() != null) {
            publisher.getAdView();
        }
    }

    public final boolean isAdViewReady() {
        // Both the AdView and its inner View must be non-null. Otherwise getAdView returns null,
        // and showAdView and hideAdView then do nothing.
        return publisher.getAdView() != null && publisher.getAdView().getView() != null;
    }

    public final View getAdView() {
        return publisher.getAdView() != null ? publisher.getAdView().getView() : null;
    }

    public final void showAdView() {
        View view = getAdView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void hideAdView() {
        View view = getAdView();
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so the hidden ad gives up its layout space.
            view.setVisibility(View.GONE);
        }
    }


    public final boolean isYunke() {
        return publisher.getChannel().equals("yunke");
    }
}
