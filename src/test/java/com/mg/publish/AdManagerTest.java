/*
 * Checks that for the china-mobile-mm2 channel, AdManager shares the activity's publisher and has
 * no ad view. It also checks that the layout's second child is hidden, that showAd opens the
 * game's market page, and that destroying the activity makes getInstance return a new manager.
 */
package com.mg.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.caldaza.hunter.RunningGame;

import org.junit.Test;

public class AdManagerTest extends RunningGame {

    @Test
    public void chinaMobileChannelWithAHiddenAdViewAndTheMarketAsItsAd() {
        start();
        AdManager ads = AdManager.getInstance();
        assertSame(activity.getPublisher(), ads.getPublisher());
        assertEquals("china-mobile-mm2", ads.getPublisher().getChannel());
        assertTrue(ads.isChinaMobileMm2());
        assertFalse(ads.isGooglePlay());
        assertFalse(ads.isYunke());
        assertFalse(ads.hasAdView());
        // The parent of the game view.
        ViewGroup layout = (ViewGroup) activity.findViewById(0x20120701).getParent();
        assertEquals(View.GONE, layout.getChildAt(1).getVisibility());

        ads.showAd(activity);
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The next started intent carries the market page for the game.
        assertEquals("market://details?id=com.caldaza.hunter", market.getDataString());

        // The activity is destroyed through the controller, and afterwards getInstance returns a
        // different manager.
        controller.pause().stop().destroy();
        controller = null;
        assertNotSame(ads, AdManager.getInstance());
    }
}
