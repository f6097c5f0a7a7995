package vendor.sdk.loader.bootstrap;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor SDK loader, which can't be had: it only logs the package name it is
 * given.
 */
public final class SdkBootstrap {

	public static void initialize(Context context, String packageName) {
		Log.i("SdkBootstrap", "initialize " + packageName);
	}
}
