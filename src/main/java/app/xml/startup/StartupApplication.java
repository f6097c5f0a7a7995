/*
 * Starts the SDK bootstrap during application attach, handing it this application as context plus
 * its package name, which may be null.
 */
package app.xml.startup;

import android.app.Application;
import android.content.Context;
import vendor.sdk.loader.bootstrap.SdkBootstrap;

public class StartupApplication extends Application {

	public static void initWithPackageName(Context context) {
		String packageName = null;
		try {
			packageName = context.getPackageName();
		} catch (Exception e) {
			// Package name stays null if it cannot be read.
		}
		// A null package name still reaches the bootstrap.
		SdkBootstrap.initialize(context, packageName);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must follow super.attachBaseContext, since the application delegates getPackageName to
		// the attached base context.
		initWithPackageName(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
