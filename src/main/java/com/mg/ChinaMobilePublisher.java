/*
 * Publisher that shows no ads. Its view is an invisible View set to GONE, initAds installs a
 * PlatformPay as the inherited listener, and show opens the market through RateManager.
 */
package com.mg;

import android.app.Activity;
import android.view.View;

import com.mg.billing.PlatformPay;
import com.mg.publish.AbstractPublisher;
import com.caldaza.game.feedback.RateManager;

public class ChinaMobilePublisher extends AbstractPublisher {

	@Override
	public final String getChannel() {
		return "china-mobile-mm2";
	}

	@Override
	public final View createView(Activity activity) {
		View view = new View(activity);
		view.setVisibility(View.GONE);
		return view;
	}

	@Override
	public final void initAds() {
		listener = new PlatformPay();
	}

	@Override
	public final void show(Activity activity) {
		RateManager.openMarket(activity);
	}

}
